/*
 * Builds the overflow menu for a music set and routes each item to its action. Playlists (id above
 * 0) get "add songs" and lose "sort by"; other sets show "sort by" with an arrow, which opens a
 * MusicSortPopup beside the pressed row. The other items close this popup first, then start an
 * activity, show a fragment, play or shuffle the set, or show ExitDialog.
 */
package com.prisario.music.dialog;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.prisario.dialog.ExitDialog;
import com.prisario.music.activity.ActivityEdit;
import com.prisario.music.activity.ActivityEqualizer;
import com.prisario.music.activity.MainActivity;
import com.prisario.music.activity.SettingActivity;
import com.prisario.music.activity.base.MyApplication;
import com.prisario.music.activity.fragment.AddToListFragment;
import com.prisario.music.entity.MusicSet;
import com.prisario.music.service.MusicPlayService;
import com.style.musicplayer.player2019.music.musicproe.R;

public final class MoreMenuPopup extends MorePopupMenu implements View.OnClickListener {
    /**
     * A positive id marks a playlist; this decides which rows are shown and is the set that the
     * edit, add and shuffle actions use.
     */
    private MusicSet musicSet;

    public MoreMenuPopup(Activity activity, MusicSet musicSet) {
        super(activity, 0);
        this.musicSet = musicSet;
    }

    @Override
    protected final View createContentView(Activity activity) {
        View inflate = LayoutInflater.from(activity).inflate(R.layout.popup_music_more, null);
        inflate.findViewById(R.id.more_shuffle_all).setOnClickListener(this);
        inflate.findViewById(R.id.more_equalizer).setOnClickListener(this);
        inflate.findViewById(R.id.more_setting).setOnClickListener(this);
        inflate.findViewById(R.id.more_exit).setOnClickListener(this);
        inflate.findViewById(R.id.more_betch_edit).setOnClickListener(this);
        TextView textView = (TextView) inflate.findViewById(R.id.more_sort_by);
        TextView addSongsView = (TextView) inflate.findViewById(R.id.more_add_songs);
        // Only one of "add songs" and "sort by" is visible and clickable for a given set.
        if (this.musicSet.getId() > 0) {
            addSongsView.setOnClickListener(this);
            textView.setVisibility(View.GONE);
        } else {
            addSongsView.setVisibility(View.GONE);
            textView.setCompoundDrawables(null, null, getArrowDrawable(), null);
            textView.setOnClickListener(this);
        }
        return inflate;
    }

    @Override
    public final void onClick(View view) {
        switch (view.getId()) {
            case R.id.more_sort_by:
                // In landscape this menu stays open and the sort popup opens to its left; in
                // portrait it is closed first.
                if (!com.lb.library.ScreenUtil.isLandscape(this.activity)) {
                    this.popupWindow.dismiss();
                }
                MusicSortPopup sortBySelectPopup = new MusicSortPopup(this.activity);
                // The pressed row sets the position, and anchorView is the parent used for
                // placement in landscape.
                sortBySelectPopup.showAt(view, this.anchorView);
                return;
            case R.id.more_add_songs:
                this.popupWindow.dismiss();
                ((MainActivity) this.activity).showFragment(AddToListFragment.newInstance(this.musicSet));
                return;
            case R.id.more_betch_edit:
                this.popupWindow.dismiss();
                Intent intent = new Intent(this.activity, ActivityEdit.class);
                // The set itself is passed as the "set" extra, so the edit screen works on the
                // same songs.
                intent.putExtra("set", this.musicSet);
                this.activity.startActivity(intent);
                return;
            case R.id.more_shuffle_all:
                this.popupWindow.dismiss();
                if (this.musicSet != null) {
                    // If this set is already playing, only a random next track is requested;
                    // otherwise playback of the set starts.
                    if (this.musicSet.equals(MyApplication.instance.getPlayingSet())) {
                        MusicPlayService.sendAction(this.activity, "music_action_next_with_random");
                        return;
                    } else {
                        MusicPlayService.play(this.activity, this.musicSet, null);
                        return;
                    }
                } else {
                    return;
                }
            case R.id.more_equalizer:
                this.popupWindow.dismiss();
                this.activity.startActivity(new Intent(this.activity, ActivityEqualizer.class));
                return;
            case R.id.more_setting:
                this.popupWindow.dismiss();
                this.activity.startActivity(new Intent(this.activity, SettingActivity.class));
                return;
            case R.id.more_exit:
                this.popupWindow.dismiss();
                // ExitCallback receives this popup; the dialog's outcome is handled there.
                ExitDialog.show(this.activity, new ExitCallback(this));
                return;
            default:
                return;
        }
    }
}
