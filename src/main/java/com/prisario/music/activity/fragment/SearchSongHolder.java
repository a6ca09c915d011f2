/*
 * Row holder for search results: it finds its views once, styles them from the owning
 * SearchFragment's skin and handles taps. The adapter sets song on every bind. A tap on the menu
 * icon opens the song menu. A tap anywhere else on the row hides the keyboard and plays that song
 * within the local music set.
 */
package com.prisario.music.activity.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.prisario.music.dialog.MusicMenuDialog;
import com.prisario.music.entity.Music;
import com.prisario.music.service.MusicPlayService;
import com.prisario.music.view.ItemViewHolder;
import com.lb.library.ViewUtil;
import com.style.musicplayer.player2019.music.musicproe.R;

final class SearchSongHolder extends ItemViewHolder implements View.OnClickListener {

	ImageView albumImage;
	ImageView menuButton;
	TextView titleView;
	TextView artistView;
	View stateView;
	View splitter;
	final SearchFragment owner;

	Music song;

	public SearchSongHolder(SearchFragment fragment, View itemView) {
		super(itemView);
		owner = fragment;
		albumImage = (ImageView) itemView.findViewById(R.id.music_item_album);
		menuButton = (ImageView) itemView.findViewById(R.id.music_item_menu);
		titleView = (TextView) itemView.findViewById(R.id.music_item_title);
		artistView = (TextView) itemView.findViewById(R.id.music_item_artist);
		// The splitter may be absent from the layout, which is why it is null-checked below.
		splitter = itemView.findViewById(R.id.music_item_splite);
		stateView = itemView.findViewById(R.id.music_item_state);
		// Dark menu icon on light skins, white icon on all others.
		menuButton.setImageResource(owner.skin.isLight() ? R.drawable.ic_item_menu : R.drawable.ic_item_menu_w);
		if (splitter != null) {
			splitter.setBackgroundColor(owner.skin.getDividerColor());
		}
		stateView.setBackgroundColor(owner.skin.themeColor);
		this.itemView.setOnClickListener(this);
		ViewUtil.setBackground(this.itemView, owner.skin.getItemBackground());
	}

	@Override
	public void onClick(View v) {
		if (v == menuButton) {
			// The menu receives the owner's local set as the context for the song.
			MusicMenuDialog.newInstance(song, owner.set).show(owner.getFragmentManager(), null);
		} else {
			// The keyboard is hidden before playback starts.
			owner.inputMethod.hideSoftInputFromWindow(owner.searchEditText.getWindowToken(), 0);
			MusicPlayService.play(owner.activity, owner.set, song);
		}
	}
}
