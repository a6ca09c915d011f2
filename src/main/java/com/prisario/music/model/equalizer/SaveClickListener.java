/*
 * Handles OK in the save dialog by checking the typed name the same way a rename does: it must be
 * non-empty and not already taken in MusicManager. Only then is the dialog dismissed, the name set
 * on the given preset and the preset added through the controller.
 */
package com.prisario.music.model.equalizer;

import android.content.DialogInterface;
import android.widget.EditText;

import com.prisario.music.entity.EqualizerPreset;
import com.prisario.music.model.data.MusicManager;
import com.prisario.music.util.PathUtil;
import com.lb.library.ToastUtil;
import com.style.musicplayer.player2019.music.musicproe.R;

final class SaveClickListener implements DialogInterface.OnClickListener {
    private final EditText nameInput;
    private final EqualizerPreset preset;
    final EqualizerMenu owner;

    SaveClickListener(EqualizerMenu owner, EditText nameInput, EqualizerPreset preset) {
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
            owner.controller.addPreset(preset);
            // Unlike a rename, the activity is told the new name directly instead of the
            // controller's current preset name.
            owner.activity.onPresetChanged(name);
            ToastUtil.show(owner.activity, R.string.equize_save_success);
        }
    }
}
