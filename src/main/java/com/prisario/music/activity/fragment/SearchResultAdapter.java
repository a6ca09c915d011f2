/*
 * Holds every song loaded for the search screen and the subset that matches the current query.
 * setSongs replaces the full list and applies the last query again, so a reload keeps what the
 * user typed. filter rebuilds the matching list and redraws. A song matches when its lower-cased
 * title or artist contains the query as a substring.
 */
package com.prisario.music.activity.fragment;

import android.view.LayoutInflater;
import android.view.View;

import com.prisario.music.entity.Music;
import com.prisario.music.model.image.AlbumArtLoader;
import com.prisario.music.util.PathUtil;
import com.prisario.music.view.BaseRecyclerAdapter;
import com.prisario.music.view.ItemViewHolder;
import com.style.musicplayer.player2019.music.musicproe.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

final class SearchResultAdapter extends BaseRecyclerAdapter {

	private LayoutInflater inflater;
	/**
	 * setSongs copies the elements in with addAll, so the adapter keeps its own list, separate
	 * from the caller's.
	 */
	private final List allSongs = new ArrayList();
	private final List filteredSongs = new ArrayList();
	final SearchFragment owner;
	/**
	 * The last query passed to filter; it stays null until the first call.
	 */
	private String query;

	public SearchResultAdapter(SearchFragment fragment, LayoutInflater inflater) {
		owner = fragment;
		this.inflater = inflater;
	}

	public final void setSongs(List list) {
		allSongs.clear();
		allSongs.addAll(list);
		filter(query);
	}

	public final void filter(String keyword) {
		query = keyword;
		filteredSongs.clear();
		// This adapter also sets the owner's cancel button visibility: hidden for an empty query,
		// shown otherwise.
		if (PathUtil.isEmpty(query)) {
			owner.cancelButton.setVisibility(View.GONE);
			filteredSongs.addAll(allSongs);
		} else {
			owner.cancelButton.setVisibility(View.VISIBLE);
			for (Iterator iterator = allSongs.iterator(); iterator.hasNext();) {
				Music song = (Music) iterator.next();
				// The query is not lower-cased here; SearchFragment has already done it, so typing
				// "ABBA" sends "abba", which matches the artist "ABBA".
				if (song.getTitle().toLowerCase().contains(query) || song.getArtist().toLowerCase().contains(query)) {
					filteredSongs.add(song);
				}
			}

		}
		notifyDataSetChanged();
	}

	@Override
	public final int getDataCount() {
		return filteredSongs != null ? filteredSongs.size() : 0;
	}

	@Override
	public final void onBindViewHolder(ItemViewHolder holder, int position) {
		SearchSongHolder vh = (SearchSongHolder) holder;
		Music song = (Music) filteredSongs.get(position);
		AlbumArtLoader.loadImage(vh.albumImage, song, owner.skin.getDefaultAlbumRes(-1, false));
		vh.titleView.setText(song.getTitle());
		vh.artistView.setText(song.getArtist());
		vh.titleView.setTextColor(owner.skin.getTextColor());
		vh.artistView.setTextColor(owner.skin.getSubTextColor());
		// The playing-state marker is always hidden in search results.
		vh.stateView.setVisibility(View.GONE);
		vh.song = song;
		vh.menuButton.setOnClickListener(vh);
	}

	@Override
	public final ItemViewHolder onCreateViewHolder() {
		View view = inflater.inflate(R.layout.fragment_music_list_item, null);
		return new SearchSongHolder(owner, view);
	}
}
