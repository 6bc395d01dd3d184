/*
 * Writes a workspace imported from another launcher into the launcher database, reusing the insert
 * helpers of AutoInstallsLayout instead of parsing an XML layout. loadLayout first copies the
 * imported screen ids. For each item it then fills the shared mValues row with the item's position
 * and dispatches on the item type to a folder, app shortcut or widget writer. Each writer adds its
 * own columns to that row and inserts it through mCallback. Negative return codes mark items that
 * were skipped; they are only logged.
 */
package com.de.mellavo.launcher.onboarding;

import android.appwidget.AppWidgetHost;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.android.launcher3.AutoInstallsLayout;
import com.android.launcher3.FolderInfo;
import com.android.launcher3.ItemInfo;
import com.android.launcher3.LauncherAppWidgetInfo;
import com.android.launcher3.LauncherSettings.Favorites;
import com.android.launcher3.ShortcutInfo;
import com.de.mellavo.launcher.onboarding.importer.ImportedWorkspace;

import de.mellavo.launcher.R;

import java.util.ArrayList;

public class OnboardingLayoutInstaller extends AutoInstallsLayout {
    private final ImportedWorkspace layout;

    public OnboardingLayoutInstaller(final Context context, final AppWidgetHost appWidgetHost, final AutoInstallsLayout.LayoutParserCallback callback,
                                     final ImportedWorkspace layout) {
        // Passes no resources, a layout id of -1 and no root tag, because the items come from the
        // imported workspace and not from a layout resource.
        this(context, appWidgetHost, callback, null, -1, null, layout);
    }

    public OnboardingLayoutInstaller(final Context context, final AppWidgetHost appWidgetHost, final AutoInstallsLayout.LayoutParserCallback callback,
                                     final Resources resources, final int layoutId, final String rootTag, final ImportedWorkspace layout) {
        super(context, appWidgetHost, callback, resources, layoutId, rootTag);

        this.layout = layout;
    }

    @Override
    public int loadLayout(final SQLiteDatabase db, final ArrayList<Long> screenIds) {
        // The writer methods insert through mDb, so it must be set before any item is written.
        this.mDb = db;

        for (int i = 0; i < layout.screenIds.size(); i++) {
            final long screenId = layout.screenIds.get(i);

            // Screens are appended to the caller's list, and any ids already in that list stay.
            screenIds.add(screenId);
        }

        for (int i = 0; i < layout.items.size(); i++) {
            final ItemInfo itemInfo = layout.items.get(i);
            String cellX;
            String cellY;
            long result;

            cellX = String.valueOf(itemInfo.cellX);
            cellY = String.valueOf(itemInfo.cellY);
            // Clears mValues and writes the container, screen and cell columns. The type handlers
            // below extend this row, so this call must come first.
            putPosition(itemInfo.container, itemInfo.screenId, cellX, cellY);

            if (itemInfo instanceof FolderInfo) {
                final FolderInfo folderInfo = (FolderInfo) itemInfo;

                result = addFolder(folderInfo);

            } else if (itemInfo instanceof ShortcutInfo) {
                final ShortcutInfo shortcutInfo = (ShortcutInfo) itemInfo;

                result = addAppShortcut(shortcutInfo);

            } else if (itemInfo instanceof LauncherAppWidgetInfo) {
                final LauncherAppWidgetInfo widgetInfo = (LauncherAppWidgetInfo) itemInfo;

                result = addWidget(widgetInfo);

            } else {
                // -3 marks an item type this installer does not handle. Like the other negative
                // codes (-2 for an empty folder, -1 for a failed insert, Long.MIN_VALUE for an
                // unresolved app), it is only logged and the loop continues.
                result = -3;
            }

            if (result < 0) {
                Log.d("OldLauncherAutoInstL", "Failed to add launcher icon for " + itemInfo.title + ". Code is " + result + ".");
            }
        }

        // The count covers the whole list: starting from an empty list with three imported
        // screens, this returns 3.
        return screenIds.size();
    }

    private void putPosition(final long container, final long screenId, final String cellX, final String cellY) {
        mValues.clear();
        mValues.put("container", container);
        mValues.put("screen", screenId);
        // Cell coordinates pass through the superclass's conversion, using the grid's column and
        // row counts, before they are stored.
        mValues.put("cellX", convertToDistanceFromEnd(cellX, mColumnCount));
        mValues.put("cellY", convertToDistanceFromEnd(cellY, mRowCount));
    }

