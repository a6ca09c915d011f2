/*
 * Identifies a picture skin by type and path, with value equality so that items built separately
 * can be matched.
 */
package com.prisario.music.model.skin;

/**
 * One picture skin. type 0 is a built-in picture whose path is relative to the assets folder
 * (scheme "assets"); type 1 is a picture picked from the gallery, whose path is a file path.
 * Two items are equal when type and path are, so an item read back from the preferences finds its
 * place in the list of skins.
 */
public class SkinItem {
    public int type;
    public String path;

    public SkinItem() {
    }

    SkinItem(int type, String path) {
        this.type = type;
        this.path = path;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof SkinItem)) {
            return false;
        }
        SkinItem other = (SkinItem) o;
        return type == other.type && (path == null ? other.path == null : path.equals(other.path));
    }

    @Override
    public int hashCode() {
        // Uses the same fields as equals, so equal items give equal hashes, as hash-based
        // collections require.
        return 31 * type + (path == null ? 0 : path.hashCode());
    }
}
