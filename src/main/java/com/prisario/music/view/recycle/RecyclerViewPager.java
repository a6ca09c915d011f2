/*
 * Builds a page-by-page pager on RecyclerView with a PagerSnapHelper, and snapping starts only
 * after attachSnapHelper. When scrolling stops, the snapped child's adapter position is compared
 * with currentPage, and listeners hear about any change. scrollToPage sets currentPage before
 * scrolling, so jumps made by code are not reported.
 */
package com.prisario.music.view.recycle;

import android.content.Context;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A horizontal pager made of a RecyclerView: one page per item, flings and drags snap to a whole
 * page, and the page-changed listeners hear of each page the user settles on.
 */
public class RecyclerViewPager extends RecyclerView {

    /** Told when the user has moved the pager to another page. */
    public interface OnPageChangedListener {
        void onPageChanged(int oldPage, int newPage);
    }

    private final PagerSnapHelper snapHelper = new PagerSnapHelper();
    private final List<OnPageChangedListener> pageListeners = new ArrayList<>();
    /**
     * The last page the pager knows, set by scrollToPage or by the last idle scroll; it starts at
     * 0.
     */
    private int currentPage;

    public RecyclerViewPager(Context context) {
        this(context, null);
    }

    public RecyclerViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Makes the pager snap to whole pages. */
    public void attachSnapHelper() {
        // RecyclerView holds one fling listener, and attachToRecyclerView throws when another is
        // already set. Skipping in that case also makes a second call harmless.
        if (getOnFlingListener() == null) {
            snapHelper.attachToRecyclerView(this);
        }
    }

    /** Adds a listener of page changes made by the user. */
    public void addOnPageChangedListener(OnPageChangedListener listener) {
        pageListeners.add(listener);
    }

    /** Shows the page at once, without telling the page listeners; a page out of range is ignored. */
    public void scrollToPage(int page) {
        if (getAdapter() == null || page < 0 || page >= getAdapter().getItemCount()) {
            return;
        }
        // Set before scrolling, so the next idle state finds no change and reports nothing.
        currentPage = page;
        scrollToPosition(page);
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        // Only a settled pager is checked, not every frame of a drag or fling.
        if (state != SCROLL_STATE_IDLE || getLayoutManager() == null) {
            return;
        }
        View view = snapHelper.findSnapView(getLayoutManager());
        // NO_POSITION when nothing is snapped, for example when the adapter is empty.
        int page = view != null ? getChildAdapterPosition(view) : NO_POSITION;
        if (page != NO_POSITION && page != currentPage) {
            int old = currentPage;
            currentPage = page;
            // Example: settling on page 2 from page 0 calls onPageChanged(0, 2) on each listener,
            // in the order they were added.
            for (OnPageChangedListener listener : pageListeners) {
                listener.onPageChanged(old, page);
            }
        }
    }
}
