/*
 * Adapts the shared base importer to one launcher's settings provider. It supplies that provider's
 * content base URI and the launcher's package name. It reads item type 21 as a shortcut and passes
 * every other type to the inherited reader. After a shortcut is read, it drops the intent if the
 * intent targets one wrapper activity.
 */
package com.de.mellavo.launcher.onboarding.importer;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;

import com.android.launcher3.ItemInfo;
import com.android.launcher3.ShortcutInfo;

public class ActionLauncherImporter extends BaseLauncherImporter {

    private static final ComponentName PLAY_STORE_SHORTCUT = new ComponentName(
            "com.actionlauncher.playstore", "com.actionlauncher.ShortcutWrapperActivity");

    @Override
    protected final String getContentBaseUri() {
        return "content://com.actionlauncher.playstore.settings/";
    }

    @Override
    protected ItemInfo readCustomItem(int itemType, Cursor c, Context context,
            ColumnIndices indices) {
        // Only item type 21 goes through the shortcut reader; any other type falls back to the
        // base class handling.
        if (itemType == 21) {
            return readShortcut(c, context, indices);
        } else {
            return super.readCustomItem(itemType, c, context, indices);
        }
    }

    @Override
    protected void postProcessShortcut(ShortcutInfo info, Cursor cursor, Context context,
            ColumnIndices indices) {
        Intent intent = info.getIntent();
        // The null check guards getComponent. An intent whose component equals the wrapper
        // activity is cleared from the item.
        if (intent != null && PLAY_STORE_SHORTCUT.equals(intent.getComponent())) {
            info.intent = null;
        }
    }


    @Override
    public String getPackageName() {
        return "com.actionlauncher.playstore";
    }

    @Override
    public String getDisplayName() {
        return "ActionLauncher3";
    }

}
