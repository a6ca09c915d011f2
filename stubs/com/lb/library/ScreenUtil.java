// Stands in for the maker's utility library (com.lb.library); it is not that library.
package com.lb.library;

import android.content.Context;
import android.content.res.Configuration;

/**
 * Screen size and orientation.
 */
public final class ScreenUtil {

    private ScreenUtil() {
    }

    /** The current screen width in pixels (it changes with the orientation). */
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static boolean isLandscape(Context context) {
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    /** True when the screen is at least 600 dp wide now: a tablet, or a large phone on its side. */
    public static boolean isWideScreen(Context context) {
        return context.getResources().getConfiguration().screenWidthDp >= 600;
    }
}
