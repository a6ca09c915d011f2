package com.prisario.music.service;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.prisario.music.activity.base.MyApplication;
import com.prisario.music.entity.Music;
import com.prisario.music.util.AppSettings;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MusicPlayServiceTest {
    private final MyApplication app = MyApplication.instance;

    /** Hands the service every intent sent to it, as the system would. */
    private void handOn() {
        Intent intent;
        while ((intent = shadowOf(app).getNextStartedService()) != null) {
            Robolectric.buildService(MusicPlayService.class, intent).create().startCommand(0, 1);
        }
    }

    private void idle(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    @Before
    public void setUp() {
        Music music = new Music();
        music.setId(1);
        music.setPath("/music/long.mp3");
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(music.getPath()),
                new ShadowMediaPlayer.MediaInfo(600_000, 0));
        MusicPlayService.enqueue(app, music);
        MusicPlayService.playAt(app, 0);
        AppSettings.getInstance().setSleepEndTime(System.currentTimeMillis() + 60_000);
        MusicPlayService.sendAction(app, "opraton_action_sleep", 1);
        handOn();
    }

    @Test
    public void sleepStopsPlaybackAtItsEndTime() {
        idle(59);
        assertTrue(app.getPlayer().isPlaying());
        idle(2);
        assertFalse(app.getPlayer().isPlaying());
    }

    @Test
    public void sleepZeroCancels() {
        MusicPlayService.sendAction(app, "opraton_action_sleep", 0);
        handOn();
        idle(61);
        assertTrue(app.getPlayer().isPlaying());
    }
}
