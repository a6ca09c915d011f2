// Stands in for the maker's utility library (com.lb.library); it is not that library.
package com.lb.library;

import android.content.Context;

/**
 * Converts density-independent pixels to pixels, rounded to the nearest pixel.
 */
public final class DensityUtil {

    private DensityUtil() {
    }

    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /** The same as {@link #dp2px}; the equalizer calls it under this name. */
    public static int dpToPx(Context context, float dp) {
        return dp2px(context, dp);
    }
}
