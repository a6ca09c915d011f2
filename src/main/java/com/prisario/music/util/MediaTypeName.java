/*
 * Maps fixed negative set-type ids and built-in set ids to localised names. It also builds
 * MusicSet objects for four built-in sets, using the same ids and string resources as getName, so
 * a built-in set's title agrees with its id-based name.
 */
package com.prisario.music.util;

import android.content.Context;

import com.prisario.music.activity.base.MyApplication;
import com.prisario.music.entity.MusicSet;
import com.style.musicplayer.player2019.music.musicproe.R;

/**
 * Names of the set types and the built-in sets: local music (-1), recent play (-2), recent add (-3)
 * and the favourite playlist (1).
 */
public final class MediaTypeName {
    /**
     * No instances: the class only holds static helpers.
     */
    private MediaTypeName() {
    }

    /** The name of a set type or built-in set id; "" for any other id. */
    public static String getName(int setId) {
        int res;
        // Any id without a case, including positive ids other than 1, returns the empty string
        // without touching resources.
        switch (setId) {
            case -1: res = R.string.media_type_local; break;
            case -2: res = R.string.media_type_recent_play; break;
            case -3: res = R.string.media_type_recent_add; break;
            case -4: res = R.string.media_type_artist; break;
            case -5: res = R.string.media_type_album; break;
            case -6: res = R.string.media_type_folder; break;
            case -8: res = R.string.media_type_genre; break;
            case 1: res = R.string.media_type_favourite; break;
            default: return "";
        }
        // The name is resolved through the application object, so the method needs no Context
        // argument.
        return MyApplication.instance.getString(res);
    }

    public static MusicSet getLocalMusicSet(Context context) {
        // This uses the caller's context. The id -1 must match the local-music case in getName.
        return new MusicSet(-1, context.getString(R.string.media_type_local));
    }

    public static MusicSet getRecentPlaySet(Context context) {
        return new MusicSet(-2, context.getString(R.string.media_type_recent_play));
    }

    public static MusicSet getRecentAddSet(Context context) {
        return new MusicSet(-3, context.getString(R.string.media_type_recent_add));
    }

    public static MusicSet getFavouriteSet(Context context) {
        return new MusicSet(1, context.getString(R.string.media_type_favourite));
    }
}
