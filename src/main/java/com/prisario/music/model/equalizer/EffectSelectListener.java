/*
 * Reacts to a choice in the effect list. It closes the dialog and looks up the chosen preset by
 * row. Unless the choice is already the current preset, it applies the preset's levels through the
 * shared controller and tells the activity the new name. The controller saves the change inside
 * applyPreset.
 */
package com.prisario.music.model.equalizer;

import android.view.View;
import android.widget.AdapterView;

import com.prisario.music.entity.EqualizerPreset;
import com.lb.library.dialog.ListDialog;
import com.lb.library.dialog.ListDialogParams;

import java.util.ArrayList;

/**
 * A click in the effect list: a preset other than the current one is applied to the bands and its
 * name shown. The list closes in either case.
 */
final class EffectSelectListener implements AdapterView.OnItemClickListener {
    /**
     * Row that was preselected when the dialog opened; comparing it with the clicked row detects a
     * re-pick of the current preset.
     */
    private final int selected;
    private final ListDialogParams dialog;
    private final ArrayList presets;
    final EqualizerMenu owner;

    EffectSelectListener(EqualizerMenu owner, int selected, ListDialogParams dialog, ArrayList presets) {
        this.owner = owner;
        this.selected = selected;
        this.dialog = dialog;
        this.presets = presets;
    }

    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        ListDialog.dismiss(owner.activity, dialog);
        EqualizerPreset preset = (EqualizerPreset) presets.get(position);
        // The preselected row is the current preset only when its name matched (else row 0 is
        // preselected for the custom bands), so it is skipped only then.
        if (position != selected || !preset.name.equals(owner.controller.getCurrentPreset().name)) {
            owner.controller.applyPreset(preset);
            owner.activity.onPresetChanged(preset.name);
        }
    }
}
