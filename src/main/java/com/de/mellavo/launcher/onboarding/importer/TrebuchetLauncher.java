/*
 * Points the shared importer at the launcher3 settings provider under Trebuchet's package name and
 * gives its display name; no other behavior is changed.
 */
package com.de.mellavo.launcher.onboarding.importer;

public final class TrebuchetLauncher extends BaseLauncherImporter {
	@Override
	protected final String getContentBaseUri() {
		return "content://com.android.launcher3.settings/";
	}
	
	@Override
	public final String getPackageName() {
		return "com.cyanogenmod.trebuchet";
	}

    @Override
    public String getDisplayName() {
        return "Trebuchet";
    }
}
