// Stands in for the maker's utility library (com.lb.library); it is not that library.
package com.lb.library;

import android.graphics.drawable.Drawable;

/**
 * Pressed-state backgrounds under the names the list rows call; both are
 * {@link SelectorUtil#createSelector}.
 */
public final class DrawableUtil {

    private DrawableUtil() {
    }

    public static Drawable createSelector(int normalColor, int pressedColor) {
        return SelectorUtil.createSelector(normalColor, pressedColor);
    }

    public static Drawable createPressedDrawable(int normalColor, int pressedColor) {
        return SelectorUtil.createSelector(normalColor, pressedColor);
    }
}
