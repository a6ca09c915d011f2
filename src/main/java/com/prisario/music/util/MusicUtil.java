package com.prisario.music.util;

import android.content.Context;

import com.prisario.music.model.data.MusicManager;

import java.io.File;

/**
 * Song file helpers.
 */
public final class MusicUtil {
    private MusicUtil() {
    }

    /** Deletes a song's file and, when that worked, its library row: 1 deleted, 2 failed. */
    public static int deleteFile(Context context, String path) {
        if (!new File(path).delete()) {
            return 2;
        }
        MusicManager.getInstance().deleteMusic(path);
        return 1;
    }
}
