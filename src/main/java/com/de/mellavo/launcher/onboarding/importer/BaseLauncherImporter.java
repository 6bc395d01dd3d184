/*
 * Reads another launcher's home screen layout from that launcher's content provider and turns each
 * favorites row into a shortcut, folder or widget item. Subclasses supply the provider base URI or
 * favorites URI, column names and package details, and may override hooks for extra item types or
 * shortcut post-processing. The expected order is queryFavorites to open a cursor and cache column
 * indices in the shared columns field, then readItem for each row, which reuses those cached
 * indices. queryScreenRanks and getDefaultScreenId give screen order and the start screen.
 * isSupportedOnDevice pairs slots of the static importer list with manufacturer checks.
 */
package com.de.mellavo.launcher.onboarding.importer;

import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteException;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.android.launcher3.FolderInfo;
import com.android.launcher3.ItemInfo;
import com.android.launcher3.LauncherAppWidgetInfo;
import com.android.launcher3.LauncherSettings.Favorites;
import com.android.launcher3.ShortcutInfo;
import com.android.launcher3.Utilities;

import java.net.URISyntaxException;
import java.util.TreeMap;

public abstract class BaseLauncherImporter implements LauncherImporter {

    /**
     * Slot positions matter: isSupportedOnDevice checks entries by index, so reordering this array
     * changes which manufacturer check applies to which importer.
     */
    public static final LauncherImporter[] IMPORTERS = new LauncherImporter[] {
        new NovaLauncher(),
        new TouchWizLauncher(),
        new GoogleLauncherImporter(),
        new TrebuchetLauncher(),
        new AndroidLauncher3Importer(),
        new LGLauncher2Importer(),
        new BlurLauncherImporter(),
        new HtcLauncherImporter(),
        new AndroidLauncherImporter(),
        new PixelLauncher(),
        new LGLauncher3Importer(),
        new ActionLauncherImporter()
    };

    /**
     * Matches by reference against IMPORTERS, so only those exact instances can pass. Slots 0, 3,
     * 6 and 11 have no check and always get false. The match is a substring test: a manufacturer
     * of "LGE" lowercases to "lge", which contains "lg", so slots 5 and 10 pass.
     */
    public static boolean isSupportedOnDevice(LauncherImporter importer) {
        final String MANUFACTURER = Build.MANUFACTURER.toLowerCase();
        // Test if available
        if (importer == IMPORTERS[1] && MANUFACTURER.contains("samsung")) {
            return true;
        } else if (importer == IMPORTERS[2] && MANUFACTURER.contains("google")) {
            return true;
        } else if (importer == IMPORTERS[4] && MANUFACTURER.contains("google")) {
            return true;
        } else if (importer == IMPORTERS[5] && MANUFACTURER.contains("lg")) {
            return true;
        } else if (importer == IMPORTERS[7] && MANUFACTURER.contains("htc")) {
            return true;
        } else if (importer == IMPORTERS[8] && MANUFACTURER.contains("google")) {
            return true;
        } else if (importer == IMPORTERS[9] && MANUFACTURER.contains("google")) {
            return true;
        } else if (importer == IMPORTERS[10] && MANUFACTURER.contains("lg")) {
            return true;
        }
        return false;
    }

    /**
     * Column indices cached from the last cursor passed to readColumnIndices. readItem reuses them
     * for every later row, so later cursors must have the same column layout.
     */
    ColumnIndices columns;

    /**
     * Positions of provider columns in the cursor. Optional columns hold -1 when absent; see
     * readColumnIndices.
     */
    public static final class ColumnIndices {
        int idColumn;
        int titleColumn;
        int intentColumn;
        int itemTypeColumn;
        int iconTypeColumn;
        int iconPackageColumn;
        int iconResourceColumn;
        int iconColumn;
        int containerColumn;
        int screenColumn;
        int spanXColumn;
        int spanYColumn;
        int cellXColumn;
        int cellYColumn;
        int widgetIdColumn;
        int widgetProviderColumn;
        int flagsColumn;
    }

    @Override
    public boolean isAvailable(Context context) {
        return true;
    }

    /**
     * Yields null when no base URI is set, which makes queryScreenRanks return null.
     */
    private Uri getScreensUri() {
        return (getContentBaseUri() != null) ?
                Uri.parse(getContentBaseUri() + "workspaceScreens") : null;
    }

