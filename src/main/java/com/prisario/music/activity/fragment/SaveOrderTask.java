/*
 * Runnable that passes the given list of sets to MusicManager.updatePlaylistOrder. The
 * AlbumAdapter argument is not kept.
 */
package com.prisario.music.activity.fragment;

import com.prisario.music.entity.MusicSet;
import com.prisario.music.model.data.MusicManager;

import java.util.ArrayList;

/**
 * Saves the playlist order after a drag in PlaylistFragment's list (runs off the main thread).
 */
final class SaveOrderTask implements Runnable {
    /**
     * The caller's list is held without a copy, so any change made to it before run is saved too.
     */
    private final ArrayList<MusicSet> sets;

    SaveOrderTask(AlbumAdapter owner, ArrayList<MusicSet> sets) {
        this.sets = sets;
    }

    @Override
    public final void run() {
        MusicManager.getInstance().updatePlaylistOrder(sets);
    }
}
