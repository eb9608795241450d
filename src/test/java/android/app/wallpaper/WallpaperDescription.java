/*
 * Test stand-in for an Android 16 class that the SDK 35 host lacks: Robolectric 4.18.1's
 * ShadowWallpaperManager names it in its methods, so WallpaperManager can't load without it.
 */
package android.app.wallpaper;

/**
 * Needs no members: the class only has to exist for WallpaperManager to load.
 */
public final class WallpaperDescription {
}
