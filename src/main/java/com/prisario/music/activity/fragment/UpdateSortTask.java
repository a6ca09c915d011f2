/*
 * A Runnable that passes the given list of sets to MusicManager.updatePlaylistOrder, which writes
 * each set's position plus one as its sort value.
 */
package com.prisario.music.activity.fragment;

import com.prisario.music.model.data.MusicManager;

import java.util.List;

/**
 * Saves the playlist order after a drag in MainFragment's list (runs off the main thread).
 */
final class UpdateSortTask implements Runnable {
    private final List sets;

    UpdateSortTask(SongListAdapter owner, List sets) {
        this.sets = sets;
    }

    @Override
    public final void run() {
        MusicManager.getInstance().updatePlaylistOrder(sets);
    }
}
