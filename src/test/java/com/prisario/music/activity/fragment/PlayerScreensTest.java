/*
 * Drives the main screen, the player activity and the play service through Robolectric as a user
 * would, and checks playback, queue, lyric, desk-lyric and sleep-timer behaviour against the play
 * queue and MusicManager. Robolectric only records startService calls, so every click goes through
 * click, which calls handOn to build and start each requested service. setUp plays the local list,
 * so each test begins with a current song. player() then opens MusicPlayActivity from the intent
 * that the mini bar records. The field service holds the last service started, and deskLyrics
 * reads it back.
 */
package com.prisario.music.activity.fragment;

import static android.view.MotionEvent.*;
import static com.style.musicplayer.player2019.music.musicproe.R.id.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.media.audiofx.Visualizer;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.prisario.music.Songs;
import com.prisario.music.activity.ActivityEqualizer;
import com.prisario.music.activity.ActivitySleep;
import com.prisario.music.activity.MainActivity;
import com.prisario.music.activity.MusicPlayActivity;
import com.prisario.music.activity.base.MyApplication;
import com.prisario.music.dialog.*;
import com.prisario.music.entity.Music;
import com.prisario.music.model.data.MusicManager;
import com.prisario.music.model.lrc.LrcView;
import com.prisario.music.model.player.PlayMode;
import com.prisario.music.model.player.PlayQueue;
import com.prisario.music.service.MusicPlayService;
import com.prisario.music.util.AppSettings;
import com.lb.library.TimeUtil;
import com.style.musicplayer.player2019.music.musicproe.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

/** Playback and the player screens, from the app's start playing the standard songs (Alpha first). */
@RunWith(RobolectricTestRunner.class)
public class PlayerScreensTest {
    private final MyApplication app = MyApplication.instance;
    private final PlayQueue queue = app.getPlayQueue();
    private final MusicManager data = MusicManager.getInstance();
    private MainActivity main;
    /**
     * Set by handOn to the last service it started. deskLyrics reads it right after the click that
     * starts the desk lyric service.
     */
    private ServiceController<?> service;

    @Before
    public void setUp() throws Exception {
        Songs.standard();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Songs.idle();
        click(main, main_local_play);
    }

    /** A view in an activity, fragment or view. */
    private static View v(Object host, int id) {
        // An activity searches its window, a fragment its view, and any other host is cast to
        // View. Because findViewById also matches a view's own id, a view can be passed as the
        // host of itself.
        return host instanceof Activity ? ((Activity) host).findViewById(id)
                : (host instanceof Fragment ? ((Fragment) host).getView() : (View) host).findViewById(id);
    }

    private static String text(Object host, int id) {
        return ((TextView) v(host, id)).getText().toString();
    }

    private void click(Object host, int id) {
        v(host, id).performClick();
        // handOn follows each click so that any service the click asked for has run before the
        // test asserts.
        handOn();
    }

    /** Hands the services their intents, as the system would. */
    private void handOn() {
        Songs.idle();
        // Pops every pending started-service intent in order and loads the class named by its
        // component. create() then startCommand(0, 1) mirror a fresh start with flags 0 and start
        // id 1, and each intent gets a new instance.
        for (Intent i; (i = shadowOf(app).getNextStartedService()) != null; ) {
            service = Robolectric.buildService((Class<Service>) ReflectionHelpers.loadClass(getClass().getClassLoader(), i.getComponent().getClassName()), i)
                    .create().startCommand(0, 1);
        }
        Songs.idle();
    }

    private static void idle(long millis) {
        Songs.idle();
        // Advances the main looper clock by millis and runs the delayed posts that fall due in
        // that span, such as animations and timers.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private String current() {
        return queue.getCurrentMusic().getTitle();
    }

