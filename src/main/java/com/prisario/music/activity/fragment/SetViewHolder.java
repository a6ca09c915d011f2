/*
 * Holder for a row or grid cell in SetDetailFragment: it finds its views, colours them from the
 * owner's skin and opens the right screen on tap. The adapter assigns set on every bind. A menu
 * tap opens the set's menu. Any other tap opens ArtistFragment for sets with id -4, or
 * MusicListFragment for all other sets.
 */
package com.prisario.music.activity.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.prisario.music.activity.MainActivity;
import com.prisario.music.dialog.MusicMenuFragment;
import com.prisario.music.entity.MusicSet;
import com.prisario.music.view.ItemViewHolder;
import com.lb.library.ViewUtil;
import com.style.musicplayer.player2019.music.musicproe.R;

final class SetViewHolder extends ItemViewHolder implements View.OnClickListener {

	ImageView albumImage;
	ImageView menuButton;
	TextView titleView;
	TextView artistView;
	View splitter;
	View bottom;
	final SetDetailFragment owner;
	MusicSet set;

	public SetViewHolder(SetDetailFragment fragment, View itemView) {
		super(itemView);
		owner = fragment;
		albumImage = (ImageView) itemView.findViewById(R.id.music_item_album);
		menuButton = (ImageView) itemView.findViewById(R.id.music_item_menu);
		titleView = (TextView) itemView.findViewById(R.id.music_item_title);
		artistView = (TextView) itemView.findViewById(R.id.music_item_artist);
		// splitter and bottom may each be missing from one of the two item layouts, so both are
		// null-checked below.
		splitter = itemView.findViewById(R.id.music_item_splite);
		bottom = itemView.findViewById(R.id.bottom);
		menuButton.setImageResource(owner.skin.isLight() ? R.drawable.ic_item_menu : R.drawable.ic_item_menu_w);
		if (bottom != null) {
			bottom.setBackgroundColor(owner.skin.getBottomColor());
		}
		if (splitter != null) {
			splitter.setBackgroundColor(owner.skin.getDividerColor());
		}
		this.itemView.setOnClickListener(this);
		ViewUtil.setBackground(this.itemView, owner.skin.getItemBackground());
	}

	@Override
	public void onClick(View v) {
		if (v == menuButton) {
			// The dialog is shown through the owner fragment's fragment manager.
			MusicMenuFragment.newInstance(set).show(owner.getFragmentManager(), null);
		} else if (set.getId() == -4) {
			((MainActivity) owner.activity).showFragment(ArtistFragment.newInstance(set));
		} else {
			((MainActivity) owner.activity).showFragment(MusicListFragment.newInstance(set));
		}
	}
}
