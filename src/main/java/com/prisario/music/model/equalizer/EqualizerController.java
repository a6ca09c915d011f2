/*
 * Keeps one process-wide set of effect settings and mirrors them onto the Equalizer, BassBoost,
 * Virtualizer and PresetReverb of the player's session. The constructor reads the settings from
 * preferences and rebuilds the current preset. Then attach makes the effects and pushes every
 * setting into them. Each setter updates state, forwards the value to the effect when it exists,
 * and calls save, which writes the whole set back. Band levels are millibels held in a short array
 * whose length must match the equalizer's band count, and each preset holds its own copy of those
 * levels.
 */
package com.prisario.music.model.equalizer;

import android.content.Context;
import android.content.SharedPreferences;
import android.media.audiofx.BassBoost;
import android.media.audiofx.Equalizer;
import android.media.audiofx.PresetReverb;
import android.media.audiofx.Virtualizer;

import com.prisario.music.activity.base.MyApplication;
import com.prisario.music.entity.EqualizerPreset;
import com.prisario.music.model.data.MusicManager;
import com.style.musicplayer.player2019.music.musicproe.R;

import java.util.Arrays;

/**
 * The audio effects on the player's session: equalizer bands, bass boost, virtualizer and preset
 * reverb. The settings live in {@link #state} and in preferences, so they survive restarts and are
 * applied again when the effects are made. When the effects cannot be made the settings still change and
 * persist, and {@link #isAvailable()} is false.
 */
public class EqualizerController {
    private static final String PREFS = "equalizer";
    /** The id of the "custom" preset: band levels set by hand. Database ids start at 1. */
    public static final int CUSTOM_PRESET_ID = 0;
    /**
     * Used by getMaxBandLevel when there is no effect or it reports a non-positive maximum; the
     * sliders then span -1500 to 1500.
     */
    private static final int DEFAULT_MAX_LEVEL = 1500;
    private static final int DEFAULT_BANDS = 5;

    /**
     * Shared controller; updatePreset reaches it statically and does nothing while it is null.
     */
    private static EqualizerController instance;

    /** The settings, as the effects should have them. */
    public final State state = new State();
    private final Context context;
    private final SharedPreferences prefs;
    /**
     * Never null after construction; save writes its id, name and editable flag.
     */
    private EqualizerPreset currentPreset;
    private Equalizer equalizer;
    private BassBoost bassBoost;
    private Virtualizer virtualizer;
    private PresetReverb reverb;

    /** The settings of the effects. Strengths are fractions of 1; the reverb index is a PresetReverb preset. */
    public static class State {
        boolean enabled;
        short[] levels;
        /**
         * Multiplied by 1000 when sent to the effect, so 0.5 becomes strength 500;
         * virtualizerStrength is scaled the same way.
         */
        float bassStrength;
        float virtualizerStrength;
        int reverbIndex;

        public boolean isEnabled() {
            return enabled;
        }

        public int getReverbIndex() {
            return reverbIndex;
        }
    }

    public static synchronized EqualizerController getInstance() {
        // A new application (a new process, or a test) gets a controller of its own.
        if (instance == null || instance.context != MyApplication.instance) {
            instance = new EqualizerController(MyApplication.instance,
                    MyApplication.instance.getPlayer().getAudioSessionId());
        }
        return instance;
    }

    EqualizerController(Context context, int sessionId) {
        this.context = context;
        prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        state.enabled = prefs.getBoolean("enabled", false);
        state.bassStrength = prefs.getFloat("bass", 0f);
        state.virtualizerStrength = prefs.getFloat("virtualizer", 0f);
        state.reverbIndex = prefs.getInt("reverb", PresetReverb.PRESET_NONE);
        // Levels are stored as shorts joined by commas, such as "300,0,-150,0,600" for five bands,
        // in the form save writes.
        String levels = prefs.getString("levels", null);
        if (levels == null) {
            state.levels = new short[DEFAULT_BANDS];
        } else {
            String[] parts = levels.split(",");
            state.levels = new short[parts.length];
            for (int i = 0; i < parts.length; i++) {
                state.levels[i] = Short.parseShort(parts[i]);
            }
        }
        // A saved preset other than custom is rebuilt from preferences with a copy of the saved
        // levels; it is not read back from the database.
        int presetId = prefs.getInt("preset", CUSTOM_PRESET_ID);
        currentPreset = presetId == CUSTOM_PRESET_ID ? customPreset()
                : new EqualizerPreset(presetId, prefs.getString("preset_name", null), state.levels.clone(),
                prefs.getBoolean("preset_editable", false));
        // Must run last: it reads the fully restored state and may replace levels and
        // currentPreset.
        attach(sessionId);
    }

