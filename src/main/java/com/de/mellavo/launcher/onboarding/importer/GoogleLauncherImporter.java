/*
 * Binds the base importer to one launcher by supplying its settings provider base URI, plus the
 * package and display names it is known by.
 */
package com.de.mellavo.launcher.onboarding.importer;

public final class GoogleLauncherImporter extends BaseLauncherImporter {

    @Override
    protected final String getContentBaseUri() {
        return "content://com.google.android.launcher.settings/";
    }

    @Override
    public final String getPackageName() {
        return "com.google.android.launcher";
    }

    @Override
    public String getDisplayName() {
        return "GoogleAndroidLauncher";
    }
}
