/*
 * Runnable that reruns PlaylistFragment's refresh through onMusicListChanged. It acts only while
 * the fragment is added, so a late run after the page is gone does nothing.
 */
package com.prisario.music.activity.fragment;

/**
 * Reloads PlaylistFragment's counts and playlists, so recent play follows a track change.
 */
final class PlaylistRefreshTask implements Runnable {
    final PlaylistFragment owner;

    PlaylistRefreshTask(PlaylistFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        if (owner.isAdded()) {
            owner.onMusicListChanged();
        }
    }
}