    /** Makes the effects on the player's audio session and applies the settings there. */
    private void attach(int sessionId) {
        // If any of the four effects cannot be made, release frees those already made and all
        // fields stay null, which is what isAvailable checks.
        try {
            equalizer = new Equalizer(0, sessionId);
            bassBoost = new BassBoost(0, sessionId);
            virtualizer = new Virtualizer(0, sessionId);
            reverb = new PresetReverb(0, sessionId);
        } catch (RuntimeException e) {
            release();
            return;
        }
        // Saved levels from a different band count, say 5 stored but 10 reported, are dropped for
        // flat bands and the custom preset, because the indexes would not line up.
        if (state.levels.length != equalizer.getNumberOfBands()) {
            state.levels = new short[equalizer.getNumberOfBands()];
            currentPreset = customPreset();
        }
        // Pushes each restored level, so the effect matches state before it is enabled.
        for (int i = 0; i < state.levels.length; i++) {
            equalizer.setBandLevel((short) i, state.levels[i]);
        }
        applyBassStrength();
        applyVirtualizerStrength();
        reverb.setPreset((short) state.reverbIndex);
        setEffectsEnabled(state.enabled);
    }

    /**
     * Frees the effects made so far and clears every field, so later calls skip the effects.
     */
    private void release() {
        if (equalizer != null) equalizer.release();
        if (bassBoost != null) bassBoost.release();
        if (virtualizer != null) virtualizer.release();
        if (reverb != null) reverb.release();
        equalizer = null;
        bassBoost = null;
        virtualizer = null;
        reverb = null;
    }

    /** False when the effects could not be made on the session (the screen then offers help). */
    public boolean isAvailable() {
        return equalizer != null;
    }

    /**
     * With persist false, the state and the effects change for now only; the next save by any
     * setter still writes the new flag.
     */
    public void setEnabled(boolean enabled, boolean persist) {
        state.enabled = enabled;
        setEffectsEnabled(enabled);
        if (persist) {
            save();
        }
    }

    /**
     * Only equalizer is checked, because after attach the four effects are either all made or all
     * null.
     */
    private void setEffectsEnabled(boolean enabled) {
        if (equalizer != null) {
            equalizer.setEnabled(enabled);
            bassBoost.setEnabled(enabled);
            virtualizer.setEnabled(enabled);
            reverb.setEnabled(enabled);
        }
    }

    public int getBandCount() {
        return state.levels.length;
    }

    /** Band levels run from -getMaxBandLevel() to getMaxBandLevel() millibels. */
    public int getMaxBandLevel() {
        // An effect that reports no range (0) gets the default one, so the sliders still work.
        int max = equalizer != null ? equalizer.getBandLevelRange()[1] : 0;
        return max > 0 ? max : DEFAULT_MAX_LEVEL;
    }

    public int getBandLevel(int band) {
        return state.levels[band];
    }

    /** Sets one band by hand, so the current preset becomes the custom one. */
    public void setBandLevel(int band, int level) {
        state.levels[band] = (short) level;
        if (equalizer != null) {
            equalizer.setBandLevel((short) band, (short) level);
        }
        // The custom preset copies the levels now in state, this change included.
        currentPreset = customPreset();
        save();
    }

