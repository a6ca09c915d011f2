// Stands in for the maker's utility library (com.lb.library); it is not that library.
package com.lb.library;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;

/**
 * Backgrounds that show another colour while pressed.
 */
public final class SelectorUtil {

    private SelectorUtil() {
    }

    /** A background of normalColor that turns pressedColor while pressed (colours are ARGB). */
    public static Drawable createSelector(int normalColor, int pressedColor) {
        StateListDrawable drawable = new StateListDrawable();
        drawable.addState(new int[]{android.R.attr.state_pressed}, new ColorDrawable(pressedColor));
        drawable.addState(new int[0], new ColorDrawable(normalColor));
        return drawable;
    }
}
