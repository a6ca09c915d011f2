// Stands in for the maker's utility library (com.lb.library); it is not that library.
package com.lb.library.dialog;

import android.content.DialogInterface;
import android.view.View;

/**
 * A dialog with a message and/or a content view, and up to two buttons (a button shows when it
 * has a text). The button listeners dismiss the dialog themselves when they want it closed.
 */
public class CommonDialogParams extends DialogParams {
    public String message;
    public int messageColor;
    public int messageTextSize;
    public View contentView;
    public int buttonTextSize;
    public String positiveText;
    public DialogInterface.OnClickListener positiveListener;
    public String negativeText;
    public DialogInterface.OnClickListener negativeListener;
}
