// Stands in for the maker's utility library (com.lb.library); it is not that library.
package com.lb.library.progress;

import android.app.Activity;

/**
 * The loading dialog of {@link LoadingDialog}, for callers that dismiss it without naming the
 * Activity: dismiss() closes the one last shown.
 */
public final class ProgressHelper {
    private static Activity shownIn;

    private ProgressHelper() {
    }

    public static void show(Activity activity, String message) {
        LoadingDialog.show(activity, message);
        shownIn = activity;
    }

    public static void dismiss() {
        if (shownIn != null) {
            LoadingDialog.dismiss(shownIn);
            shownIn = null;
        }
    }
}
