/*
 * Maps a row click in the edit list to the preset at the same index of the shared list, then hands
 * that preset and its editable flag to the owning menu. The list dialog is closed first, so the
 * per-preset menu opens with no list left on top of it.
 */
package com.prisario.music.model.equalizer;

import android.view.View;
import android.widget.AdapterView;

import com.prisario.music.entity.EqualizerPreset;
import com.lb.library.dialog.ListDialog;
import com.lb.library.dialog.ListDialogParams;

import java.util.ArrayList;

/**
 * A click in the list of presets to edit: closes the list and opens the rename / delete menu of
 * the clicked preset (the list holds the presets in order). Only editable presets offer delete.
 */
final class EffectItemClickListener implements AdapterView.OnItemClickListener {
    private final ListDialogParams dialog;
    private final ArrayList presets;
    final EqualizerMenu owner;

    EffectItemClickListener(EqualizerMenu owner, ListDialogParams dialog, ArrayList presets) {
        this.owner = owner;
        this.dialog = dialog;
        this.presets = presets;
    }

    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        ListDialog.dismiss(owner.activity, dialog);
        EqualizerPreset preset = (EqualizerPreset) presets.get(position);
        owner.showPresetMenu(preset, preset.editable);
    }
}
