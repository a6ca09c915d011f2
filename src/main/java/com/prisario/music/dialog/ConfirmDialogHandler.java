/*
 * A Handler bound to the main looper, so messages sent from a delete worker thread run here, where
 * views may be touched. The success toast is chosen only when the message's arg1 is zero.
 */
package com.prisario.music.dialog;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.lb.library.ToastUtil;
import com.prisario.music.service.MusicPlayService;
import com.style.musicplayer.player2019.music.musicproe.R;

/**
 * Ends a background delete of ConfirmDialogFragment on the main thread: closes the progress,
 * tells the result (arg1 is the number of files that could not be deleted) and lets the lists
 * reload.
 */
final class ConfirmDialogHandler extends Handler {
    private final ConfirmDialogFragment dialog;

    ConfirmDialogHandler(ConfirmDialogFragment dialog) {
        // The main looper is given explicitly rather than the creating thread's, so the handler
        // runs on the main thread whichever thread builds it.
        super(Looper.getMainLooper());
        this.dialog = dialog;
    }

    @Override
    public void handleMessage(Message msg) {
        dialog.dismissLoading();
        ToastUtil.show(dialog.activity, msg.arg1 == 0 ? R.string.equize_edit_delete_success
                : R.string.equize_edit_delete_failed);
        MusicPlayService.notifyDataChanged(dialog.activity);
    }
}
