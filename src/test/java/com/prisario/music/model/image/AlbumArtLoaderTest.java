/*
 * Checks which picture AlbumArtLoader puts into an ImageView for a song. A custom artwork file
 * registered through MusicManager beats the picture embedded in the audio file, and with neither
 * the view shows the default colour. The embedded picture comes from a Robolectric shadow of
 * MediaMetadataRetriever. Each test picture is a blank square of a chosen size, so the loaded
 * bitmap is identified by its width.
 */
package com.prisario.music.model.image;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaMetadataRetriever;
import android.widget.ImageView;

import com.prisario.music.Songs;
import com.prisario.music.entity.Music;
import com.prisario.music.model.data.MusicManager;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = AlbumArtLoaderTest.ShadowRetriever.class)
public class AlbumArtLoaderTest {
    /** Gives every file the same embedded picture. */
    @Implements(MediaMetadataRetriever.class)
    public static class ShadowRetriever extends ShadowMediaMetadataRetriever {
        /**
         * Static, so the shadow created inside the loader sees the value the test set. setUp
         * resets it to null because a static value outlives each test.
         */
        static byte[] picture;

        @Implementation
        protected byte[] getEmbeddedPicture() {
            return picture;
        }
    }

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private final Music music = new Music();
    private ImageView view;

    @Before
    public void setUp() {
        ShadowRetriever.picture = null;
        music.setId(5);
        music.setPath("/music/song.mp3");
        view = new ImageView(RuntimeEnvironment.getApplication());
    }

    /**
     * Encodes a black size-by-size PNG. The size is the only thing that tells two test pictures
     * apart.
     */
    private static byte[] png(int size) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(size, size, BufferedImage.TYPE_INT_RGB), "png", out);
        return out.toByteArray();
    }

    /** Width of the song's loaded picture; 0 when the view shows no bitmap. */
    private int loadedWidth() {
        // The default is a colour resource, which is why a song with no picture ends up showing a
        // ColorDrawable rather than a bitmap.
        AlbumArtLoader.loadImage(view, music, android.R.color.black);
        // The drawable is read only after Songs.idle(), so the load has to be complete by that
        // point.
        Songs.idle();
        return view.getDrawable() instanceof BitmapDrawable
                ? ((BitmapDrawable) view.getDrawable()).getBitmap().getWidth() : 0;
    }

    @Test
    public void customPictureWinsOverEmbedded() throws Exception {
        music.setId(9);
        ShadowRetriever.picture = png(20);
        assertEquals(20, loadedWidth());

        File custom = folder.newFile("custom.png");
        Files.write(custom.toPath(), png(40));
        // Registers the 40-pixel file for song id 9, the id set above. The next load then shows it
        // instead of the 20-pixel embedded picture.
        MusicManager.getInstance().setArtworkPath(0, 9, "", custom.getPath());
        assertEquals(40, loadedWidth());
    }

    @Test
    public void defaultDrawableWithoutPicture() {
        assertEquals(0, loadedWidth());
        assertTrue(view.getDrawable() instanceof ColorDrawable);
    }
}
