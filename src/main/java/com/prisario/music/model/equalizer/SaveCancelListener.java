/*
 * Dismisses the save dialog through the ListDialog helper, passing the owner's activity and the
 * params supplied at construction, so the levels and the current preset stay untouched.
 */
package com.prisario.music.model.equalizer;

import android.content.DialogInterface;

import com.lb.library.dialog.CommonDialogParams;
import com.lb.library.dialog.ListDialog;

/**
 * Cancel of the save dialog: closes it without storing a preset.
 */
final class SaveCancelListener implements DialogInterface.OnClickListener {
    private final CommonDialogParams dialog;
    final EqualizerMenu owner;

    SaveCancelListener(EqualizerMenu owner, CommonDialogParams dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        ListDialog.dismiss(owner.activity, dialog);
    }
}
