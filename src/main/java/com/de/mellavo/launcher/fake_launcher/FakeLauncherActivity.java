/*
 * An empty Activity subclass that adds nothing to the platform Activity.
 */
package com.de.mellavo.launcher.fake_launcher;

import android.app.Activity;

public class FakeLauncherActivity extends Activity
{

}
