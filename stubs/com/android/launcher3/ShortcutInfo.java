// Stand-in for the launcher's Launcher3 fork (not in this part of the program): only the members that the launcher-side code calls.
package com.android.launcher3;

import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;

/** An app shortcut on the home screen. */
public class ShortcutInfo extends ItemInfo {
    public Intent intent;
    public Intent.ShortcutIconResource iconResource;
    public Bitmap iconBitmap;

    public ShortcutInfo() {
        itemType = LauncherSettings.Favorites.ITEM_TYPE_SHORTCUT;
    }

    public ShortcutInfo(AppInfo info) {
        itemType = LauncherSettings.Favorites.ITEM_TYPE_APPLICATION;
        container = info.container;
        title = info.title;
        intent = info.intent;
    }

    public Intent getIntent() {
        return intent;
    }

    @Override
    public ComponentName getTargetComponent() {
        return intent == null ? null : intent.getComponent();
    }
}
