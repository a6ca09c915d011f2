/*
 * Finds a cover bitmap for a song or a set and puts it into an ImageView without blocking the main
 * thread. load tags the view with a key built from type, id and name, shows the default drawable,
 * then runs loadBitmap on TaskRunner. A found bitmap is posted back through the main-looper
 * handler and applied only if the view's tag still equals the key. loadBitmap tries the path from
 * MusicManager.getArtworkPath first, then the embedded picture of the song or of the set's first
 * song. decode scales either one down by powers of two.
 */
package com.prisario.music.model.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.prisario.music.entity.Music;
import com.prisario.music.entity.MusicSet;
import com.prisario.music.model.data.MusicManager;
import com.prisario.music.widget.TaskRunner;

import java.util.List;

/**
 * Loads the cover of a song or a set into an ImageView: the picture set for it in the artwork
 * dialog, else the picture embedded in the (first) song's file, else the given default drawable.
 * The view shows the default at once; the picture is decoded off the main thread and shown only if
 * the view still asks for it (its tag is the request key; setTag("") cancels).
 */
public final class AlbumArtLoader {
    /** Requested size in pixels of a list row's cover. */
    public static final int DEFAULT_SIZE = 200;

    /**
     * Bound to the main looper so that results are set on the UI thread.
     */
    private static final Handler handler = new Handler(Looper.getMainLooper());

    private AlbumArtLoader() {
    }

    public static void loadImage(ImageView view, Music music, int defaultRes) {
        loadImage(view, music, DEFAULT_SIZE, DEFAULT_SIZE, defaultRes);
    }

    public static void loadImage(ImageView view, Music music, int width, int height, int defaultRes) {
        // Songs use type 0 and an empty name, and sets use type 1 and their name, so the key for
        // song 42 is "0:42:".
        load(view, 0, music.getId(), "", music, null, width, height, defaultRes);
    }

    public static void loadImage(ImageView view, MusicSet set, int defaultRes) {
        loadImage(view, set, DEFAULT_SIZE, DEFAULT_SIZE, defaultRes);
    }

    public static void loadImage(ImageView view, MusicSet set, int width, int height, int defaultRes) {
        load(view, 1, set.getId(), set.getName(), null, set, width, height, defaultRes);
    }

    private static void load(final ImageView view, final int type, final int id, final String name,
                             final Music music, final MusicSet set, final int width, final int height,
                             int defaultRes) {
        // A later load on the same view replaces the tag, so an earlier request that finishes
        // afterwards fails the check below and is dropped.
        final String key = type + ":" + id + ":" + name;
        view.setTag(key);
        view.setImageResource(defaultRes);
        TaskRunner.post(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap = loadBitmap(type, id, name, music, set, width, height);
                // When nothing decodes, nothing is posted and the default drawable stays.
                if (bitmap != null) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (key.equals(view.getTag())) {
                                view.setImageBitmap(bitmap);
                            }
                        }
                    });
                }
            }
        });
    }

    private static Bitmap loadBitmap(int type, int id, String name, Music music, MusicSet set,
                                     int width, int height) {
        String custom = MusicManager.getInstance().getArtworkPath(type, id, name);
        if (custom != null) {
            // A custom path that fails to decode falls through to the embedded picture.
            Bitmap bitmap = decode(custom, null, width, height);
            if (bitmap != null) {
                return bitmap;
            }
        }
        if (music == null) {
            List<Music> musics = MusicManager.getInstance().getMusics(set);
            // A set with no songs has no cover.
            if (musics.isEmpty()) {
                return null;
            }
            music = musics.get(0);
        }
        byte[] picture = null;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(music.getPath());
            picture = retriever.getEmbeddedPicture();
        } catch (RuntimeException e) {
            // An unreadable file has no picture.
        } finally {
            try {
                retriever.release();
            } catch (Exception e) {
                // Nothing to free.
            }
        }
        return picture != null ? decode(null, picture, width, height) : null;
    }

    /** Decodes a file (path) or bytes (data), halved while still at least width by height. */
    private static Bitmap decode(String path, byte[] data, int width, int height) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // This first pass only reads the picture's size into outWidth and outHeight.
        options.inJustDecodeBounds = true;
        decode(path, data, options);
        options.inSampleSize = 1;
        // Doubles the sample size while the halved result still covers the request. A 1000 by 800
        // picture asked for at 200 by 200 goes to 2, then to 4 (250 by 200), and stops there
        // because 125 is under 200. A width or height of 0 or less keeps the full size.
        while (width > 0 && height > 0 && options.outWidth / (options.inSampleSize * 2) >= width
                && options.outHeight / (options.inSampleSize * 2) >= height) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        return decode(path, data, options);
    }

    private static Bitmap decode(String path, byte[] data, BitmapFactory.Options options) {
        return path != null ? BitmapFactory.decodeFile(path, options)
                : BitmapFactory.decodeByteArray(data, 0, data.length, options);
    }
}
