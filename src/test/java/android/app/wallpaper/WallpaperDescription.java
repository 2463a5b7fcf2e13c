package android.app.wallpaper;

/**
 * Test-only placeholder for an Android 16 class. Robolectric 4.18.1's ShadowWallpaperManager names
 * it in its method signatures, and android-all 15 lacks it, so WallpaperManager can't load under
 * sdk 35 without it. The shadow's calls for sdk 35 never use it.
 */
public final class WallpaperDescription {
}
