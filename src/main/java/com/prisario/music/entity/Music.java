/*
 * A plain bean filled by MusicManager from a cursor and serialized into dialog arguments. Equality
 * and hash use only id, so contains and remove on song lists match a freshly read copy of the same
 * row even when other fields differ. A song not yet inserted has id 0, so all such songs are equal
 * to one another.
 */
package com.prisario.music.entity;

import java.io.Serializable;

/**
 * A song of the library: one row of musictbl. Two songs are equal when their ids are.
 */
public class Music implements Serializable {
    private static final long serialVersionUID = 1L;

    private int id;
    private String title;
    private String artist;
    private String album;
    private String genre;
    /**
     * The full file path, unique in musictbl; addMusics matches existing rows by it.
     */
    private String path;
    /**
     * The folder that holds the file; folder sets (-6) are named by this value.
     */
    private String folderPath;
    private int duration;
    /**
     * The file size in bytes, as passed to Formatter.formatFileSize in the detail dialog.
     */
    private long size;
    private long date;
    private int year;

    public int getId() { return id; }
    public void setId(int id) { this.id = id; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getArtist() { return artist; }
    public void setArtist(String artist) { this.artist = artist; }
    public String getAlbum() { return album; }
    public void setAlbum(String album) { this.album = album; }
    public String getGenre() { return genre; }
    public void setGenre(String genre) { this.genre = genre; }
    public String getPath() { return path; }
    public void setPath(String path) { this.path = path; }
    public String getFolderPath() { return folderPath; }
    public void setFolderPath(String folderPath) { this.folderPath = folderPath; }
    /** Length in milliseconds. */
    public int getDuration() { return duration; }
    public void setDuration(int duration) { this.duration = duration; }
    public long getSize() { return size; }
    public void setSize(long size) { this.size = size; }
    /** When the song was added to the library, in milliseconds. */
    public long getDate() { return date; }
    public void setDate(long date) { this.date = date; }
    public int getYear() { return year; }
    public void setYear(int year) { this.year = year; }

    @Override
    public boolean equals(Object o) {
        return o instanceof Music && ((Music) o).id == id;
    }

    @Override
    public int hashCode() {
        return id;
    }
}
