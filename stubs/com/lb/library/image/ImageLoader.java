// Stands in for the maker's utility library (com.lb.library); it is not that library.
package com.lb.library.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Loads images into views, decoding on the calling thread. The view's tag holds the request it
 * shows, so binding a row again with the same request leaves it as it is.
 */
public final class ImageLoader {
    private static final ImageLoader INSTANCE = new ImageLoader();

    private ImageLoader() {
    }

    public static ImageLoader getInstance() {
        return INSTANCE;
    }

    /** Shows the request's image in the view, or its placeholder when it can't be decoded. */
    public void load(ImageView view, ImageRequest request) {
        String key = request.key();
        if (key.equals(view.getTag())) {
            return;
        }
        view.setTag(key);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        decode(view.getContext(), request, options);
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize(options.outWidth, options.outHeight, request);
        options.inPreferredConfig = request.bitmapConfig;
        Bitmap bitmap = decode(view.getContext(), request, options);
        if (bitmap != null) {
            view.setImageBitmap(bitmap);
        } else {
            view.setImageResource(request.placeholder);
        }
    }

    /** The largest power of two that keeps the image at least the requested size. */
    private static int sampleSize(int width, int height, ImageRequest request) {
        int sample = 1;
        while (request.width > 0 && request.height > 0
                && width / (sample * 2) >= request.width && height / (sample * 2) >= request.height) {
            sample *= 2;
        }
        return sample;
    }

    private static Bitmap decode(Context context, ImageRequest request, BitmapFactory.Options options) {
        try (InputStream in = "assets".equals(request.scheme)
                ? context.getAssets().open(request.path) : new FileInputStream(request.path)) {
            return BitmapFactory.decodeStream(in, null, options);
        } catch (IOException e) {
            return null;
        }
    }
}
