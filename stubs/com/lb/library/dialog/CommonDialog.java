// Stands in for the maker's utility library (com.lb.library); it is not that library.
package com.lb.library.dialog;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lb.library.DensityUtil;

/**
 * Shows message / input dialogs.
 */
public final class CommonDialog {

    private CommonDialog() {
    }

    public static void show(Activity activity, CommonDialogParams params) {
        LinearLayout body = new LinearLayout(activity);
        body.setOrientation(LinearLayout.VERTICAL);
        if (params.message != null) {
            body.addView(DialogParams.textView(activity, params.message, params.messageColor, params.messageTextSize));
        }
        if (params.contentView != null) {
            int margin = DensityUtil.dp2px(activity, 16);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            lp.setMargins(margin, 0, margin, 0);
            body.addView(params.contentView, lp);
        }
        LinearLayout buttons = new LinearLayout(activity);
        buttons.setGravity(Gravity.END);
        if (params.negativeText != null) {
            buttons.addView(button(activity, params, params.negativeText, params.negativeButtonTextColor,
                    params.negativeButtonBackground, params.negativeListener, DialogInterface.BUTTON_NEGATIVE));
        }
        if (params.positiveText != null) {
            buttons.addView(button(activity, params, params.positiveText, params.positiveButtonTextColor,
                    params.positiveButtonBackground, params.positiveListener, DialogInterface.BUTTON_POSITIVE));
        }
        body.addView(buttons);
        params.show(activity, body);
    }

    /** A button that hands the click to its listener, or closes the dialog when it has none. */
    private static TextView button(Activity activity, final CommonDialogParams params, String text, int color,
                                   Drawable background, final DialogInterface.OnClickListener listener, final int which) {
        TextView button = DialogParams.textView(activity, text, color, params.buttonTextSize);
        button.setBackground(background);
        button.setOnClickListener(v -> {
            if (listener != null) {
                listener.onClick(params.dialog, which);
            } else {
                params.dialog.dismiss();
            }
        });
        return button;
    }
}
