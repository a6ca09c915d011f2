/*
 * A SQLiteOpenHelper that builds the schema on first open, inserts the favourite playlist as id 1,
 * and hands out one writable database for every query. Songs of any set are read through songSql,
 * which picks a join, a subquery or a WHERE by the set id and appends the current music sort;
 * getMusics runs it, and getMusicCount wraps it in count(*). Playlist and song orders are kept in
 * sort columns numbered from 1, and new entries are placed at max plus one. Built-in equalizer
 * presets come from static tables with negative ids; user presets come from eq_preset, with levels
 * stored as comma-separated text.
 */
package com.prisario.music.model.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.prisario.music.activity.base.MyApplication;
import com.prisario.music.entity.EqualizerPreset;
import com.prisario.music.entity.Music;
import com.prisario.music.entity.MusicSet;
import com.prisario.music.util.AppSettings;
import com.style.musicplayer.player2019.music.musicproe.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The one music database: songs (musictbl), playlists (playlist, music_playlist; favourite is
 * playlist 1), custom artwork (album_picture), play records (play_record) and user equalizer
 * presets (eq_preset). Sort orders come from AppSettings at each query, so nothing is cached.
 */
public class MusicManager extends SQLiteOpenHelper {
    /**
     * The column order here fixes the indexes readMusics reads, 0 for _id through 10 for year, so
     * the two must change together.
     */
    private static final String SONG_COLUMNS =
            "musictbl._id, title, artist, album, genre, path, folder_path, duration, size, date, year";
    /** Recent add (-3) is this many newest songs. */
    private static final int RECENT_ADD_COUNT = 100;
    /**
     * Parallel to PRESET_LEVELS by index; getEffectPresets pairs entry i of each and gives the
     * preset id -1 - i.
     */
    private static final int[] PRESET_NAMES = {R.string.eq_preset_normal, R.string.eq_preset_classical,
            R.string.eq_preset_dance, R.string.eq_preset_flat, R.string.eq_preset_jazz,
            R.string.eq_preset_pop, R.string.eq_preset_rock};
    /** Levels in millibels of the built-in presets, five bands each, in PRESET_NAMES order. */
    private static final short[][] PRESET_LEVELS = {{300, 0, 0, 0, 300}, {500, 300, -200, 400, 400},
            {600, 0, 200, 400, 100}, {0, 0, 0, 0, 0}, {400, 200, -200, 200, 500},
            {-100, 200, 500, 100, -200}, {500, 300, -100, 300, 500}};

    /**
     * Shared instance, replaced whenever MyApplication.instance changes.
     */
    private static MusicManager instance;
    private final Context context;

    private MusicManager(Context context) {
        // SQLiteOpenHelper opens lazily: the file is created and onCreate runs on the first
        // getWritableDatabase call, not here.
        super(context, "music.db", null, 1);
        this.context = context;
    }

