// Robolectric 4.18.1's ShadowWallpaperManager names this API 36 class, which android-all 15 lacks; without it
// WallpaperManager can't be had on SDK 35. Tests only: nothing creates it.
package android.app.wallpaper;

/**
 * It needs no members; only the class has to exist.
 */
public final class WallpaperDescription {
}
