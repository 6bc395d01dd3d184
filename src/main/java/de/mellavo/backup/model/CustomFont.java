/*
 * Holds a custom font's name and its file, both fixed at construction.
 */
package de.mellavo.backup.model;

public class CustomFont {
	public final String fontName;
	public final String fontFile;

	public CustomFont(String fontName, String fontFile) {
		this.fontName = fontName;
		this.fontFile = fontFile;
	}
}
