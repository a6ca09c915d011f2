/*
 * Shows a list of MusicSet entries for PlaylistFragment and lets the user drag them into a new
 * order. Each row shows the set's art, name and song count. setItems replaces the backing list and
 * redraws it. onItemMove swaps two entries in place, then posts a SaveOrderTask to TaskRunner with
 * a snapshot copy of the new order. Rows are PlaylistItemHolder instances bound to the owning
 * fragment.
 */
package com.prisario.music.activity.fragment;

import android.view.LayoutInflater;
import android.view.View;

import com.prisario.music.entity.MusicSet;
import com.prisario.music.model.image.AlbumArtLoader;
import com.prisario.music.view.BaseRecyclerAdapter;
import com.prisario.music.view.ItemViewHolder;
import com.prisario.music.view.recycle.ItemMoveListener;
import com.prisario.music.widget.TaskRunner;
import com.style.musicplayer.player2019.music.musicproe.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

final class AlbumAdapter extends BaseRecyclerAdapter implements ItemMoveListener {

	private LayoutInflater inflater;
	/**
	 * Holds the very list passed to setItems, not a copy, so the swap in onItemMove also reorders
	 * the caller's list.
	 */
	private List items;
	final PlaylistFragment owner;

	public AlbumAdapter(PlaylistFragment owner, LayoutInflater inflater) {
		this.owner = owner;
		this.inflater = inflater;
	}

	@Override
	public final int getDataCount() {
		return items != null ? items.size() : 0;
	}

	@Override
	public final void onBindViewHolder(ItemViewHolder holder, int position) {
		PlaylistItemHolder vh = (PlaylistItemHolder) holder;
		MusicSet item = (MusicSet) items.get(position);
		vh.musicSet = item;
		AlbumArtLoader.loadImage(vh.albumView, item, owner.skin.getDefaultAlbumRes(2, false));
		vh.titleView.setText(item.getName());
		vh.artistView.setText(item.getMusicCount() + owner.allSongsSuffix);
		vh.menuView.setOnClickListener(vh);
		// The divider is hidden only on the first row, so lines appear between rows but never
		// above the top one.
		vh.dividerView.setVisibility(position > 0 ? View.VISIBLE : View.INVISIBLE);
	}

	@Override
	public final ItemViewHolder onCreateViewHolder() {
		View view = inflater.inflate(R.layout.fragment_album_list_item, null);
		return new PlaylistItemHolder(owner, view);
	}

	@Override
	public final void onItemMove(int fromPosition, int toPosition) {
		// A move that reaches past the end of the list is ignored, and nothing is saved for it.
		if (items == null || fromPosition >= getDataCount() || toPosition >= getDataCount()) {
			return;
		}
		Collections.swap(items, fromPosition, toPosition);
		// The copy is taken after the swap, so the save task works on a fixed order even if later
		// moves change items.
		final ArrayList<MusicSet> list = new ArrayList<>(items);
		TaskRunner.post(new SaveOrderTask(this, list));
	}

	public final void setItems(List musicSets) {
		items = musicSets;
		notifyDataSetChanged();
	}

}
