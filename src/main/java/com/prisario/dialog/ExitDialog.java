package com.prisario.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.prisario.music.activity.base.MyApplication;
import com.prisario.music.service.DeskLrcService;
import com.prisario.music.service.MusicPlayService;
import com.style.musicplayer.player2019.music.musicproe.R;

/**
 * Asks whether to leave the player; confirming calls the listener, which usually calls exit.
 */
public final class ExitDialog {

    /** Told when the user confirms leaving. */
    public interface OnExitListener {
        void onExit();
    }

    private ExitDialog() {
    }

    public static void show(Activity activity, final OnExitListener listener) {
        new AlertDialog.Builder(activity)
                .setTitle(R.string.slidingmenu_exit)
                .setMessage(R.string.exit_message)
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onExit();
                    }
                })
                .show();
    }

    /**
     * Leaves the player: pauses playback, stops the play and desktop-lyrics services and finishes
     * the activity (the app ends with its last activity).
     */
    public static void exit(Activity activity) {
        if (MyApplication.instance.getPlayer().isPlaying()) {
            MusicPlayService.sendAction(activity, "music_action_play_pause");
        }
        activity.stopService(new Intent(activity, MusicPlayService.class));
        activity.stopService(new Intent(activity, DeskLrcService.class));
        activity.finish();
    }
}
