/*
 * Holds one SharedPreferences file named "settings" behind typed getters and setters. Each pair
 * shares a key and a default, and the getter returns that default until the first write.
 * getInstance rebuilds the holder whenever the application object differs from the one it was
 * built on, so every caller reads through the current application's context. Writes go through the
 * private put overloads, which call apply, so a read in the same process sees the new value at
 * once while the disk copy may lag.
 */
package com.prisario.music.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.prisario.music.activity.base.MyApplication;

/**
 * The app's settings, kept in SharedPreferences: sort keys (ORDER BY expressions of musictbl) and
 * their reverse flags, view-as per set type, sleep timer, desktop lyrics, the lyric display flag,
 * the play mode and whether the first-run guide was shown.
 */
public class AppSettings {
    /**
     * Cached holder; it is replaced, not reused, once MyApplication.instance points to another
     * object.
     */
    private static AppSettings instance;
    private final Context context;
    private final SharedPreferences prefs;

    private AppSettings(Context context) {
        this.context = context;
        // MODE_PRIVATE keeps the file to this app. Every holder uses the same name, so all holders
        // read and write one file.
        prefs = context.getSharedPreferences("settings", Context.MODE_PRIVATE);
    }

    /** The settings of the running application (a new application, as in each test, gets its own). */
    public static synchronized AppSettings getInstance() {
        // The test compares by identity: a holder built on an earlier application object is always
        // dropped. The method is synchronized, so two threads can't both build a holder.
        if (instance == null || instance.context != MyApplication.instance) {
            instance = new AppSettings(MyApplication.instance);
        }
        return instance;
    }

    private void put(String key, String value) {
        // apply() updates the in-memory values at once and writes to disk in the background
        // without reporting failure.
        prefs.edit().putString(key, value).apply();
    }

    private void put(String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }

    private void put(String key, int value) {
        prefs.edit().putInt(key, value).apply();
    }

    private void put(String key, long value) {
        prefs.edit().putLong(key, value).apply();
    }

    /**
     * Defaults sort songs by title, albums by album and artists by artist, all ascending until
     * set.
     */
    public String getMusicSort() { return prefs.getString("music_sort", "title"); }
    public void setMusicSort(String key) { put("music_sort", key); }
    public boolean isMusicSortReverse() { return prefs.getBoolean("music_sort_reverse", false); }
    public void setMusicSortReverse(boolean reverse) { put("music_sort_reverse", reverse); }

    public String getAlbumSort() { return prefs.getString("album_sort", "album"); }
    public void setAlbumSort(String key) { put("album_sort", key); }
    public boolean isAlbumSortReverse() { return prefs.getBoolean("album_sort_reverse", false); }
    public void setAlbumSortReverse(boolean reverse) { put("album_sort_reverse", reverse); }

    public String getArtistSort() { return prefs.getString("artist_sort", "artist"); }
    public void setArtistSort(String key) { put("artist_sort", key); }
    public boolean isArtistSortReverse() { return prefs.getBoolean("artist_sort_reverse", false); }
    public void setArtistSortReverse(boolean reverse) { put("artist_sort_reverse", reverse); }

    /** How a set type's page shows its sets: 0 list, 1 grid. */
    public int getViewAs(int setType) { return prefs.getInt("view_as" + setType, 0); }
    /**
     * The key is "view_as" followed by the number, so set type -5 gives "view_as-5" and each type
     * keeps its own choice.
     */
    public void setViewAs(int setType, int viewAs) { put("view_as" + setType, viewAs); }

    /** The sleep timer's minutes, 0 when off. */
    public void setSleepTime(int minutes) { put("sleep_time", minutes); }
    /** When the sleep timer ends, in milliseconds; 0 when off. */
    public long getSleepEndTime() { return prefs.getLong("sleep_end_time", 0); }
    /**
     * The end time is stored apart from the minutes, so it can be read back later without
     * recomputing it from them.
     */
    public void setSleepEndTime(long time) { put("sleep_end_time", time); }

    public boolean isDeskLrcShow() { return prefs.getBoolean("desk_lrc_show", false); }
    public void setDeskLrcShow(boolean show) { put("desk_lrc_show", show); }

    /** The one lyric display setting (full lyrics / filtered). */
    public boolean isFilterEnabled() { return prefs.getBoolean("lrc_filter", false); }
    public void setFilterEnabled(boolean enabled) { put("lrc_filter", enabled); }

    /** The play mode index, kept across restarts. */
    public int getPlayMode() { return prefs.getInt("play_mode", 0); }
    public void setPlayMode(int mode) { put("play_mode", mode); }

    public boolean isGuideShown() { return prefs.getBoolean("guide_shown", false); }
    /**
     * This is false until set, so a fresh install or cleared data reads as not yet shown.
     */
    public void setGuideShown(boolean shown) { put("guide_shown", shown); }
}
