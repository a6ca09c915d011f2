/*
 * Checks the skin screen opened from the main screen's side menu: picture skins in the grid, and
 * colour and overlay presets in the tabbed ColorThemeFragment. Each choice must reach the main
 * screen's title bar, the theme screen and the fragment's previews at once. Colours are read
 * straight from the ColorDrawable backgrounds, and the checked tiles are packed into a bit mask,
 * so one assert covers the whole grid. open() rebuilds both activities, so a test can restart the
 * application and open them again.
 */
package com.prisario.music.activity.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.LayerDrawable;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.prisario.music.Songs;
import com.prisario.music.activity.ActivityTheme;
import com.prisario.music.activity.MainActivity;
import com.prisario.music.activity.base.MyApplication;
import com.prisario.music.dialog.SkinFragment;
import com.prisario.music.model.skin.SkinManager;
import com.style.musicplayer.player2019.music.musicproe.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class ThemeScreensTest {
    /**
     * The colour expected from row 3 of both the colour list and the overlay list.
     */
    private static final int PRESET_3 = 0xFF90CA0A;
    private MainActivity main;
    private ActivityTheme theme;

    /** Starts the app and opens the skin screen from the side menu. */
    private void open() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Songs.idle();
        main.findViewById(R.id.menu_skin).performClick();
        theme = Robolectric.buildActivity(ActivityTheme.class, shadowOf(main).getNextStartedActivity()).setup().get();
        Songs.idle();
    }

    private GridView grid() {
        // The picture grid is the first child of the container that the tabs swap.
        return (GridView) ((ViewGroup) theme.findViewById(R.id.theme_container)).getChildAt(0);
    }

    private void click(View v) {
        v.performClick();
        Songs.idle();
    }

    private ColorThemeFragment tab(int id) {
        click(theme.findViewById(id));
        // After a tab click, the container holds that tab's page.
        return (ColorThemeFragment) theme.getSupportFragmentManager().findFragmentById(R.id.theme_container);
    }

    private View row(ColorThemeFragment page, int position) {
        RecyclerView list = page.getView().findViewById(R.id.recyler_view);
        // Scrolling and then idling lays out the row. Without this, an off-screen position has no
        // holder and the lookup returns null.
        list.scrollToPosition(position);
        Songs.idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static int color(View v) {
        // Expects a plain colour background. Any other drawable throws ClassCastException.
        return ((ColorDrawable) v.getBackground()).getColor();
    }

    private static int title(View root) {
        return color(root.findViewById(R.id.main_title_layout));
    }

    private static int title(Activity a) {
        return title(a.getWindow().getDecorView());
    }

    private static View preview(ColorThemeFragment page, String tag) {
        // Previews are child fragments of the page, found by tag.
        return page.getChildFragmentManager().findFragmentByTag(tag).getView();
    }

    private int checked() {
        int n = 0;
        for (int i = 0; i < grid().getChildCount(); i++) {
            // Sets bit i when tile i shows its check. Only tile 2 gives 1 << 2 = 4, and tiles 0
            // and 4 together would give 17.
            n += grid().getChildAt(i).findViewById(R.id.theme_check).isShown() ? 1 << i : 0;
        }
        return n;
    }

    @Test
    public void pictureSkinsApplyAddAndDelete() throws Exception {
        open();
        // Four tiles, the first of which opens the image picker instead of applying a skin.
        assertEquals(4, grid().getCount());
        click(grid().getChildAt(2));
        assertEquals(0x80000000, title(main));
        assertEquals(0xFFFFFFFF, ((TextView) main.findViewById(R.id.main_local_name)).getCurrentTextColor());
        assertTrue(main.getWindow().getDecorView().getBackground() instanceof LayerDrawable);
        assertEquals(1 << 2, checked());

        click(grid().getChildAt(0));
        ShadowActivity.IntentForResult pick = shadowOf(theme).getNextStartedActivityForResult();
        File file = new File(theme.getFilesDir(), "p.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(20, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // A 20x30 PNG returned by the picker adds a fifth tile, which becomes the checked one (1
        // << 4 = 16).
        shadowOf(theme).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        Songs.idle();
        assertEquals(5, grid().getCount());
        assertEquals(1 << 4, checked());

        // The skin on deleted: the first built-in one takes its place.
        grid().getChildAt(4).performLongClick();
        Songs.idle();
        click(dialog().findViewById(R.id.skin_delete));
        assertEquals(4, grid().getCount());
        // The first built-in skin is tile 1, so the mask is 1 << 1 = 2.
        assertEquals(1 << 1, checked());

        grid().getChildAt(2).performLongClick();
        Songs.idle();
        View dialog = dialog();
        // A built-in skin offers no delete, only select.
        assertFalse(dialog.findViewById(R.id.skin_delete).isShown());
        click(dialog.findViewById(R.id.skin_select));
        assertEquals(1 << 2, checked());
    }

    private View dialog() {
        for (Fragment f : theme.getSupportFragmentManager().getFragments()) {
            if (f instanceof SkinFragment) {
                return f.getView();
            }
        }
        // Null when no skin dialog is showing.
        return null;
    }

    @Test
    public void colourThemesApplyLiveWithPreviews() {
        open();
        click(grid().getChildAt(1));
        ColorThemeFragment page = tab(R.id.theme_tab_color);
        // Row 12 opens the hue bar for a free colour.
        click(row(page, 12));
        View hue = page.getView().findViewById(R.id.HueSeekBar);
        assertTrue(hue.isShown());
        // A down a third of the way along the bar picks a hue. The stored theme colour must then
        // match the main title bar and the body preview.
        MotionEvent touch = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, hue.getWidth() / 3f, 10, 0);
        hue.dispatchTouchEvent(touch);
        Songs.idle();
        int picked = SkinManager.getThemeColor(theme);
        assertTrue(MyApplication.instance.skin.isLight());
        assertEquals(picked, title(main));
        assertEquals(picked, title(preview(page, "TEMPLET_BODY_TAG")));

        click(page.getView().findViewById(R.id.bar_back));
        // Row 3 sets PRESET_3 on both activities and the preview at once, and marks that row.
        click(row(page, 3));
        assertEquals(PRESET_3, title(main));
        assertEquals(PRESET_3, title(theme));
        assertEquals(PRESET_3, title(preview(page, "TEMPLET_BODY_TAG")));
        assertTrue(row(page, 3).findViewById(R.id.color_select).isShown());
    }

    @Test
    public void overlayColourTintsPictureSkinAndPreviews() {
        open();
        // The overlay tab stays hidden until a picture skin is chosen.
        assertFalse(theme.findViewById(R.id.theme_tab_overlay).isShown());
        click(grid().getChildAt(1));
        ColorThemeFragment page = tab(R.id.theme_tab_overlay);
        click(row(page, 3));
        // The mask keeps the colour bits and sets the alpha byte to 0x80, so 0xFF90CA0A becomes
        // 0x8090CA0A.
        int tint = PRESET_3 & 0x80FFFFFF;
        assertEquals(tint, title(main));
        assertEquals(tint, title(preview(page, "TEMPLET_BODY_TAG")));
        assertEquals(tint, color(preview(page, "TEMPLET_BOTTOM_TAG")));
        // The page shows the very drawable of the current skin, not a copy.
        assertSame(MyApplication.instance.skin.drawable,
                ((ImageView) page.getView().findViewById(R.id.skin_image)).getDrawable());
    }

    @Test
    public void chosenSkinKeptAfterRestart() {
        open();
        click(grid().getChildAt(2));
        // Running onCreate again reloads the stored choice, as a restart would.
        MyApplication.instance.onCreate();
        open();
        assertEquals(0x80000000, title(main));
        assertEquals(1 << 2, checked());
    }

    @Test
    public void markedPresetFollowsStoredColour() {
        SkinManager.setThemeColor(MyApplication.instance, PRESET_3);
        open();
        ColorThemeFragment page = tab(R.id.theme_tab_color);
        // A stored colour equal to a preset marks that preset's row.
        assertEquals(3, page.colorAdapter.selectedPosition);
        // A colour matching no preset marks row 12 after the skin notification.
        SkinManager.setThemeColor(theme, 0xFF123456);
        MyApplication.instance.notifySkinChanged();
        assertEquals(12, page.colorAdapter.selectedPosition);

        click(theme.findViewById(R.id.theme_tab_picture));
        click(grid().getChildAt(1));
        // Once a picture skin is chosen, the colour tab has no selection and the overlay tab marks
        // row 11.
        assertFalse(tab(R.id.theme_tab_color).colorSelected);
        assertEquals(11, tab(R.id.theme_tab_overlay).colorAdapter.selectedPosition);
    }
}
