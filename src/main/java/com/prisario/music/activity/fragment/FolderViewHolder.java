/*
 * Holds one folder row. The constructor styles it once from the owner's current skin: the menu
 * icon variant, divider colour, text colours and item background. The adapter sets music on each
 * bind. A tap on the menu button opens MusicMenuFragment for that set, and a tap anywhere else on
 * the row opens MusicListFragment for it in MainActivity.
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

final class FolderViewHolder extends ItemViewHolder implements View.OnClickListener {
    /**
     * Set by FolderAdapter.onBindViewHolder, and read on click.
     */
    MusicSet music;
    ImageView albumImage;
    ImageView menuButton;
    TextView titleText;
    TextView artistText;
    TextView desText;
    View divider;
    final FolderFragment owner;

    public FolderViewHolder(FolderFragment folderFragment, View view) {
        super(view);
        this.owner = folderFragment;
        this.albumImage = (ImageView) view.findViewById(R.id.music_item_album);
        this.menuButton = (ImageView) view.findViewById(R.id.music_item_menu);
        this.titleText = (TextView) view.findViewById(R.id.music_item_title);
        this.artistText = (TextView) view.findViewById(R.id.music_item_artist);
        this.desText = (TextView) view.findViewById(R.id.music_item_des);
        this.divider = view.findViewById(R.id.music_item_splite);
        // Light skins get the dark menu icon, and dark skins get the variant ending in _w.
        this.menuButton.setImageResource(folderFragment.skin.isLight() ? R.drawable.ic_item_menu : R.drawable.ic_item_menu_w);
        // The divider view may be absent from the layout, so it is only styled when found.
        if (this.divider != null) {
            this.divider.setBackgroundColor(folderFragment.skin.getDividerColor());
        }
        this.titleText.setTextColor(folderFragment.skin.getTextColor());
        this.artistText.setTextColor(folderFragment.skin.getSubTextColor());
        this.desText.setTextColor(folderFragment.skin.getSubTextColor());
        this.itemView.setOnClickListener(this);
        ViewUtil.setBackground(this.itemView, folderFragment.skin.getItemBackground());
    }

    @Override
    public final void onClick(View view) {
        if (view == this.menuButton) {
            MusicMenuFragment.newInstance(this.music).show(this.owner.getFragmentManager(), null);
        } else {
            ((MainActivity) this.owner.activity).showFragment(MusicListFragment.newInstance(this.music));
        }
    }
}
