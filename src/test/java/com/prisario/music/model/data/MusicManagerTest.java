/*
 * Drives the MusicManager singleton through its queries on three songs that are added before every
 * test. The tests cover grouping songs into sets and counting them, ordering them by the sort keys
 * held in AppSettings, playlists and the favourite list, play records, and equalizer presets.
 * Songs are built by song(), and sets are compared as "name:count" strings from names(), so one
 * assertion checks both which sets come back and how many songs each holds.
 */
package com.prisario.music.model.data;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.prisario.music.activity.base.MyApplication;
import com.prisario.music.entity.EqualizerPreset;
import com.prisario.music.entity.Music;
import com.prisario.music.entity.MusicSet;
import com.prisario.music.util.AppSettings;
import com.style.musicplayer.player2019.music.musicproe.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MusicManagerTest {
    private MusicManager manager;
    private Music a, b, c;

    /**
     * Builds a song whose path is folder + "/" + title + ".mp3", so a in /f1 gets /f1/b.mp3. Only
     * the date differs between a and the duplicate added in setQueriesAndCounts.
     */
    private static Music song(String title, String artist, String album, String genre, String folder, long date) {
        Music m = new Music();
        m.setTitle(title);
        m.setArtist(artist);
        m.setAlbum(album);
        m.setGenre(genre);
        m.setFolderPath(folder);
        m.setPath(folder + "/" + title + ".mp3");
        m.setDate(date);
        return m;
    }

    /**
     * Turns each set into "name:count", so album Q holding b and c gives "Q:2", and order and
     * counts compare in one list.
     */
    private static List<String> names(List<MusicSet> sets) {
        List<String> names = new ArrayList<>();
        for (MusicSet set : sets) {
            names.add(set.getName() + ":" + set.getMusicCount());
        }
        return names;
    }

    @Before
    public void setUp() {
        manager = MusicManager.getInstance();
        // Titles run opposite to the variable names (a has title "b", b has "a"), and dates run
        // a=10, c=20, b=30. Title order (b, a, c) and date order (a, c, b) therefore differ, so
        // the sort tests can tell them apart.
        a = song("b", "X", "P", "Pop", "/f1", 10);
        b = song("a", "X", "Q", "Rock", "/f2", 30);
        c = song("c", "Y", "Q", "Rock", "/f2", 20);
        // Three new songs give 3, and the duplicate below gives 0, so the return value counts only
        // the songs actually added.
        assertEquals(3, manager.addMusics(asList(a, b, c)));
    }

    @Test
    public void setQueriesAndCounts() {
        // A song equal to a except for its date adds nothing and returns 0, so the library stays
        // at three songs.
        assertEquals(0, manager.addMusics(asList(song("b", "X", "P", "Pop", "/f1", 0))));
        // Set type -1 counts 3. Types -4, -5, -6 and -8 give 2 each, matching the two artists,
        // albums, folders and genres that the queries below return.
        assertEquals(3, manager.getSetCount(-1));
        for (int type : new int[]{-4, -5, -6, -8}) {
            assertEquals(2, manager.getSetCount(type));
        }
        assertEquals(asList(b, c), manager.getMusics(new MusicSet(-6, "/f2")));
        // Members of a set come back in title order: artist X holds a (title "b") and b (title
        // "a"), so b comes first.
        assertEquals(asList(b, a), manager.getMusics(new MusicSet(-4, "X")));
        assertEquals(asList(b, c), manager.getMusics(new MusicSet(-8, "Rock")));
        assertEquals(asList("P:1", "Q:2"), names(manager.getMusicSets(-5)));
        assertEquals(asList("/f1:1", "/f2:2"), names(manager.getMusicSets(-6)));
        // Album Q counts 2 although only c is by Y, so the count covers all of the album's songs,
        // not just this artist's.
        assertEquals(asList("Q:2"), names(manager.getAlbumsByArtist("Y")));
        // Set -3 holds all three songs in title order "a", "b", "c", which is b, a, c.
        assertEquals(asList(b, a, c), manager.getMusics(new MusicSet(-3)));
        assertEquals(3, manager.getMusicCount(-3));

        // Removing c, the only song by Y, drops the artist count from 2 to 1 and leaves b, a in
        // title order.
        manager.deleteMusic(c.getId());
        assertEquals(1, manager.getSetCount(-4));
        assertEquals(asList(b, a), manager.getMusics());
    }

    @Test
    public void sortKeysAndReverse() {
        AppSettings settings = AppSettings.getInstance();
        settings.setMusicSort("date");
        // Sorting by date ascending gives 10, 20, 30, which is a, c, b. The reverse flag then
        // flips this to b, c, a.
        assertEquals(asList(a, c, b), manager.getMusics());
        settings.setMusicSortReverse(true);
        assertEquals(asList(b, c, a), manager.getMusics());

        settings.setAlbumSort("count(musictbl._id)");
        settings.setAlbumSortReverse(true);
        // Albums sorted by song count and reversed: Q (2) comes before P (1).
        assertEquals(asList("Q:2", "P:1"), names(manager.getMusicSets(-5)));
        settings.setArtistSort("count(musictbl._id)");
        // Artists have their own reverse flag, still unset, so they come in rising count even
        // though album reversing is on: Y (1) before X (2).
        assertEquals(asList("Y:1", "X:2"), names(manager.getMusicSets(-4)));
    }

    @Test
    public void playlists() {
        MusicSet list = manager.createPlaylist("L1");
        assertTrue(manager.isPlaylistNameExist("L1"));
        assertFalse(manager.isPlaylistNameExist("L2"));

        assertTrue(manager.addMusic(a.getId(), list.getId()));
        // Adding a song that is already in the playlist returns false.
        assertFalse(manager.addMusic(a.getId(), list.getId()));
        // The batch add returns true although a is already there. The count of 2 shows a was not
        // stored twice.
        assertTrue(manager.addMusicList(asList(a, b), list));
        assertEquals(2, manager.getMusicCount(list.getId()));
        assertEquals(asList(a, b), manager.getMusics(list));
        // Saving a new order changes the order getMusics returns for that playlist.
        manager.updatePlaylistMusicOrder(list.getId(), asList(b, a));
        assertEquals(asList(b, a), manager.getMusics(list));
        manager.removeFromPlaylist(b.getId(), list.getId());
        assertEquals(asList(a), manager.getMusics(list));

        MusicSet list2 = manager.createPlaylist("L2");
        // Without the flag only the user playlists come back, in creation order, each with its
        // song count.
        assertEquals(asList("L1:1", "L2:0"), names(manager.getPlaylists(false)));
        manager.updatePlaylistOrder(asList(list2, list));
        String favourite = MyApplication.instance.getString(R.string.media_type_favourite);
        // With true, the favourite list leads with its own count, and the other lists follow the
        // order just saved: L2 before L1.
        assertEquals(asList(favourite + ":0", "L2:0", "L1:1"), names(manager.getPlaylists(true)));
    }

    @Test
    public void favourite() {
        assertFalse(manager.isFavourite(a.getId()));
        // Adding a song to set id 1 is what marks it favourite. isFavourite turns true only for a,
        // and set 1 then counts one song.
        assertTrue(manager.addMusic(a.getId(), 1));
        assertTrue(manager.isFavourite(a.getId()));
        assertFalse(manager.isFavourite(b.getId()));
        assertEquals(1, manager.getMusicCount(1));
    }

    @Test
    public void recentPlay() {
        // c is recorded twice, at 100 and 300, yet it appears only once below.
        manager.updatePlayRecord(c.getId(), 100, -1);
        manager.updatePlayRecord(a.getId(), 200, -1);
        manager.updatePlayRecord(c.getId(), 300, -1);
        // Each played song once, in the music sort.
        assertEquals(asList(a, c), manager.getMusics(new MusicSet(-2)));
        // A time of 0 removes a's record, leaving only c.
        manager.updatePlayRecord(a.getId(), 0, -1);
        assertEquals(asList(c), manager.getMusics(new MusicSet(-2)));
        manager.updatePlayRecord(b.getId(), 400, -1);
        // An id of 0 with a time of 0 clears every record, including b's just added, so the count
        // falls to 0.
        manager.updatePlayRecord(0, 0, -1);
        assertEquals(0, manager.getMusicCount(-2));
    }

    @Test
    public void presetNames() {
        // Built-in presets exist before anything is added, so the sizes below are measured against
        // this count.
        int builtIn = manager.getEffectPresets().size();
        assertTrue(manager.containsPresetName(MyApplication.instance.getString(R.string.eq_preset_rock)));
        assertFalse(manager.containsPresetName("Mine"));

        EqualizerPreset preset = manager.addPreset("Mine", new short[]{1, -2, 3, 4, 5});
        assertTrue(manager.containsPresetName("Mine"));
        assertEquals(builtIn + 1, manager.getEffectPresets().size());

        // Renaming the returned object and passing it to updatePreset replaces the stored name, so
        // the old name no longer matches.
        preset.name = "Other";
        manager.updatePreset(preset);
        assertFalse(manager.containsPresetName("Mine"));
        assertTrue(manager.containsPresetName("Other"));
        manager.deletePreset(preset);
        // After the only added preset is deleted, the editable list is empty, so the built-in
        // presets are never part of it.
        assertTrue(manager.getEditablePresets().isEmpty());
    }
}
