/*
 * Exit-confirmation callback for MoreFragment. When ExitDialog reports onExit, it calls
 * ExitDialog.exit with the fragment's host activity.
 */
package com.prisario.music.activity.fragment;

import com.prisario.dialog.ExitDialog;

/**
 * The exit entry of the side menu: leaves the player once the user confirms.
 */
final class ExitClickListener implements ExitDialog.OnExitListener {
    private final MoreFragment fragment;

    ExitClickListener(MoreFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onExit() {
        // fragment.activity is read at exit time, so it is the activity attached then.
        ExitDialog.exit(fragment.activity);
    }
}
