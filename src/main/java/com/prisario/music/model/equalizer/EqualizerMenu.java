/*
 * Builds and shows the equalizer screen's dialogs and forwards slider and switch changes to the
 * shared EqualizerController and to the system music stream volume. The constructor caches the
 * music stream's maximum volume, the controller singleton and the reverb name array, which the
 * getters and setters reuse. List dialogs come from buildListDialog and input or message dialogs
 * from buildInputDialog. Each show method then fills in a title, the items and a listener class
 * that calls back into this menu through its package-visible controller and activity fields.
 * Rename and delete run through showPresetMenu and EqualizerItemClickListener, and saving runs
 * through showSaveDialog and SaveClickListener.
 */
package com.prisario.music.model.equalizer;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.view.ViewGroup;
import android.widget.EditText;

import com.prisario.music.activity.ActivityEqualizer;
import com.prisario.music.entity.EqualizerPreset;
import com.prisario.music.model.data.MusicManager;
import com.lb.library.DensityUtil;
import com.lb.library.ScreenUtil;
import com.lb.library.SelectorUtil;
import com.lb.library.dialog.CommonDialog;
import com.lb.library.dialog.CommonDialogParams;
import com.lb.library.dialog.ListDialog;
import com.lb.library.dialog.ListDialogParams;
import com.style.musicplayer.player2019.music.musicproe.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class EqualizerMenu {
    /**
     * Package-visible so the listener classes in this package, which receive this menu as owner,
     * can reach the controller and the activity.
     */
    EqualizerController controller;
    ActivityEqualizer activity;
    private String[] reverbNames;
    private AudioManager audioManager;
    /**
     * Read once in the constructor; setVolume and getVolumeRatio scale against it, so a later
     * change of the stream's maximum is not seen.
     */
    private int maxVolume;

    public EqualizerMenu(ActivityEqualizer activity) {
        this.activity = activity;
        this.audioManager = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        this.maxVolume = this.audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        this.controller = EqualizerController.getInstance();
        this.reverbNames = activity.getResources().getStringArray(R.array.reverb_names);
    }

    /**
     * Full-width list dialog. Text sizes are given in dp so
     * they scale with screen density.
     */
    private ListDialogParams buildListDialog(String title, List strings) {
        ListDialogParams params = new ListDialogParams();
        params.width = ScreenUtil.getScreenWidth(activity);
        params.items = strings;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.titleTextSize = DensityUtil.dpToPx(activity, 20.0F);
        params.itemTextSize = DensityUtil.dpToPx(activity, 16.0F);
        params.itemPadding = DensityUtil.dpToPx(activity, 16.0F);
        params.background = new ColorDrawable(-1);
        params.dividerHeight = 0;
        params.itemTextColor = -10066330;
        params.selectedColor = -15032591;
        params.cancelable = true;
        params.canceledOnTouchOutside = true;
        params.dimAmount = 0.35F;
        params.positiveButtonBackground = SelectorUtil.createSelector(0, 437952241);
        params.positiveButtonTextColor = -15032591;
        params.negativeButtonBackground = SelectorUtil.createSelector(0, 437952241);
        params.negativeButtonTextColor = -15032591;
        params.titleColor = -16777216;
        params.background = this.activity.getResources().getDrawable(R.drawable.popup_menu_bg);
        params.title = title;
        return params;
    }

    private CommonDialogParams buildInputDialog() {
        CommonDialogParams params = new CommonDialogParams();
        // Shared by the rename, save and help dialogs; each caller sets the title, the content or
        // message, and the buttons afterwards.
        params.width = ScreenUtil.getScreenWidth(activity);
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.background = new ColorDrawable(-1);
        params.cancelable = true;
        params.titleTextSize = DensityUtil.dpToPx(activity, 20.0F);
        params.messageTextSize = DensityUtil.dpToPx(activity, 16.0F);
        params.buttonTextSize = DensityUtil.dpToPx(activity, 16.0F);
        params.canceledOnTouchOutside = true;
        params.dimAmount = 0.35F;
        params.messageColor = -10066330;
        params.positiveButtonBackground = SelectorUtil.createSelector(0, 437952241);
        params.positiveButtonTextColor = -15032591;
        params.negativeButtonBackground = SelectorUtil.createSelector(0, 437952241);
        params.negativeButtonTextColor = -15032591;
        params.titleColor = -16777216;
        params.background = this.activity.getResources().getDrawable(R.drawable.popup_menu_bg);
        params.cancelable = true;
        params.positiveButtonTextColor = -15032591;
        params.negativeButtonTextColor = -15032591;
        params.titleColor = -16777216;
        return params;
    }

    public final float getVolumeRatio() {
        // The current music volume as a fraction of the cached maximum, e.g. level 6 of 15 gives
        // 0.4; float division gives NaN or infinity if the maximum is 0.
        return (float) this.audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) / this.maxVolume;
    }

    public final void setVirtualizerStrength(double strength) {
        controller.setVirtualizerStrength(strength);
    }

    public final void setVolume(float percent) {
        // The inverse of getVolumeRatio, but the product is truncated, so 0.5 of 15 sets level 7;
        // flags 0 changes the volume without showing the system volume UI.
        this.audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, (int)(percent * this.maxVolume), 0);
    }

    // Maps a gain in [0, 1] onto the band level range centred on zero.
    public final void adjustBand(int bandIndex, float gain) {
        // With a maximum band level of 1500 the range is 3000, so gain 0 gives -1500, gain 0.5
        // gives 0 and gain 1 gives 1500; the cast truncates before the offset is subtracted.
        controller.setBandLevel(bandIndex, (int) (gain * getBandRange()) - controller.getMaxBandLevel());
    }

    public final void savePreset(EqualizerPreset preset) {
        // A static call on the controller, unlike the other setters, which go through the
        // singleton instance.
        EqualizerController.updatePreset(preset);
    }

    public final void setEqualizerEnabled(boolean enabled) {
        controller.setEnabled(enabled, true);
    }

    public final void setBassStrength(double value) {
        controller.setBassStrength(value);
    }

    protected final void showRenameDialog(EqualizerPreset preset) {
        EditText nameInput = (EditText) activity.getLayoutInflater().inflate(R.layout.layout_edittext, null);
        nameInput.setText(preset.name);
        // Puts the cursor after the existing name; a null name gives position 0.
        nameInput.setSelection(preset.name != null ? preset.name.length() : 0);
        CommonDialogParams dialog = buildInputDialog();
        dialog.title = activity.getString(R.string.equize_edit_rename);
        dialog.contentView = nameInput;
        // RenameClickListener checks the typed name and calls dismiss only once the name passes.
        RenameClickListener renameListener = new RenameClickListener(this, nameInput, preset);
        CancelClickListener cancelListener = new CancelClickListener(this);
        dialog.positiveText = activity.getString(R.string.ok);
        dialog.positiveListener = renameListener;
        dialog.negativeText = activity.getString(R.string.cancel);
        dialog.negativeListener = cancelListener;
        CommonDialog.show(activity, dialog);
    }

    public final boolean isEqualizerEnabled() {
        return controller.state.isEnabled();
    }

    public final EqualizerPreset getCurrentPreset() {
        return controller.getCurrentPreset();
    }

    public final void showSaveDialog(EqualizerPreset preset) {
        // The name field starts empty, unlike in the rename dialog; the preset gets a name only
        // when SaveClickListener accepts the input.
        EditText nameInput = (EditText) activity.getLayoutInflater().inflate(R.layout.layout_edittext, null);
        CommonDialogParams dialog = buildInputDialog();
        dialog.title = activity.getString(R.string.equize_save);
        dialog.contentView = nameInput;
        SaveClickListener saveListener = new SaveClickListener(this, nameInput, preset);
        SaveCancelListener cancelListener = new SaveCancelListener(this, dialog);
        dialog.positiveText = activity.getString(R.string.ok);
        dialog.positiveListener = saveListener;
        dialog.negativeText = activity.getString(R.string.cancel);
        dialog.negativeListener = cancelListener;
        CommonDialog.show(activity, dialog);
    }

    public final void resetEqualizer() {
        controller.reset();
    }

    public final String getCurrentReverbName() {
        // The reverb index from the controller state must lie within reverbNames, or this throws
        // ArrayIndexOutOfBoundsException.
        return reverbNames[controller.state.getReverbIndex()];
    }

    public final int getBandRange() {
        // The controller's level limit is treated as symmetric around zero, so the full span is
        // twice the maximum; adjustBand relies on this.
        return controller.getMaxBandLevel() * 2;
    }

    public final float getBassStrength() {
        return controller.getBassStrength();
    }

    public final float getVirtualizerStrength() {
        return controller.getVirtualizerStrength();
    }

    public final void showPresetListDialog() {
        // Names are copied into a parallel list, so row i matches presets.get(i) for
        // EffectItemClickListener.
        ArrayList presets = MusicManager.getInstance().getEditablePresets();
        List items = new ArrayList<>(presets.size());
        for (int i = 0; i < presets.size(); i++) {
            items.add(((EqualizerPreset) presets.get(i)).name);
        }
        ListDialogParams listDialog = buildListDialog(activity.getString(R.string.equize_edit), items);
        listDialog.itemClickListener = new EffectItemClickListener(this, listDialog, presets);
        ListDialog.show(activity, listDialog);
    }

    public final void showReverbDialog() {
        // Reads the reverb names again instead of using the cached reverbNames; the highlighted
        // row is the reverb index stored in the controller state.
        List items = Arrays.asList(this.activity.getResources().getStringArray(R.array.reverb_names));
        ListDialogParams listDialog = buildListDialog(this.activity.getString(R.string.equize_reverb_msg), items);
        listDialog.selectedPosition = this.controller.state.getReverbIndex();
        listDialog.itemClickListener = new ReverbItemClickListener(this, listDialog, items);
        ListDialog.show(this.activity, listDialog);
    }

    public final void showEffectDialog() {
        ArrayList presets = MusicManager.getInstance().getEffectPresets();
        List items = new ArrayList<>(presets.size());
        String currentName = this.controller.getCurrentPreset().name;
        // Falls back to row 0 when the current name is null or matches no effect preset; with
        // duplicate names the last match wins, because the loop keeps going.
        int selected = 0;
        for (int i = 0; i < presets.size(); i++) {
            items.add(((EqualizerPreset) presets.get(i)).name);
            if (currentName != null && currentName.equals(((EqualizerPreset) presets.get(i)).name)) {
                selected = i;
            }
        }
        ListDialogParams listDialog = buildListDialog(this.activity.getString(R.string.equize_effect_msg), items);
        // The listener gets the starting selection as well as the presets.
        listDialog.itemClickListener = new EffectSelectListener(this, selected, listDialog, presets);
        listDialog.selectedPosition = selected;
        ListDialog.show(this.activity, listDialog);
    }

    public final void showFailedHelpDialog() {
        CommonDialogParams dialog = this.buildInputDialog();
        dialog.title = this.activity.getString(R.string.help);
        dialog.message = this.activity.getString(R.string.equize_failed_tip);
        // A message-only dialog with just an OK button; the help text goes in message, not in a
        // content view.
        HelpOkListener okListener = new HelpOkListener(this, dialog);
        dialog.positiveText = this.activity.getString(R.string.ok);
        dialog.positiveListener = okListener;
        CommonDialog.show(this.activity, dialog);
    }

    protected final void showPresetMenu(EqualizerPreset preset, boolean showDelete) {
        // The row order sets the positions EqualizerItemClickListener acts on: rename is always
        // row 0, and delete, when present, is row 1.
        List menus = new ArrayList(2);
        menus.add(activity.getString(R.string.equize_edit_rename));
        if (showDelete) menus.add(activity.getString(R.string.equize_edit_delete));
        ListDialogParams listDialog = buildListDialog(activity.getString(R.string.equize_edit), menus);
        listDialog.itemClickListener = new EqualizerItemClickListener(this, listDialog, preset);
        ListDialog.show(activity, listDialog);
    }
}
