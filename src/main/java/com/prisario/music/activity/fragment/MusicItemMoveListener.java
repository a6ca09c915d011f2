/*
 * Drag callback for MusicListFragment that passes each move's positions unchanged to
 * owner.adapter.onItemMove. Unlike PlaylistDragListener, it applies no header offset.
 */
package com.prisario.music.activity.fragment;

import com.prisario.music.view.recycle.ItemMoveListener;

/**
 * Hands each drag step of a playlist's song rows (MusicListFragment) to its adapter, which reorders
 * and saves.
 */
final class MusicItemMoveListener implements ItemMoveListener {
    final MusicListFragment owner;

    MusicItemMoveListener(MusicListFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onItemMove(int from, int to) {
        owner.adapter.onItemMove(from, to);
    }
}
