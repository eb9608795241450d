/*
 * Answers, from the running API level, whether this device lacks wallpaper support entirely.
 */
package com.syridex.Algerie;

import android.os.Build;

public final class DeviceCheck {

    /**
     * True only where the device can't set a wallpaper at all: WallpaperManager came with API 5.
     */
    public static boolean isWallpaperBlocked() {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.ECLAIR;
    }

}
