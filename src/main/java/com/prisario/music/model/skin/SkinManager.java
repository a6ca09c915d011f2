/*
 * Stores and reads the skin choice in one SharedPreferences file and builds the SkinConfig the
 * screens use from it. The list of picture skins is the sorted asset images, followed by the
 * gallery paths kept as newline-joined text. getCurrentSkin is where the pieces meet: the mode
 * picks a picture or a colour skin, and loadSkinDrawable decodes the picture at about the screen
 * size. All writes use apply, so they return before the file is written.
 */
package com.prisario.music.model.skin;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.util.DisplayMetrics;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Keeps the skin in SharedPreferences: the skin mode (0 colour skin, 1 picture skin), the theme
 * colour, the overlay colour, the selected picture skin and the pictures added from the gallery.
 * The built-in picture skins are the images under assets/skin/.
 */
public final class SkinManager {
    /** The first preset of the colour list. */
    public static final int DEFAULT_THEME_COLOR = 0xFFE62F17;
    public static final int DEFAULT_OVERLAY_COLOR = 0xFF000000;
    /** Alpha of the overlay colour drawn over a skin picture. */
    static final int OVERLAY_ALPHA = 0x4D;

    private static final String PREFS = "skin";
    private static final String KEY_MODE = "skin_mode";
    private static final String KEY_THEME_COLOR = "theme_color";
    private static final String KEY_OVERLAY_COLOR = "overlay_color";
    private static final String KEY_SELECTED_TYPE = "selected_type";
    private static final String KEY_SELECTED_PATH = "selected_path";
    /** Paths of the added pictures, one a line, oldest first. */
    private static final String KEY_ADDED = "added_skins";
    private static final String ASSET_DIR = "skin";

    private SkinManager() {
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static int getSkinMode(Context context) {
        return prefs(context).getInt(KEY_MODE, 0);
    }

    public static void setSkinMode(Context context, int mode) {
        prefs(context).edit().putInt(KEY_MODE, mode).apply();
    }

    public static int getThemeColor(Context context) {
        return prefs(context).getInt(KEY_THEME_COLOR, DEFAULT_THEME_COLOR);
    }

    public static void setThemeColor(Context context, int color) {
        prefs(context).edit().putInt(KEY_THEME_COLOR, color).apply();
    }

    public static int getOverlayColor(Context context) {
        return prefs(context).getInt(KEY_OVERLAY_COLOR, DEFAULT_OVERLAY_COLOR);
    }

    public static void setOverlayColor(Context context, int color) {
        prefs(context).edit().putInt(KEY_OVERLAY_COLOR, color).apply();
    }

    /** The picture skin last selected; the first built-in skin until one is. */
    public static SkinItem getSelectedSkin(Context context) {
        SharedPreferences prefs = prefs(context);
        String path = prefs.getString(KEY_SELECTED_PATH, null);
        if (path == null) {
            // No stored path means no choice yet, or one cleared by deleteSkin.
            return getBuiltInSkins(context).get(0);
        }
        return new SkinItem(prefs.getInt(KEY_SELECTED_TYPE, 0), path);
    }

    public static void setSelectedSkin(Context context, SkinItem item) {
        prefs(context).edit().putInt(KEY_SELECTED_TYPE, item.type)
                .putString(KEY_SELECTED_PATH, item.path).apply();
    }

    /** The built-in skins, then the added pictures in the order they were added. */
    public static List<SkinItem> getSkinItems(Context context) {
        List<SkinItem> items = getBuiltInSkins(context);
        // getBuiltInSkins returns a new ArrayList, so the added paths can be appended to it here.
        for (String path : getAddedPaths(context)) {
            items.add(new SkinItem(1, path));
        }
        return items;
    }

    /** Adds a picture from the gallery to the list and selects it. */
    public static void addSkinItem(Context context, SkinItem item) {
        List<String> paths = getAddedPaths(context);
        // A path already in the list is not stored twice, but it is still selected below.
        if (!paths.contains(item.path)) {
            paths.add(item.path);
            saveAddedPaths(context, paths);
        }
        // Selection happens even when the path was already in the list.
        setSelectedSkin(context, item);
    }

    /**
     * Removes an added picture from the list (the file stays). Built-in skins cannot be deleted.
     * Deleting the selected skin selects the first built-in one again.
     */
    public static void deleteSkin(Context context, SkinItem item) {
        // Type 0 items live in the assets and are never in the added list.
        if (item.type == 0) {
            return;
        }
        List<String> paths = getAddedPaths(context);
        // List.remove(Object) drops only the first match, and does nothing if the path is absent.
        paths.remove(item.path);
        saveAddedPaths(context, paths);
        // Compared while the old choice is still stored; clearing both keys makes getSelectedSkin
        // fall back to the first built-in skin.
        if (item.equals(getSelectedSkin(context))) {
            prefs(context).edit().remove(KEY_SELECTED_TYPE).remove(KEY_SELECTED_PATH).apply();
        }
    }

    /** Decodes the picture of a skin, from the assets or from its file; null if it cannot be read. */
    public static Drawable loadSkinDrawable(Context context, SkinItem item) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        BitmapFactory.Options options = new BitmapFactory.Options();
        // First the size only, so a large photo is decoded at about the size of the screen.
        options.inJustDecodeBounds = true;
        // With inJustDecodeBounds set, no bitmap is made; only outWidth and outHeight are filled
        // in.
        decode(context, item, options);
        int sample = 1;
        // Doubles the sample while halving again would still cover the screen. For a 4320x7680
        // picture on a 1080x1920 screen: at 1, 2160 and 3840 fit, so 2; at 2, 1080 and 1920 fit,
        // so 4; at 4, 540 is too small, so the loop stops and the decode is 1080x1920. An
        // unreadable picture leaves no size above the screen, so the loop stops at once.
        while (options.outWidth / (sample * 2) >= metrics.widthPixels
                && options.outHeight / (sample * 2) >= metrics.heightPixels) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        // The decoder takes powers of two best, which is all the loop produces.
        options.inSampleSize = sample;
        Bitmap bitmap = decode(context, item, options);
        return bitmap == null ? null : new BitmapDrawable(context.getResources(), bitmap);
    }

