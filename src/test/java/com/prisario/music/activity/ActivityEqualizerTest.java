/*
 * Tests the equalizer screen against the real EqualizerController. setUp scans the standard songs,
 * starts playback by running every recorded service intent on a freshly built service, then opens
 * the equalizer from MainActivity's menu entry. Tests drive the switch, sliders and dialogs, then
 * read the controller's private effect fields by reflection, and reopening the screen checks what
 * it kept.
 */
package com.prisario.music.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.media.AudioManager;
import android.media.audiofx.BassBoost;
import android.media.audiofx.Equalizer;
import android.media.audiofx.PresetReverb;
import android.media.audiofx.Virtualizer;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.prisario.music.Songs;
import com.prisario.music.activity.base.MyApplication;
import com.prisario.music.entity.EqualizerPreset;
import com.prisario.music.model.data.MusicManager;
import com.prisario.music.model.equalizer.EqualizerController;
import com.prisario.music.service.MusicPlayService;
import com.prisario.music.util.MediaTypeName;
import com.style.musicplayer.player2019.music.musicproe.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

/** The equalizer, opened from the side menu while a scanned song plays. */
@RunWith(RobolectricTestRunner.class)
public class ActivityEqualizerTest {
    private final MyApplication app = MyApplication.instance;
    private ActivityEqualizer eq;

    @Before
    public void setUp() throws Exception {
        Songs.standard();
        MusicPlayService.play(app, MediaTypeName.getLocalMusicSet(app), null);
        // Robolectric only records startService calls, so each intent is run here on its own
        // created service.
        for (Intent i; (i = shadowOf(app).getNextStartedService()) != null; ) {
            Robolectric.buildService(MusicPlayService.class, i).create().startCommand(0, 1);
        }
        assertTrue(app.getPlayer().isPlaying());
        eq = open();
    }

