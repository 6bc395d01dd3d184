/*
 * Adapts the shared importer to Nova's settings provider by supplying its base URI, package and
 * display name. It also overrides two hooks. One picks the middle ranked screen as the default.
 * The other fixes each shortcut row after it is read: it drops Nova's own internal actions and
 * loads an icon from the row's icon resource or, failing that, from the activity the intent
 * targets. A shortcut whose intent is set to null here is one for which no usable icon or target
 * was found.
 */
package com.de.mellavo.launcher.onboarding.importer;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;

import com.android.launcher3.ShortcutInfo;
import com.android.launcher3.Utilities;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

public final class NovaLauncher extends BaseLauncherImporter {

    @Override
    protected final String getContentBaseUri() {
        return "content://com.teslacoilsw.launcher.settings/";
    }

    @Override
    public final String getPackageName() {
        return "com.teslacoilsw.launcher";
    }

    @Override
    public String getDisplayName() {
        return "NovaLauncher";
    }

    /**
     * Returns the value at the lower middle of the rank-ordered map, or 1 when there are no ranks.
     * For example, with 4 entries the index is (4-1)/2 = 1, the second value; with 5 entries it is
     * 2, the exact middle.
     */
    @Override
    public long getDefaultScreenId(TreeMap<Integer, Long> screenRanks) {
        if (screenRanks == null || screenRanks.isEmpty()) {
            return 1;
        }
        
        List<Long> ranks = new ArrayList<>(screenRanks.values());
        return ranks.get((ranks.size() - 1) / 2);
    }

    @Override
    protected void postProcessShortcut(ShortcutInfo info, Cursor query, Context context, ColumnIndices indices) {
        // Nothing to resolve without an intent, so the row is left as is.
        if (info.intent == null) {
            return;
        }

        // Actions under Nova's own prefix only work inside Nova, so the intent is cleared.
        if (info.getIntent() != null && info.getIntent().getAction() != null && info.getIntent().getAction().startsWith("com.teslacoilsw.launcher.ACTION")) {
            info.intent = null;
            return;
        }

        // Only icon type 2 or a null type goes on to icon loading; any other type keeps whatever
        // the base importer set.
        int iconTypeIndex = query.getInt(indices.iconTypeColumn);
        if (iconTypeIndex != 2 && !query.isNull(indices.iconTypeColumn)) {
            return;
        }

        // The icon resource is read as a flattened component name, so an unparsable string yields
        // null and skips to the fallback.
        String iconResourceString = query.getString(indices.iconResourceColumn);
        ComponentName resourceComponentName;
        if (iconResourceString != null) {
            resourceComponentName = ComponentName.unflattenFromString(iconResourceString);
        } else {
            resourceComponentName = null;
        }

        if (resourceComponentName != null) {
            try {
                info.iconBitmap = Utilities.createIconBitmap(context.getPackageManager().getActivityIcon(resourceComponentName), context);
            } catch (PackageManager.NameNotFoundException e) {
                // IGNORE
            }
        }
        // Falls back to the icon of the activity the intent resolves to when the resource gave
        // none.
        if (info.iconBitmap == null) {
            try {
                info.iconBitmap = Utilities.createIconBitmap(context.getPackageManager().getActivityIcon(info.intent), context);
            } catch (PackageManager.NameNotFoundException e) {
                // IGNORE
            }
        }
        // With no icon from either source, the intent is cleared.
        if (info.iconBitmap == null) {
            info.intent = null;
        }
    }
}
