/*
 * Shows the artist sort choices in a popup built on MusicSortPopup: sort by artist, sort by track
 * count, and a reverse toggle. createContentView checks the row that matches the saved artist sort
 * key and draws the reverse box from the saved flag. onClick writes the picked key or flipped flag
 * to AppSettings, reloads artists through MusicManager, tells MusicPlayService the data changed
 * and dismisses the popup.
 */
package com.prisario.music.dialog;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.prisario.music.model.data.MusicManager;
import com.prisario.music.service.MusicPlayService;
import com.prisario.music.util.AppSettings;
import com.lb.library.ScreenUtil;
import com.style.musicplayer.player2019.music.musicproe.R;

public final class ArtistSortPopup extends MusicSortPopup {
    private static final String[] ARTIST_SORT_KEYS;

    static {
        // Tags 0 and 1 index this array; tag 2, equal to its length, is the reverse row.
        ARTIST_SORT_KEYS = new String[]{"artist", "count(musictbl._id)"};
    }

    public ArtistSortPopup(Activity activity) {
        super(activity);
    }

    @Override
    protected final View createContentView(Activity activity) {
        TextView textView;
        View inflate = LayoutInflater.from(activity).inflate(R.layout.popup_sort_by_artist, null);
        int popupPadding = getPopupPadding();
        // Is -1 when the saved key is not in ARTIST_SORT_KEYS, leaving both radio rows unchecked.
        int selectedIndex = indexOf(ARTIST_SORT_KEYS, AppSettings.getInstance().getArtistSort());
        int[] ids = new int[]{R.id.sort_artist_title, R.id.sort_artist_music_count, R.id.sort_reverse};
        // Sized from ids: two radio rows, then the reverse row last.
        TextView[] textViews = new TextView[ids.length];
        for (int i = 0; i < textViews.length; i++) {
            textViews[i] = (TextView) inflate.findViewById(ids[i]);
            Drawable drawable;
            // Only the final row is treated as the reverse checkbox.
            if (i < textViews.length - 1) {
                if (selectedIndex == i) {
                    textViews[i].setSelected(true);
                    drawable = this.activity.getResources().getDrawable(R.drawable.ic_radio_checked);
                    drawable.setColorFilter(skin.getColorFilter());
                } else {
                    drawable = this.activity.getResources().getDrawable(R.drawable.ic_radio_unchecked);
                    textViews[i].setSelected(false);
                }
            } else if (AppSettings.getInstance().isArtistSortReverse()) {
                textViews[i].setSelected(true);
                drawable = this.activity.getResources().getDrawable(R.drawable.ic_rect_checked);
                drawable.setColorFilter(skin.getColorFilter());
            } else {
                textViews[i].setSelected(false);
                drawable = this.activity.getResources().getDrawable(R.drawable.ic_rect_unchecked);
            }
            // Bounds are required before setCompoundDrawables; icons are square, popupPadding
            // pixels per side.
            drawable.setBounds(0, 0, popupPadding, popupPadding);
            textViews[i].setCompoundDrawables(null, null, drawable, null);
            textViews[i].setOnClickListener(this);
            textView = textViews[i];
            // The row index becomes the tag that onClick maps back to a key.
            textView.setTag(Integer.valueOf(i));
        }
        if (ScreenUtil.isLandscape(this.activity)) {
            inflate.findViewById(R.id.sort_title).setVisibility(View.GONE);
        }
        return inflate;
    }

    @Override
    public final void onClick(View view) {
        int index = (Integer) view.getTag();
        // For the reverse row, isSelected reflects the state at creation, so the saved flag is set
        // to its opposite.
        if (index == ARTIST_SORT_KEYS.length) {
            AppSettings.getInstance().setArtistSortReverse(!view.isSelected());
        } else {
            AppSettings.getInstance().setArtistSort(ARTIST_SORT_KEYS[index]);
        }
        // Artists are reloaded before listeners are notified of the change.
        MusicManager.getInstance().refreshArtists();
        MusicPlayService.notifyDataChanged(this.activity);
        this.popupWindow.dismiss();
    }
}
