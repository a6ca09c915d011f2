/*
 * Binds MusicSet entries for SetDetailFragment as either a grid or a list. The owning fragment
 * supplies the mode and the image size through setGridMode. onCreateViewHolder and getItemViewType
 * read gridMode, so it must be set before rows are created. setSets swaps in new data and redraws.
 * On each bind, text colours and the fallback album art come from the owner's current skin.
 */
package com.prisario.music.activity.fragment;

import android.view.LayoutInflater;
import android.view.View;

import com.prisario.music.entity.MusicSet;
import com.prisario.music.model.image.AlbumArtLoader;
import com.prisario.music.view.BaseRecyclerAdapter;
import com.prisario.music.view.ItemViewHolder;
import com.style.musicplayer.player2019.music.musicproe.R;

import java.util.List;

final class AlbumGridAdapter extends BaseRecyclerAdapter {

	private boolean gridMode;
	private LayoutInflater inflater;
	private int itemSize;
	private List sets;
	final SetDetailFragment owner;
	private String countSuffix;
	
	public AlbumGridAdapter(SetDetailFragment fragment, LayoutInflater inflater) {
		owner = fragment;
		this.inflater = inflater;
		// Suffix for each set's song count, with a leading space; a count of 12 becomes "12"
		// followed by a space and the string resource.
		countSuffix = " " + fragment.activity.getString(R.string.des_all_music);
	}

	@Override
	public final int getDataCount() {
		return sets != null ? sets.size() : 0;
	}

	@Override
	public final void onBindViewHolder(ItemViewHolder holder, int position) {
		SetViewHolder vh = (SetViewHolder) holder;
		MusicSet item = (MusicSet) sets.get(position);
		// itemSize is used for both width and height, so the art is requested square; the fallback
		// image depends on the owner's setId and the current mode.
		AlbumArtLoader.loadImage(vh.albumImage, item, itemSize, itemSize, owner.skin.getDefaultAlbumRes(owner.setId, gridMode));
		vh.titleView.setText(item.getName());
		vh.titleView.setTextColor(owner.skin.getTextColor());
		vh.artistView.setText(item.getMusicCount() + countSuffix);
		vh.artistView.setTextColor(owner.skin.getSubTextColor());
		vh.set = item;
		vh.menuButton.setOnClickListener(vh);
	}

	@Override
	public final int getItemViewType(int position) {
		// Each mode has its own view type, so a row inflated from the grid layout is not rebound
		// as a list row, or the reverse.
		return gridMode ? 1 : 2;
	}

	@Override
	public final ItemViewHolder onCreateViewHolder() {
		View view = inflater.inflate(gridMode ? R.layout.fragment_album_grid_item : R.layout.fragment_album_list_item, null);
		return new SetViewHolder(owner, view);
	}

	public final void setSets(List list) {
		sets = list;
		notifyDataSetChanged();
	}

	/**
	 * Only stores the values and does not redraw; in SetDetailFragment.applyLayout a new layout
	 * manager is set right after this call.
	 */
	public final void setGridMode(boolean mode, int imageSize) {
		itemSize = imageSize;
		gridMode = mode;
	}

}
