/*
 * The fragment manager is taken before the menu is dismissed, so the detail dialog is shown on the
 * same manager the menu used, even once the menu is gone.
 */
package com.prisario.music.dialog;

import android.support.v4.app.FragmentManager;
import android.view.View;

/**
 * The detail button of the song menu: closes the menu and shows the song's details.
 */
final class DetailClickListener implements View.OnClickListener {
    private final MusicMenuDialog dialog;

    DetailClickListener(MusicMenuDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        FragmentManager fm = dialog.getFragmentManager();
        dialog.dismiss();
        MusicDetailDialog.newInstance(dialog.music).show(fm, null);
    }
}
