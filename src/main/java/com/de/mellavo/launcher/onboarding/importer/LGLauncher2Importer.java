/*
 * Reads one launcher's favorites from a fixed URI. The screen rank query is replaced with a
 * built-in table instead of reading the provider.
 */
package com.de.mellavo.launcher.onboarding.importer;

import android.content.ContentResolver;
import android.net.Uri;

import java.util.TreeMap;

public final class LGLauncher2Importer extends BaseLauncherImporter {

    @Override
    protected final Uri getFavoritesUri() {
        return Uri.parse("content://com.lge.launcher2.settings/favorites?notify=true");
    }

    @Override
    public TreeMap<Integer, Long> queryScreenRanks(ContentResolver resolver) {
        TreeMap<Integer, Long> map = new TreeMap<>();
        for (int i = 0; i < 5; i++) {
            map.put(i, (long) i);
        }
        return map;
    }

    @Override
    public long getDefaultScreenId(TreeMap<Integer, Long> screenRank) {
        return 2;
    }

    @Override
    public final String getPackageName() {
        return "com.lge.launcher2";
    }

    @Override
    public String getDisplayName() {
        return "LGLauncher2";
    }
}
