/*
 * Shows the play queue as a reorderable list drawn over the player, with back, save and clear
 * buttons. The adapter holds the queue's music list. onMusicListChanged reloads that list and the
 * "now playing (position/count)" header, and onMusicChanged rebinds the rows and refreshes the
 * header. PlayItemHolder sets the dragging flag while a row is held, and onMusicListChanged skips
 * reloads while it is set. The rows, the adapter and the page background all take their colours
 * from one copy of the application skin, made when the fragment is constructed.
 */
package com.prisario.music.activity.fragment;

import android.app.Activity;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.prisario.music.activity.base.BaseActivity;
import com.prisario.music.activity.base.BaseFragment;
import com.prisario.music.activity.base.MyApplication;
import com.prisario.music.dialog.ConfirmDialogFragment;
import com.prisario.music.dialog.PlaylistEditDialog;
import com.prisario.music.entity.Music;
import com.prisario.music.model.skin.SkinConfig;
import com.prisario.music.view.recycle.ItemTouchHelperCallback;
import com.prisario.music.view.recycle.MusicRecyclerView;
import com.lb.library.ViewUtil;
import com.style.musicplayer.player2019.music.musicproe.R;

public class PlayExtraFragment extends BaseFragment implements View.OnClickListener {
    PlayListAdapter adapter;
    /**
     * This copy is taken once, when the fragment object is built. The adapter and the row holders
     * read their colours from it through the owner reference.
     */
    SkinConfig skin = MyApplication.instance.skin.copy();
    private View emptyView;
    TextView nowPlayingText;
    /**
     * This label is the prefix of the header text; the "(position/count)" part is appended to it
     * at each update.
     */
    String nowPlayingLabel;
    /**
     * PlayItemHolder.onTouch calls startDrag on this helper when the album image is pressed.
     */
    ItemTouchHelper touchHelper;
    /** True while a row is dragged: the list already holds the order the queue is being given. */
    boolean dragging;

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View inflate = layoutInflater.inflate(R.layout.fragment_play_extra, null);
        // The page covers the player under it, with the page of the skin its rows are coloured for.
        inflate.setBackground(this.skin.getPageBackground());
        this.emptyView = inflate.findViewById(R.id.layout_list_empty);
        this.nowPlayingLabel = this.activity.getString(R.string.now_playing);
        this.nowPlayingText = (TextView) inflate.findViewById(R.id.music_play_now_playing);
        inflate.findViewById(R.id.music_play_clear).setOnClickListener(this);
        inflate.findViewById(R.id.music_play_save).setOnClickListener(this);
        inflate.findViewById(R.id.music_play_back).setOnClickListener(this);
        MusicRecyclerView musicRecyclerView = (MusicRecyclerView) inflate.findViewById(R.id.recyclerview);
        // The empty view is registered on the list and coloured from the same skin copy as the
        // rows.
        musicRecyclerView.setEmptyView(this.emptyView);
        setEmptyViewSkin(this.emptyView, this.skin);
        this.adapter = new PlayListAdapter(this, layoutInflater);
        Activity activity = this.activity;
        musicRecyclerView.setLayoutManager(new LinearLayoutManager(activity));
        musicRecyclerView.setAdapter(this.adapter);
        // The callback gets no listener of its own, and useDragHandle is set. Drags are started
        // explicitly by PlayItemHolder through touchHelper.
        ItemTouchHelperCallback itemTouchHelperCallback = new ItemTouchHelperCallback(null);
        itemTouchHelperCallback.useDragHandle();
        this.touchHelper = new ItemTouchHelper(itemTouchHelperCallback);
        this.touchHelper.attachToRecyclerView(musicRecyclerView);
        View titleLayout = inflate.findViewById(R.id.main_title_layout);
        ((BaseActivity) this.activity).setActionBarHeight(titleLayout);
        ViewUtil.setBackground(titleLayout,
                new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{-872415232, 0}));
        // This fills the adapter and the header before the view is returned. Without it, the list
        // stays empty until the queue next changes.
        onMusicListChanged();
        return inflate;
    }

    @Override
    public final void onMusicChanged(Music music) {
        // A null track is ignored, and the rows and header keep their last state.
        if (music != null) {
            this.adapter.notifyDataSetChanged();
            int count = this.adapter.getItemCount();
            // The header shows the one-based current index over the count. For example, index 2 of
            // 5 tracks gives label + "(3/5)", and an empty queue gives label + "(0/0)" instead of
            // using the index.
            this.nowPlayingText.setText(this.nowPlayingLabel + "("
                    + (count == 0 ? 0 : MyApplication.instance.getPlayQueue().getCurrentIndex() + 1) + "/" + count + ")");
        }
    }

    @Override
    public final void onMusicListChanged() {
        // A reload during a drag would drop the dragged row.
        if (this.dragging) {
            return;
        }
        // The adapter stores the queue's list object as given, and setItems notifies the list so
        // it rebinds.
        this.adapter.setItems(MyApplication.instance.getPlayQueue().getMusicList());
        int count = this.adapter.getItemCount();
        this.nowPlayingText.setText(this.nowPlayingLabel + "("
                + (count == 0 ? 0 : MyApplication.instance.getPlayQueue().getCurrentIndex() + 1) + "/" + count + ")");
    }

    @Override
    public void onClick(View view) {
        // Back delegates to the activity. Save opens the playlist edit dialog, and clear opens a
        // confirm dialog, each with the mode number it passes. Other ids do nothing.
        switch (view.getId()) {
            case R.id.music_play_back:
                this.activity.onBackPressed();
                return;
            case R.id.music_play_save:
                PlaylistEditDialog.newInstance(null, null, 2).show(getFragmentManager(), null);
                return;
            case R.id.music_play_clear:
                ConfirmDialogFragment.newModeDialog(3).show(getFragmentManager(), null);
                return;
            default:
                return;
        }
    }
}
