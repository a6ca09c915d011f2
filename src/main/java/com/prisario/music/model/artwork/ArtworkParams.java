/*
 * Serialized into ArtworkDialog's arguments. Only type, id and name reach MusicManager as the
 * artwork key; the three text fields are set by the caller after construction.
 */
package com.prisario.music.model.artwork;

import java.io.Serializable;

/**
 * What the artwork dialog works on: a song (type 0) or a set (type 1) by id and name, with the text
 * shown beside the picture.
 */
public class ArtworkParams implements Serializable {
    private static final long serialVersionUID = 1L;

    public final int type;
    public final int id;
    public final String name;
    public String title;
    public String artist;
    public String album;

    public ArtworkParams(int type, int id, String name) {
        this.type = type;
        this.id = id;
        this.name = name;
    }
}
