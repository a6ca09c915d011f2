// Stands in for the maker's utility library (com.lb.library); it is not that library.
package com.lb.library;

import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * View helpers.
 */
public final class ViewUtil {

    private ViewUtil() {
    }

    public static void setBackground(View view, Drawable drawable) {
        view.setBackground(drawable);
    }
}
