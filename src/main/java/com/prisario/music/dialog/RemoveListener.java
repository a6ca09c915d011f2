/*
 * Built for each row with that row's song, so a click removes exactly that song. The play service
 * is reached through the activity of the adapter's dialog.
 */
package com.prisario.music.dialog;

import android.view.View;

import com.prisario.music.entity.Music;
import com.prisario.music.service.MusicPlayService;

/**
 * The remove button of a queue row: takes its song out of the play queue.
 */
final class RemoveListener implements View.OnClickListener {
    private final CurrentListAdapter adapter;
    private final Music music;

    RemoveListener(CurrentListAdapter adapter, Music music) {
        this.adapter = adapter;
        this.music = music;
    }

    @Override
    public void onClick(View v) {
        MusicPlayService.removeMusic(adapter.dialog.activity, music);
    }
}
