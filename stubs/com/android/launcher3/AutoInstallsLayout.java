// Stand-in for the launcher's Launcher3 fork (not in this part of the program): only the members that the launcher-side code calls.
package com.android.launcher3;

import android.appwidget.AppWidgetHost;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import java.util.ArrayList;

/** Writes a default home screen layout into the launcher's favorites table through its LayoutParserCallback. */
public class AutoInstallsLayout {
    public interface LayoutParserCallback {
        long generateNewItemId();

        long insertAndCheck(SQLiteDatabase db, ContentValues values);
    }

    protected final Context mContext;
    protected final PackageManager mPackageManager;
    protected final LayoutParserCallback mCallback;
    protected final ContentValues mValues = new ContentValues();
    protected final int mColumnCount;
    protected final int mRowCount;
    protected SQLiteDatabase mDb;

    public AutoInstallsLayout(Context context, AppWidgetHost appWidgetHost, LayoutParserCallback callback,
            Resources res, int layoutId, String rootTag) {
        mContext = context;
        mPackageManager = context.getPackageManager();
        mCallback = callback;
        InvariantDeviceProfile idp = LauncherAppState.getIDP(context);
        mColumnCount = idp.numColumns;
        mRowCount = idp.numRows;
    }

    /** Loads the layout into db; adds the ids of its screens to screenIds and returns how many there are. */
    public int loadLayout(SQLiteDatabase db, ArrayList<Long> screenIds) {
        mDb = db;
        return screenIds.size();
    }

    /** Adds an app shortcut at the position mValues already holds; returns its id, or -1. */
    protected long addShortcut(String title, Intent intent, int type) {
        long id = mCallback.generateNewItemId();
        mValues.put("intent", intent.toUri(0));
        mValues.put("title", title);
        mValues.put("itemType", type);
        mValues.put("spanX", 1);
        mValues.put("spanY", 1);
        mValues.put("_id", id);
        return mCallback.insertAndCheck(mDb, mValues) < 0 ? -1 : id;
    }

    /** A negative cell counts from the grid's end: -1 is the last column or row. */
    protected static String convertToDistanceFromEnd(String value, int endValue) {
        if (!TextUtils.isEmpty(value)) {
            int cell = Integer.parseInt(value);
            if (cell < 0) return Integer.toString(endValue + cell);
        }
        return value;
    }
}
