/*
 * Plain RecyclerView holder with no extra state, used for data rows and the adapter's header row
 * alike.
 */
package com.prisario.music.view;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Row holder of the app's lists; the header row of a BaseRecyclerAdapter is one too.
 */
public class ItemViewHolder extends RecyclerView.ViewHolder {

    public ItemViewHolder(View itemView) {
        super(itemView);
    }
}
