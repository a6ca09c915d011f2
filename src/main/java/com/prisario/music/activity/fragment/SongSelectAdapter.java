/*
 * Binds each song in items to a SelectableSongHolder row built from the list item layout. Each
 * bind reads the fragment's originalList and selectedList again, so a row's tick always follows
 * whatever the fragment holds at that moment.
 */
package com.prisario.music.activity.fragment;

import android.view.LayoutInflater;

import com.prisario.music.entity.Music;
import com.prisario.music.model.image.AlbumArtLoader;
import com.prisario.music.view.BaseRecyclerAdapter;
import com.prisario.music.view.ItemViewHolder;
import com.style.musicplayer.player2019.music.musicproe.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The whole library as checkable rows for AddToListFragment. A picked song is ticked; a song
 * already in the set is ticked and cannot be unticked.
 */
final class SongSelectAdapter extends BaseRecyclerAdapter {
    final AddToListFragment owner;
    private final LayoutInflater inflater;
    /**
     * Starts as an empty list, so getDataCount returns 0 until setItems is first called.
     */
    List items = new ArrayList();

    SongSelectAdapter(AddToListFragment owner, LayoutInflater inflater) {
        this.owner = owner;
        this.inflater = inflater;
    }

    /**
     * Keeps the caller's list by reference and redraws every row, so later changes to that list
     * show only after the next redraw.
     */
    public final void setItems(List items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public final int getDataCount() {
        return items.size();
    }

    @Override
    public final ItemViewHolder onCreateViewHolder() {
        return new SelectableSongHolder(owner, inflater.inflate(R.layout.fragment_music_list_item, null));
    }

    @Override
    public final void onBindViewHolder(ItemViewHolder holder, int position) {
        SelectableSongHolder row = (SelectableSongHolder) holder;
        Music music = (Music) items.get(position);
        row.music = music;
        row.titleView.setText(music.getTitle());
        row.artistView.setText(music.getArtist());
        AlbumArtLoader.loadImage(row.albumImage, music, owner.skin.getDefaultAlbumRes(-1, false));
        // A song already in the set is drawn ticked, and its row is disabled and not clickable, so
        // taps reach only songs that can still be picked. Both contains calls go through
        // Music.equals, which compares ids.
        boolean inSet = owner.originalList.contains(music);
        row.checkBox.setSelected(inSet || owner.selectedList.contains(music));
        row.itemView.setEnabled(!inSet);
        row.itemView.setClickable(!inSet);
    }
}
