/*
 * Gives callers an ad-loading entry point that leaves the passed layout and activity untouched.
 */
package com.syridex.Algerie;

import android.app.Activity;
import android.widget.LinearLayout;

/**
 * Stand-in for the ad service: this app's ads are off and no ad network is here, so the ad area
 * stays empty.
 */
public final class AdLoader {

    public static void loadAds(Activity activity, LinearLayout adLayout) {
    }

}
