/*
 * Shows either itself or an empty view, depending on the adapter's item count. An observer
 * registered on the current adapter rechecks after full changes, inserts and removes. setAdapter
 * moves that observer from the old adapter to the new one, so only one adapter drives the toggle.
 */
package com.prisario.music.view.recycle;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

/**
 * A list that shows its empty view in its place while the adapter has no rows, and follows the
 * adapter's changes.
 */
public class MusicRecyclerView extends RecyclerView {
    private View emptyView;

    private final AdapterDataObserver observer = new AdapterDataObserver() {
        @Override
        public void onChanged() {
            updateEmptyView();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            updateEmptyView();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            updateEmptyView();
        }
    };

    public MusicRecyclerView(Context context) {
        this(context, null);
    }

    public MusicRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setEmptyView(View emptyView) {
        this.emptyView = emptyView;
        updateEmptyView();
    }

    @Override
    public void setAdapter(Adapter adapter) {
        Adapter old = getAdapter();
        if (old != null) {
            // Unregistering first stops the replaced adapter from toggling the views afterwards.
            old.unregisterAdapterDataObserver(observer);
        }
        super.setAdapter(adapter);
        if (adapter != null) {
            adapter.registerAdapterDataObserver(observer);
        }
        updateEmptyView();
    }

    /**
     * Runs after inserts, removes and full changes; item changes and moves keep the count the
     * same, so they are not observed.
     */
    private void updateEmptyView() {
        if (emptyView == null) {
            return;
        }
        // No adapter counts as empty. The list and the empty view are always set to opposite
        // visibility.
        boolean empty = getAdapter() == null || getAdapter().getItemCount() == 0;
        emptyView.setVisibility(empty ? VISIBLE : GONE);
        setVisibility(empty ? GONE : VISIBLE);
    }
}