    /**
     * Default has no provider base; subclasses that return one must end it so that "favorites" or
     * "workspaceScreens" can be appended directly.
     */
    protected String getContentBaseUri() {
        return null;
    }

    /**
     * Result is keyed by rank and sorted ascending, so firstEntry is the lowest rank. For rows
     * (_id 7, rank 1) and (_id 3, rank 0), the map is {0=3, 1=7}. A duplicate rank keeps the id of
     * the later row.
     */
    @Override
    public TreeMap<Integer, Long> queryScreenRanks(ContentResolver resolver) {
        if (getScreensUri() == null) {
            return null;
        }
        try (Cursor c = resolver.query(getScreensUri(), null, null, null, null)) {
            TreeMap<Integer, Long> screenRank = new TreeMap<>();
            // A null cursor gives an empty map rather than null. Try-with-resources skips close
            // for a null resource.
            if (c != null) {
                try {
                    int idIndex = c.getColumnIndexOrThrow("_id");
                    int rankIndex = c.getColumnIndexOrThrow("screenRank");
                    while (c.moveToNext()) {
                        screenRank.put(c.getInt(rankIndex), c.getLong(idIndex));
                    }
                } catch (Throwable e) {
                    // Keep the ranks read so far.
                }
            }
            return screenRank;
        } catch (SecurityException|SQLiteException e) {
            // Null here means the query itself failed, unlike the empty map returned for a null
            // cursor.
            return null;
        }
    }

    @Override
    public long getDefaultScreenId(TreeMap<Integer, Long> screenRank) {
        // Uses the screen id at the lowest rank, for example 3 for {0=3, 1=7}. A null or empty map
        // falls back to 1.
        return (screenRank == null || screenRank.isEmpty())
                ? 1L : screenRank.firstEntry().getValue();
    }

    /**
     * Subclasses may override this directly instead of providing a base URI.
     */
    protected Uri getFavoritesUri() {
        return (getContentBaseUri() != null) ?
                Uri.parse(getContentBaseUri() + "favorites") : null;
    }

    /**
     * Overridable so that subclasses can read a provider whose container or screen column uses
     * another name; readColumnIndices resolves these.
     */
    protected String getContainerColumn() {
        return "container";
    }

    protected String getScreenColumn() {
        return "screen";
    }

    @Override
    public Cursor queryFavorites(ContentResolver resolver) {
        Cursor c = null;
        try {
            c = resolver.query(getFavoritesUri(), null, null, null, null);
        } catch (SecurityException e) {
            Log.w("LauncherImporter", "Error getting cursor from " + getPackageName(), e);
        } catch (SQLiteException e) {
            Log.w("LauncherImporter", "Error getting cursor from " + getPackageName(), e);
        } catch (Exception e) {
            Log.e("LauncherImporter", "Error resolving cursor for " + getPackageName(), e);
        }

        // Cache the indices.
        if (c != null) {
            // Indices are read eagerly so that a provider lacking a required column is rejected
            // here. The cursor is closed before returning null so that it does not leak.
            try {
                readColumnIndices(c);
            } catch (Exception e) {
                Log.e("LauncherImporter", "Error getting cursor indices for " + getPackageName(), e);
                c.close();
                return null;
            }
        }
        return c;
    }

