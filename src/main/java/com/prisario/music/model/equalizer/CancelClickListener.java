/*
 * Dismisses whichever dialog reports the click, using the DialogInterface passed to onClick, so
 * one instance can serve any dialog.
 */
package com.prisario.music.model.equalizer;

import android.content.DialogInterface;

/**
 * Cancel of the rename dialog: closes it, leaving the preset as it was.
 */
final class CancelClickListener implements DialogInterface.OnClickListener {

    CancelClickListener(EqualizerMenu owner) {
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
