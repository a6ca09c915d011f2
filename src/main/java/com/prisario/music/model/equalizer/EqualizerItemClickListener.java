/*
 * Handles a tap in the menu that EqualizerMenu.showPresetMenu builds for one preset: it closes the
 * menu first, then opens the rename dialog or deletes the preset, shows a toast and tells the
 * activity the controller's current preset name.
 */
package com.prisario.music.model.equalizer;

import android.view.View;
import android.widget.AdapterView;

import com.prisario.music.entity.EqualizerPreset;
import com.lb.library.ToastUtil;
import com.lb.library.dialog.DialogParams;
import com.lb.library.dialog.ListDialog;
import com.lb.library.dialog.ListDialogParams;
import com.style.musicplayer.player2019.music.musicproe.R;

final class EqualizerItemClickListener implements AdapterView.OnItemClickListener {
    private final ListDialogParams dialog;
    private final EqualizerPreset preset;
    final EqualizerMenu owner;

    EqualizerItemClickListener(EqualizerMenu owner, ListDialogParams dialog, EqualizerPreset preset) {
        this.owner = owner;
        this.dialog = dialog;
        this.preset = preset;
    }

    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        ListDialog.dismiss(owner.activity, (DialogParams) dialog);
        // Positions follow the order showPresetMenu adds rows: 0 is rename, and 1 is delete, which
        // exists only when that menu was built with showDelete true.
        if (position == 0) {
            owner.showRenameDialog(preset);
        } else if (position == 1) {
            owner.controller.deletePreset(preset);
            ToastUtil.show(owner.activity, R.string.equize_edit_delete_success);
            owner.activity.onPresetChanged(owner.controller.getCurrentPreset().name);
        }
    }
}
