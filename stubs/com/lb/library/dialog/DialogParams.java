// Stands in for the maker's utility library (com.lb.library); it is not that library.
package com.lb.library.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lb.library.DensityUtil;

/**
 * The look of a dialog: window size in pixels (-2 wraps), background, dimming, title and button
 * colours. Text sizes are in pixels.
 */
public class DialogParams {
    public int width;
    public int height;
    public Drawable background;
    public float dimAmount;
    public boolean cancelable;
    public boolean canceledOnTouchOutside;
    public String title;
    public int titleColor;
    public int titleTextSize;
    public Drawable positiveButtonBackground;
    public int positiveButtonTextColor;
    public Drawable negativeButtonBackground;
    public int negativeButtonTextColor;

    /** The dialog last shown for these params. */
    Dialog dialog;

    /** Shows a dialog of the title (if any) above the body, as these params say. */
    void show(Activity activity, View body) {
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        if (title != null) {
            root.addView(textView(activity, title, titleColor, titleTextSize));
        }
        root.addView(body);
        dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(root);
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        Window window = dialog.getWindow();
        window.setBackgroundDrawable(background);
        window.setDimAmount(dimAmount);
        dialog.show();
        window.setLayout(width, height);
    }

    /** A text with the dialog's usual 16 dp padding. */
    static TextView textView(Activity activity, CharSequence text, int color, int pixelSize) {
        TextView view = new TextView(activity);
        int padding = DensityUtil.dp2px(activity, 16);
        view.setPadding(padding, padding, padding, padding);
        view.setText(text);
        view.setTextColor(color);
        view.setTextSize(TypedValue.COMPLEX_UNIT_PX, pixelSize);
        return view;
    }
}
