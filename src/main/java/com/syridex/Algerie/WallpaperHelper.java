/*
 * Gives fixed answers about how a wallpaper is to be set, plus a way to open the system's
 * wallpaper picker.
 */
package com.syridex.Algerie;

import android.app.Activity;
import android.content.Intent;

public final class WallpaperHelper {

    /**
     * Before Gingerbread this app sets the wallpaper directly rather than through a chooser.
     */
    public static boolean isChooserPreferred() {
        return false;
    }

    /**
     * The app ships no wallpaper setter screen of its own.
     */
    public static boolean hasCustomSetter() {
        return false;
    }

    public static void showCustomSetter(Activity activity) {
        // If no installed activity handles ACTION_SET_WALLPAPER, startActivity throws
        // ActivityNotFoundException.
        activity.startActivity(new Intent(Intent.ACTION_SET_WALLPAPER));
    }

}
