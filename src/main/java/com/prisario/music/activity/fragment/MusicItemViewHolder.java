/*
 * Row holder for the song list: it looks up the row's views once, colours them from the owning
 * fragment's skin, and sends a tap either to the song menu dialog or to playback of the fragment's
 * current set. The adapter fills the text views and sets music on each bind, so a click acts on
 * the last song bound to this row. Drag selection swaps the row background for a fixed colour, and
 * clearing restores the skin's item background.
 */
package com.prisario.music.activity.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.prisario.music.dialog.MusicMenuDialog;
import com.prisario.music.entity.Music;
import com.prisario.music.service.MusicPlayService;
import com.prisario.music.view.recycle.ItemSelectionListener;
import com.lb.library.ViewUtil;
import com.style.musicplayer.player2019.music.musicproe.R;

final class MusicItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, ItemSelectionListener {

    final MusicListFragment fragment;

    ImageView albumView, menuButton;
    TextView titleView, artistView;
    View splitView;
    View stateView;
    Music music;

    public MusicItemViewHolder(MusicListFragment fragment, View v) {
        super(v);
        this.fragment = fragment;
        albumView = (ImageView) v.findViewById(R.id.music_item_album);
        menuButton = (ImageView) v.findViewById(R.id.music_item_menu);
        titleView = (TextView) v.findViewById(R.id.music_item_title);
        artistView = (TextView) v.findViewById(R.id.music_item_artist);
        splitView = v.findViewById(R.id.music_item_splite);
        stateView = v.findViewById(R.id.music_item_state);
        menuButton.setImageResource(fragment.skin.isLight() ? R.drawable.ic_item_menu : R.drawable.ic_item_menu_w);
        // The divider may be absent from the inflated row, so it is coloured only when found.
        if (splitView != null)
            splitView.setBackgroundColor(fragment.skin.getDividerColor());
        stateView.setBackgroundColor(fragment.skin.themeColor);
        itemView.setOnClickListener(this);
        ViewUtil.setBackground(itemView, fragment.skin.getItemBackground());
    }

    @Override
    public final void onClick(View view) {
        // menuButton gets this holder as its listener in the adapter's bind, so any other view
        // reaching here is the row itself.
        if (view == menuButton)
            MusicMenuDialog.newInstance(music, fragment.musicSet).show(fragment.getFragmentManager(), null);
        else
            MusicPlayService.play(fragment.activity, fragment.musicSet, music);
    }

    @Override
    public final void onItemSelected() {
        itemView.setBackgroundColor(0xCCCCCCCC);
    }

    @Override
    public final void onItemCleared() {
        ViewUtil.setBackground(itemView, fragment.skin.getItemBackground());
    }

}
