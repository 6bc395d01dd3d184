// Stand-in for the launcher's Launcher3 fork (not in this part of the program): only the members that the launcher-side code calls.
package com.android.launcher3;

import android.content.Context;

public class LauncherAppState {
    private static final InvariantDeviceProfile IDP = new InvariantDeviceProfile();

    public static InvariantDeviceProfile getIDP(Context context) {
        return IDP;
    }
}
