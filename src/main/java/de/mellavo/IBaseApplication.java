/*
 * Exposes the launcher class and a way to open settings.
 */
package de.mellavo;

import android.app.Activity;

public interface IBaseApplication {

	Class launcherClass();

	void openSettings(Activity activity);
}
