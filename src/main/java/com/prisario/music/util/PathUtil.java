/*
 * Small path helpers: an empty-string test, turning a picked Uri into a filesystem path, and
 * making a song's file the default ringtone after looking the song up by id in MusicManager. Both
 * lookups swallow exceptions and report failure as null or false.
 */
package com.prisario.music.util;

import android.content.Context;
import android.database.Cursor;
import android.media.RingtoneManager;
import android.net.Uri;
import android.provider.MediaStore;

import com.prisario.music.entity.Music;
import com.prisario.music.model.data.MusicManager;

import java.io.File;

/**
 * Path helpers: empty-text test, a picked file's path, and setting a song as the ringtone.
 */
public final class PathUtil {
    private PathUtil() {
    }

    public static boolean isEmpty(String text) {
        return text == null || text.length() == 0;
    }

    /**
     * The file path of a picked image: a file Uri's path, else the content resolver's DATA column;
     * null when unknown.
     */
    public static String getPath(Context context, Uri uri) {
        // A null Uri gives null rather than throwing.
        if (uri == null) {
            return null;
        }
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA},
                    null, null, null);
            // Only the first row's single DATA column is read; a null cursor or an empty result
            // gives null.
            return cursor != null && cursor.moveToFirst() ? cursor.getString(0) : null;
        } catch (Exception e) {
            return null;
        } finally {
            // Closing in finally releases the cursor on the return path and the exception path
            // alike.
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Makes the song's file the default ringtone; false when the song is unknown or the system
     * refuses (no WRITE_SETTINGS).
     */
    public static boolean setRingtone(Context context, int musicId) {
        Music music = MusicManager.getInstance().getMusic(musicId);
        if (music == null) {
            return false;
        }
        try {
            // Any exception thrown here, such as a SecurityException when the app lacks the
            // write-settings permission, becomes false.
            RingtoneManager.setActualDefaultRingtoneUri(context, RingtoneManager.TYPE_RINGTONE,
                    Uri.fromFile(new File(music.getPath())));
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
