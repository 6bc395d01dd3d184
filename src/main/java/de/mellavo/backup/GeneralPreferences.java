/*
 * Persists launcher and theme-store settings in one private SharedPreferences file and relays
 * changes of the app label text color to registered listeners. Every setter writes through the
 * single shared editor and calls apply(), so the matching getter sees the new value at once while
 * the disk write happens later. Getters supply fallbacks when a key is absent: sentinels for theme
 * ids and timestamps, true for the onboarding and first-store-open flags. The instance registers
 * itself as the change listener in its constructor and passes only label-color changes, through
 * weak references, to ColorListener objects.
 */
package de.mellavo.backup;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.OnSharedPreferenceChangeListener;
import android.support.v4.content.ContextCompat;

import com.google.gson.Gson;

import de.mellavo.backup.model.CustomFont;
import de.mellavo.launcher.R;

import java.lang.ref.WeakReference;
import java.util.LinkedList;

/** Convenience wrapper class around {@link SharedPreferences}. Do not call {@link
 * SharedPreferences#registerOnSharedPreferenceChangeListener(OnSharedPreferenceChangeListener)} with it.
 * Use the dedicated methods in this class instead (like {@link #addListener(ColorListener)}) */
public class GeneralPreferences implements OnSharedPreferenceChangeListener {

	private final SharedPreferences preferences;
	/**
	 * One editor is created up front and reused by every setter; each setter calls apply() right
	 * after its single put or remove, so no change is left pending between calls.
	 */
	private final SharedPreferences.Editor editor;
	/**
	 * Resolved once from the color resource so getAppLabelTextColor can return it when no color
	 * has been stored.
	 */
	private final int defaultLabelColor;
	private final Gson gson;

	/**
	 * Weak references let a listener be garbage collected without calling removeListener; cleared
	 * entries stay in the list and are skipped when notifying.
	 */
	private LinkedList<WeakReference<ColorListener>> listeners;

	public GeneralPreferences(Context context, Gson gson) {
		this.gson = gson;
		defaultLabelColor = ContextCompat.getColor(context, R.color.default_app_label_text);
		preferences = context.getSharedPreferences("de.mellavo.common.general_preferences_local", Context.MODE_PRIVATE);
		editor = preferences.edit();
		// SharedPreferences keeps its change listeners only weakly, so this registration lasts
		// only as long as this object is reachable from elsewhere.
		preferences.registerOnSharedPreferenceChangeListener(this);
		listeners = new LinkedList<>();
	}

