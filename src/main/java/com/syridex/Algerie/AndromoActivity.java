/*
 * Base screen whose onCreate runs the subclass's one-time setup check right after the platform's
 * own creation. initActivityViews then lays out the screen, titles it and, when the subclass turns
 * ads on, calls initAds, which does nothing unless overridden. Subclasses supply the layout, the
 * titles, the ad switch and their list of screen class names.
 */
package com.syridex.Algerie;

import android.app.Activity;
import android.os.Bundle;

public abstract class AndromoActivity extends Activity {

    /**
     * Remembers, for all instances of a screen, whether its one-time setup check passed.
     */
    public static final class OneTimeCheck {

        private Boolean passed = null;

        public boolean check(Activity activity, String setup) {
            // "none" names no setup to run, so the check passes.
            if (passed == null) {
                // The first call decides for good: later calls return the stored answer, even with
                // a different setup.
                passed = "none".equals(setup);
            }
            return passed;
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        checkOneTimeSetup();
    }

    protected void initActivityViews() {
        setMainLayout();
        setTitle(getActionBarTitle());
        if (isAdsEnabled()) {
            initAds();
        }
    }

    public void initAds() {
    }

    protected abstract boolean isAdsEnabled();

    public abstract String[] getActivityClassNames();

    protected abstract String getIndexTitle();

    protected abstract String getActionBarTitle();

    protected abstract boolean checkOneTimeSetup();

    protected abstract void setMainLayout();

}
