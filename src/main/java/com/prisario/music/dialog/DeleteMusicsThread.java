/*
 * A thread that runs the shared static delete over its list; DeleteSetThread reuses the same
 * delete for a set's songs. The delete touches files, the database and the play service from the
 * worker thread, then reports through the dialog's handler, which does the UI work on the main
 * thread.
 */
package com.prisario.music.dialog;

import com.prisario.music.entity.Music;
import com.prisario.music.model.data.MusicManager;
import com.prisario.music.service.MusicPlayService;
import com.prisario.music.util.MusicUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Deletes the files of the given songs off the main thread, then messages the dialog's handler.
 */
final class DeleteMusicsThread extends Thread {
    private final ConfirmDialogFragment dialog;
    private final ArrayList<Music> musics;

    DeleteMusicsThread(ConfirmDialogFragment dialog, ArrayList<Music> musics) {
        this.dialog = dialog;
        this.musics = musics;
    }

    @Override
    public void run() {
        delete(dialog, musics);
    }

    /**
     * Per song, as the dialog does for one: delete the file, then drop the song from the library
     * and the queue. Sends the number of failed files to the handler as arg1.
     */
    static void delete(ConfirmDialogFragment dialog, List<Music> musics) {
        int failed = 0;
        for (Music music : musics) {
            // Only a result of 1 counts as deleted; any other result keeps the song in the library
            // and counts as a failure. Example: three songs with one file refused give arg1 1, so
            // the failure toast is shown.
            if (MusicUtil.deleteFile(dialog.activity, music.getPath()) == 1) {
                MusicManager.getInstance().deleteMusic(music.getId());
                MusicPlayService.removeMusic(dialog.activity, music);
            } else {
                failed++;
            }
        }
        // Sent even for an empty list, with arg1 0, so the progress is always closed.
        dialog.handler.obtainMessage(0, failed, 0).sendToTarget();
    }
}
