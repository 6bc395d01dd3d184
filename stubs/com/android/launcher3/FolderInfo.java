// Stand-in for the launcher's Launcher3 fork (not in this part of the program): only the members that the launcher-side code calls.
package com.android.launcher3;

import java.util.ArrayList;

/** A folder of shortcuts. */
public class FolderInfo extends ItemInfo {
    public final ArrayList<ShortcutInfo> contents = new ArrayList<>();

    public FolderInfo() {
        itemType = LauncherSettings.Favorites.ITEM_TYPE_FOLDER;
    }

    public void add(ShortcutInfo item, boolean animate) {
        contents.add(item);
    }
}
