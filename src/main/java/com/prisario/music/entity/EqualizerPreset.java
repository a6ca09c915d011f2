/*
 * Equality and hash use id alone. A preset edited in place therefore still matches its stored
 * copy, and a lookup in a list finds it by id even after a rename.
 */
package com.prisario.music.entity;

import java.io.Serializable;

/**
 * An equalizer preset: a name and one level per band in millibels. Built-in effect presets cannot be
 * edited; user presets can be renamed and deleted.
 */
public class EqualizerPreset implements Serializable {
    private static final long serialVersionUID = 1L;

    public int id;
    public String name;
    /**
     * The array is kept as given; MusicManager clones the built-in levels before passing them
     * here.
     */
    public short[] levels;
    public boolean editable;

    public EqualizerPreset(int id, String name, short[] levels, boolean editable) {
        this.id = id;
        this.name = name;
        this.levels = levels;
        this.editable = editable;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof EqualizerPreset && ((EqualizerPreset) o).id == id;
    }

    @Override
    public int hashCode() {
        return id;
    }
}
