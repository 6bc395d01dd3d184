// Stand-in for the launcher's Launcher3 fork (not in this part of the program): only the members that the launcher-side code calls.
package com.android.launcher3;

public class LauncherSettings {
    public static final class Favorites {
        public static final int CONTAINER_DESKTOP = -100;
        public static final int CONTAINER_HOTSEAT = -101;
        public static final int ITEM_TYPE_APPLICATION = 0;
        public static final int ITEM_TYPE_SHORTCUT = 1;
        public static final int ITEM_TYPE_FOLDER = 2;
        public static final int ITEM_TYPE_APPWIDGET = 4;
    }
}
