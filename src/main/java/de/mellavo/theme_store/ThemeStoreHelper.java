/*
 * Static helpers for the theme store: posting error, progress and empty-state events to an
 * EventBus, wiping a downloaded theme and resetting its status, opening the store screen, and
 * detecting a change of the launcher icon. A marked theme id of -1 means nothing is pending.
 * Repository updates and icon rendering run on the RxJava io scheduler and deliver results on the
 * Android main thread.
 */
package de.mellavo.theme_store;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

import com.crashlytics.android.Crashlytics;

import de.mellavo.backup.GeneralPreferences;
import de.mellavo.theme_store.data.ThemeRepository;
import de.mellavo.theme_store.data.models.ThemeState;
import de.mellavo.theme_store.details.SetThemeErrorEvent;
import de.mellavo.theme_store.details.SetThemeProgressEvent;
import de.mellavo.theme_store.store.StoreActivity;

import java.io.ByteArrayOutputStream;
import java.io.File;

import daldavex.milan.other.EventBus;
import daldavex.milan.utils.FileUtils;
import daldavex.milan.utils.HashUtils;
import daldavex.milan.utils.SystemChecks;

public final class ThemeStoreHelper {

	public static final void postDownloadError(long themeId, Exception error, final EventBus eventBus) {
		eventBus.post(new SetThemeErrorEvent(themeId, error));
	}

	public static final void postDownloadProgress(long themeId, int progress, final EventBus eventBus) {
		eventBus.post(new SetThemeProgressEvent(themeId, progress));
	}

	public static final void resetThemeDownload(Context c, ThemeRepository repository, long themeId) {
		// Each theme's files live in a folder named after its id inside the themes directory; id
		// 42 maps to a folder called 42.
		File dest = new File(ThemeStorage.Companion.getThemesDir(c), String.valueOf(themeId));

		FileUtils.delete(dest);

		// The file deletion above runs synchronously on the caller's thread, while this status
		// update runs later on the io scheduler; the Disposable is not kept, so the update cannot
		// be cancelled.
		repository.setThemeStatus(themeId, ThemeState.Status.NOT_DOWNLOADED)
				.subscribeOn(io.reactivex.schedulers.Schedulers.io())
				.observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
				.subscribe();
	}

	public static final void deleteMarkedTheme(Context c, GeneralPreferences generalPreferences, ThemeRepository repository) {
		long id = generalPreferences.getThemeIdMarkedForDeletion();
		if (id != -1) {
			resetThemeDownload(c, repository, id);
			// Resetting the marker to -1 makes the deletion happen once per marking.
			generalPreferences.setThemeIdMarkedForDeletion(-1);
		}
	}

	public static final void startStoreActivity(Context context) {
		Intent intent = new Intent(context, StoreActivity.class);

		// NEW_TASK allows starting from a non-Activity context, and with CLEAR_TASK it discards
		// the existing task so StoreActivity becomes its root.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		context.startActivity(intent);
	}

	public static final void postEmptyState(final EventBus eventBus) {
		eventBus.post(new ThemeStoreHelper.EmptyEvent());
	}

	/** Emits whether the launcher icon's hash differs from the last stored one and stores the new hash. */
	public static io.reactivex.disposables.Disposable observeLauncherIconChange(Context context, ComponentName name, PackageManager packageManager, GeneralPreferences generalPreferences, io.reactivex.functions.Consumer<Boolean> onThemeChanged) {
		return io.reactivex.Single.fromCallable(() -> {
			if (SystemChecks.isSupported() && SystemChecks.isSupported(context)) {
				Drawable icon = packageManager.getActivityIcon(name);
				icon.setBounds(0, 0, icon.getIntrinsicWidth(), icon.getIntrinsicHeight());

				// A drawable without an intrinsic size reports -1 here, which makes createBitmap
				// throw and routes the call to the error handler below.
				Bitmap bitmap = Bitmap.createBitmap(icon.getIntrinsicWidth(), icon.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
				Canvas canvas = new Canvas(bitmap);

				icon.draw(canvas);

				ByteArrayOutputStream baos = new ByteArrayOutputStream();
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
				byte[] data = baos.toByteArray();

				String md5 = HashUtils.md5(data);
				String oldMd5 = generalPreferences.getOldLauncherIconHash();
				// On the first check no hash is stored yet, so the current one is saved and no
				// change is reported; later checks emit true only when the PNG bytes hash
				// differently from the saved value, which is then replaced.
				if (oldMd5 == null) {
					generalPreferences.setOldLauncherIconHash(md5);
					return false;
				}
				boolean themeChanged = !md5.equals(oldMd5);
				generalPreferences.setOldLauncherIconHash(md5);

				return themeChanged;
			}
			return false;
		}).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(onThemeChanged, throwable -> {
			timber.log.Timber.e(throwable, "Error while checking if default Launcher's theme has changed.");

			Crashlytics.log("Error while checking if default Launcher's theme has changed.");
			Crashlytics.logException(throwable);
		});
	}

	public ThemeStoreHelper() {
	}

	public static class EmptyEvent {
	}
}
