/*
 * Builds the grid cells of the song menu dialog from a list of MenuItem icon and title resources.
 * Every call inflates a new cell and ignores convertView. Each cell takes its title string
 * resource as its view id, and MusicMenuDialog.onItemClick switches on that id to choose the
 * action, so every entry needs a distinct title resource.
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

final class MusicMenuAdapter extends BaseAdapter {
    final MusicMenuDialog dialog;
    ArrayList items;
    LayoutInflater inflater;

    public MusicMenuAdapter(MusicMenuDialog musicMenuDialog, LayoutInflater layoutInflater, ArrayList arrayList) {
        this.dialog = musicMenuDialog;
        this.items = arrayList;
        this.inflater = layoutInflater;
    }

    private MenuItem getMenuItem(int position) {
        return (MenuItem) this.items.get(position);
    }

    @Override
    public final int getCount() {
        // The list must not be null. MusicMenuDialog always builds one before creating the
        // adapter.
        return this.items.size();
    }

    @Override
    public final Object getItem(int position) {
        return getMenuItem(position);
    }

    @Override
    public final long getItemId(int position) {
        return (long) position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        View itemView = this.inflater.inflate(R.layout.dialog_menu_item, null);
        ImageView itemImage = (ImageView) itemView.findViewById(R.id.item_image);
        TextView itemText = (TextView) itemView.findViewById(R.id.item_text);
        MenuItem menuItem = getMenuItem(position);
        itemImage.setImageResource(menuItem.iconRes);
        itemText.setText(menuItem.titleRes);
        // The string resource id becomes the view id, so the click handler can tell entries apart
        // without using the grid position.
        itemView.setId(menuItem.titleRes);
        return itemView;
    }
}
