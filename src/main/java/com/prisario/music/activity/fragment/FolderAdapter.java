/*
 * Binds the folder music sets loaded by FolderFragment into FolderViewHolder rows. The name of
 * each set is treated as a file path: its last segment becomes the title and its parent becomes
 * the description. Album art falls back to the owner skin's default resource for media type -6.
 */
package com.prisario.music.activity.fragment;

import android.view.LayoutInflater;

import com.prisario.music.entity.MusicSet;
import com.prisario.music.model.image.AlbumArtLoader;
import com.prisario.music.view.BaseRecyclerAdapter;
import com.prisario.music.view.ItemViewHolder;
import com.style.musicplayer.player2019.music.musicproe.R;

import java.io.File;
import java.util.List;

final class FolderAdapter extends BaseRecyclerAdapter {
    private List folders;
    final FolderFragment owner;
    private String allMusicSuffix;
    private LayoutInflater inflater;

    public FolderAdapter(FolderFragment folderFragment, LayoutInflater inflater) {
        this.owner = folderFragment;
        this.inflater = inflater;
        // Built once, with a leading space, so each row shows the count followed by the localized
        // label.
        this.allMusicSuffix = " " + folderFragment.activity.getString(R.string.des_all_music);
    }

    @Override
    public final void onBindViewHolder(ItemViewHolder holder, int position) {
        FolderViewHolder folderViewHolder = (FolderViewHolder) holder;
        MusicSet music = (MusicSet) this.folders.get(position);
        AlbumArtLoader.loadImage(folderViewHolder.albumImage, music, this.owner.skin.getDefaultAlbumRes(-6, false));
        // For example, a set named "/storage/music/rock" shows the title "rock" and the
        // description "/storage/music".
        File file = new File(music.getName());
        folderViewHolder.titleText.setText(file.getName());
        folderViewHolder.artistText.setText(new StringBuilder(String.valueOf(music.getMusicCount())).append(this.allMusicSuffix).toString());
        folderViewHolder.desText.setText(file.getParent());
        folderViewHolder.music = music;
        // Only the menu button needs a listener here. The holder's constructor already listens on
        // the whole row.
        folderViewHolder.menuButton.setOnClickListener(folderViewHolder);
    }

    public final void setFolders(List dataList) {
        this.folders = dataList;
        notifyDataSetChanged();
    }

    @Override
    public final int getDataCount() {
        // Before the first load, folders is null and the list reports no items.
        return this.folders != null ? this.folders.size() : 0;
    }

    @Override
    public final ItemViewHolder onCreateViewHolder() {
        return new FolderViewHolder(this.owner, this.inflater.inflate(R.layout.fragment_folder_list_item, null));
    }
}
