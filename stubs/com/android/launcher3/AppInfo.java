// Stand-in for the launcher's Launcher3 fork (not in this part of the program): only the members that the launcher-side code calls.
package com.android.launcher3;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.UserHandle;

/** An app of the all-apps list: the intent that launches its activity. */
public class AppInfo extends ItemInfo {
    public final Intent intent;

    public AppInfo(Context context, ActivityInfo info, UserHandle user) {
        itemType = LauncherSettings.Favorites.ITEM_TYPE_APPLICATION;
        intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setComponent(new ComponentName(info.packageName, info.name));
    }
}
