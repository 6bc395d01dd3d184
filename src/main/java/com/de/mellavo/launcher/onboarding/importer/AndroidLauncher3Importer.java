/*
 * Points the base importer at one launcher's settings provider through its content base URI, and
 * names that launcher by package and display name.
 */
package com.de.mellavo.launcher.onboarding.importer;

public final class AndroidLauncher3Importer extends BaseLauncherImporter {

    @Override
    protected final String getContentBaseUri() {
        return "content://com.android.launcher3.settings/";
    }

    @Override
    public final String getPackageName() {
        return "com.android.launcher3";
    }

    @Override
    public String getDisplayName() {
        return "AndroidLauncher3";
    }

}
