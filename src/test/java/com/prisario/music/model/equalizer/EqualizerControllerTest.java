/*
 * Checks two behaviours of EqualizerController. Deleting the current preset keeps its levels as
 * custom levels. Settings outlive the controller: a second controller built afterwards reads back
 * the enabled flag, bass strength, reverb index and preset, and applies the preset's levels to its
 * own Equalizer.
 */
package com.prisario.music.model.equalizer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.media.audiofx.Equalizer;

import com.prisario.music.entity.EqualizerPreset;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class EqualizerControllerTest {
    private final EqualizerPreset rock = new EqualizerPreset(3, "Rock", new short[]{500, 300, -200, 300, 500}, true);
    private EqualizerController controller;

    @Before
    public void setUp() {
        controller = new EqualizerController(RuntimeEnvironment.getApplication(), 7);
    }

    /** The band levels of the controller's Equalizer. */
    private static short[] effectLevels(EqualizerController controller) {
        // Reads the private equalizer field by reflection, so the check sees the levels set on the
        // audio effect itself rather than those of the stored preset.
        Equalizer equalizer = ReflectionHelpers.getField(controller, "equalizer");
        short[] levels = new short[equalizer.getNumberOfBands()];
        for (short i = 0; i < levels.length; i++) levels[i] = equalizer.getBandLevel(i);
        return levels;
    }


    @Test
    public void deletingTheCurrentPresetLeavesItsLevelsAsCustom() {
        controller.applyPreset(rock);
        // Deleting the preset in use keeps its five levels in the current preset but gives it the
        // custom id.
        controller.deletePreset(rock);
        assertArrayEquals(rock.levels, controller.getCurrentPreset().levels);
        assertEquals(EqualizerController.CUSTOM_PRESET_ID, controller.getCurrentPreset().id);
    }


    @Test
    public void settingsSurviveANewController() {
        controller.applyPreset(rock);
        controller.setEnabled(true, true);
        controller.setBassStrength(0.5);
        controller.setReverbIndex(3);

        // Nothing is handed from the first controller to this one, so every value asserted below
        // must come from what the first one saved.
        EqualizerController restored = new EqualizerController(RuntimeEnvironment.getApplication(), 8);
        assertTrue(restored.state.isEnabled());
        assertEquals(0.5f, restored.getBassStrength(), 0f);
        assertEquals(3, restored.state.getReverbIndex());
        assertEquals(rock, restored.getCurrentPreset());
        assertEquals("Rock", restored.getCurrentPreset().name);
        assertArrayEquals(rock.levels, effectLevels(restored));
    }
}
