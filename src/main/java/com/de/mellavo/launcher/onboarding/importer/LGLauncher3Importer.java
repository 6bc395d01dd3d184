/*
 * Supplies a full favorites URI for one launcher's settings provider and names the launcher. The
 * class is not final, so its package and display names can be overridden.
 */
package com.de.mellavo.launcher.onboarding.importer;

import android.net.Uri;

public class LGLauncher3Importer extends BaseLauncherImporter {

    @Override
    protected final Uri getFavoritesUri() {
        return Uri.parse("content://com.lge.launcher3.settings/favorites?notify=true");
    }

    @Override
    public String getPackageName() {
        return "com.lge.launcher3";
    }

    @Override
    public String getDisplayName() {
        return "LGLauncher3";
    }


}
