/*
 * Tests the lock screen end to end. The standard songs play from MainActivity's play button, every
 * recorded service intent goes to one service controller, and a screen-off broadcast while playing
 * must start LockActivity. A short drag of its panel snaps back and a long one finishes it. Once
 * playback is paused, a screen-off starts nothing.
 */
package com.prisario.music.activity;

import static android.view.MotionEvent.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;

import com.prisario.music.Songs;
import com.prisario.music.activity.base.MyApplication;
import com.prisario.music.service.MusicPlayService;
import com.style.musicplayer.player2019.music.musicproe.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class LockActivityTest {
    private final MyApplication app = MyApplication.instance;
    private ServiceController<MusicPlayService> service;

    /** Hands the service its intents, as the system would. */
    private void handOn() {
        for (Intent i; (i = shadowOf(app).getNextStartedService()) != null; ) {
            // All intents go to the same service instance, so its playing state carries from one
            // command to the next.
            service.withIntent(i).startCommand(0, 1);
        }
        Songs.idle();
    }

    /** The screen turns off; returns the activity this started, or null. */
    private Intent screenOff() {
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        // The broadcast reaches its receivers only when the main looper runs.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(app).getNextStartedActivity();
    }

    /** Drags from x 10 to toX in ten moves, releases and lets the panel settle. */
    private static void drag(View layout, float toX) {
        for (int i = 0; i <= 11; i++) {
            int action = i == 0 ? ACTION_DOWN : i < 11 ? ACTION_MOVE : ACTION_UP;
            // x moves from 10 to toX in equal tenths; for toX 60 the moves run 15, 20 and so on up
            // to 60, and the release is at 60.
            layout.dispatchTouchEvent(obtain(0, 0, action, 10 + (toX - 10) * Math.min(i, 10) / 10, 50, 0));
        }
        // Runs 100 frames of 16 ms, calling computeScroll each time so the panel's settle scroll
        // advances.
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            layout.computeScroll();
        }
    }

    @Test
    public void screenOffWhilePlayingShowsLockThatADragRightCloses() throws Exception {
        Songs.standard();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        service = Robolectric.buildService(MusicPlayService.class).create();
        main.findViewById(R.id.main_local_play).performClick();
        handOn();
        Intent started = screenOff();
        assertEquals(LockActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, started.getFlags());
        LockActivity lock = Robolectric.buildActivity(LockActivity.class, started).setup().get();
        assertTrue((lock.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED) != 0);
        View container = lock.findViewById(R.id.container);
        drag((View) container.getParent(), 60);
        // A 50 px drag settles back to the start and keeps the lock open; the 190 px drag below
        // finishes it.
        assertEquals(0, container.getLeft());
        assertFalse(lock.isFinishing());
        drag((View) container.getParent(), 200);
        assertTrue(lock.isFinishing());

        // Pauses playback; with nothing playing, screen off starts no activity.
        MusicPlayService.sendAction(app, "music_action_play_pause");
        handOn();
        assertNull(screenOff());
        service.destroy();
    }
}
