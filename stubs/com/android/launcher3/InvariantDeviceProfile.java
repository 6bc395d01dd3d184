// Stand-in for the launcher's Launcher3 fork (not in this part of the program): only the members that the launcher-side code calls.
package com.android.launcher3;

import android.content.Context;

/** The home screen's grid: columns, rows and hotseat icons. */
public class InvariantDeviceProfile {
    public int numColumns = 5;
    public int numRows = 5;
    public int numHotseatIcons = 5;

    public int getNumHotseatIcons() {
        return numHotseatIcons;
    }

    public static InvariantDeviceProfile getClosestDefault(Context context) {
        return LauncherAppState.getIDP(context);
    }
}
