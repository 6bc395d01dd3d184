/*
 * Reads favorites from a fixed favorites URI whose query selects workspace 1, and reports screen
 * id 1 as the default.
 */
package com.de.mellavo.launcher.onboarding.importer;

import android.net.Uri;

import java.util.TreeMap;

public final class HtcLauncherImporter extends BaseLauncherImporter {

    @Override
    protected final Uri getFavoritesUri() {
        return Uri.parse("content://com.htc.launcher.settings/favorites?notify=true&workspace_id=1");
    }

    @Override
    public long getDefaultScreenId(TreeMap<Integer, Long> screenRank) {
        return 1L;
    }

    @Override
    public final String getPackageName() {
        return "com.htc.launcher";
    }

    @Override
    public String getDisplayName() {
        return "HTCLauncher";
    }
}
