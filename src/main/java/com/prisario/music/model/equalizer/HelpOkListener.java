/*
 * Closes the help dialog through the ListDialog helper, using the owner's activity and the params
 * supplied at construction, not the DialogInterface passed to onClick.
 */
package com.prisario.music.model.equalizer;

import android.content.DialogInterface;

import com.lb.library.dialog.CommonDialogParams;
import com.lb.library.dialog.ListDialog;

/**
 * OK of the help dialog shown when the effects could not be made: closes it.
 */
final class HelpOkListener implements DialogInterface.OnClickListener {
    private final CommonDialogParams dialog;
    final EqualizerMenu owner;

    HelpOkListener(EqualizerMenu owner, CommonDialogParams dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        ListDialog.dismiss(owner.activity, dialog);
    }
}
