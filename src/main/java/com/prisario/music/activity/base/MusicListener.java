/*
 * Callback interface for playback and data events. MyApplication.notifyEvent calls the matching
 * method on every registered listener; EVENT_LRC reaches no listener.
 */
package com.prisario.music.activity.base;

import com.prisario.music.entity.Music;

/**
 * Told about playback and data events while it is in MyApplication.instance.listeners.
 */
public interface MusicListener {
    void onMusicChanged(Music music);

    void onPlayStateChanged(boolean playing);

    void onPositionChanged(int position);

    void onModeChanged();

    void onQueueChanged();

    /** The library changed. */
    void onDataUpdate();

    /** The skin changed. */
    void onViewUpdate();

    /** The current song's favourite state changed. */
    void onStateUpdate();
}
