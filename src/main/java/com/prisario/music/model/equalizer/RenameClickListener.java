/*
 * Handles OK in the rename dialog by checking the typed name. Only when the name is non-empty and
 * not already used by a preset known to MusicManager does this code close the dialog, apply the
 * name and save the preset. On either failure it shows a toast and leaves the dialog undismissed.
 */
package com.prisario.music.model.equalizer;

import android.content.DialogInterface;
import android.widget.EditText;

import com.prisario.music.entity.EqualizerPreset;
import com.prisario.music.model.data.MusicManager;
import com.prisario.music.util.PathUtil;
import com.lb.library.ToastUtil;
import com.style.musicplayer.player2019.music.musicproe.R;

final class RenameClickListener implements DialogInterface.OnClickListener {
    private final EditText nameInput;
    private final EqualizerPreset preset;
    final EqualizerMenu owner;

    RenameClickListener(EqualizerMenu owner, EditText nameInput, EqualizerPreset preset) {
        this.owner = owner;
        this.nameInput = nameInput;
        this.preset = preset;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        String name = nameInput.getText().toString();
        if (PathUtil.isEmpty(name)) {
            ToastUtil.show(owner.activity, R.string.equize_edit_input_error);
        } else if (MusicManager.getInstance().containsPresetName(name)) {
            ToastUtil.show(owner.activity, R.string.name_exist);
        } else {
            dialog.dismiss();
            preset.name = name;
            EqualizerController.updatePreset(preset);
            // Reports the controller's current preset name, which may belong to a different preset
            // from the one just renamed.
            owner.activity.onPresetChanged(owner.controller.getCurrentPreset().name);
            ToastUtil.show(owner.activity, R.string.equize_edit_rename_success);
        }
    }
}
