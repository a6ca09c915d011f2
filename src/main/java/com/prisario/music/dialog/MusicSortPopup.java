/*
 * Base popup for choosing how songs are sorted, and parent of the album, artist and view-as
 * popups. The constructor sets up a focusable PopupWindow that closes on an outside touch, is
 * 190dp wide and wraps its height. showAt builds fresh content through the overridable
 * createContentView and places it by screen orientation. Rows carry their index as a tag, and
 * onClick turns that index into a saved sort key or reverse flag, reloads songs and dismisses.
 */
package com.prisario.music.dialog;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.prisario.music.activity.base.MyApplication;
import com.prisario.music.model.data.MusicManager;
import com.prisario.music.model.skin.SkinConfig;
import com.prisario.music.service.MusicPlayService;
import com.prisario.music.util.AppSettings;
import com.lb.library.DensityUtil;
import com.lb.library.ScreenUtil;
import com.style.musicplayer.player2019.music.musicproe.R;

public class MusicSortPopup implements View.OnClickListener {
    /**
     * Index i matches row i in createContentView; index 6, one past the end, is the reverse row.
     */
    private static final String[] SORT_KEYS;
    protected Activity activity;
    protected PopupWindow popupWindow;
    /**
     * Read from the application instance when the popup is constructed; its colour filter tints
     * checked icons in every subclass.
     */
    protected SkinConfig skin = MyApplication.instance.skin;

    static {
        SORT_KEYS = new String[]{"title", "artist", "album", "folder_path", "date", "year"};
    }

    public MusicSortPopup(Activity activity) {
        this.activity = activity;
        this.popupWindow = new PopupWindow(activity);
        this.popupWindow.setFocusable(true);
        // A background drawable is set so that outside touches dismiss the window and it draws the
        // menu frame.
        this.popupWindow.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.popup_menu_bg));
        this.popupWindow.setOutsideTouchable(true);
        this.popupWindow.setWidth(DensityUtil.dp2px(this.activity, 190.0f));
        // -2 is ViewGroup.LayoutParams.WRAP_CONTENT, so the height follows the content.
        this.popupWindow.setHeight(-2);
    }

    /**
     * A linear search with equals that returns the first match or -1; for example,
     * indexOf(SORT_KEYS, "album") returns 2, and a null key returns -1.
     */
    protected static int indexOf(String[] keys, String key) {
        int i = 0;
        for (String candidate : keys) {
            if (candidate.equals(key)) {
                return i;
            }
            i++;
        }
        return -1;
    }

    /**
     * Converts 20dp to pixels for the square size of every row icon.
     */
    protected final int getPopupPadding() {
        return DensityUtil.dp2px(this.activity, 20.0f);
    }

    /**
     * Subclasses override this to build their own rows; this version lists the six song sort keys
     * plus reverse.
     */
    protected View createContentView(Activity activity) {
        TextView textView;
        View inflate = LayoutInflater.from(activity).inflate(R.layout.popup_sort_by_music, null);
        int popupPadding = getPopupPadding();
        int selectedIndex = indexOf(SORT_KEYS, AppSettings.getInstance().getMusicSort());
        // Seven rows: one per entry in SORT_KEYS, then reverse.
        TextView[] textViews = new TextView[7];
        int[] ids = new int[]{R.id.sort_music, R.id.sort_artist, R.id.sort_album, R.id.sort_folder, R.id.sort_add_time, R.id.sort_year, R.id.sort_reverse};
        for (int i = 0; i < textViews.length; i++) {
            textViews[i] = (TextView) inflate.findViewById(ids[i]);
            Drawable drawable;
            // The last row is the reverse checkbox; the others are radio choices.
            if (i < textViews.length - 1) {
                if (selectedIndex == i) {
                    textViews[i].setSelected(true);
                    drawable = this.activity.getResources().getDrawable(R.drawable.ic_radio_checked);
                    drawable.setColorFilter(skin.getColorFilter());
                } else {
                    drawable = this.activity.getResources().getDrawable(R.drawable.ic_radio_unchecked);
                    textViews[i].setSelected(false);
                }
            } else if (AppSettings.getInstance().isMusicSortReverse()) {
                textViews[i].setSelected(true);
                drawable = this.activity.getResources().getDrawable(R.drawable.ic_rect_checked);
                drawable.setColorFilter(skin.getColorFilter());
            } else {
                textViews[i].setSelected(false);
                drawable = this.activity.getResources().getDrawable(R.drawable.ic_rect_unchecked);
            }
            // Without bounds, setCompoundDrawables would draw nothing.
            drawable.setBounds(0, 0, popupPadding, popupPadding);
            textViews[i].setCompoundDrawables(null, null, drawable, null);
            textViews[i].setOnClickListener(this);
            textView = textViews[i];
            textView.setTag(Integer.valueOf(i));
        }
        if (ScreenUtil.isLandscape(this.activity)) {
            inflate.findViewById(R.id.sort_title).setVisibility(View.GONE);
        }
        return inflate;
    }

    public final void showAt(View view, View anchorView) {
        // Content is rebuilt on each show, so the checked marks always match the current settings.
        this.popupWindow.setContentView(createContentView(this.activity));
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        if (ScreenUtil.isLandscape(this.activity)) {
            // In landscape the popup's left edge is placed at the view's left minus the popup
            // width plus 10dp, so its right edge overlaps the view by 10dp; its top is level with
            // the view.
            this.popupWindow.showAtLocation(anchorView, Gravity.TOP | Gravity.LEFT, (location[0] - this.popupWindow.getWidth()) + DensityUtil.dp2px(this.activity, 10.0f), location[1]);
            return;
        }
        // In portrait it is pinned to the top right of the view's window, 5dp in from the right.
        this.popupWindow.showAtLocation(view, Gravity.TOP | Gravity.RIGHT, DensityUtil.dp2px(this.activity, 5.0f), 0);
    }

    @Override
    public void onClick(View view) {
        int index = (Integer) view.getTag();
        // Tag 6 is the reverse row; isSelected still holds the drawn state, so negating it flips
        // the setting.
        if (index == 6) {
            AppSettings.getInstance().setMusicSortReverse(!view.isSelected());
        } else {
            AppSettings.getInstance().setMusicSort(SORT_KEYS[index]);
        }
        // Songs are reloaded before the data-changed notice goes out.
        MusicManager.getInstance().refreshMusics();
        MusicPlayService.notifyDataChanged(this.activity);
        this.popupWindow.dismiss();
    }
}
