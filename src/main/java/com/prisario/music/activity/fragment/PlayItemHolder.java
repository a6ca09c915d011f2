/*
 * One row of the play-queue list. PlayListAdapter binds a track into it by setting music, the
 * texts and the colours. Tapping the row plays its position, tapping the menu button removes its
 * track from the queue, and pressing the album image starts a drag through the owner's
 * touchHelper. onItemSelected and onItemCleared bracket a drag: they set and clear the owner's
 * dragging flag so queue reloads are held off in between, and they switch the row background.
 */
package com.prisario.music.activity.fragment;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.prisario.music.entity.Music;
import com.prisario.music.service.MusicPlayService;
import com.prisario.music.view.ItemViewHolder;
import com.prisario.music.view.PlayStateView;
import com.prisario.music.view.recycle.ItemSelectionListener;
import com.lb.library.DrawableUtil;
import com.lb.library.ViewUtil;
import com.style.musicplayer.player2019.music.musicproe.R;

final class PlayItemHolder extends ItemViewHolder
        implements View.OnClickListener, View.OnTouchListener, ItemSelectionListener {
    ImageView albumView;
    TextView artistView;
    final PlayExtraFragment owner;
    ImageView menuButton;
    Music music;
    PlayStateView stateView;
    TextView titleView;

    public PlayItemHolder(PlayExtraFragment playExtraFragment, View view) {
        super(view);
        this.owner = playExtraFragment;
        this.albumView = (ImageView) view.findViewById(R.id.music_item_album);
        this.menuButton = (ImageView) view.findViewById(R.id.music_item_menu);
        this.titleView = (TextView) view.findViewById(R.id.music_item_title);
        this.artistView = (TextView) view.findViewById(R.id.music_item_artist);
        this.stateView = (PlayStateView) view.findViewById(R.id.music_item_state);
        // The play-state indicator uses the accent colour of the owner's skin copy and starts in
        // its reset state. The adapter sets playing on or off at each bind.
        this.stateView.setStateColor(playExtraFragment.skin.accentColor);
        this.stateView.reset();
        this.itemView.setOnClickListener(this);
        // The initial background is a selector built from two fixed colour values.
        ViewUtil.setBackground(this.itemView, DrawableUtil.createSelector(234881023, 218103808));
        this.menuButton.setOnClickListener(this);
        this.albumView.setOnTouchListener(this);
    }

    @Override
    public final void onClick(View view) {
        if (view == this.menuButton) {
            // The menu button removes the track that was last bound to this row, so it is correct
            // only after onBindViewHolder has set music.
            MusicPlayService.removeMusic(this.owner.activity, this.music);
        } else {
            // getAdapterPosition gives the row's current position, which stays in step with the
            // queue order after drag swaps.
            MusicPlayService.playAt(this.owner.activity, getAdapterPosition());
        }
    }

    // Pressing the album image starts dragging the row.
    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        // Only the initial press starts a drag and consumes the event. Every other action returns
        // false, so it passes to the view's normal handling.
        if (motionEvent.getAction() != MotionEvent.ACTION_DOWN) {
            return false;
        }
        this.owner.touchHelper.startDrag(this);
        return true;
    }

    @Override
    public final void onItemSelected() {
        this.owner.dragging = true;
        // While the row is held it shows a fixed highlight colour, and owner.onMusicListChanged
        // returns early.
        this.itemView.setBackgroundColor(-2134061876);
    }

    @Override
    public final void onItemCleared() {
        this.owner.dragging = false;
        // After a drag the row gets the skin item background, not the selector set in the
        // constructor.
        ViewUtil.setBackground(this.itemView, this.owner.skin.getItemBackground());
    }
}
