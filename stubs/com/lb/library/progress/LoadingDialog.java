// Stands in for the maker's utility library (com.lb.library); it is not that library.
package com.lb.library.progress;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;

import java.util.HashMap;
import java.util.Map;

/**
 * A spinner with a message that the user can't cancel, at most one per Activity, shown until
 * {@link #dismiss} for that Activity.
 */
public final class LoadingDialog {
    private static final Map<Activity, Dialog> DIALOGS = new HashMap<>();

    private LoadingDialog() {
    }

    public static void show(Activity activity, String message) {
        dismiss(activity);
        ProgressDialog dialog = new ProgressDialog(activity);
        dialog.setMessage(message);
        dialog.setCancelable(false);
        dialog.show();
        DIALOGS.put(activity, dialog);
    }

    public static void dismiss(Activity activity) {
        Dialog dialog = DIALOGS.remove(activity);
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