    /** The fragment of the type shown by an activity or a fragment. */
    private static <T> T shown(Object host, Class<T> type) {
        Songs.idle();
        // Searches a fragment's child fragments or an activity's support fragments and returns the
        // first of the type. If none is found, the test fails with the type as the message.
        for (Fragment f : (host instanceof Fragment ? ((Fragment) host).getChildFragmentManager()
                : ((FragmentActivity) host).getSupportFragmentManager()).getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError(type);
    }

    /** Opens the player by the mini bar's art, after its animation. */
    private MusicPlayActivity player() {
        v(main, main_album_layout).performClick();
        // The start waits until the art's animation ends, so nothing has started right after the
        // click. One second of looper time later, the intent is there.
        assertNull(shadowOf(main).peekNextStartedActivity());
        idle(1000);
        return Robolectric.buildActivity(MusicPlayActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
    }

    private static void touch(View v, int action, float x, float y, long time) {
        // Every event of a gesture shares down time 0, and the spacing of the time values sets the
        // gesture's speed.
        v.dispatchTouchEvent(obtain(0, time, action, x, y, 0));
    }

    private static void lrc(File dir, String name) throws Exception {
        // Two timed lines, "one" at 0 s and "two" at 2 s. After 2.5 s of play, the second line is
        // the current one.
        Files.write(new File(dir, name).toPath(), "[00:00]one\n[00:02]two\n".getBytes());
    }

    /** The lines the lyric view draws, the highlighted one in brackets. */
    private String drawn(LrcView view) {
        StringBuilder drawn = new StringBuilder();
        // The canvas records text instead of drawing it.
        view.draw(new Canvas() {
            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                // A line painted in the skin's accent colour is the highlighted one, so a page at
                // 2.5 s reads "one[two]".
                drawn.append(paint.getColor() == app.skin.accentColor ? "[" + text + "]" : text);
            }
        });
        return drawn.toString();
    }

    /** The lyric view of the page shown. */
    private static LrcView lrcView(Activity a) {
        // Idles 100 ms so the pager lays out its page before its first child is read.
        idle(100);
        return ((RecyclerView) v(a, recycler_viewpager)).getChildAt(0).findViewById(music_play_lrc);
    }

    @Test
    public void miniBar() {
        // The first tap pauses what setUp started. The second tap resumes playback, and the button
        // shows as selected.
        click(main, main_play_pause);
        assertFalse(app.getPlayer().isPlaying());
        click(main, main_play_pause);
        assertTrue(v(main, main_play_pause).isSelected());
        click(main, main_next);
        assertEquals("Bravo", text(main, main_music_title));
        click(main, main_list);
        shown(main, CurrentListDialog.class);
        // The player opened afterwards must show the same song as the mini bar.
        assertEquals("Bravo", text(player(), music_play_title));
    }

    @Test
    public void playerControls() {
        MusicPlayActivity a = player();
        click(a, music_play_control_previous);
        // Previous from Alpha, the first song, lands on d4. Next then returns to Alpha, which the
        // checks below rely on.
        assertEquals("d4", current());
        click(a, music_play_control_next);
        click(a, music_play_control_play_pause);
        assertFalse(app.getPlayer().isPlaying());
        View seek = v(a, music_play_progress);
        // A tap at half the bar's width seeks to half the song. The assert expects 90 s within 5,
        // half of the song that finishedSongMovesOnIntoRecentPlay outlasts at 181 s.
        touch(seek, ACTION_DOWN, seek.getWidth() / 2f, 1, 0);
        touch(seek, ACTION_UP, seek.getWidth() / 2f, 1, 10);
        handOn();
        assertEquals(90, app.getPlayer().getCurrentPosition() / 1000, 5);
        assertEquals(TimeUtil.formatDuration(app.getPlayer().getCurrentPosition()), text(a, music_play_curr_time));
        click(a, music_play_control_play_pause);
        ImageView mode = (ImageView) v(a, music_play_control_model);
        // Each tap moves to the next mode, and the icon must be created from that mode's
        // getIconRes. The cycle ends on ORDER, which the later tests expect as the starting mode.
        for (PlayMode m : new PlayMode[]{PlayMode.REPEAT_ALL, PlayMode.REPEAT_ONE, PlayMode.SHUFFLE, PlayMode.ORDER}) {
            click(mode, music_play_control_model);
            assertEquals(m, queue.getPlayMode());
            assertEquals(m.getIconRes(), shadowOf(mode.getDrawable()).getCreatedFromResId());
        }
        Music alpha = queue.getCurrentMusic();
        View favourite = v(a, music_play_control_favourite);
        click(favourite, music_play_control_favourite);
        assertTrue(favourite.isSelected() && data.isFavourite(alpha.getId()));
        click(favourite, music_play_control_favourite);
        assertFalse(favourite.isSelected() || data.isFavourite(alpha.getId()));
        click(a, music_play_control_add);
        ((ListView) v(shown(a, AddToPlaylistDialog.class), dialog_list)).performItemClick(null, 1, 1);
        handOn();
        assertTrue(favourite.isSelected());
        click(a, music_play_control_share);
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(a).getNextStartedActivity().getAction());
        click(a, music_play_control_detail);
        assertTrue(text(shown(a, MusicDetailDialog.class), dialog_message).contains(alpha.getPath()));
        click(a, music_play_control_equalizer);
        assertEquals(ActivityEqualizer.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        // Reads private fields by name, so renaming visualizerController or visualizer breaks this
        // check.
        assertTrue(((Visualizer) ReflectionHelpers.getField(ReflectionHelpers.getField(
                shown(a, MusicPlayControlFragment.class), "visualizerController"), "visualizer")).getEnabled());
        click(a, music_play_control_remove);
        // Confirming deletes the file and drops the song from the queue, and playback moves on to
        // Bravo.
        click(shown(a, ConfirmDialogFragment.class), dialog_button_ok);
        assertFalse(new File(alpha.getPath()).exists() || queue.getMusicList().contains(alpha));
        assertEquals("Bravo", current());
    }

    @Test
    public void queuePager() {
        MusicPlayActivity a = player();
        View pager = v(a, recycler_viewpager);
        int w = pager.getWidth();
        for (int i = 0; i < 10; i++) {
            // Ten events: a down at 90% of the width, moves stepping left by 10% down to 10%, and
            // an up at 10%, because min(9, 8) keeps the last x there. This right-to-left swipe
            // over 90 ms pages to the next song.
            touch(pager, i == 0 ? ACTION_DOWN : i < 9 ? ACTION_MOVE : ACTION_UP, w * (0.9f - Math.min(i, 8) * 0.1f), 9, i * 10);
        }
        idle(1000);
        handOn();
        assertEquals("Bravo", current());
        // From ORDER, three taps reach SHUFFLE (REPEAT_ALL, REPEAT_ONE, SHUFFLE).
        for (int i = 0; i < 3; i++) {
            click(a, music_play_control_model);
        }
        MusicPlayContentFragment content = shown(a, MusicPlayContentFragment.class);
        for (int i = 0; i < 4; i++) {
            // In shuffle, page i must show list[shuffleIndexes[i]], not list[i].
            assertEquals(queue.getMusicList().get(queue.getShuffleIndexes().get(i)), content.musics.get(i));
        }
        // Tapping the lyric turns on the full-lyric mode. The setting is stored, the controls hide
        // and the lyric search button shows. A second tap brings the controls back.
        click(lrcView(a), music_play_lrc);
        assertTrue(AppSettings.getInstance().isFilterEnabled());
        assertEquals(View.GONE, v(a, play_control_container).getVisibility());
        assertEquals(View.VISIBLE, v(lrcView(a).getParent(), play_lrc_search).getVisibility());
        click(lrcView(a), music_play_lrc);
        assertEquals(View.VISIBLE, v(a, play_control_container).getVisibility());
    }

    @Test
    public void queuePageAndDialog() {
        MusicPlayActivity a = player();
        click(a, music_play_extra);
        // The suffix is position/count, so Alpha is first of four songs.
        assertTrue(text(a, music_play_now_playing).endsWith("(1/4)"));
        RecyclerView list = (RecyclerView) v(a, recyclerview);
        // Row 2 plays Charlie. The menu button of row 0 then removes Alpha, which leaves Bravo,
        // Charlie, d4 with Charlie at 2/3.
        list.getChildAt(2).performClick();
        click(list.getChildAt(0), music_item_menu);
        assertEquals("Charlie", current());
        assertTrue(text(a, music_play_now_playing).endsWith("(2/3)"));
        // Bravo dragged two rows down, the service taking each step at once.
        idle(100);
        View row = list.getChildAt(0);
        // Seven events. The moves reach 0.45, 0.9, 1.35, 1.8 and 2.25 row heights below the start,
        // and the up stays at 2.25, so two row boundaries are crossed. The list then reads
        // Charlie, d4, Bravo, with Charlie at 1/3.
        for (int i = 0; i <= 6; i++) {
            touch(list, i == 0 ? ACTION_DOWN : i < 6 ? ACTION_MOVE : ACTION_UP,
                    20, 20 + row.getHeight() * Math.min(i, 5) * 0.45f, i * 10);
            handOn();
        }
        idle(1000);
        assertEquals("Bravo", queue.getMusicList().get(2).getTitle());
        assertTrue(text(a, music_play_now_playing).endsWith("(1/3)"));
        click(a, music_play_save);
        PlaylistEditDialog edit = shown(a, PlaylistEditDialog.class);
        ((TextView) v(edit, new_playlist_edittext)).setText("Q");
        click(edit, dialog_button_ok);
        // The saved list is the first playlist and holds the queue's songs in queue order.
        assertEquals(queue.getMusicList(), data.getMusics(data.getPlaylists(false).get(0)));
        click(a, music_play_clear);
        click(shown(a, ConfirmDialogFragment.class), dialog_button_ok);
        assertTrue(queue.getMusicList().isEmpty());
        // The page covers the player: a tap over its mode button stays on the page.
        assertTrue(shown(a, PlayExtraFragment.class).getView().getBackground().getOpacity() == PixelFormat.OPAQUE);
        int[] at = new int[2];
        v(a, music_play_control_model).getLocationInWindow(at);
        // The touch goes through the decor view, so the window's own hit testing decides which
        // view receives it.
        touch(a.getWindow().getDecorView(), ACTION_DOWN, at[0] + 5, at[1] + 5, 0);
        touch(a.getWindow().getDecorView(), ACTION_UP, at[0] + 5, at[1] + 5, 10);
        handOn();
        // The mode is still ORDER, so the mode button never saw the tap.
        assertEquals(PlayMode.ORDER, queue.getPlayMode());

        // Back on the main screen, the local list is played again to refill the emptied queue for
        // the list dialog.
        click(main, main_local_play);
        click(main, main_list);
        CurrentListDialog dialog = shown(main, CurrentListDialog.class);
        ListView rows = (ListView) v(dialog, current_list_listview);
        // In the dialog, the mode button moves from ORDER to REPEAT_ALL, the same step as in the
        // player.
        click(dialog, current_list_mode);
        assertEquals(PlayMode.REPEAT_ALL, queue.getPlayMode());
        rows.performItemClick(null, 1, 1);
        handOn();
        assertEquals("Bravo", current());
        // The playing row's title takes the skin's accent colour.
        assertEquals(app.skin.accentColor, ((TextView) v(rows.getChildAt(1), current_list_music_title)).getCurrentTextColor());
        click(rows.getChildAt(0), current_list_remove);
        assertEquals(3, rows.getCount());
        click(dialog, current_list_delete);
        click(shown(dialog, ConfirmDialogFragment.class), dialog_button_ok);
        // Deleting the whole queue from the dialog empties it and dismisses the dialog.
        assertTrue(queue.getMusicList().isEmpty() && !dialog.isAdded());
    }

    @Test
    public void lyrics() throws Exception {
        // a1.lrc sits beside the songs and Bravo.lrc one folder above them. Only a1.lrc shows for
        // the first song, and Bravo.lrc is offered later by the search dialog.
        File dir = new File(queue.getCurrentMusic().getPath()).getParentFile();
        lrc(dir.getParentFile(), "Bravo.lrc");
        lrc(dir, "a1.lrc");
        MusicPlayActivity a = player();
        idle(2500);
        assertTrue(drawn(lrcView(a)).contains("[two]"));
        // A page made while paused shows the line at once.
        click(a, music_play_control_play_pause);
        click(lrcView(a), music_play_lrc);
        assertTrue(drawn(lrcView(a)).contains("[two]"));
        click(lrcView(a), music_play_lrc);
        click(a, music_play_control_play_pause);
        click(a, music_play_control_next);
        // The next song has no lyric file here, so the view draws only the empty-lyrics text.
        assertEquals(a.getString(R.string.views_lrc_empty), drawn(lrcView(a)));
        click(lrcView(a), music_play_lrc);
        click(lrcView(a).getParent(), play_lrc_search);
        ListView files = (ListView) v(shown(a, LrcSearchDialog.class), dialog_list);
        // The search lists Bravo.lrc first. Picking it leaves b2.lrc in the song folder, and after
        // 600 ms the page draws from it.
        assertEquals("Bravo.lrc", files.getAdapter().getItem(0));
        files.performItemClick(null, 0, 0);
        assertTrue(new File(dir, "b2.lrc").exists());
        idle(600);
        assertTrue(drawn(lrcView(a)).contains("[one]"));
    }

    @Test
    public void deskLyrics() throws Exception {
        lrc(new File(queue.getCurrentMusic().getPath()).getParentFile(), "a1.lrc");
        // The tap starts the desk lyric service, and handOn leaves it in the service field.
        click(main, menu_desk_lrc_image);
        ServiceController<?> desk = service;
        ShadowWindowManagerImpl wm = Shadow.extract(desk.get().getSystemService(Service.WINDOW_SERVICE));
        // The window manager of the service holds the views added to it, and the line is taken as
        // the last one.
        TextView line = (TextView) wm.getViews().get(wm.getViews().size() - 1);
        assertEquals("one", line.getText().toString());
        MusicPlayService.sendAction(main, "music_action_clear");
        handOn();
        // The clear action sent to the play service empties the desk line.
        assertEquals("", line.getText().toString());
        click(main, menu_desk_lrc_image);
        // A second tap asks the system to stop the same service. Destroying it must take its line
        // out of the window manager.
        assertEquals(desk.get().getClass().getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        desk.destroy();
        assertFalse(wm.getViews().contains(line));
    }

    /** Picks a row of the sleep screen started from the side menu. */
    private void sleep(int row) {
        click(main, menu_sleep);
        Intent started = shadowOf(main).getNextStartedActivity();
        // The sleep screen is built from the intent that main started. Its result is then fed back
        // to main, as the system would do on finish.
        ActivitySleep sleep = Robolectric.buildActivity(ActivitySleep.class, started).setup().get();
        ((ListView) v(sleep, sleep_list)).performItemClick(null, row, row);
        shadowOf(main).receiveResult(started, Activity.RESULT_OK, shadowOf(sleep).getResultIntent());
        handOn();
    }

    @Test
    public void sleepTimer() {
        // REPEAT_ALL keeps playback going past the end of the list, so only the timer can stop it
        // within the 31 minutes.
        queue.setPlayMode(PlayMode.REPEAT_ALL);
        sleep(3);
        // Row 3 sets a 30-minute timer. Row 0 then cancels it, so after 31 minutes the label reads
        // the close text and the music still plays.
        assertEquals("30:00", text(main, menu_sleep_time));
        sleep(0);
        idle(31 * 60_000);
        assertEquals(main.getString(R.string.close), text(main, menu_sleep_time));
        assertTrue(app.getPlayer().isPlaying());
        sleep(3);
        // A new 30-minute timer stops playback once 30 minutes and 1 s have passed.
        idle(30 * 60_000 + 1000);
        assertFalse(app.getPlayer().isPlaying());
    }

    @Test
    public void finishedSongMovesOnIntoRecentPlay() {
        // After 181 s, Alpha has ended and playback has moved on to Bravo.
        idle(181_000);
        assertEquals("Bravo", current());
        click(main, main_list_banner);
        click(main, list_recent_play_banner);
        // The recent-play list must then show Bravo at child 1.
        assertEquals("Bravo", text(((RecyclerView) v(main, recyclerview)).getChildAt(1), music_item_title));
    }
}
