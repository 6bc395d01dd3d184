/*
 * Checks how Gson, built as the app builds it, reads theme archive metadata: the label colour, the
 * wallpaper flags, and the icon shape with its path. An unknown shape name must resolve to
 * UNKNOWN, which draws the same path as SQUIRCLE.
 */
package com.de.mellavo.launcher.theming.theme_archive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.graphics.RectF;

import com.de.mellavo.launcher.common.CommonModule;
import com.de.mellavo.launcher.common.GsonFactory;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MetadataTest {
    private final Gson gson = GsonFactory.create(new CommonModule()).provide();

    @Test
    public void readsLabelColourWallpaperFlagsAndIconShape() {
        // Only centerLockScreenWallpaper is given, so centerWallpaper stays false.
        Metadata metadata = gson.fromJson("{\"app_label_text_color\":\"#ff112233\",\"hasWallpaper\":true,"
                + "\"centerLockScreenWallpaper\":true,\"iconShape\":\"TEARDROP\"}", Metadata.class);

        assertTrue(metadata.hasLabelTextColor());
        assertEquals(Color.parseColor("#ff112233"), metadata.getLabelColor());
        assertTrue(metadata.hasWallpaper());
        assertFalse(metadata.isCenterWallpaper());
        assertTrue(metadata.isCenterLockScreenWallpaper());
        assertEquals(Metadata.IconShape.TEARDROP, metadata.getIconShape());
        RectF bounds = new RectF();
        // Computing exact bounds checks that the TEARDROP path spans a width of about 100, within
        // 0.5.
        metadata.getIconShape().getPath().computeBounds(bounds, true);
        assertEquals(100f, bounds.width(), 0.5f);
    }

    @Test
    public void unknownShapeNameFallsBackToTheDefaultPath() {
        // A shape name that no enum constant has must not fail the parse.
        Metadata metadata = gson.fromJson("{\"iconShape\":\"HEXAGON\"}", Metadata.class);

        // Without app_label_text_color, no label colour is reported.
        assertFalse(metadata.hasLabelTextColor());
        assertEquals(Metadata.IconShape.UNKNOWN, metadata.getIconShape());
        RectF unknown = new RectF();
        RectF squircle = new RectF();
        metadata.getIconShape().getPath().computeBounds(unknown, true);
        Metadata.IconShape.SQUIRCLE.getPath().computeBounds(squircle, true);
        // RectF equality compares all four edges, so the two paths must have identical bounds.
        assertEquals(squircle, unknown);
    }
}
