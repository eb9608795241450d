/*
 * Reads a numeric id off the running screen's own class name.
 */
package com.syridex.Algerie;

import android.content.Context;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class SourceIdHelper {

    private static final Pattern TRAILING_NUMBER = Pattern.compile("(\\d+)$");

    /**
     * The number that ends the screen's class name (206876 for Gallery206876), or -1.
     */
    public static int getSourceId(Context context) {
        Matcher matcher = TRAILING_NUMBER.matcher(context.getClass().getSimpleName());
        // Gallery206876_Content ends in letters, so it gives -1. Digits beyond int range make
        // parseInt throw NumberFormatException.
        return matcher.find() ? Integer.parseInt(matcher.group(1)) : -1;
    }

}
