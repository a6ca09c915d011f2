/*
 * Reads the set's songs through MusicManager.getMusics on the worker thread, then hands them to
 * DeleteMusicsThread.delete, so the handler gets one message for the whole set.
 */
package com.prisario.music.dialog;

import com.prisario.music.entity.MusicSet;
import com.prisario.music.model.data.MusicManager;

/**
 * Deletes the files of every song of a set off the main thread, then messages the dialog's handler.
 */
final class DeleteSetThread extends Thread {
    private final ConfirmDialogFragment dialog;
    private final MusicSet set;

    DeleteSetThread(ConfirmDialogFragment dialog, MusicSet set) {
        this.dialog = dialog;
        this.set = set;
    }

    @Override
    public void run() {
        DeleteMusicsThread.delete(dialog, MusicManager.getInstance().getMusics(set));
    }
}
