/*
 * One row of the playlist list, holding a MusicSet. The constructor colours the row once from the
 * owner's skin, setting its background, menu icon, divider and text colours. A click from the menu
 * view opens the menu dialog for the set. Any other click asks MainActivity to show the set's
 * music list. Both click paths read musicSet when the click happens, so it must be assigned before
 * the row is tapped. onItemSelected shows a fixed highlight while the row is dragged, and
 * onItemCleared restores the skin background.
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

final class PlaylistItemHolder extends ItemViewHolder implements View.OnClickListener, ItemSelectionListener {
    ImageView albumView;
    View dividerView;
    TextView artistView;
    final PlaylistFragment owner;
    ImageView menuView;
    MusicSet musicSet;
    TextView titleView;

    public PlaylistItemHolder(PlaylistFragment playlistFragment, View view) {
        super(view);
        this.owner = playlistFragment;
        this.albumView = (ImageView) view.findViewById(R.id.music_item_album);
        this.menuView = (ImageView) view.findViewById(R.id.music_item_menu);
        this.titleView = (TextView) view.findViewById(R.id.music_item_title);
        this.artistView = (TextView) view.findViewById(R.id.music_item_artist);
        this.dividerView = view.findViewById(R.id.music_item_splite);
        this.itemView.setOnClickListener(this);
        ViewUtil.setBackground(this.itemView, playlistFragment.skin.getItemBackground());
        this.menuView.setImageResource(playlistFragment.skin.isLight() ? R.drawable.ic_item_menu : R.drawable.ic_item_menu_w);
        // The divider is optional in the row layout, so it is coloured only when the layout
        // contains it.
        if (this.dividerView != null) {
            this.dividerView.setBackgroundColor(playlistFragment.skin.getDividerColor());
        }
        this.titleView.setTextColor(playlistFragment.skin.getTextColor());
        this.artistView.setTextColor(playlistFragment.skin.getSubTextColor());
    }

    @Override
    public final void onClick(View view) {
        if (view == this.menuView) {
            MusicMenuFragment.newInstance(this.musicSet).show(this.owner.getFragmentManager(), null);
        } else {
            ((MainActivity) this.owner.activity).showFragment(MusicListFragment.newInstance(this.musicSet));
        }
    }

    @Override
    public final void onItemSelected() {
        // This fixed highlight colour stays until onItemCleared runs.
        this.itemView.setBackgroundColor(-858993460);
    }

    @Override
    public final void onItemCleared() {
        // This restores the background taken from owner.skin at that moment, which may differ from
        // the one set in the constructor if applySkin has run since.
        ViewUtil.setBackground(this.itemView, this.owner.skin.getItemBackground());
    }
}
