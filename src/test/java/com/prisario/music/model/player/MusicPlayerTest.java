package com.prisario.music.model.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.prisario.music.activity.base.MyApplication;
import com.prisario.music.entity.Music;
import com.prisario.music.entity.MusicSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MusicPlayerTest {

    @Test
    public void completionMovesOnByTheMode() {
        List<Music> songs = new ArrayList<>();
        for (int id = 1; id <= 3; id++) {
            songs.add(PlayQueueTest.music(id));
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("/music/" + id + ".mp3"),
                    new ShadowMediaPlayer.MediaInfo(1000, 0));
        }
        MusicPlayer player = MyApplication.instance.getPlayer();
        PlayQueue queue = player.getPlayQueue();
        queue.setPlayMode(PlayMode.REPEAT_ONE);
        queue.setQueue(new MusicSet(-1), songs, songs.get(1));
        player.play();
        finishSong();
        assertEquals(1, queue.getCurrentIndex());
        assertTrue(player.isPlaying());
        queue.setPlayMode(PlayMode.ORDER);
        finishSong();
        assertEquals(2, queue.getCurrentIndex());
        assertTrue(player.isPlaying());
        finishSong();
        assertEquals(2, queue.getCurrentIndex());
        assertFalse(player.isPlaying());
    }

    private static void finishSong() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
    }
}
