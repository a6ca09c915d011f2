/*
 * Feeds the action grid of MusicMenuFragment with one row per MenuItem, showing its icon and
 * title. MusicMenuFragment builds the list, and its click handler reads the view id that getView
 * sets to tell which action was tapped.
 */
package com.prisario.music.dialog;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.style.musicplayer.player2019.music.musicproe.R;

import java.util.ArrayList;

final class MenuAdapter extends BaseAdapter {
	ArrayList<MenuItem> items;
	LayoutInflater inflater;
	final MusicMenuFragment menuFragment;

	public MenuAdapter(MusicMenuFragment menuFragment, LayoutInflater inflater, ArrayList<MenuItem> items) {
		super();
		this.menuFragment = menuFragment;
		this.items = items;
		this.inflater = inflater;
	}

	private MenuItem getItemAt(int position) {
		// Throws IndexOutOfBoundsException outside 0..size-1; the grid only asks for positions
		// below getCount.
		return items.get(position);
	}

	@Override
	public final int getCount() {
		return items.size();
	}

	@Override
	public final Object getItem(int position) {
		return getItemAt(position);
	}

	@Override
	public final long getItemId(int position) {
		// The position is the only id available, so click dispatch relies on the view id set in
		// getView instead.
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		// A new row is inflated on each call with no parent, so the root's layout params from the
		// XML are not applied.
		View v = inflater.inflate(R.layout.dialog_menu_item, null);
		ImageView ivImg = (ImageView) v.findViewById(R.id.item_image);
		TextView tvText = (TextView) v.findViewById(R.id.item_text);
		MenuItem item = getItemAt(position);
		ivImg.setImageResource(item.iconRes);
		tvText.setText(item.titleRes);
		// The title string id doubles as the view id for click dispatch
		v.setId(item.titleRes);
		return v;
	}
}