    @Override
    public ItemInfo readItem(Cursor c, Context context) {
        // Lazy fallback when readItem is called with a cursor that did not come from
        // queryFavorites.
        if (columns == null) {
            readColumnIndices(c);
        }

        ColumnIndices columns = this.columns;
        int itemType = c.getInt(columns.itemTypeColumn);

        switch (itemType) {
            case Favorites.ITEM_TYPE_APPLICATION: {
                ItemInfo info = readShortcut(c, context, columns);
                if (info == null) {
                    return info;
                }
                // readShortcut does not set itemType here, so the application type is set
                // explicitly. The shortcut case below returns its result without setting it.
                info.itemType = Favorites.ITEM_TYPE_APPLICATION;
                return info;
            }
            case Favorites.ITEM_TYPE_SHORTCUT: {
                return readShortcut(c, context, columns);
            }

            case Favorites.ITEM_TYPE_FOLDER: {
                FolderInfo info = new FolderInfo();
                // A null title becomes an empty string so that folders always carry a title.
                info.title = c.getString(columns.titleColumn);
                if (info.title == null) {
                    info.title = "";
                }
                readItemBase(info, c, columns);
                readFolderDefaults(info, c, this.columns);
                return info;
            }
            case Favorites.ITEM_TYPE_APPWIDGET: {
                int appWidgetId = c.getInt(columns.widgetIdColumn);

                ComponentName cn;
                // Prefers the appWidgetProvider column when it exists; otherwise the intent column
                // is expected to hold the flattened component. unflattenFromString returns null
                // for a string without a "/", for example "com.example" rather than
                // "com.example/.Widget".
                if (columns.widgetProviderColumn != -1) {
                    String baseIntentString = c.getString(columns.widgetProviderColumn);
                    cn = (baseIntentString != null)
                            ? ComponentName.unflattenFromString(baseIntentString) : null;
                } else {
                    String baseIntentString = c.getString(columns.intentColumn);
                    cn = (baseIntentString != null) ? ComponentName.unflattenFromString(baseIntentString)
                            : null;
                }
                if (cn == null) {
                    // Widgets without a provider component are skipped.
                    return null;
                }
                LauncherAppWidgetInfo info = new LauncherAppWidgetInfo(appWidgetId, cn);
                readItemBase(info, c, columns);
                return info;
            }
            // Returning here keeps this type from reaching readCustomItem and its unknown-type
            // log.
            case 1001: {
                // Items of this type are not imported.
                return null;
            }
        }
        // Any type not matched above goes to this hook.
        return readCustomItem(itemType, c, context, columns);
    }

    /**
     * Builds type 3 the same way as the folder case in readItem. Any other type is logged with a
     * dump of the row and dropped as null. Subclasses can override this to accept more types.
     */
    protected ItemInfo readCustomItem(int itemType, Cursor c, Context context,
            ColumnIndices indices) {
        if (itemType == 3) {
            ColumnIndices columns = this.columns;
            FolderInfo info = new FolderInfo();
            info.title = c.getString(columns.titleColumn);
            if (info.title == null) {
                info.title = "";
            }
            readItemBase(info, c, columns);
            readFolderDefaults(info, c, this.columns);
            return info;
        }
        Log.d("BaseLauncherImporter", "Unknown item type entry: "
                + DatabaseUtils.dumpCurrentRowToString(c));
        return null;
    }

    protected final ShortcutInfo readShortcut(Cursor c, Context context, ColumnIndices indices) {
        ShortcutInfo info = new ShortcutInfo();
        // Reads position and container first. The spans it sets are replaced with 1x1 further
        // down.
        readItemBase(info, c, indices);

        String intentStr = c.getString(indices.intentColumn);
        // A null or empty intent string drops the row.
        if (TextUtils.isEmpty(intentStr)) {
            // Ignore
            return null;
        }

        Intent intent = null;
        try {
            // A parse failure leaves intent null, and the check below then drops the row.
            intent = Intent.parseUri(intentStr, 0);
        } catch (URISyntaxException e) {
        }
        info.title = c.getString(indices.titleColumn);
        info.intent = intent;

        if (info.intent == null) {
            // Skip entries without a usable intent.
            return null;
        }

        if (info.title == null) {
            // Falls back to the label of the activity named by the intent's component. Any
            // failure, including a missing component, gives an empty title.
            try {
                PackageManager pm = context.getApplicationContext().getPackageManager();
                info.title = pm.getActivityInfo(info.intent.getComponent(), 0).loadLabel(pm);
            } catch (Exception e) {
                info.title = "";
            }
        }

        // A missing iconType column counts as type 0. Every type other than 1 also records the
        // icon's package and resource names. The icon blob is decoded in both branches.
        int iconType = indices.iconTypeColumn != -1 ? c.getInt(indices.iconTypeColumn) : 0;
        if (iconType != 1) {
            info.iconResource = new Intent.ShortcutIconResource();
            info.iconResource.packageName = c.getString(indices.iconPackageColumn);
            info.iconResource.resourceName = c.getString(indices.iconResourceColumn);
            info.iconBitmap = decodeIcon(c, indices.iconColumn, context);
        } else {
            info.iconBitmap = decodeIcon(c, indices.iconColumn, context);
        }
        info.spanX = 1;
        info.spanY = 1;
        // Allow subclass to read custom entries from the shortcut.
        postProcessShortcut(info, c, context, indices);

        if (info.intent == null) {
            // Ignore setting info. The intent might have been removed in processing.
            return null;
        }

        return info;
    }

