/*
 * A listener handed to ExitDialog; when the user confirms, onExit calls ExitDialog.exit with the
 * popup's activity.
 */
package com.prisario.music.dialog;

import com.prisario.dialog.ExitDialog;

/**
 * The exit entry of the more popups: leaves the player once the user confirms.
 */
final class ExitCallback implements ExitDialog.OnExitListener {
    private final MorePopupMenu popup;

    ExitCallback(MorePopupMenu popup) {
        this.popup = popup;
    }

    @Override
    public void onExit() {
        ExitDialog.exit(popup.activity);
    }
}
