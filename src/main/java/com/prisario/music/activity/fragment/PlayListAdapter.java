/*
 * Binds the play queue's music list to PlayItemHolder rows and applies drag moves to both the list
 * and the player. setItems stores the list as given and notifies the view. onBindViewHolder
 * highlights the row at the queue's current index. onItemMove swaps two entries locally, sends the
 * same swap to MusicPlayService, and recomputes the owner's "now playing" header from the current
 * track's new position.
 */
package com.prisario.music.activity.fragment;

import android.view.LayoutInflater;
import android.view.View;

import com.prisario.music.activity.base.MyApplication;
import com.prisario.music.entity.Music;
import com.prisario.music.service.MusicPlayService;
import com.prisario.music.view.BaseRecyclerAdapter;
import com.prisario.music.view.ItemViewHolder;
import com.prisario.music.view.recycle.ItemMoveListener;
import com.style.musicplayer.player2019.music.musicproe.R;

import java.util.Collections;
import java.util.List;

final class PlayListAdapter extends BaseRecyclerAdapter implements ItemMoveListener {
    private LayoutInflater inflater;
    /**
     * This is the list object passed to setItems, so a local swap changes that same list object.
     * It stays null until setItems is called.
     */
    private List items;
    final PlayExtraFragment owner;

    public PlayListAdapter(PlayExtraFragment playExtraFragment, LayoutInflater layoutInflater) {
        this.owner = playExtraFragment;
        this.inflater = layoutInflater;
    }

    @Override
    public final void onBindViewHolder(ItemViewHolder itemViewHolder, int i) {
        PlayItemHolder playItemHolder = (PlayItemHolder) itemViewHolder;
        Music music = (Music) this.items.get(i);
        playItemHolder.music = music;
        playItemHolder.titleView.setText(music.getTitle());
        playItemHolder.artistView.setText(music.getArtist());
        // Holders are recycled, so both branches set all three properties. Otherwise a reused row
        // could keep the accent colour or the playing state of an earlier row.
        if (i == MyApplication.instance.getPlayQueue().getCurrentIndex()) {
            playItemHolder.titleView.setTextColor(this.owner.skin.accentColor);
            playItemHolder.artistView.setTextColor(this.owner.skin.accentColor);
            playItemHolder.stateView.setPlaying(true);
            return;
        }
        playItemHolder.titleView.setTextColor(this.owner.skin.getTextColor());
        playItemHolder.artistView.setTextColor(this.owner.skin.getSubTextColor());
        playItemHolder.stateView.setPlaying(false);
    }

    public final void setItems(List list) {
        this.items = list;
        notifyDataSetChanged();
    }

    @Override
    public final void onItemMove(int fromPosition, int toPosition) {
        // Moves before setItems are ignored, as are moves with either position at or beyond the
        // count.
        if (this.items != null && fromPosition < getDataCount() && toPosition < getDataCount()) {
            // For example, a move from 1 to 2 on [A, B, C] leaves [A, C, B] here and sends swap(1,
            // 2) to the service.
            Collections.swap(this.items, fromPosition, toPosition);
            MusicPlayService.swapMusic(this.owner.activity, fromPosition, toPosition);
            // The header is computed from where the current track now sits in this list, not from
            // the queue's index. If C is current in [A, C, B], it shows "(2/3)". A current track
            // missing from the list gives indexOf -1, which shows 0.
            this.owner.nowPlayingText.setText(this.owner.nowPlayingLabel + "("
                    + (this.items.indexOf(MyApplication.instance.getPlayQueue().getCurrentMusic()) + 1) + "/"
                    + this.owner.adapter.getDataCount() + ")");
        }
    }

    @Override
    public final int getDataCount() {
        // A null list counts as zero rows.
        return this.items != null ? this.items.size() : 0;
    }

    @Override
    public final ItemViewHolder onCreateViewHolder() {
        View view = this.inflater.inflate(R.layout.fragment_play_list_item, null);
        return new PlayItemHolder(this.owner, view);
    }
}
