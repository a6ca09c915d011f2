/*
 * Identity depends on the id. For the artist, album, folder and genre types both id and name
 * count; for every other id only the id counts. Example: album sets -5 "Blue" and -5 "Red" differ,
 * while two playlist 5 objects with different names are equal. hashCode follows the same split, so
 * sets can serve as hash keys.
 */
package com.prisario.music.entity;

import java.io.Serializable;

/**
 * A set of songs. The id is the set type (-1 all, -2 recent play, -3 recent add, -4 artist, -5 album,
 * -6 folder, -8 genre) or a playlist id (1 favourite, above 1 a user playlist). For the types -4, -5,
 * -6 and -8 the name says which artist, album, folder path or genre the set is.
 */
public class MusicSet implements Serializable {
    private static final long serialVersionUID = 1L;

    private int id;
    private String name;
    /**
     * Filled by MusicManager's set queries; like musicCount it plays no part in equality.
     */
    private String artist;
    private int musicCount;
    private int sortIndex;

    public MusicSet(int id) {
        this.id = id;
    }

    public MusicSet(int id, String name) {
        this.id = id;
        this.name = name;
    }

    /** True for the types whose name tells one set from another of the same type. */
    public boolean isNamedType() {
        return id == -4 || id == -5 || id == -6 || id == -8;
    }

    public int getId() { return id; }
    public void setId(int id) { this.id = id; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    /** The artist of an album set, when known. */
    public String getArtist() { return artist; }
    public void setArtist(String artist) { this.artist = artist; }
    public int getMusicCount() { return musicCount; }
    public void setMusicCount(int musicCount) { this.musicCount = musicCount; }
    public void setSortIndex(int sortIndex) { this.sortIndex = sortIndex; }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof MusicSet)) {
            return false;
        }
        MusicSet other = (MusicSet) o;
        if (other.id != id) {
            return false;
        }
        return !isNamedType() || (name == null ? other.name == null : name.equals(other.name));
    }

    @Override
    public int hashCode() {
        // A named type with a null name hashes to the bare id, matching equals, which treats two
        // null names as equal.
        return isNamedType() && name != null ? id * 31 + name.hashCode() : id;
    }
}