    /** Applies a preset's levels to the bands and makes it the current preset. */
    public void applyPreset(EqualizerPreset preset) {
        // Copies only as many bands as both arrays have; a 5-level preset on a 10-band device sets
        // bands 0 to 4 and leaves the rest as they were.
        for (int i = 0; i < state.levels.length && i < preset.levels.length; i++) {
            state.levels[i] = preset.levels[i];
            if (equalizer != null) {
                equalizer.setBandLevel((short) i, preset.levels[i]);
            }
        }
        currentPreset = preset;
        save();
    }

    /** The preset whose levels were last applied, or the custom one after a band was set by hand. */
    public EqualizerPreset getCurrentPreset() {
        return currentPreset;
    }

    /** Stores the preset under its name and makes it current. */
    public void addPreset(EqualizerPreset preset) {
        // The preset returned by MusicManager, not the argument, is applied and becomes current,
        // so save writes its id.
        applyPreset(MusicManager.getInstance().addPreset(preset.name, preset.levels));
    }

    /** Stores a renamed or changed preset; when it is the current one, it is applied again. */
    public static void updatePreset(EqualizerPreset preset) {
        MusicManager.getInstance().updatePreset(preset);
        // equals decides whether the preset is current; the method is static, so it also works
        // when no controller has been made yet.
        if (instance != null && preset.equals(instance.currentPreset)) {
            instance.applyPreset(preset);
        }
    }

    /** Deletes the preset; when it was current, its levels stay as the custom preset. */
    public void deletePreset(EqualizerPreset preset) {
        MusicManager.getInstance().deletePreset(preset);
        // The levels in state are unchanged; only the current preset, and the id that is saved,
        // switch to custom.
        if (preset.equals(currentPreset)) {
            currentPreset = customPreset();
            save();
        }
    }

    /** Flat bands. */
    public void reset() {
        // Zeroing first makes customPreset copy flat levels; applyPreset then pushes the zeros to
        // the effect and saves.
        Arrays.fill(state.levels, (short) 0);
        applyPreset(customPreset());
    }

    public float getBassStrength() {
        return state.bassStrength;
    }

    public void setBassStrength(double strength) {
        state.bassStrength = (float) strength;
        applyBassStrength();
        save();
    }

    private void applyBassStrength() {
        if (bassBoost != null) {
            // The fraction is scaled to the effect's 0 to 1000 range, so 0.75 gives 750.
            bassBoost.setStrength((short) (state.bassStrength * 1000));
        }
    }

    public float getVirtualizerStrength() {
        return state.virtualizerStrength;
    }

    public void setVirtualizerStrength(double strength) {
        state.virtualizerStrength = (float) strength;
        applyVirtualizerStrength();
        save();
    }

    private void applyVirtualizerStrength() {
        if (virtualizer != null) {
            virtualizer.setStrength((short) (state.virtualizerStrength * 1000));
        }
    }

    /** Index into the PresetReverb presets, PRESET_NONE (0) to PRESET_PLATE (6); the reverb_names order. */
    public void setReverbIndex(int index) {
        state.reverbIndex = index;
        if (reverb != null) {
            reverb.setPreset((short) index);
        }
        save();
    }

    /**
     * Built anew on each call from a copy of the levels, so it does not follow later changes to
     * state.levels.
     */
    private EqualizerPreset customPreset() {
        return new EqualizerPreset(CUSTOM_PRESET_ID, context.getString(R.string.equize_custom),
                state.levels.clone(), false);
    }

    /**
     * Joins the levels with commas, so {300, 0, -150} becomes "300,0,-150", the form the
     * constructor splits.
     */
    private void save() {
        StringBuilder levels = new StringBuilder();
        for (int i = 0; i < state.levels.length; i++) {
            levels.append(i == 0 ? "" : ",").append(state.levels[i]);
        }
        // Every field goes into one editor, so any setter also saves the others, including an
        // enabled flag that was set without persist.
        prefs.edit()
                .putBoolean("enabled", state.enabled)
                .putString("levels", levels.toString())
                .putFloat("bass", state.bassStrength)
                .putFloat("virtualizer", state.virtualizerStrength)
                .putInt("reverb", state.reverbIndex)
                .putInt("preset", currentPreset.id)
                .putString("preset_name", currentPreset.name)
                .putBoolean("preset_editable", currentPreset.editable)
                .apply();
    }
}
