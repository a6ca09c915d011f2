// Stands in for the maker's utility library (com.lb.library); it is not that library.
package com.lb.library;

import android.content.Context;
import android.widget.Toast;

/**
 * Short toasts.
 */
public final class ToastUtil {

    private ToastUtil() {
    }

    public static void show(Context context, int resId) {
        Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
    }

    /** The same as {@link #show(Context, int)}. */
    public static void showRes(Context context, int resId) {
        show(context, resId);
    }

    public static void showText(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }
}
