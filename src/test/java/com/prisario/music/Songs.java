/*
 * Builds a song library for Robolectric tests. place writes a small file under external storage
 * and registers its tags and duration with the shadow media classes under the same path. scan
 * drives the scan screen until its button stops showing the stop label. idle waits for app threads
 * and the task pool, then drains the main looper. Files must be placed before scan, since the scan
 * only sees what is registered by then.
 */
package com.prisario.music;

import static org.robolectric.Shadows.shadowOf;

import android.media.MediaMetadataRetriever;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.Looper;

import com.prisario.music.activity.ScanMusicActivity;
import com.style.musicplayer.player2019.music.musicproe.R;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.ThreadPoolExecutor;

/**
 * Test fixture: song files placed on the device's storage, with their tags and playback info
 * registered on Robolectric's device, then scanned by the app's own scan screen.
 */
public final class Songs {
    private Songs() {
    }

    /** Places a song file; null tags stay unset, so the scan falls back as it would on a device. */
    public static File place(String folder, String name, String title, String artist, String album,
                             String genre, int duration) throws IOException {
        File file = new File(new File(Environment.getExternalStorageDirectory(), folder), name);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // The body is 64 zero bytes; the tags the scan reads are registered below under this
            // exact path string.
            out.write(new byte[64]);
        }
        String path = file.getPath();
        tag(path, MediaMetadataRetriever.METADATA_KEY_TITLE, title);
        tag(path, MediaMetadataRetriever.METADATA_KEY_ARTIST, artist);
        tag(path, MediaMetadataRetriever.METADATA_KEY_ALBUM, album);
        tag(path, MediaMetadataRetriever.METADATA_KEY_GENRE, genre);
        tag(path, MediaMetadataRetriever.METADATA_KEY_DURATION, String.valueOf(duration));
        // Registers the duration with zero preparation delay, so Robolectric's media player can
        // prepare this path during playback tests.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(duration, 0));
        return file;
    }

    private static void tag(String path, int key, String value) {
        // A null value registers nothing for that key, which is how d4 ends up titled d4 with
        // artist and album Unknown.
        if (value != null) {
            ShadowMediaMetadataRetriever.addMetadata(path, key, value);
        }
    }

    /**
     * Four songs: Alpha and Bravo by Ann on album First in Music/, Charlie by Bob on album Second
     * and an untagged d4 in Other/; genres Pop, Rock, Pop, none. Scanned into the library.
     */
    public static void standard() throws IOException {
        place("Music", "a1.mp3", "Alpha", "Ann", "First", "Pop", 180000);
        place("Music", "b2.mp3", "Bravo", "Ann", "First", "Rock", 200000);
        place("Other", "c3.mp3", "Charlie", "Bob", "Second", "Pop", 150000);
        place("Other", "d4.mp3", null, null, null, null, 120000);
        scan();
    }

    /** Runs the scan screen over the storage until it has finished. */
    public static void scan() {
        ScanMusicActivity activity = Robolectric.buildActivity(ScanMusicActivity.class).setup().get();
        activity.findViewById(R.id.scan_button).performClick();
        // Stops once the button no longer reads the stop label, or after 200 rounds so a scan that
        // never ends cannot hang the test.
        for (int i = 0; i < 200 && scanning(activity); i++) {
            idle();
        }
    }

    private static boolean scanning(ScanMusicActivity activity) {
        return activity.getString(R.string.scan_stop)
                .contentEquals(((android.widget.Button) activity.findViewById(R.id.scan_button)).getText());
    }

    /**
     * Lets background work finish (the app's own threads and its task pool) and runs what it
     * posted to the main thread.
     */
    public static void idle() {
        ThreadPoolExecutor pool = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
        // Makes at least three passes, since main-thread work may start more background work, then
        // keeps going while the pool has a running or queued task.
        for (int i = 0; i < 3 || pool.getActiveCount() + pool.getQueue().size() > 0; i++) {
            try {
                for (Thread thread : Thread.getAllStackTraces().keySet()) {
                    // Only threads of app-defined Thread subclasses match, and each join waits at
                    // most five seconds.
                    if (thread.getClass().getName().startsWith("com.prisario")) {
                        thread.join(5000);
                    }
                }
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            // Runs what background work posted to the main thread, such as TaskRunner's
            // deliveries.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
