/*
 * Holds one playlist row of the home list and turns taps into navigation. The menu icon shows a
 * MusicMenuFragment for the row's MusicSet, and any other tap opens a MusicListFragment for that
 * set. The row is tinted while it is selected and gets the skin background back when it is
 * cleared.
 */
package com.prisario.music.activity.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.prisario.music.activity.MainActivity;
import com.prisario.music.dialog.MusicMenuFragment;
import com.prisario.music.entity.MusicSet;
import com.prisario.music.view.ItemViewHolder;
import com.prisario.music.view.recycle.ItemSelectionListener;
import com.lb.library.ViewUtil;
import com.style.musicplayer.player2019.music.musicproe.R;

final class MusicItemHolder extends ItemViewHolder implements
        View.OnClickListener, ItemSelectionListener {
    MusicSet musicSet;
    final MainFragment fragment;
    ImageView albumView, menuButton;
    TextView titleView, artistView;
    View splitView;

    public MusicItemHolder(MainFragment fragment, View itemView) {
        super(itemView);
        this.fragment = fragment;
        albumView = (ImageView) itemView.findViewById(R.id.music_item_album);
        menuButton = (ImageView) itemView.findViewById(R.id.music_item_menu);
        titleView = (TextView) itemView.findViewById(R.id.music_item_title);
        artistView = (TextView) itemView.findViewById(R.id.music_item_artist);
        splitView = itemView.findViewById(R.id.music_item_splite);

        // Listeners are attached only for target type 0, the same rule the fragment uses, so rows
        // of other types ignore taps.
        if (fragment.targetType == 0) {
            this.itemView.setOnClickListener(this);
            menuButton.setOnClickListener(this);
        }
    }

    @Override
    public final void onClick(View v) {
        // musicSet is not assigned here; it must hold the row's set before any tap, since both
        // branches pass it on.
        if (v == menuButton) {
            MusicMenuFragment.newInstance(musicSet).show(fragment.getFragmentManager(), null);
        } else {
            ((MainActivity) fragment.activity).showFragment(MusicListFragment.newInstance(musicSet));
        }
    }

    @Override
    public final void onItemSelected() {
        // A semi-transparent grey marks the row while it is selected.
        itemView.setBackgroundColor(0xCCCCCCCC);
    }

    @Override
    public final void onItemCleared() {
        // Reads the fragment's current skinConfig, so a row cleared after a skin change gets the
        // new background.
        ViewUtil.setBackground(itemView, fragment.skinConfig.getItemBackground());
    }

}
