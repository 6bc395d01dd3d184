/*
 * Points the shared importer at the Pixel launcher's settings provider, giving its package and
 * display name; nothing else is overridden.
 */
package com.de.mellavo.launcher.onboarding.importer;

public class PixelLauncher extends BaseLauncherImporter {
	@Override
	protected final String getContentBaseUri() {
		return "content://com.google.android.apps.nexuslauncher.settings/";
	}
	
	@Override
	public String getPackageName() {
		return "com.google.android.apps.nexuslauncher";
	}

    @Override
    public String getDisplayName() {
        return "PixelLauncher";
    }
}