    /**
     * The skin stored in the preferences: in picture mode the selected picture under the overlay
     * colour (a colour skin if the picture cannot be read), else a colour skin of the theme colour.
     */
    public static SkinConfig getCurrentSkin(Context context) {
        SkinConfig skin = new SkinConfig();
        skin.themeColor = getThemeColor(context);
        skin.accentColor = skin.themeColor;
        skin.color = skin.themeColor;
        if (getSkinMode(context) == 1) {
            // A picture that cannot be read leaves the skin as the colour skin of the theme
            // colour, even in picture mode.
            Drawable picture = loadSkinDrawable(context, getSelectedSkin(context));
            if (picture != null) {
                skin.color = getOverlayColor(context);
                // The overlay keeps its colour but is given the fixed OVERLAY_ALPHA transparency.
                int overlay = (skin.color & 0xFFFFFF) | (OVERLAY_ALPHA << 24);
                // Layers are drawn in order, so the tint lies over the picture.
                skin.drawable = new LayerDrawable(new Drawable[]{picture, new ColorDrawable(overlay)});
            }
        }
        return skin;
    }

    private static Bitmap decode(Context context, SkinItem item, BitmapFactory.Options options) {
        if (item.type != 0) {
            // Every type other than 0 is read as a file path.
            return BitmapFactory.decodeFile(item.path, options);
        }
        // try-with-resources closes the asset stream; an asset that cannot be opened gives null,
        // like a file that cannot be decoded.
        try (InputStream in = context.getAssets().open(item.path)) {
            return BitmapFactory.decodeStream(in, null, options);
        } catch (IOException e) {
            return null;
        }
    }

    private static List<SkinItem> getBuiltInSkins(Context context) {
        List<SkinItem> items = new ArrayList<SkinItem>();
        try {
            String[] names = context.getAssets().list(ASSET_DIR);
            // Sorting gives a fixed alphabetical order, so the first built-in skin, used as the
            // default, is the same on every call.
            Arrays.sort(names);
            for (String name : names) {
                items.add(new SkinItem(0, ASSET_DIR + "/" + name));
            }
        } catch (IOException e) {
            // no built-in skins
        }
        return items;
    }

    private static List<String> getAddedPaths(Context context) {
        String joined = prefs(context).getString(KEY_ADDED, "");
        List<String> paths = new ArrayList<String>();
        // Without this check, splitting the empty string would yield one empty path.
        if (joined.length() > 0) {
            paths.addAll(Arrays.asList(joined.split("\n")));
        }
        return paths;
    }

    private static void saveAddedPaths(Context context, List<String> paths) {
        // The inverse of getAddedPaths: one path per line, in list order.
        prefs(context).edit().putString(KEY_ADDED, String.join("\n", paths)).apply();
    }
}
