/*
 * Background task from MusicListAdapter that writes a playlist's new song order through
 * MusicManager. If that playlist is the playing set, it sends the same change to MusicPlayService
 * as a series of swaps.
 */
package com.prisario.music.activity.fragment;

import com.prisario.music.activity.base.MyApplication;
import com.prisario.music.entity.Music;
import com.prisario.music.entity.MusicSet;
import com.prisario.music.model.data.MusicManager;
import com.prisario.music.service.MusicPlayService;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Saves a playlist's song order after a drag in MusicListFragment (runs off the main thread). When
 * the playlist is the playing set, the service gets the same swaps for its queue, so the queue
 * keeps the playlist's order.
 */
final class PlayOrderRunnable implements Runnable {
    final MusicListAdapter owner;
    private final ArrayList musics;

    PlayOrderRunnable(MusicListAdapter owner, ArrayList musics) {
        this.owner = owner;
        this.musics = musics;
    }

    @Override
    public final void run() {
        MusicSet set = owner.fragment.musicSet;
        // One save at a time, so each one starts from the order the previous one wrote.
        synchronized (PlayOrderRunnable.class) {
            // The old order must be read before the new one is saved, because the swap loop works
            // from it.
            ArrayList<Music> old = MusicManager.getInstance().getMusics(set);
            MusicManager.getInstance().updatePlaylistMusicOrder(set.getId(), musics);
            if (!set.equals(MyApplication.instance.getPlayingSet())) {
                return;
            }
            // Swaps that turn the old order into the new one, applied to the queue's indexes.
            for (int i = 0; i < musics.size() && i < old.size(); i++) {
                int j = old.indexOf(musics.get(i));
                if (j > i) {
                    Collections.swap(old, i, j);
                    MusicPlayService.swapMusic(owner.fragment.activity, i, j);
                }
            }
        }
    }
}
