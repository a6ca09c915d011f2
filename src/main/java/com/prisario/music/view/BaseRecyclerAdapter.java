/*
 * Shifts positions so subclasses see only their data. When a header is set, it takes position 0,
 * and data position n sits at adapter position n+1. getItemCount and getItemViewType add and mark
 * the header, and onCreateViewHolder wraps the header view in a plain holder. The payload bind
 * skips the header and passes the shifted position to the subclass's two-argument bind.
 */
package com.prisario.music.view;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * Adapter of the app's lists with one optional header row above the data. Subclasses count their
 * data in getDataCount() and bind data positions: the base adds the header row and skips it.
 */
public abstract class BaseRecyclerAdapter extends RecyclerView.Adapter<ItemViewHolder> {
    /** View type of the header row. */
    public static final int TYPE_HEADER = -1;

    /**
     * Null means no header; setting a header again replaces the old one.
     */
    private View headerView;

    /** Shows the view as the first row, above the data. */
    public void addHeaderView(View view) {
        headerView = view;
        // Every position moves by one when a header appears, so the whole list is refreshed.
        notifyDataSetChanged();
    }

    /** The number of data rows, the header not counted. */
    public abstract int getDataCount();

    /** Creates a data row. */
    public abstract ItemViewHolder onCreateViewHolder();

    /** Binds the data at the position, counted from the first data row. */
    @Override
    public abstract void onBindViewHolder(ItemViewHolder holder, int position);

    @Override
    public int getItemCount() {
        // Example: 5 data rows plus a header give 6.
        return getDataCount() + (headerView != null ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        // All data rows report type 0.
        return headerView != null && position == 0 ? TYPE_HEADER : 0;
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The header type gets a holder around the one stored view; every other type comes from
        // the subclass's no-argument factory.
        ItemViewHolder holder = viewType == TYPE_HEADER ? new ItemViewHolder(headerView) : onCreateViewHolder();
        // Rows are inflated without a parent, so they get the list's width here.
        if (holder.itemView.getLayoutParams() == null) {
            holder.itemView.setLayoutParams(new RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position, List<Object> payloads) {
        // RecyclerView calls this payload variant. Because it handles the header case here, the
        // subclass's two-argument bind never sees the header.
        if (holder.getItemViewType() != TYPE_HEADER) {
            // Example: with a header, adapter position 3 binds data position 2.
            onBindViewHolder(holder, headerView != null ? position - 1 : position);
        }
    }
}
