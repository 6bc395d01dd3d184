/*
 * Holds the settings Gson reads from a theme archive's metadata JSON: label color, font and
 * wallpaper flags, and the icon shape. Fields are exposed read-only through getters. The IconShape
 * enum maps shape names in the JSON to vector outlines that getPath turns into Android Path
 * objects. UNKNOWN stands in for a missing or unrecognized name and falls back to SQUIRCLE.
 */
package com.de.mellavo.launcher.theming.theme_archive;

import android.graphics.Color;
import android.graphics.Path;
import android.support.v4.graphics.PathParser;
import android.text.TextUtils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Object representation of the metadata json file found in an archive theme.
 */
public class Metadata
{

    @Expose
    @SerializedName("app_label_text_color")
    private String appLabelTextColor;
    @Expose
    @SerializedName("has_font")
    private boolean hasFont;
    @Expose
    @SerializedName("hasWallpaper")
    private boolean hasWallpaper;
    @Expose
    @SerializedName("centerWallpaper")
    private boolean centerWallpaper;
    @Expose
    @SerializedName("hasLockScreenWallpaper")
    private boolean hasLockScreenWallpaper;
    @Expose
    @SerializedName("centerLockScreenWallpaper")
    private boolean centerLockScreenWallpaper;
    /**
     * Starts as UNKNOWN so a metadata file without an iconShape key still yields a shape, which
     * getPath resolves to DEFAULT.
     */
    @Expose
    @SerializedName("iconShape")
    private Metadata.IconShape iconShape = Metadata.IconShape.UNKNOWN;

    /**
     * Color.parseColor accepts forms like "#RRGGBB" or "#AARRGGBB" and throws
     * IllegalArgumentException on anything else, so check hasLabelTextColor first; for example
     * "#FF0000" yields opaque red, 0xFFFF0000.
     */
    public int getLabelColor()
    {
        return Color.parseColor(appLabelTextColor);
    }

    /**
     * An absent key leaves the field null, and an empty string counts as absent too.
     */
    public boolean hasLabelTextColor()
    {
        return !TextUtils.isEmpty(appLabelTextColor);
    }

    public boolean hasFont()
    {
        return hasFont;
    }

    public boolean hasWallpaper()
    {
        return hasWallpaper;
    }

    public boolean isCenterWallpaper()
    {
        return centerWallpaper;
    }

    public boolean hasLockScreenWallpaper()
    {
        return hasLockScreenWallpaper;
    }

    public boolean isCenterLockScreenWallpaper()
    {
        return centerLockScreenWallpaper;
    }

    public Metadata.IconShape getIconShape()
    {
        return iconShape;
    }

    /**
     * All defined icon shapes. The path data is scaled to a range of 0 to 100. If {@link IconShape#UNKNOWN}
     * is specified the {@link IconShape#DEFAULT} shape is used.
     */
    public static enum IconShape
    {
        /**
         * UNKNOWN carries null path data, so getPath must not parse it, which is why it redirects
         * to DEFAULT.
         */
        UNKNOWN("UNKNOWN", null),
        CIRCLE("CIRCLE", "M50 0A50 50,0,1,1,50 100A50 50,0,1,1,50 0"),
        SUPER_ELLIPSE("SUPER_ELLIPSE", "M 50 0 L 50 0 L 19.2 0 C 12.4794 0 9.11905 0 6.55211 1.30792 C 4.29417 2.4584 2.4584 4.29417 1.30792 "
                + "6.55211 C 0 9.11905 0 12.4794 0 19.2 L 0 80.8" + "C 0 87.5206 0 90.8809 1.30792 93.4479 C 2.4584 95.7058 4.29417 97.5416 6.55211 "
                + "98.6921 C 9.11905 100 12.4794 100 19.2 100 L 80.8 100 " + "C 87.5206 100 90.8809 100 93.4479 98.6921 C 95.7058 97.5416 97.5416 95.7058 "
                + "98.6921 93.4479 C 100 90.8809 100 87.5206 100 80.8 L 100 19.2 " + "C 100 12.4794 100 9.11905 98.6921 6.55211 C 97.5416 4.29417 "
                + "95.7058 2.4584 93.4479 1.30792 C 90.8809 0 87.5206 0 80.8 0Z"),
        SQUARE("SQUARE", "M50,0L92,0" + "C96.42,0 100,4.58 100 8L100,92" + "C100, 96.42 96.42 100 92 100L8 100" + "C4.58, 100 0 96.42 0 92L0 8"
                + " C 0 4.42 4.42 0 8 0L50 0Z"),
        STRAIGHT_SQUARE("STRAIGHT_SQUARE", "M50,0L100,0 100,100 0,100 0,0z"),
        SQUIRCLE("SQUIRCLE", "M50,0 C10,0 0,10 0,50 0,90 10,100 50,100 90,100 100,90 100,50 100,10 90,0 50,0 Z"),
        TEARDROP("TEARDROP", "M50,0A50,50,0,0 1 100,50 L100,85 A15,15,0,0 1 85,100 L50,100 A50,50,0,0 1 50,0z");

        /**
         * Shape used when the theme names none or an unrecognized one.
         */
        public static final Metadata.IconShape DEFAULT = SQUIRCLE;
        private String shapeName;
        private String pathData;

        private IconShape(String name, String pathData)
        {
            shapeName = name;
            this.pathData = pathData;
        }

        /**
         * Get the name used in the theme metadata.
         *
         * @return the shape name
         */
        public String getShapeName()
        {
            return shapeName;
        }

        public Path getPath()
        {
            // Every call parses the path string again and returns a new Path built by PathParser,
            // so callers may modify the result without affecting later calls.
            return this == UNKNOWN ? DEFAULT.getPath() : PathParser.createPathFromPathData(pathData);
        }

        /**
         * Get the correct IconShape for the shape name.
         *
         * @param iconShapeName the name of the shape
         * @return the matching shape, or {@link IconShape#UNKNOWN}
         */
        public static Metadata.IconShape fromName(String iconShapeName)
        {
            // Matching is exact and case sensitive, so "circle" gives UNKNOWN; a null name fails
            // every equals check and also returns UNKNOWN.
            if (TEARDROP.getShapeName().equals(iconShapeName))
                return TEARDROP;

            if (SQUIRCLE.getShapeName().equals(iconShapeName))
                return SQUIRCLE;

            if (STRAIGHT_SQUARE.getShapeName().equals(iconShapeName))
                return STRAIGHT_SQUARE;

            if (SQUARE.getShapeName().equals(iconShapeName))
                return SQUARE;

            if (SUPER_ELLIPSE.getShapeName().equals(iconShapeName))
                return SUPER_ELLIPSE;

            if (CIRCLE.getShapeName().equals(iconShapeName))
                return CIRCLE;

            return UNKNOWN;
        }
    }
}
