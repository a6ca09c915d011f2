/*
 * Worker thread for AddToListFragment. It adds a snapshot of the selected songs to musicSet
 * through MusicManager, then posts to the main thread to hide the progress, tell MusicPlayService
 * the data changed and leave the page.
 */
package com.prisario.music.activity.fragment;

import android.os.Handler;
import android.os.Looper;

import com.prisario.music.model.data.MusicManager;
import com.prisario.music.service.MusicPlayService;
import com.lb.library.progress.ProgressHelper;

import java.util.ArrayList;

/**
 * Adds the songs picked in AddToListFragment to its set off the main thread, then closes the
 * progress and the screen on the main thread.
 */
final class SavePlaylistTask extends Thread {
    final AddToListFragment owner;

    SavePlaylistTask(AddToListFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        // selectedList is copied, so taps on the main thread cannot change the list while it is
        // being saved.
        MusicManager.getInstance().addMusicList(new ArrayList<>(owner.selectedList), owner.musicSet);
        new Handler(Looper.getMainLooper()).post(() -> {
            ProgressHelper.dismiss();
            MusicPlayService.notifyDataChanged(owner.activity);
            // The page may be gone by now. goBack is then skipped, but the progress and the data
            // notice are still handled.
            if (owner.isAdded()) {
                owner.goBack();
            }
        });
    }
}
