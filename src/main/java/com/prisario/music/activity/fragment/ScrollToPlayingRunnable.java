/*
 * Runnable that finds the current song in the adapter's list and scrolls MusicListFragment's
 * layout manager so that row sits at offset 0.
 */
package com.prisario.music.activity.fragment;

import com.prisario.music.activity.base.MyApplication;

/**
 * Scrolls MusicListFragment's list so the playing song's row is at the top, when the list shows it.
 */
final class ScrollToPlayingRunnable implements Runnable {
    final MusicListFragment owner;

    ScrollToPlayingRunnable(MusicListFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        // Before the list has loaded there is nothing to search.
        if (owner.adapter.musics == null) {
            return;
        }
        int index = owner.adapter.musics.indexOf(MyApplication.instance.getPlayQueue().getCurrentMusic());
        // A song not in the list gives -1, and the scroll position stays as it is.
        if (index >= 0) {
            owner.layoutManager.scrollToPositionWithOffset(index, 0);
        }
    }
}