    /**
     * Any exception gives null instead of a failed import, for example a null blob failing on
     * data.length or an absent icon column at index -1.
     */
    protected Bitmap decodeIcon(Cursor c, int iconColumn, Context context) {
        try {
            byte[] data = c.getBlob(iconColumn);
            return Utilities.createIconBitmap(
                    BitmapFactory.decodeByteArray(data, 0, data.length), context);
        } catch (Exception e) {
            return null;
        }
    }

    protected void postProcessShortcut(ShortcutInfo info, Cursor cursor, Context context,
            ColumnIndices indices) {
        // Do nothing
    }

    /**
     * Required columns use getColumnIndexOrThrow and fail with an exception. iconType, icon,
     * appWidgetProvider and flags use getColumnIndex and hold -1 when absent. The field is
     * assigned only after every lookup succeeds, so a throw leaves any earlier cached indices in
     * place.
     */
    public void readColumnIndices(Cursor source) {
        ColumnIndices indices = new ColumnIndices();
        indices.idColumn = source.getColumnIndexOrThrow("_id");
        indices.titleColumn = source.getColumnIndexOrThrow("title");
        indices.intentColumn = source.getColumnIndexOrThrow("intent");
        indices.itemTypeColumn = source.getColumnIndexOrThrow("itemType");
        indices.iconTypeColumn = source.getColumnIndex("iconType");
        indices.iconPackageColumn =
                source.getColumnIndexOrThrow("iconPackage");
        indices.iconResourceColumn =
                source.getColumnIndexOrThrow("iconResource");
        indices.iconColumn = source.getColumnIndex("icon");
        indices.containerColumn = source.getColumnIndexOrThrow(getContainerColumn());
        indices.screenColumn = source.getColumnIndexOrThrow(getScreenColumn());
        indices.cellXColumn = source.getColumnIndexOrThrow("cellX");
        indices.cellYColumn = source.getColumnIndexOrThrow("cellY");
        indices.spanXColumn = source.getColumnIndexOrThrow("spanX");
        indices.spanYColumn = source.getColumnIndexOrThrow("spanY");
        indices.widgetIdColumn =
                source.getColumnIndexOrThrow("appWidgetId");
        indices.widgetProviderColumn =
                source.getColumnIndex("appWidgetProvider");
        indices.flagsColumn = source.getColumnIndex("flags");
        columns = indices;
    }

    /**
     * Hotseat items get screen id 0 and desktop items keep the row's screen value. Any other
     * container value is copied as is with screen id 0; for example, container 12 gives container
     * 12 and screenId 0.
     */
    protected void readItemBase(ItemInfo info, Cursor c, ColumnIndices indices) {
        info.id = c.getLong(indices.idColumn);
        final int container = c.getInt(indices.containerColumn);
        info.cellX = c.getInt(indices.cellXColumn);
        info.cellY = c.getInt(indices.cellYColumn);
        info.spanX = c.getInt(indices.spanXColumn);
        info.spanY = c.getInt(indices.spanYColumn);
        final int screen = c.getInt(indices.screenColumn);
        if (container == Favorites.CONTAINER_HOTSEAT) {
            info.container = Favorites.CONTAINER_HOTSEAT;
            info.screenId = 0;
        } else if (container == Favorites.CONTAINER_DESKTOP) {
            info.container = Favorites.CONTAINER_DESKTOP;
            info.screenId = screen;
        } else {
            info.container = container;
            info.screenId = 0;
        }
    }

    /**
     * Forces folders to 1x1, replacing the spans read by readItemBase; a null info is ignored.
     */
    protected void readFolderDefaults(FolderInfo info, Cursor c, ColumnIndices indices) {
        if (info != null) {
            info.spanX = 1;
            info.spanY = 1;
        }
    }
}
