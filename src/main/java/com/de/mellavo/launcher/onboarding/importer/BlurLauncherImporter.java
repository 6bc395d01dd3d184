/*
 * Overrides the full favorites URI rather than a content base URI. The provider authority used
 * here differs from the package name returned below.
 */
package com.de.mellavo.launcher.onboarding.importer;

import android.net.Uri;

public final class BlurLauncherImporter extends BaseLauncherImporter {

    @Override
    protected final Uri getFavoritesUri() {
        return Uri.parse("content://com.android.launcher.settings/favorites?notify=true");
    }

    @Override
    public final String getPackageName() {
        return "com.motorola.blur.home";
    }

    @Override
    public String getDisplayName() {
        return "BlurLauncher";
    }

}
