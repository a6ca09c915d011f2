/*
 * Recycler adapter for MainFragment's list of music sets, drawing each with cover art, name and
 * song count in the owner's skin colours. Drag reordering goes through onItemMove. It swaps two
 * sets, renumbers every sort index from 1 in list order, and posts an UpdateSortTask on TaskRunner
 * with a separate list. Row 0 always shows the skin's default album picture, and position 1
 * reports its own view type.
 */
package com.prisario.music.activity.fragment;

import android.view.LayoutInflater;
import android.view.View;

import com.style.musicplayer.player2019.music.musicproe.R;

import com.prisario.music.entity.MusicSet;
import com.prisario.music.model.image.AlbumArtLoader;
import com.prisario.music.view.BaseRecyclerAdapter;
import com.prisario.music.view.ItemViewHolder;
import com.prisario.music.view.recycle.ItemMoveListener;
import com.prisario.music.widget.TaskRunner;
import com.lb.library.ViewUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

final class SongListAdapter extends BaseRecyclerAdapter implements ItemMoveListener {
    
    final MainFragment owner;
    private int coverSize;
    /**
     * Song count suffix: a space followed by the localized "all music" text.
     */
    private String suffix;
    private LayoutInflater inflater;
    private List items;

    public SongListAdapter(MainFragment owner, LayoutInflater inflater) {
        this.owner = owner;
        this.inflater = inflater;
        suffix = " " + owner.activity.getString(R.string.des_all_music);
    }

    @Override
    public final int getItemViewType(int position) {
        // Position 1 alone reports type 2; every other position uses the base class's type.
        return position == 1 ? 2 : super.getItemViewType(position);
    }

    @Override
    public final void onBindViewHolder(ItemViewHolder holder, int position) {
        MusicItemHolder musicItemHolder = (MusicItemHolder) holder;
        MusicSet item = (MusicSet) items.get(position);

        musicItemHolder.musicSet = item;
        // Row 0 never loads cover art: its tag is set to "" and it shows default album variant 1.
        // Other rows load art at coverSize with variant 2 as the fallback.
        if (position == 0) {
            musicItemHolder.albumView.setTag("");
            musicItemHolder.albumView.setImageResource(owner.skinConfig.getDefaultAlbumRes(1, owner.isWideScreen));
        } else {
            AlbumArtLoader.loadImage(musicItemHolder.albumView, item, coverSize, coverSize, owner.skinConfig.getDefaultAlbumRes(2, owner.isWideScreen));
        }
        musicItemHolder.titleView.setText(item.getName());
        musicItemHolder.artistView.setText(item.getMusicCount() + suffix);

        ViewUtil.setBackground(holder.itemView, owner.skinConfig.getItemBackground());
        musicItemHolder.menuButton.setImageResource(owner.skinConfig.isLight() ?
                R.drawable.ic_item_menu : R.drawable.ic_item_menu_w);
        if (musicItemHolder.splitView != null) {
            musicItemHolder.splitView.setBackgroundColor(owner.skinConfig.getDividerColor());
            // The divider is hidden on the first row and shown on all others.
            musicItemHolder.splitView.setVisibility(position == 0 ? View.GONE : View.VISIBLE);
        }

        musicItemHolder.titleView.setTextColor(owner.skinConfig.getTextColor());
        musicItemHolder.artistView.setTextColor(owner.skinConfig.getSubTextColor());
    }

    public final void setItems(List items) {
        this.items = items;
        notifyDataSetChanged();


    }

    @Override
    public final void onItemMove(int from, int to) {
        // Adapter positions are one ahead of list indices. Dragging position 3 onto 2 swaps
        // items[2] and items[1].
        from--; to--;

        if (items == null || from >= getDataCount() || to >= getDataCount()) {
            return;
        }

        Collections.swap(items, from, to);
        // Sort indices are rewritten for every set in list order, starting at 1, so three sets get
        // 1, 2 and 3. The task receives a separate ArrayList rather than the live one.
        List copyList = new ArrayList(items);
        for (int i = 0; i < copyList.size(); ++i) {
            ((MusicSet) copyList.get(i)).setSortIndex(i + 1);

        }
        TaskRunner.post(new UpdateSortTask(this, copyList));
    }

    /**
     * Width and height used for every cover load; until set, it is 0.
     */
    public final void setCoverSize(int coverSize) {
        this.coverSize = coverSize;
    }

    @Override
    public final int getDataCount() {
        // With no items set yet, the list reports zero rows.
        return items != null ? items.size() : 0;
    }

    @Override
    public final ItemViewHolder onCreateViewHolder() {
        // Wide screens use the grid item layout, others the list item layout.
        View itemView = inflater.inflate(owner.isWideScreen
                ? R.layout.fragment_main_grid_item : R.layout.fragment_main_list_item, null);
        return new MusicItemHolder(owner, itemView);
    }
}
