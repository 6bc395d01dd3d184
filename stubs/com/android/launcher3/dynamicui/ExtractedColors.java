// Stand-in for the launcher's Launcher3 fork (not in this part of the program): only the members that the launcher-side code calls.
package com.android.launcher3.dynamicui;

/** Colours taken from the wallpaper. */
public class ExtractedColors {
}
