package com.prisario.music.model.data;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.prisario.music.entity.EqualizerPreset;
import com.prisario.music.entity.Music;
import com.prisario.music.entity.MusicSet;

import java.util.ArrayList;
import java.util.List;

/**
 * SKELETON (to be replaced by the data-layer work): the API every part codes against.
 * The one music database: songs (musictbl), playlists (playlist, music_playlist; favourite is
 * playlist 1), custom artwork (album_picture), play records and equalizer presets.
 */
public class MusicManager {
    private static MusicManager instance;

    public static synchronized MusicManager getInstance() {
        if (instance == null) {
            instance = new MusicManager();
        }
        return instance;
    }

    public SQLiteDatabase getDatabase() { throw new UnsupportedOperationException(); }
    public void close(Cursor cursor) { if (cursor != null) cursor.close(); }

    // Songs
    /** Songs of a set, sorted by the set type's sort setting. */
    public ArrayList<Music> getMusics(MusicSet set) { return new ArrayList<>(); }
    public ArrayList<Music> getSetMusics(MusicSet set) { return getMusics(set); }
    public ArrayList<Music> getMusicList(MusicSet set) { return getMusics(set); }
    /** The whole library. */
    public ArrayList<Music> getMusics() { return getMusics(MusicSet.getAllMusicSet()); }
    public Music getMusic(int id) { return null; }
    /** Adds scanned songs (a path already present is updated); returns how many are new. */
    public int addMusics(List<Music> musics) { return 0; }
    /** Removes a song from the library, its playlists and its play record. */
    public void deleteMusic(int musicId) { }

    // Sets and counts
    /** Sets of a type (-4 artists, -5 albums, -6 folders, -8 genres) with their song counts. */
    public List<MusicSet> getMusicSets(int type) { return new ArrayList<>(); }
    public List<MusicSet> getAlbumsByArtist(String artist) { return new ArrayList<>(); }
    /** -1 number of songs; -4/-5/-6/-8 number of artists/albums/folders/genres. */
    public int getSetCount(int type) { return 0; }
    /** Number of songs in the set with this id (-1, -2, -3, 1, or a playlist id). */
    public int getMusicCount(int setId) { return 0; }

    // Playlists
    /** The playlists with their counts, the favourite (id 1) first when includeFavourite. */
    public List<MusicSet> getPlaylists(boolean includeFavourite) { return new ArrayList<>(); }
    public List<MusicSet> getMusicSets(boolean includeFavourite) { return getPlaylists(includeFavourite); }
    public boolean isPlaylistNameExist(String name) { return false; }
    public MusicSet createPlaylist(String name) { return null; }
    /** Adds a song to a playlist; false when it is already there. */
    public boolean addMusic(int musicId, int playlistId) { return false; }
    public boolean addMusicSet(MusicSet source, MusicSet playlist) { return false; }
    public boolean addMusicList(List<Music> musics, MusicSet playlist) { return false; }
    public void addMusicsToPlaylist(List<Music> musics, int playlistId) { }
    public void removeFromPlaylist(int musicId, int playlistId) { }
    public boolean isFavourite(int musicId) { return false; }
    /** Saves the order of the playlists as given. */
    public void updatePlaylistOrder(List<MusicSet> playlists) { }
    /** Saves the order of a playlist's songs as given. */
    public void updatePlaylistMusicOrder(int playlistId, List<Music> musics) { }

    // Play records (recent play, set -2)
    /** Records a play of musicId at time; with time 0 and set -1 it drops musicId's record (0: all). */
    public void updatePlayRecord(int musicId, long time, int setId) { }
    public void updateMusicRecord(int musicId, long time, int setId) { updatePlayRecord(musicId, time, setId); }

    // Sort settings changed: nothing cached needs refreshing beyond the next query.
    public void refreshMusics() { }
    public void refreshAlbums() { }
    public void refreshArtists() { }

    // Artwork (album_picture): type 0 a song, 1 a set
    public String getArtworkPath(int type, int id, String name) { return null; }
    public void setArtworkPath(int type, int id, String name, String path) { }

    // Equalizer presets
    public ArrayList<EqualizerPreset> getEffectPresets() { return new ArrayList<>(); }
    public ArrayList<EqualizerPreset> getEditablePresets() { return new ArrayList<>(); }
    public boolean containsPresetName(String name) { return false; }
    public EqualizerPreset addPreset(String name, short[] levels) { return null; }
    public void updatePreset(EqualizerPreset preset) { }
    public void deletePreset(EqualizerPreset preset) { }
}
