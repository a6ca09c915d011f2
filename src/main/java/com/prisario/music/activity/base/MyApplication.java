/*
 * Application singleton that builds the skin, play queue and player in onCreate and publishes
 * itself in instance. Screens register in fragments and activities, and other code registers in
 * listeners. notifyEvent reads the current song, play state and position once, then fans an event
 * out to all of them. notifySkinChanged re-reads the skin before fanning out. Every other member
 * assumes onCreate has already run.
 */
package com.prisario.music.activity.base;

import android.app.Application;

import com.prisario.music.entity.Music;
import com.prisario.music.entity.MusicSet;
import com.prisario.music.model.player.MusicPlayer;
import com.prisario.music.model.player.PlayQueue;
import com.prisario.music.model.skin.SkinConfig;
import com.prisario.music.model.skin.SkinManager;

import java.util.ArrayList;
import java.util.List;

/**
 * The application: holds what every screen reads at once (the skin, the play queue and the player)
 * and hands each playback or data event to the live screens and the listeners.
 */
public class MyApplication extends Application {
    /** Events for notifyEvent. */
    public static final int EVENT_MUSIC = 0, EVENT_STATE = 1, EVENT_POSITION = 2, EVENT_MODE = 3,
            EVENT_QUEUE = 4, EVENT_DATA = 5, EVENT_FAVOURITE = 6, EVENT_LRC = 7, EVENT_SKIN = 8;
    /**
     * Set in onCreate and null until then.
     */
    public static MyApplication instance;
    public SkinConfig skin;
    public final List<MusicListener> listeners = new ArrayList<>();
    /** Fragments whose view exists, and activities not destroyed. */
    final List<BaseFragment> fragments = new ArrayList<>();
    /**
     * Package-private, so only BaseFragment and BaseActivity in this package add and remove
     * themselves.
     */
    final List<BaseActivity> activities = new ArrayList<>();
    private PlayQueue queue;
    private MusicPlayer player;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        skin = SkinManager.getCurrentSkin(this);
        queue = new PlayQueue();
        // The player is built on the queue, so the queue must exist first.
        player = new MusicPlayer(queue);
    }

    public PlayQueue getPlayQueue() {
        return queue;
    }

    public MusicPlayer getPlayer() {
        return player;
    }

    public MusicSet getPlayingSet() {
        return queue.getMusicSet();
    }

    /** Re-reads the saved skin and lets every live screen recolour. */
    public void notifySkinChanged() {
        skin = SkinManager.getCurrentSkin(this);
        // The loop runs over a copy, so an applySkin that starts or finishes a screen and changes
        // the list does not break it.
        for (BaseActivity activity : new ArrayList<>(activities)) {
            activity.applySkin();
        }
        notifyEvent(EVENT_SKIN);
    }

    /**
     * Tells the fragments whose view exists and the listeners about an event:
     * EVENT_MUSIC the current song changed, EVENT_STATE playing or paused, EVENT_POSITION the
     * position moved, EVENT_MODE the play mode, EVENT_QUEUE the queue's songs, EVENT_DATA the
     * library, EVENT_FAVOURITE the current song's favourite state, EVENT_LRC the current song's
     * lyrics, EVENT_SKIN the skin.
     */
    public void notifyEvent(int event) {
        // Read once before the loops, so every receiver of one event sees the same values, even
        // for events that do not use them.
        Music music = queue.getCurrentMusic();
        boolean playing = player.isPlaying();
        int position = player.getCurrentPosition();
        // Fragments get EVENT_FAVOURITE as onMusicChanged with the same song, and EVENT_QUEUE and
        // EVENT_DATA both as onMusicListChanged, so a page cannot tell these apart.
        for (BaseFragment f : new ArrayList<>(fragments)) {
            switch (event) {
                case EVENT_MUSIC:
                case EVENT_FAVOURITE:
                    f.onMusicChanged(music);
                    break;
                case EVENT_STATE:
                    f.setPlaying(playing);
                    break;
                case EVENT_POSITION:
                    f.onProgressUpdate(position);
                    break;
                case EVENT_MODE:
                    f.onPlayModeChanged();
                    break;
                case EVENT_QUEUE:
                case EVENT_DATA:
                    f.onMusicListChanged();
                    break;
                case EVENT_LRC:
                    f.updateLrc();
                    break;
                case EVENT_SKIN:
                    f.applySkin();
                    break;
            }
        }
        // Listeners get a separate method per event but nothing for EVENT_LRC. Any unknown value
        // is ignored by both loops.
        for (MusicListener l : new ArrayList<>(listeners)) {
            switch (event) {
                case EVENT_MUSIC:
                    l.onMusicChanged(music);
                    break;
                case EVENT_STATE:
                    l.onPlayStateChanged(playing);
                    break;
                case EVENT_POSITION:
                    l.onPositionChanged(position);
                    break;
                case EVENT_MODE:
                    l.onModeChanged();
                    break;
                case EVENT_QUEUE:
                    l.onQueueChanged();
                    break;
                case EVENT_DATA:
                    l.onDataUpdate();
                    break;
                case EVENT_FAVOURITE:
                    l.onStateUpdate();
                    break;
                case EVENT_SKIN:
                    l.onViewUpdate();
                    break;
            }
        }
    }
}
