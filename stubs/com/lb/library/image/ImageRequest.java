// Stands in for the maker's utility library (com.lb.library); it is not that library.
package com.lb.library.image;

import android.graphics.Bitmap;

/**
 * What {@link ImageLoader} loads: a file path (scheme "file") or an asset path (scheme "assets"),
 * decoded to about width x height, with a drawable resource shown until and unless it decodes.
 */
public class ImageRequest {
    public String scheme;
    public String path;
    public int width;
    public int height;
    public Bitmap.Config bitmapConfig;
    public int placeholder;

    /** The text kept in the view's tag, equal for requests that load the same image. */
    String key() {
        return scheme + "://" + path + "@" + width + "x" + height;
    }
}