    private ActivityEqualizer open() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Lets main's background loads finish before the menu is clicked.
        Songs.idle();
        main.findViewById(R.id.menu_equalizer).performClick();
        // Built from the intent main actually started, so the equalizer sees the same extras it
        // would get on a device.
        return Robolectric.buildActivity(ActivityEqualizer.class, shadowOf(main).getNextStartedActivity()).setup().get();
    }

    private void click(int id) {
        eq.findViewById(id).performClick();
    }

    private String text(int id) {
        return ((TextView) eq.findViewById(id)).getText().toString();
    }

    /** The controller's effect in that field. */
    private static <T> T effect(String name) {
        return ReflectionHelpers.getField(EqualizerController.getInstance(), name);
    }

    private static short[] levels() {
        short[] levels = new short[5];
        // Reads bands 0 to 4; every levels assertion compares these five values.
        for (short i = 0; i < 5; i++) levels[i] = ((Equalizer) effect("equalizer")).getBandLevel(i);
        return levels;
    }

    private SeekBar band(int i) {
        return (SeekBar) ((ViewGroup) eq.findViewById(R.id.eq_bands)).getChildAt(i);
    }

    /** A finger's tap at the end of a slider's track. */
    private static void tapEnd(SeekBar bar) {
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            // An x of width minus one lands at the track's end, giving the slider its top value,
            // which is 1000 in these tests.
            bar.onTouchEvent(MotionEvent.obtain(0, 0, action, bar.getWidth() - 1, bar.getHeight() / 2f, 0));
        }
    }

    /** The first view of the type in the last dialog. */
    private static View latest(Class<?> type) {
        return find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), type);
    }

    private static View find(View v, Class<?> type) {
        View f = type.isInstance(v) ? v : null;
        // Searches depth first, checking the view itself before its children, and stops at the
        // first match.
        for (int i = 0; f == null && v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            f = find(((ViewGroup) v).getChildAt(i), type);
        }
        return f;
    }

    /** The one stored user preset. */
    private static EqualizerPreset preset() {
        List<EqualizerPreset> presets = MusicManager.getInstance().getEditablePresets();
        assertEquals(1, presets.size());
        return presets.get(0);
    }

    /** Clicks a row of the last list dialog. */
    private static void pick(String item) {
        ListView list = (ListView) latest(ListView.class);
        int p = 0;
        while (!item.equals(list.getAdapter().getItem(p))) p++;
        // Clicks with a null row view; the dialog's listener gets position p and id p.
        list.performItemClick(null, p, p);
    }

    /** Types name in the last input dialog and presses OK. */
    private static Dialog ok(String name) {
        Dialog d = ShadowDialog.getLatestDialog();
        ((EditText) latest(EditText.class)).setText(name);
        ArrayList<View> b = new ArrayList<>();
        // The OK button is found by its text, and the dialog is returned so callers can check
        // isShowing: still showing means the name was refused.
        d.getWindow().getDecorView().findViewsWithText(b, "OK", View.FIND_VIEWS_WITH_TEXT);
        b.get(0).performClick();
        return d;
    }

    @Test
    public void switchAndSlidersDriveTheEffectsAndAreKept() {
        // The switch turns the effects on, then band 1 and these three sliders are each tapped at
        // their end.
        int[] ids = {R.id.eq_bass, R.id.eq_virtualizer, R.id.eq_volume};
        click(R.id.eq_switch);
        tapEnd(band(1));
        for (int id : ids) tapEnd(eq.findViewById(id));
        assertTrue(((Equalizer) effect("equalizer")).getEnabled());
        // Only band 1 moves, to 1500, the level reached at slider value 1000.
        assertArrayEquals(new short[]{0, 1500, 0, 0, 0}, levels());
        assertEquals(1000, ((BassBoost) effect("bassBoost")).getRoundedStrength());
        assertEquals(1000, ((Virtualizer) effect("virtualizer")).getRoundedStrength());
        AudioManager audio = app.getSystemService(AudioManager.class);
        // The volume slider at its end sets the music stream to its maximum.
        assertEquals(audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC), audio.getStreamVolume(AudioManager.STREAM_MUSIC));

        eq.finish();
        // Reopening reads the kept state back into the widgets.
        eq = open();
        assertTrue(((CheckBox) eq.findViewById(R.id.eq_switch)).isChecked());
        assertEquals(1000, band(1).getProgress());
        for (int id : ids) assertEquals(1000, ((SeekBar) eq.findViewById(id)).getProgress());
        // A second click on the switch turns the equalizer off.
        click(R.id.eq_switch);
        assertFalse(((Equalizer) effect("equalizer")).getEnabled());
    }


    @Test
    public void effectPresetAndReverbAreApplied() {
        click(R.id.eq_effect);
        pick("Rock");
        // The asserted values fit progress 0 to 1000 spanning levels -1500 to 1500: Rock's band 0
        // at level 500 gives (500 + 1500) / 3 = 666 after truncation, and a flat band gives 500.
        assertArrayEquals(new short[]{500, 300, -100, 300, 500}, levels());
        assertEquals(666, band(0).getProgress());
        assertEquals("Effect: Rock", text(R.id.eq_effect));
        // Moving any band away from the preset relabels the effect Custom.
        tapEnd(band(1));
        assertEquals("Effect: Custom", text(R.id.eq_effect));
        click(R.id.eq_reverb);
        pick("Large Room");
        assertEquals(PresetReverb.PRESET_LARGEROOM, ((PresetReverb) effect("reverb")).getPreset());
        assertEquals("Reverb: Large Room", text(R.id.eq_reverb));
    }

    @Test
    public void saveRefusesEmptyAndTakenNames() {
        // Band 0 is at its end, so the saved levels are 1500, 0, 0, 0, 0.
        tapEnd(band(0));
        click(R.id.eq_save);
        // An empty name and a built-in preset's name keep the dialog open; Mine closes it and
        // becomes the shown effect.
        assertTrue(ok("").isShowing());
        assertTrue(ok("Rock").isShowing());
        assertFalse(ok("Mine").isShowing());
        assertEquals("Effect: Mine", text(R.id.eq_effect));
        assertEquals("Mine", preset().name);
        assertArrayEquals(new short[]{1500, 0, 0, 0, 0}, preset().levels);
    }

    @Test
    public void editRenamesAndDeletesUserPresetsOnly() {
        // Two user presets with flat levels; the edit list shows only these two, not the built-in
        // ones.
        MusicManager.getInstance().addPreset("A", new short[5]);
        MusicManager.getInstance().addPreset("B", new short[5]);
        click(R.id.eq_effect);
        pick("A");
        click(R.id.eq_edit);
        assertEquals(2, ((ListView) latest(ListView.class)).getCount());
        pick("A");
        pick("Rename");
        // Rename refuses the other user preset's name B and an empty name; C is accepted and the
        // label follows it.
        assertTrue(ok("B").isShowing());
        assertTrue(ok("").isShowing());
        assertFalse(ok("C").isShowing());
        assertEquals("Effect: C", text(R.id.eq_effect));
        click(R.id.eq_edit);
        pick("C");
        // Deleting the preset in use falls back to Custom and leaves B as the only stored preset.
        pick("Delete");
        assertEquals("Effect: Custom", text(R.id.eq_effect));
        assertEquals("B", preset().name);
    }

    @Test
    public void resetFlattensTheBands() {
        click(R.id.eq_effect);
        pick("Rock");
        click(R.id.eq_reset);
        // Reset zeroes all five levels, and each slider returns to its midpoint of 500.
        assertArrayEquals(new short[5], levels());
        assertEquals(500, band(0).getProgress());
    }
}