    private long addAppShortcut(final ShortcutInfo shortcutInfo) {
        String className = null;
        String packageName = null;
        ComponentName cmp;

        cmp = shortcutInfo.getTargetComponent();

        if (cmp != null) {
            packageName = cmp.getPackageName();
            className = cmp.getClassName();
        }

        // Without both a package name and a class name no activity can be resolved, so the item
        // falls through to Long.MIN_VALUE.
        if (!TextUtils.isEmpty(packageName) && !TextUtils.isEmpty(className)) {
            ActivityInfo info = null;

            try {
                cmp = new ComponentName(packageName, className);
                info = mPackageManager.getActivityInfo(cmp, 0);

            } catch (final PackageManager.NameNotFoundException e) {
                // Retry with the canonical name of a renamed package
                final String[] packages = mPackageManager.currentToCanonicalPackageNames(new String[] { packageName});
                // The canonical-name lookup takes and returns an array; only its single entry is
                // used to rebuild the component.
                cmp = new ComponentName(packages[0], className);

                try {
                    info = mPackageManager.getActivityInfo(cmp, 0);

                } catch (final PackageManager.NameNotFoundException e1) {
                    e1.printStackTrace();
                }
            }
            
            if (info != null) {
                final Intent intent = new Intent(Intent.ACTION_MAIN, null).addCategory(Intent.CATEGORY_LAUNCHER).setComponent(cmp).setFlags(
                        Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);

                // The shortcut title is the activity's current label from the package manager, not
                // the imported title.
                return addShortcut(info.loadLabel(mPackageManager).toString(), intent, 0);
            }
        }

        return Long.MIN_VALUE;
    }

    private long addFolder(final FolderInfo folderInfo) {
        final String title;
        if (TextUtils.isEmpty(folderInfo.title)) {
            final Resources res = mContext.getResources();
            title = res.getString(R.string.folder_name);

        } else {
            title = folderInfo.title.toString();
        }

        if (folderInfo.contents.size() == 0) {
            Log.i("OldLauncherAutoInstL", "Folder " + title + " has less than 2 items. We are not going to create it.");

            return -2;
        } else if (folderInfo.contents.size() == 1) {
            // A one-item folder is replaced by its only app, and the result of that app insert
            // becomes the folder's result.
            final ShortcutInfo shortcutInfo = folderInfo.contents.get(0);
            // The app takes the folder's place: mValues still holds the folder's position.
            mValues.put("rank", Integer.valueOf(0));

            return addAppShortcut(shortcutInfo);
        }

        // The id is generated before the folder insert so that the children below can point their
        // container at it.
        final long folderId = mCallback.generateNewItemId();
        mValues.put("title", title);
        mValues.put("itemType", Integer.valueOf(Favorites.ITEM_TYPE_FOLDER));
        mValues.put("spanX", Integer.valueOf(1));
        mValues.put("spanY", Integer.valueOf(1));
        mValues.put("_id", folderId);

        // If the folder row fails to insert, none of its children are written.
        if (mCallback.insertAndCheck(mDb, mValues) < 0) {
            Log.e("OldLauncherAutoInstL", "Unable to add folder " + title);

            return -1;
        }

        for (int i = 0; i < folderInfo.contents.size(); i++) {
            final ShortcutInfo shortcutInfo = folderInfo.contents.get(i);
            // Overwrites the child's container in its ShortcutInfo so that putPosition files it
            // under the new folder.
            shortcutInfo.container = folderId;

            mValues.clear();
            putPosition(shortcutInfo.container, shortcutInfo.screenId, String.valueOf(shortcutInfo.cellX), String.valueOf(shortcutInfo.cellY));
            // Rank follows list order: the first child gets 0 and the third gets 2.
            mValues.put("rank", Integer.valueOf(i));

            addAppShortcut(shortcutInfo);
        }

        // Returns the number of children attempted; the results of the individual child inserts
        // are not checked.
        return folderInfo.contents.size();
    }

    private long addWidget(final LauncherAppWidgetInfo widgetInfo) {
        final String spanX = String.valueOf(widgetInfo.spanX);
        final String spanY = String.valueOf(widgetInfo.spanY);

        // Spans are stored as strings and are added on top of the position columns that
        // putPosition left in mValues.
        mValues.put("spanX", spanX);
        mValues.put("spanY", spanY);
        mValues.put("itemType", Integer.valueOf(Favorites.ITEM_TYPE_APPWIDGET));

        final Bundle extras = new Bundle();

        // The Bundle is always empty here, so addAppWidget writes no intent column for imported
        // widgets.
        return addAppWidget(widgetInfo.providerName, extras);
    }

    protected long addAppWidget(final ComponentName provider, final Bundle extras) {
        long id;

        mValues.put("appWidgetProvider", provider.flattenToString());
        mValues.put("restored", Integer.valueOf(35));
        mValues.put("_id", mCallback.generateNewItemId());
        if (!extras.isEmpty()) {
            final Intent intent = new Intent();
            intent.putExtras(extras);
            mValues.put("intent", intent.toUri(0));
        }

        id = mCallback.insertAndCheck(mDb, mValues);

        // Any negative insert result becomes -1; otherwise the new row id is returned.
        return id < 0 ? -1 : id;
    }
}
