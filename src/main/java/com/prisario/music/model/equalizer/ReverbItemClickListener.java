/*
 * Turns a row click in the reverb list into a reverb setting. The dialog is closed, and the
 * controller applies and saves the index. The activity is then told to redraw with the current
 * preset's name, which a reverb change leaves as it was.
 */
package com.prisario.music.model.equalizer;

import android.view.View;
import android.widget.AdapterView;

import com.lb.library.dialog.ListDialog;
import com.lb.library.dialog.ListDialogParams;

import java.util.List;

/**
 * A click in the reverb list: the list follows the reverb_names order, so the position is the
 * reverb index given to the controller. The screen is then refreshed to show the new reverb.
 */
final class ReverbItemClickListener implements AdapterView.OnItemClickListener {
    private final ListDialogParams dialog;
    final EqualizerMenu owner;

    ReverbItemClickListener(EqualizerMenu owner, ListDialogParams dialog, List names) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        ListDialog.dismiss(owner.activity, dialog);
        owner.controller.setReverbIndex(position);
        owner.activity.onPresetChanged(owner.controller.getCurrentPreset().name);
    }
}