	@Override
	public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
		// Only the label-color key triggers notification, and the identity check ignores callbacks
		// for any other preferences file. Each live listener receives the value read back through
		// getAppLabelTextColor, so a removed key delivers the default color.
		if (sharedPreferences == preferences && "appLabelTextColor".equals(key)) {
			int newColor = getAppLabelTextColor();
			for (WeakReference<ColorListener> listener : this.listeners) {
				ColorListener colorListener = listener.get();
				if (colorListener != null)
					colorListener.onAppLabelTextColorChanged(newColor);
			}
		}
	}

	/** Stores the Theme ID <code>themeId</code> to be applied on the next Launcher resume. */
	public void setApplyThemeIdOnNextLauncherResume(long themeId) {
		editor.putLong("PREF_KEY_APPLY_THEME_ID_ON_NEXT_LAUNCHER_RESUME", themeId).apply();
	}

	public long getApplyThemeIdOnNextLauncherResume() {
		// Long.MIN_VALUE is returned when no theme is queued, so callers can tell an unset value
		// from a real id.
		return preferences.getLong("PREF_KEY_APPLY_THEME_ID_ON_NEXT_LAUNCHER_RESUME", Long.MIN_VALUE);
	}

	public void setShowNotifications(boolean showNotifications) {
		editor.putBoolean("PREF_KEY_SHOW_NOTIFICATIONS", showNotifications).apply();
	}

	public void setShowOnboarding(boolean showOnboarding) {
		editor.putBoolean("PREF_KEY_SHOW_ONBOARDING", showOnboarding).apply();
	}

	public boolean isShowOnboarding() {
		return preferences.getBoolean("PREF_KEY_SHOW_ONBOARDING", true);
	}

	public void setFirstOpenOfStore(boolean isFirstOpenOfStore) {
		editor.putBoolean("PREF_KEY_IS_FIRST_OPEN_OF_STORE", isFirstOpenOfStore).apply();
	}

	public boolean isFirstOpenOfStore() {
		return preferences.getBoolean("PREF_KEY_IS_FIRST_OPEN_OF_STORE", true);
	}

	public void setThemeId(long themeId) {
		editor.putLong("PREF_KEY_THEME_ID", themeId).apply();
	}

	public long getThemeId() {
		// -1 is returned when no theme id has been stored.
		return preferences.getLong("PREF_KEY_THEME_ID", -1L);
	}

	public void setAppLabelTextColor(int appLabelTextColor) {
		editor.putInt("appLabelTextColor", appLabelTextColor).apply();
	}

	/** @return An integer representing a color for the Launcher Item Text. */
	public int getAppLabelTextColor() {
		return preferences.getInt("appLabelTextColor", defaultLabelColor);
	}

	/** Keeps only a weak reference to the {@link ColorListener}. */
	public void addListener(ColorListener consumer) {
		// Adding the same listener twice creates two entries, and it is then notified twice per
		// change.
		listeners.add(new WeakReference<>(consumer));
	}

	/** Removes a {@link ColorListener} from the internal list. */
	public void removeListener(ColorListener consumer) {
		WeakReference<ColorListener> remove = null;
		for (WeakReference<ColorListener> listener : listeners) {
			// Matches by identity and removes at most the first entry that refers to consumer; a
			// null consumer matches the first entry whose referent has already been collected.
			if (listener.get() == consumer) {
				remove = listener;
				break;
			}
		}
		if (remove != null) {
			listeners.remove(remove);
		}
	}

	public void setCustomFont(CustomFont customFont) {
		if (customFont == null) {
			editor.remove("customFont").apply();
		} else {
			// The font is stored as its Gson JSON form; passing null removes the key instead of
			// storing anything.
			editor.putString("customFont", gson.toJson(customFont)).apply();
		}
	}

	public void setIconShape(String iconShape) {
		if (iconShape == null) {
			editor.remove("iconShape").apply();
		} else {
			editor.putString("iconShape", iconShape).apply();
		}
	}

	public String getIconShape() {
		return preferences.getString("iconShape", null);
	}

	/** Marks the given Theme ID to be deleted and reset to NOT_DOWNLOADED. */
	public void setThemeIdMarkedForDeletion(long id) {
		editor.putLong("PREF_THEME_ID_MARKED_FOR_DELETION", id).apply();
	}

	public long getThemeIdMarkedForDeletion() {
		// -1 means no theme is marked; deleteMarkedTheme in ThemeStoreHelper relies on this value.
		return preferences.getLong("PREF_THEME_ID_MARKED_FOR_DELETION", -1);
	}

	public void setLastThemeAppliedTimestamp(long timestamp) {
		editor.putLong("PREF_KEY_LAST_THEME_APPLIED_TIMESTAMP", timestamp).apply();
	}

	public long getLastThemeAppliedTimestamp() {
		return preferences.getLong("PREF_KEY_LAST_THEME_APPLIED_TIMESTAMP", Long.MIN_VALUE);
	}

	public void setOldLauncherIconHash(String md5) {
		if (md5 == null) {
			editor.remove("PREF_KEY_OLD_LAUNCHER_ICON_HASH").apply();
		} else {
			editor.putString("PREF_KEY_OLD_LAUNCHER_ICON_HASH", md5).apply();
		}
	}

	public String getOldLauncherIconHash() {
		return preferences.getString("PREF_KEY_OLD_LAUNCHER_ICON_HASH", null);
	}

	public void setDeleteDownloadedThemesFiles(boolean delete) {
		editor.putBoolean("deleteDownloadedThemesFilesExceptTheCurrentlyAppliedOnNextStoreStart", delete).apply();
	}

	public boolean isDeleteDownloadedThemesFiles() {
		return preferences.getBoolean("deleteDownloadedThemesFilesExceptTheCurrentlyAppliedOnNextStoreStart", false);
	}

	/** Stores a referrer value for later use. */
	public void setReferrer(String referrer) {
		if (referrer == null) {
			editor.remove("PREF_KEY_REFERRER").apply();
		} else {
			editor.putString("PREF_KEY_REFERRER", referrer).apply();
		}
	}

	public String getReferrer() {
		// Without a stored referrer this fixed default string is returned rather than null.
		return preferences.getString("PREF_KEY_REFERRER", "utm_source=google-play&utm_medium=organic");
	}

	/**
	 * Receives the new label color from onSharedPreferenceChanged each time the stored color
	 * changes.
	 */
	public interface ColorListener {
		void onAppLabelTextColorChanged(int newColor);
	}

}
