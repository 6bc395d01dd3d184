// Stand-in for the support library's Palette (palette-v7 is not served): picks prominent colours of a bitmap.
// Pixels are grouped by hue, saturation and lightness; each swatch kind takes the most common group that fits it.
package android.support.v7.graphics;

import android.graphics.Bitmap;
import android.graphics.Color;

import java.util.HashMap;
import java.util.Map;

public final class Palette {
    public static final class Swatch {
        private final int rgb;
        private final int population;

        Swatch(int rgb, int population) {
            this.rgb = rgb;
            this.population = population;
        }

        public int getRgb() {
            return rgb;
        }

        public int getPopulation() {
            return population;
        }
    }

    public static final class Builder {
        private final Bitmap bitmap;

        Builder(Bitmap bitmap) {
            this.bitmap = bitmap;
        }

        public Palette generate() {
            Map<Integer, int[]> groups = new HashMap<>();
            int step = Math.max(1, Math.max(bitmap.getWidth(), bitmap.getHeight()) / 64);
            float[] hsv = new float[3];
            for (int x = 0; x < bitmap.getWidth(); x += step) {
                for (int y = 0; y < bitmap.getHeight(); y += step) {
                    int pixel = bitmap.getPixel(x, y);
                    Color.colorToHSV(pixel, hsv);
                    // Groups by HSV value, not the library's HSL lightness, and keeps each group's
                    // first sampled pixel as its colour instead of an average.
                    int key = ((int) (hsv[0] / 30) << 8) | ((int) (hsv[1] * 4) << 4) | (int) (hsv[2] * 4);
                    int[] group = groups.get(key);
                    if (group == null) groups.put(key, group = new int[] {pixel, 0});
                    group[1]++;
                }
            }
            return new Palette(groups);
        }
    }

    private final Map<Integer, int[]> groups;

    private Palette(Map<Integer, int[]> groups) {
        this.groups = groups;
    }

    public static Builder from(Bitmap bitmap) {
        return new Builder(bitmap);
    }

    public Swatch getVibrantSwatch() {
        return find(0.35f, 1f, 0.3f, 0.7f);
    }

    public Swatch getLightVibrantSwatch() {
        return find(0.35f, 1f, 0.55f, 1f);
    }

    public Swatch getDarkVibrantSwatch() {
        return find(0.35f, 1f, 0f, 0.45f);
    }

    public Swatch getMutedSwatch() {
        return find(0f, 0.4f, 0.3f, 0.7f);
    }

    public Swatch getLightMutedSwatch() {
        return find(0f, 0.4f, 0.55f, 1f);
    }

    public Swatch getDarkMutedSwatch() {
        return find(0f, 0.4f, 0f, 0.45f);
    }

    /** The most common colour group whose saturation and value lie within the given ranges. */
    private Swatch find(float minSaturation, float maxSaturation, float minValue, float maxValue) {
        int[] best = null;
        float[] hsv = new float[3];
        for (int[] group : groups.values()) {
            Color.colorToHSV(group[0], hsv);
            boolean fits = hsv[1] >= minSaturation && hsv[1] <= maxSaturation && hsv[2] >= minValue && hsv[2] <= maxValue;
            // The most common fitting group wins; the library instead weighs closeness to the
            // target's saturation and lightness together with population.
            if (fits && (best == null || group[1] > best[1])) best = group;
        }
        return best == null ? null : new Swatch(best[0], best[1]);
    }
}
