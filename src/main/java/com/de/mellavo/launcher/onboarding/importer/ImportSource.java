/*
 * Groups one import choice's label and icon with its workspace and importer.
 */
package com.de.mellavo.launcher.onboarding.importer;

import android.graphics.drawable.Drawable;

public class ImportSource {

    public String label;
    public Drawable icon;

    public ImportedWorkspace workspace;
    public LauncherImporter importer;

}
