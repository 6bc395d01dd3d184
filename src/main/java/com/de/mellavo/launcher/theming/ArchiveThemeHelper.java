/*
 * Turns the launcher's archive theme on and off by writing two settings together: the theme id in
 * the general preferences and the "pref_icon_pack" string in the launcher's shared preferences.
 * Only that string is read back to tell whether the theme is on.
 */
package com.de.mellavo.launcher.theming;

import android.content.SharedPreferences;

import com.android.launcher3.Utilities;
import com.de.mellavo.launcher.LauncherApplication;

public class ArchiveThemeHelper
{

	public static void enableArchiveTheme(long themeId)
	{
		LauncherApplication app = LauncherApplication.getInstance();

		app.getGeneralPreferences().setThemeId(themeId);
		Utilities.getPrefs(app).edit().putString("pref_icon_pack", "Archive Theme").apply();
	}

	public static boolean isArchiveThemeEnabled()
	{
		return isArchiveThemePref(Utilities.getPrefs(LauncherApplication.getInstance()));
	}

	public static boolean isArchiveThemePref(SharedPreferences launcherPrefs)
	{
		return launcherPrefs.getString("pref_icon_pack", "").equals("Archive Theme");
	}

	public static void disableArchiveTheme()
	{
		LauncherApplication app = LauncherApplication.getInstance();

		// The theme id is reset to -1 and the icon pack key is removed, so isArchiveThemeEnabled
		// then compares the empty default and returns false.
		app.getGeneralPreferences().setThemeId(-1L);
		Utilities.getPrefs(app).edit().remove("pref_icon_pack").apply();
	}
}
