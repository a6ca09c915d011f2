/*
 * Drives one MediaPlayer from a PlayQueue. play loads and starts the queue's current song, and
 * next, previous and onCompletion move the queue and then call play. Every state change goes
 * through onStateChanged, which notifies MyApplication and restarts the position tick. prepared
 * guards each MediaPlayer call that needs a loaded song.
 */
package com.prisario.music.model.player;

import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.prisario.music.activity.base.MyApplication;
import com.prisario.music.entity.Music;
import com.prisario.music.model.data.MusicManager;

/**
 * Plays the queue's current song with a MediaPlayer and moves on by the play mode when a song ends.
 * Every change is told to the screens through MyApplication; while playing, the position is told
 * every 500 ms.
 */
public class MusicPlayer implements MediaPlayer.OnCompletionListener, MediaPlayer.OnSeekCompleteListener {
    private static final long TICK = 500;
    private final MediaPlayer player = new MediaPlayer();
    private final PlayQueue queue;
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Reposts itself only while playing. One call therefore keeps position events coming every 500
     * ms, and the chain ends by itself after a pause or stop.
     */
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (isPlaying()) {
                MyApplication.instance.notifyEvent(MyApplication.EVENT_POSITION);
                handler.postDelayed(this, TICK);
            }
        }
    };
    private final Runnable sleep = this::pause;
    /** True while a song is loaded into the MediaPlayer. */
    private boolean prepared;

    public MusicPlayer(PlayQueue queue) {
        this.queue = queue;
        player.setOnCompletionListener(this);
        player.setOnSeekCompleteListener(this);
    }

    public boolean isPlaying() {
        return prepared && player.isPlaying();
    }

    public int getCurrentPosition() {
        return prepared ? player.getCurrentPosition() : 0;
    }

    public int getAudioSessionId() {
        return player.getAudioSessionId();
    }

    /** Plays the queue's current song from its start and records the play for recent play. */
    public void play() {
        Music music = queue.getCurrentMusic();
        // Reset first so that a new data source can be set whatever state the player was left in.
        player.reset();
        prepared = false;
        // The queue's empty-queue song has id 0. It loads nothing, but the screens are still told
        // of the change.
        if (music.getId() != 0) {
            try {
                player.setDataSource(music.getPath());
                player.prepare();
                prepared = true;
                player.start();
                MusicManager.getInstance().updatePlayRecord(music.getId(), System.currentTimeMillis(), -2);
            } catch (Exception e) {
                // The failure is only logged; EVENT_MUSIC and the state change are sent all the
                // same.
                Log.w("MusicPlayer", "cannot play " + music.getPath(), e);
            }
        }
        MyApplication.instance.notifyEvent(MyApplication.EVENT_MUSIC);
        onStateChanged();
    }

    public void pause() {
        if (isPlaying()) {
            player.pause();
            onStateChanged();
        }
    }

    /** Goes on with the loaded song, or starts the current one when none is loaded. */
    public void resume() {
        // This is also the path after stop or a failed load, and it plays from the start.
        if (!prepared) {
            play();
        } else if (!player.isPlaying()) {
            player.start();
            onStateChanged();
        }
    }

    public void seekTo(int position) {
        if (prepared) {
            player.seekTo(position);
        }
    }

    /** The screens are told the position once the seek has landed. */
    @Override
    public void onSeekComplete(MediaPlayer mp) {
        MyApplication.instance.notifyEvent(MyApplication.EVENT_POSITION);
    }

    /** Unloads the song. */
    public void stop() {
        player.reset();
        prepared = false;
        onStateChanged();
    }

    public void next() {
        if (queue.moveNext(false)) {
            play();
        }
    }

    public void previous() {
        if (queue.movePrevious()) {
            play();
        }
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // With repeat one, the queue keeps its index and play restarts the same song. With order
        // at the last song, moveNext returns false and only the stopped state is told.
        if (queue.moveNext(true)) {
            play();
        } else {
            onStateChanged();
        }
    }

    /** Pauses at endTime (a System.currentTimeMillis() time); 0 cancels. */
    public void setSleepEndTime(long endTime) {
        // Only one sleep timer exists at a time. An end time already past pauses on the next turn
        // of the main loop.
        handler.removeCallbacks(sleep);
        if (endTime > 0) {
            handler.postDelayed(sleep, Math.max(0, endTime - System.currentTimeMillis()));
        }
    }

    private void onStateChanged() {
        MyApplication.instance.notifyEvent(MyApplication.EVENT_STATE);
        // Removing the pending tick before running it keeps at most one tick chain alive.
        handler.removeCallbacks(tick);
        tick.run();
    }
}
