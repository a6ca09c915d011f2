/*
 * Drag callback for MainFragment that forwards each move's from and to positions to owner.adapter
 * unchanged.
 */
package com.prisario.music.activity.fragment;

/**
 * Hands each drag step of MainFragment's playlist rows to its adapter, which reorders and saves.
 */
final class ItemMoveListener implements com.prisario.music.view.recycle.ItemMoveListener {
    /**
     * The adapter is read at each move, so a replaced adapter gets the later moves.
     */
    final MainFragment owner;

    ItemMoveListener(MainFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onItemMove(int from, int to) {
        // SongListAdapter maps the adapter positions past the header itself.
        owner.adapter.onItemMove(from, to);
    }
}
