/*
 * Deletes a song file from storage and reports the outcome as a code.
 */
package com.prisario.music.util;

import android.content.Context;

import java.io.File;

/**
 * Song file helpers.
 */
public final class MusicUtil {
    private MusicUtil() {
    }

    /** Deletes a song's file: 1 deleted, 2 failed. */
    public static int deleteFile(Context context, String path) {
        // File.delete gives false whether the file is missing or can't be removed; both map to 2.
        return new File(path).delete() ? 1 : 2;
    }
}
