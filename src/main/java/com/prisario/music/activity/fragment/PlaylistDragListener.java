/*
 * Drag callback for PlaylistFragment that forwards each move to owner.adapter with both positions
 * shifted down by one. For example, dragging row 3 to row 1 moves item 2 to item 0.
 */
package com.prisario.music.activity.fragment;

import com.prisario.music.view.recycle.ItemMoveListener;

/**
 * Hands each drag step of PlaylistFragment's playlist rows to its adapter, which reorders and saves.
 */
final class PlaylistDragListener implements ItemMoveListener {
    final PlaylistFragment owner;

    PlaylistDragListener(PlaylistFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onItemMove(int from, int to) {
        // The list has a header row, which AlbumAdapter does not count: row 1 is item 0.
        owner.adapter.onItemMove(from - 1, to - 1);
    }
}
