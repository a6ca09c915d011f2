/*
 * Callback that receives each reordering step of a dragged list row.
 */
package com.prisario.music.view.recycle;

/**
 * Told of each step of a drag in a list: the row at from now stands at to.
 */
public interface ItemMoveListener {

    void onItemMove(int from, int to);
}