    /** The manager of the running application (a new application, as in each test, gets its own). */
    public static synchronized MusicManager getInstance() {
        // Compared by reference with the current application; a stale helper is closed before a
        // new one opens the same music.db.
        if (instance == null || instance.context != MyApplication.instance) {
            if (instance != null) {
                instance.close();
            }
            instance = new MusicManager(MyApplication.instance);
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // path is UNIQUE, which backs addMusics in updating a scanned file rather than adding it
        // twice.
        db.execSQL("CREATE TABLE musictbl (_id INTEGER PRIMARY KEY AUTOINCREMENT, title TEXT, artist TEXT,"
                + " album TEXT, genre TEXT, path TEXT UNIQUE, folder_path TEXT, duration INTEGER,"
                + " size INTEGER, date INTEGER, year INTEGER)");
        db.execSQL("CREATE TABLE playlist (_id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT, sort INTEGER)");
        // One row per song in a playlist; sort is the song's place, starting at 1.
        db.execSQL("CREATE TABLE music_playlist (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + " playlist_id INTEGER, music_id INTEGER, sort INTEGER)");
        db.execSQL("CREATE TABLE album_picture (_id INTEGER PRIMARY KEY AUTOINCREMENT, s_type INTEGER,"
                + " s_id INTEGER, s_name TEXT, path TEXT)");
        // music_id as the primary key keeps one record per song, so replace overwrites the last
        // play time.
        db.execSQL("CREATE TABLE play_record (music_id INTEGER PRIMARY KEY, time INTEGER)");
        db.execSQL("CREATE TABLE eq_preset (_id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT, levels TEXT)");
        ContentValues favourite = new ContentValues();
        // The favourite is inserted with _id 1 and sort 0. Autoincrement then gives user playlists
        // ids from 2, and createPlaylist gives the first of them sort 1.
        favourite.put("_id", 1);
        favourite.put("name", context.getString(R.string.media_type_favourite));
        favourite.put("sort", 0);
        db.insert("playlist", null, favourite);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * getWritableDatabase returns the same open database on later calls, so callers here never
     * close it.
     */
    public SQLiteDatabase getDatabase() {
        return getWritableDatabase();
    }

    /** Closes a cursor of a caller's query; the database stays open. */
    public void close(Cursor cursor) {
        if (cursor != null) {
            cursor.close();
        }
    }

    /**
     * Reads the first column of the first row and cuts it to int.
     */
    private int intQuery(String sql, String... args) {
        return (int) DatabaseUtils.longForQuery(getDatabase(), sql, args);
    }

    /**
     * Example: order("title", true) gives " ORDER BY title DESC". The key is pasted in unquoted,
     * so it must be a column name.
     */
    private static String order(String key, boolean reverse) {
        return " ORDER BY " + key + (reverse ? " DESC" : "");
    }

    /** The musictbl column that names the sets of a type. */
    private static String setColumn(int type) {
        // Every type other than -4, -5 and -6 falls to genre, so callers pass only -4, -5, -6 or
        // -8.
        switch (type) {
            case -4: return "artist";
            case -5: return "album";
            case -6: return "folder_path";
            default: return "genre";
        }
    }

    // Songs

    /** The SELECT of a set's songs in the set's order; its bind values are added to args. */
    private String songSql(MusicSet set, List<String> args) {
        int id = set.getId();
        String sql = "SELECT " + SONG_COLUMNS + " FROM musictbl";
        // Playlists (positive ids) keep their own sort column and return before the music sort is
        // appended.
        if (id > 0) {
            args.add(String.valueOf(id));
            return sql + " JOIN music_playlist ON music_id = musictbl._id WHERE playlist_id = ?"
                    + " ORDER BY music_playlist.sort";
        } else if (id == -2 || id == -3) {
            // The played songs or the newest ones, then in the music sort like the other lists.
            sql = "SELECT * FROM (" + sql + (id == -2 ? " JOIN play_record ON music_id = musictbl._id"
                    : " ORDER BY date DESC LIMIT " + RECENT_ADD_COUNT) + ")";
        } else if (set.isNamedType()) {
            // The name is bound as an argument rather than pasted into the SQL, so names with
            // quotes need no escaping.
            args.add(set.getName());
            sql += " WHERE " + setColumn(id) + " = ?";
        }
        // The two recent sets are wrapped as subqueries so this outer ORDER BY sorts their rows.
        // For -3 the inner query first takes the 100 newest by date, and those are then sorted
        // again, for example by title. -1 and every other id get no WHERE, giving the whole
        // library.
        AppSettings settings = AppSettings.getInstance();
        return sql + order(settings.getMusicSort(), settings.isMusicSortReverse());
    }

    /**
     * Songs of a set: playlists in their order, the others (-2 the played songs, -3 the newest) by
     * the music sort.
     */
    public ArrayList<Music> getMusics(MusicSet set) {
        List<String> args = new ArrayList<>();
        // The bind values are collected while the SQL is built, in the order of their ? marks.
        return readMusics(getDatabase().rawQuery(songSql(set, args), args.toArray(new String[0])));
    }

    /** The whole library. */
    public ArrayList<Music> getMusics() {
        return getMusics(new MusicSet(-1));
    }

    public Music getMusic(int id) {
        ArrayList<Music> musics = readMusics(getDatabase().rawQuery("SELECT " + SONG_COLUMNS
                + " FROM musictbl WHERE _id = ?", new String[]{String.valueOf(id)}));
        // An id that is not in musictbl gives null.
        return musics.isEmpty() ? null : musics.get(0);
    }

    /**
     * Reads columns by position in SONG_COLUMNS order and closes the cursor, so each call consumes
     * the fresh cursor it is given.
     */
    private static ArrayList<Music> readMusics(Cursor c) {
        ArrayList<Music> musics = new ArrayList<>();
        while (c.moveToNext()) {
            Music m = new Music();
            m.setId(c.getInt(0));
            m.setTitle(c.getString(1));
            m.setArtist(c.getString(2));
            m.setAlbum(c.getString(3));
            m.setGenre(c.getString(4));
            m.setPath(c.getString(5));
            m.setFolderPath(c.getString(6));
            m.setDuration(c.getInt(7));
            m.setSize(c.getLong(8));
            m.setDate(c.getLong(9));
            m.setYear(c.getInt(10));
            musics.add(m);
        }
        c.close();
        return musics;
    }

    /**
     * Adds scanned songs; a path already present is updated and keeps its add date. A new song gets
     * its id, and the current time when it has no date. Returns how many are new.
     */
    public int addMusics(List<Music> musics) {
        SQLiteDatabase db = getDatabase();
        int added = 0;
        // One transaction covers the whole batch, so the writes commit together and a failure part
        // way leaves none of them.
        db.beginTransaction();
        try {
            for (Music m : musics) {
                ContentValues v = new ContentValues();
                v.put("title", m.getTitle());
                v.put("artist", m.getArtist());
                v.put("album", m.getAlbum());
                v.put("genre", m.getGenre());
                v.put("path", m.getPath());
                v.put("folder_path", m.getFolderPath());
                v.put("duration", m.getDuration());
                v.put("size", m.getSize());
                v.put("year", m.getYear());
                // Updates by path first, and 0 changed rows means the path is new. The update
                // leaves out date and _id, so an existing song keeps both and the passed Music
                // keeps the id it had.
                if (db.update("musictbl", v, "path = ?", new String[]{m.getPath()}) == 0) {
                    v.put("date", m.getDate() != 0 ? m.getDate() : System.currentTimeMillis());
                    m.setId((int) db.insert("musictbl", null, v));
                    added++;
                }
            }
            // Without this call, endTransaction rolls back everything written in the loop.
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        return added;
    }

    /** Removes a song from the library, its playlists and its play record. */
    public void deleteMusic(int musicId) {
        SQLiteDatabase db = getDatabase();
        String[] args = {String.valueOf(musicId)};
        // Each table is cleared by the song's id; favourites are cleared too, since they are
        // playlist 1 rows in music_playlist.
        db.delete("musictbl", "_id = ?", args);
        db.delete("music_playlist", "music_id = ?", args);
        db.delete("play_record", "music_id = ?", args);
    }

    // Sets and counts

    /** Sets of a type (-4 artists, -5 albums, -6 folders, -8 genres) with their song counts. */
    public List<MusicSet> getMusicSets(int type) {
        return querySets(type, null);
    }

    /** The albums holding songs of this artist, each counting all its songs (what it opens). */
    public List<MusicSet> getAlbumsByArtist(String artist) {
        return querySets(-5, artist);
    }

    /**
     * Groups musictbl by the type's column. Each group becomes a set named by its value, with its
     * song count and the artist of some row in the group, which SQLite takes for a bare column
     * beside count().
     */
    private List<MusicSet> querySets(int type, String artist) {
        String column = setColumn(type);
        AppSettings settings = AppSettings.getInstance();
        // Artists and albums follow their saved sorts; folders and genres always sort by their own
        // column, ascending.
        String order = type == -4 ? order(settings.getArtistSort(), settings.isArtistSortReverse())
                : type == -5 ? order(settings.getAlbumSort(), settings.isAlbumSortReverse()) : order(column, false);
        // With an artist, the IN subquery first finds that artist's albums, and the outer query
        // then counts every song of those albums, including songs by other artists. Example: a
        // 10-song album with 2 songs by this artist is listed with count 10.
        Cursor c = getDatabase().rawQuery("SELECT " + column + ", count(musictbl._id), artist FROM musictbl"
                + (artist == null ? "" : " WHERE " + column + " IN (SELECT " + column + " FROM musictbl WHERE artist = ?)")
                + " GROUP BY " + column + order,
                artist == null ? null : new String[]{artist});
        List<MusicSet> sets = new ArrayList<>();
        while (c.moveToNext()) {
            MusicSet set = new MusicSet(type, c.getString(0));
            set.setMusicCount(c.getInt(1));
            set.setArtist(c.getString(2));
            sets.add(set);
        }
        c.close();
        return sets;
    }

    /** -1 number of songs; -4/-5/-6/-8 number of artists/albums/folders/genres. */
    public int getSetCount(int type) {
        // The inner GROUP BY yields one row per distinct value, and those rows are counted
        // outside; songs whose column is NULL form a single group and count as one.
        return type == -1 ? intQuery("SELECT count(*) FROM musictbl")
                : intQuery("SELECT count(*) FROM (SELECT 1 FROM musictbl GROUP BY " + setColumn(type) + ")");
    }

    /** Number of songs in the set with this id (-1, -2, -3, 1, or a playlist id). */
    public int getMusicCount(int setId) {
        List<String> args = new ArrayList<>();
        // Wraps the same SQL getMusics runs, so the count always equals the number of songs that
        // list would return.
        String sql = songSql(new MusicSet(setId), args);
        return intQuery("SELECT count(*) FROM (" + sql + ")", args.toArray(new String[0]));
    }

    // Playlists

    /** The playlists with their counts in their saved order, the favourite (id 1) first when includeFavourite. */
    public List<MusicSet> getPlaylists(boolean includeFavourite) {
        // The LEFT JOIN keeps empty playlists with count 0. "playlist._id != 1" is 0 for the
        // favourite and 1 for the rest, so the favourite sorts first and the rest follow by sort.
        Cursor c = getDatabase().rawQuery("SELECT playlist._id, name, count(music_playlist._id) FROM playlist"
                + " LEFT JOIN music_playlist ON playlist_id = playlist._id"
                + (includeFavourite ? "" : " WHERE playlist._id != 1")
                + " GROUP BY playlist._id ORDER BY playlist._id != 1, playlist.sort", null);
        List<MusicSet> sets = new ArrayList<>();
        while (c.moveToNext()) {
            MusicSet set = new MusicSet(c.getInt(0), c.getString(1));
            set.setMusicCount(c.getInt(2));
            sets.add(set);
        }
        c.close();
        return sets;
    }

    public boolean isPlaylistNameExist(String name) {
        // An exact match with SQLite's default comparison, which is case sensitive.
        return intQuery("SELECT count(*) FROM playlist WHERE name = ?", name) > 0;
    }

    /** Creates a playlist at the end of the list. */
    public MusicSet createPlaylist(String name) {
        ContentValues v = new ContentValues();
        v.put("name", name);
        // The next sort is one above the largest. Because the favourite holds 0, the first user
        // playlist gets 1. The returned set carries the new row id and a count of 0.
        v.put("sort", intQuery("SELECT ifnull(max(sort), 0) + 1 FROM playlist"));
        return new MusicSet((int) getDatabase().insert("playlist", null, v), name);
    }

    /** Adds a song at the end of a playlist; false when it is already there. */
    public boolean addMusic(int musicId, int playlistId) {
        String playlistArg = String.valueOf(playlistId);
        // This check is what keeps a song in a playlist only once, as music_playlist has no unique
        // constraint of its own.
        if (intQuery("SELECT count(*) FROM music_playlist WHERE playlist_id = ? AND music_id = ?",
                playlistArg, String.valueOf(musicId)) > 0) {
            return false;
        }
        ContentValues v = new ContentValues();
        v.put("playlist_id", playlistId);
        v.put("music_id", musicId);
        // Appends after the playlist's last song: with sorts 1, 2 and 5 the new song gets 6, and
        // in an empty playlist it gets 1.
        v.put("sort", intQuery("SELECT ifnull(max(sort), 0) + 1 FROM music_playlist WHERE playlist_id = ?", playlistArg));
        getDatabase().insert("music_playlist", null, v);
        return true;
    }

    /** Adds the songs of a set to a playlist; true when any was not there yet. */
    public boolean addMusicSet(MusicSet source, MusicSet playlist) {
        return addMusicList(getMusics(source), playlist);
    }

    /** Adds songs to a playlist; true when any was not there yet. */
    public boolean addMusicList(List<Music> musics, MusicSet playlist) {
        boolean added = false;
        for (Music m : musics) {
            // Uses |= rather than ||, so every song is still tried after one has been added.
            added |= addMusic(m.getId(), playlist.getId());
        }
        return added;
    }

    public void addMusicsToPlaylist(List<Music> musics, int playlistId) {
        // Same as addMusicList with a bare playlist id, with the result dropped.
        addMusicList(musics, new MusicSet(playlistId));
    }

    public void removeFromPlaylist(int musicId, int playlistId) {
        // Removing a song can leave gaps in the sort numbers; only their relative order is read.
        getDatabase().delete("music_playlist", "playlist_id = ? AND music_id = ?",
                new String[]{String.valueOf(playlistId), String.valueOf(musicId)});
    }

    public boolean isFavourite(int musicId) {
        // The favourite is playlist 1, the same rows AddToPlaylistDialog adds to.
        return intQuery("SELECT count(*) FROM music_playlist WHERE playlist_id = 1 AND music_id = ?",
                String.valueOf(musicId)) > 0;
    }

    /** Saves the order of the playlists as given. */
    public void updatePlaylistOrder(List<MusicSet> playlists) {
        // Positions become sort values 1, 2, 3 and so on, each row updated on its own. The
        // favourite stays first whatever its sort, since getPlaylists orders by id 1 first.
        for (int i = 0; i < playlists.size(); i++) {
            ContentValues v = new ContentValues();
            v.put("sort", i + 1);
            getDatabase().update("playlist", v, "_id = ?", new String[]{String.valueOf(playlists.get(i).getId())});
        }
    }

    /** Saves the order of a playlist's songs as given. */
    public void updatePlaylistMusicOrder(int playlistId, List<Music> musics) {
        // Example: songs [B, A] give B sort 1 and A sort 2; a song that is not in the playlist
        // updates no row.
        for (int i = 0; i < musics.size(); i++) {
            ContentValues v = new ContentValues();
            v.put("sort", i + 1);
            getDatabase().update("music_playlist", v, "playlist_id = ? AND music_id = ?",
                    new String[]{String.valueOf(playlistId), String.valueOf(musics.get(i).getId())});
        }
    }

    // Play records (recent play, set -2)

    /**
     * Records a play of musicId at time; time 0 (with set -1) drops musicId's record, or every
     * record when musicId is 0.
     */
    public void updatePlayRecord(int musicId, long time, int setId) {
        // A time of 0 deletes instead of storing; with musicId 0 the null WHERE clears the whole
        // table.
        if (time == 0) {
            getDatabase().delete("play_record", musicId == 0 ? null : "music_id = ?",
                    musicId == 0 ? null : new String[]{String.valueOf(musicId)});
        } else {
            ContentValues v = new ContentValues();
            v.put("music_id", musicId);
            v.put("time", time);
            // replace keeps one row per song holding its latest time. Recent play (-2) lists the
            // recorded songs by the music sort, not by this time.
            getDatabase().replace("play_record", null, v);
        }
    }

    // Sort settings changed: nothing cached needs refreshing beyond the next query.
    public void refreshMusics() {
    }

    public void refreshAlbums() {
    }

    public void refreshArtists() {
    }

    // Artwork (album_picture): type 0 a song (name ""), 1 a set (its name). A song's id is kept
    // negated, apart from the playlists' ids, which a playlist rename updates by s_id alone.

    private static String[] artworkKey(int type, int id, String name) {
        // Built the same way for reading, writing and the delete in setArtworkPath, so they always
        // agree; a picture saved with a null name is found with a null name. Example: song 7 is
        // kept with s_id -7.
        return new String[]{String.valueOf(type), String.valueOf(type == 0 ? -id : id), name == null ? "" : name};
    }

    public String getArtworkPath(int type, int id, String name) {
        Cursor c = getDatabase().rawQuery("SELECT path FROM album_picture WHERE s_type = ? AND s_id = ? AND s_name = ?",
                artworkKey(type, id, name));
        // Only the first match is read; setArtworkPath keeps at most one row per key.
        String path = c.moveToFirst() ? c.getString(0) : null;
        c.close();
        return path;
    }

    /** Sets the picture of a song or set; a null path removes it. */
    public void setArtworkPath(int type, int id, String name, String path) {
        String[] key = artworkKey(type, id, name);
        // Delete then insert replaces any earlier picture; with a null path only the delete runs.
        getDatabase().delete("album_picture", "s_type = ? AND s_id = ? AND s_name = ?", key);
        if (path != null) {
            ContentValues v = new ContentValues();
            v.put("s_type", type);
            // key[1] already holds a song's negated id, so s_id is stored exactly as it is
            // matched.
            v.put("s_id", key[1]);
            v.put("s_name", key[2]);
            v.put("path", path);
            getDatabase().insert("album_picture", null, v);
        }
    }

    // Equalizer presets: built-in ones (negative ids, not editable), then the user's

    /** Every preset to choose from: the built-in effects, then the user presets. */
    public ArrayList<EqualizerPreset> getEffectPresets() {
        ArrayList<EqualizerPreset> presets = new ArrayList<>();
        for (int i = 0; i < PRESET_NAMES.length; i++) {
            // Built-in presets get ids -1 to -7 in table order, which never clash with the
            // positive row ids of eq_preset. Levels are cloned, so edits to a returned preset
            // leave the static table unchanged.
            presets.add(new EqualizerPreset(-1 - i, context.getString(PRESET_NAMES[i]),
                    PRESET_LEVELS[i].clone(), false));
        }
        // User presets follow the built-in ones.
        presets.addAll(getEditablePresets());
        return presets;
    }

    /** The user presets, oldest first. */
    public ArrayList<EqualizerPreset> getEditablePresets() {
        ArrayList<EqualizerPreset> presets = new ArrayList<>();
        Cursor c = getDatabase().rawQuery("SELECT _id, name, levels FROM eq_preset ORDER BY _id", null);
        while (c.moveToNext()) {
            // Levels are stored as comma-separated text; "300,0,-200" becomes {300, 0, -200}.
            String[] parts = c.getString(2).split(",");
            short[] levels = new short[parts.length];
            for (int i = 0; i < parts.length; i++) {
                levels[i] = Short.parseShort(parts[i]);
            }
            presets.add(new EqualizerPreset(c.getInt(0), c.getString(1), levels, true));
        }
        c.close();
        return presets;
    }

    /** True when a built-in or user preset has this name. */
    public boolean containsPresetName(String name) {
        // Builds the full list on each call, string resources included, and compares exactly, so
        // the check is case sensitive.
        for (EqualizerPreset preset : getEffectPresets()) {
            if (preset.name.equals(name)) {
                return true;
            }
        }
        return false;
    }

    private static ContentValues presetValues(String name, short[] levels) {
        StringBuilder text = new StringBuilder();
        for (short level : levels) {
            // Commas go only between values: {300, 0} becomes "300,0".
            text.append(text.length() == 0 ? "" : ",").append(level);
        }
        ContentValues v = new ContentValues();
        v.put("name", name);
        v.put("levels", text.toString());
        return v;
    }

    public EqualizerPreset addPreset(String name, short[] levels) {
        // The returned preset holds the row id from insert and the same levels array that was
        // passed in.
        int id = (int) getDatabase().insert("eq_preset", null, presetValues(name, levels));
        return new EqualizerPreset(id, name, levels, true);
    }

    /** Saves a user preset's name and levels. */
    public void updatePreset(EqualizerPreset preset) {
        // Rewrites both name and levels by id; a built-in preset's negative id matches no row.
        getDatabase().update("eq_preset", presetValues(preset.name, preset.levels), "_id = ?",
                new String[]{String.valueOf(preset.id)});
    }

    public void deletePreset(EqualizerPreset preset) {
        // Removes by id only, so a built-in preset's negative id removes nothing.
        getDatabase().delete("eq_preset", "_id = ?", new String[]{String.valueOf(preset.id)});
    }
}
