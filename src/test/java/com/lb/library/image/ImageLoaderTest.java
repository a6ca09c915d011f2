package com.lb.library.image;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageLoaderTest {
    private final Activity activity = Robolectric.setupActivity(Activity.class);

    private ImageRequest request(String path) {
        ImageRequest request = new ImageRequest();
        request.scheme = "file";
        request.path = path;
        request.width = 50;
        request.height = 50;
        request.placeholder = android.R.color.black;
        return request;
    }

    @Test
    public void missingFileShowsPlaceholder() {
        ImageView view = new ImageView(activity);
        ImageLoader.getInstance().load(view, request("/no/such.png"));
        assertTrue(view.getDrawable() instanceof ColorDrawable);
    }

    @Test
    public void fileIsDecodedScaledDownAndNotReloaded() throws Exception {
        File file = File.createTempFile("skin", ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(200, 120, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ImageView view = new ImageView(activity);
        ImageLoader.getInstance().load(view, request(file.getPath()));
        Drawable loaded = view.getDrawable();
        assertEquals(100, ((BitmapDrawable) loaded).getBitmap().getWidth());

        ImageLoader.getInstance().load(view, request(file.getPath()));
        assertSame(loaded, view.getDrawable());
    }
}
