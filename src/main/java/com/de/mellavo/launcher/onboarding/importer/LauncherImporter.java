/*
 * Describes what a launcher importer offers: its identity, an availability check, a screen rank
 * map, a default screen id chosen from that map, a favorites cursor, and reading one row into an
 * item.
 */
package com.de.mellavo.launcher.onboarding.importer;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;

import com.android.launcher3.ItemInfo;

import java.util.TreeMap;

public interface LauncherImporter {
    String getPackageName();
    String getDisplayName();

    boolean isAvailable(Context context);

    TreeMap<Integer, Long> queryScreenRanks(ContentResolver resolver);

    long getDefaultScreenId(TreeMap<Integer, Long> screenRank);

    Cursor queryFavorites(ContentResolver resolver);

    ItemInfo readItem(Cursor c, Context context);
}
