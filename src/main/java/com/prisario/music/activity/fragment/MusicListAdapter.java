/*
 * Feeds the fragment's song list to the RecyclerView, binding each row's album art, title and
 * artist and highlighting the row whose index matches the now-playing song. The fragment calls
 * setMusics after loading and setPlayingMusic when playback changes. The highlight is drawn only
 * while the fragment's isPlayingSet flag is true. Drag moves reorder the backing list in place and
 * post a copy to a background task.
 */
package com.prisario.music.activity.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.prisario.music.entity.Music;
import com.prisario.music.model.image.AlbumArtLoader;
import com.prisario.music.view.recycle.ItemMoveListener;
import com.prisario.music.widget.TaskRunner;
import com.style.musicplayer.player2019.music.musicproe.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Adapter over the fragment's song list. It also takes drag moves and passes the new order on
 * through TaskRunner.
 */
final class MusicListAdapter extends RecyclerView.Adapter implements ItemMoveListener {

    /**
     * Raw list of Music shared with the fragment; it is null until the first setMusics, and
     * getItemCount treats that as zero rows.
     */
    List musics;
    /**
     * Index of the highlighted row, or -1 for none; a song absent from the list also gives -1
     * through indexOf in setPlayingMusic.
     */
    private int playingIndex = -1;
    private LayoutInflater inflater;
    final MusicListFragment fragment;

    public MusicListAdapter(MusicListFragment fragment, LayoutInflater inflater) {
        super();
        this.fragment = fragment;
        this.inflater = inflater;
    }

    private void updatePlayingIndex(int newIndex) {
        if (playingIndex != newIndex) {
            int oldIndex = playingIndex;
            playingIndex = newIndex;
            // Only the two affected rows are redrawn. Each is range-checked because the old index
            // may have been computed against a previous, longer list.
            if (oldIndex >= 0 && oldIndex < getItemCount())
                notifyItemChanged(oldIndex);
            if (newIndex >= 0 && newIndex < getItemCount())
                notifyItemChanged(newIndex);
        }
    }

    @Override
    public final int getItemCount() {
        return musics != null ? musics.size() : 0;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.fragment_music_list_item, null);
        return new MusicItemViewHolder(fragment, view);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int pos) {
        MusicItemViewHolder viewHolder = (MusicItemViewHolder) holder;
        Music music = (Music) musics.get(pos);
        AlbumArtLoader.loadImage(viewHolder.albumView, music, fragment.skin.getDefaultAlbumRes(-1, false));
        viewHolder.titleView.setText(music.getTitle());
        viewHolder.artistView.setText(music.getArtist());

        // Both branches set colours and visibility because holders are recycled; without the else
        // branch a reused row would stay tinted as playing.
        if (fragment.isPlayingSet && pos == playingIndex) {
            viewHolder.titleView.setTextColor(fragment.skin.themeColor);
            viewHolder.artistView.setTextColor(fragment.skin.themeColor);
            viewHolder.stateView.setVisibility(View.VISIBLE);
        } else {
            viewHolder.titleView.setTextColor(fragment.skin.getTextColor());
            viewHolder.artistView.setTextColor(fragment.skin.getSubTextColor());
            viewHolder.stateView.setVisibility(View.GONE);
        }
        viewHolder.music = music;
        viewHolder.menuButton.setOnClickListener(viewHolder);
    }

    public final void setPlayingMusic(Music music) {
        if (musics == null)
            updatePlayingIndex(-1);
        else
            updatePlayingIndex(musics.indexOf(music));
    }

    public final void setMusics(List list) {
        musics = list;
        notifyDataSetChanged();
    }

    @Override
    public final void onItemMove(int fromPosition, int toPosition) {
        if (musics != null && fromPosition < getItemCount() && toPosition < getItemCount()) {
            Collections.swap(musics, fromPosition, toPosition);
            // A copy is posted, so the background task does not see swaps made to musics after
            // this point.
            ArrayList list = new ArrayList(musics);
            TaskRunner.post(new PlayOrderRunnable(this, list));
        }
    }
}
