// Stand-in for the launcher's home activity, Launcher in its Launcher3 fork (the host of this part of the program,
// not rebuilt here). It only takes the themes that the store applies: the one the first apply leaves for the next
// resume, and each SetThemeEvent while it runs. It stores the theme's id, label colour and icon shape from the
// theme's metadata.txt in GeneralPreferences and answers the store; no wallpaper, icon pack or workspace.
package com.android.launcher3;

import android.app.Activity;
import android.os.Bundle;

import com.de.mellavo.launcher.LauncherApplication;
import com.de.mellavo.launcher.theming.theme_archive.Metadata;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;

import daldavex.milan.other.EventBus;
import de.mellavo.backup.GeneralPreferences;
import de.mellavo.theme_store.ThemeStorage;
import de.mellavo.theme_store.ThemeStoreHelper;
import de.mellavo.theme_store.details.DetailsInteractor;
import io.reactivex.disposables.Disposable;

public class Launcher extends Activity {
    private Disposable setThemeEvents;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setThemeEvents = EventBus.INSTANCE.observe(DetailsInteractor.SetThemeEvent.class).subscribe(event -> {
            if (event.getThemeId() != -1L) applyTheme(event.getThemeId());
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        GeneralPreferences preferences = ((LauncherApplication) getApplication()).getGeneralPreferences();
        long themeId = preferences.getApplyThemeIdOnNextLauncherResume();
        if (themeId != Long.MIN_VALUE) {
            preferences.setApplyThemeIdOnNextLauncherResume(Long.MIN_VALUE);
            applyTheme(themeId);
        }
    }

    @Override
    protected void onDestroy() {
        setThemeEvents.dispose();
        super.onDestroy();
    }

    private void applyTheme(long themeId) {
        LauncherApplication application = (LauncherApplication) getApplication();
        GeneralPreferences preferences = application.getGeneralPreferences();
        File themeDir = new File(ThemeStorage.Companion.getThemesDir(this), String.valueOf(themeId));
        try (Reader reader = new FileReader(new File(themeDir, "metadata.txt"))) {
            Metadata metadata = application.getGson().fromJson(reader, Metadata.class);
            Integer labelColor = metadata.hasLabelTextColor() ? metadata.getLabelColor() : null;
            preferences.setThemeId(themeId);
            if (labelColor != null) preferences.setAppLabelTextColor(labelColor);
            preferences.setIconShape(metadata.getIconShape().getShapeName());
        } catch (IOException | RuntimeException e) {
            preferences.setThemeIdMarkedForDeletion(themeId);
            ThemeStoreHelper.postDownloadError(themeId, e, EventBus.INSTANCE);
            return;
        }
        ThemeStoreHelper.postDownloadProgress(themeId, 100, EventBus.INSTANCE);
    }
}
