/*
 * Scroll listener that sets each visible page's alpha from how far its left edge is from the
 * pager's left edge. The distance is taken as a fraction of the pager width, capped at 1.
 */
package com.prisario.music.activity.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Fades the queue pager's pages while it scrolls: a page is fully opaque when it fills the pager
 * and half transparent when it is a whole page away.
 */
final class PagerScrollListener extends RecyclerView.OnScrollListener {

    PagerScrollListener(MusicPlayContentFragment owner) {
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        int width = recyclerView.getWidth();
        // Before the first layout the width is 0, and dividing by it would give NaN or infinity.
        if (width == 0) {
            return;
        }
        for (int i = 0; i < recyclerView.getChildCount(); i++) {
            View page = recyclerView.getChildAt(i);
            // For example, width 1000 and left -250 give an offset of 0.25 and an alpha of 0.875.
            float offset = Math.min(1f, Math.abs(page.getLeft()) / (float) width);
            page.setAlpha(1f - offset / 2);
        }
    }
}
