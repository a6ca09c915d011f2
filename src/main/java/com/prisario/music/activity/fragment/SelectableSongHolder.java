/*
 * View holder for a checkable song row in AddToListFragment. The constructor finds its views and
 * colours them from the owner's skin. A click on the row toggles the check icon and adds or
 * removes music in owner.selectedList.
 */
package com.prisario.music.activity.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.prisario.music.entity.Music;
import com.prisario.music.view.ItemViewHolder;
import com.lb.library.ViewUtil;
import com.style.musicplayer.player2019.music.musicproe.R;

/**
 * Checkable song row for AddToListFragment. The checkbox's selected state mirrors whether music is
 * in owner.selectedList.
 */
final class SelectableSongHolder extends ItemViewHolder implements View.OnClickListener {

	ImageView albumImage;
	ImageView checkBox;
	TextView titleView;
	TextView artistView;
	View splitter;
	final AddToListFragment owner;
	/**
	 * Set by the code that binds the row; the click handler uses whatever song is here.
	 */
	Music music;

	public SelectableSongHolder(AddToListFragment fragment, View itemView) {
		super(itemView);
		owner = fragment;
		albumImage = (ImageView) itemView.findViewById(R.id.music_item_album);
		// The row's menu icon is reused as the check mark, and its selected state holds whether
		// the row is checked.
		checkBox = (ImageView) itemView.findViewById(R.id.music_item_menu);
		titleView = (TextView) itemView.findViewById(R.id.music_item_title);
		artistView = (TextView) itemView.findViewById(R.id.music_item_artist);
		splitter = itemView.findViewById(R.id.music_item_splite);
		// Not every row layout has a splitter, so it is coloured only when found.
		if (splitter != null) {
			splitter.setBackgroundColor(owner.skin.getDividerColor());
		}
		this.itemView.setOnClickListener(this);
		ViewUtil.setBackground(this.itemView, owner.skin.getItemBackground());
		titleView.setTextColor(owner.skin.getTextColor());
		artistView.setTextColor(owner.skin.getSubTextColor());
		checkBox.setImageDrawable(owner.skin.getCheckDrawable(owner.activity));
	}

	@Override
	public void onClick(View v) {
		// The state is toggled first and then read back, so the add or remove always matches the
		// new state.
		checkBox.setSelected(!checkBox.isSelected());
		if (checkBox.isSelected()) {
			owner.selectedList.add(music);
		} else {
			owner.selectedList.remove(music);
		}
		// The owner is told after every toggle so it can refresh its selection display.
		owner.updateSelectState();
	}
}
