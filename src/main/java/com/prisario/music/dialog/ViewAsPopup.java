/*
 * Lets the user pick list or grid display for one set type, reusing MusicSortPopup's window and
 * placement. The current choice is read from AppSettings under the type given to the constructor.
 * A click saves the row index for that type and asks the SetDetailFragment, if it is present, to
 * apply that layout.
 */
package com.prisario.music.dialog;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.prisario.music.activity.base.BaseActivity;
import com.prisario.music.activity.fragment.SetDetailFragment;
import com.prisario.music.util.AppSettings;
import com.lb.library.ScreenUtil;
import com.style.musicplayer.player2019.music.musicproe.R;

public final class ViewAsPopup extends MusicSortPopup {
    /**
     * The key under which AppSettings stores and reads the list or grid choice.
     */
    private int viewType;

    public ViewAsPopup(Activity activity, int setType) {
        super(activity);
        this.viewType = setType;
    }

    @Override
    protected final View createContentView(Activity activity) {
        View inflate = LayoutInflater.from(activity).inflate(R.layout.popup_view_as, null);
        int popupPadding = getPopupPadding();
        // The saved choice as a row index: 0 is the list row and 1 the grid row, following the
        // order of iArr; any other value leaves both unchecked.
        int h = AppSettings.getInstance().getViewAs(this.viewType);
        int[] iArr = new int[]{R.id.view_as_list, R.id.view_as_grid};
        TextView[] textViews = new TextView[iArr.length];
        // There is no reverse row here, so every row is a radio choice.
        for (int i = 0; i < textViews.length; i++) {
            textViews[i] = (TextView) inflate.findViewById(iArr[i]);
            Drawable drawable;
            if (h == i) {
                textViews[i].setSelected(true);
                drawable = this.activity.getResources().getDrawable(R.drawable.ic_radio_checked);
                drawable.setColorFilter(skin.getColorFilter());
            } else {
                drawable = this.activity.getResources().getDrawable(R.drawable.ic_radio_unchecked);
                textViews[i].setSelected(false);
            }
            drawable.setBounds(0, 0, popupPadding, popupPadding);
            textViews[i].setCompoundDrawables(null, null, drawable, null);
            textViews[i].setOnClickListener(this);
            TextView textView = textViews[i];
            // The tag is the value saved by onClick, so the order of iArr defines what 0 and 1
            // mean.
            textView.setTag(Integer.valueOf(i));
        }
        if (ScreenUtil.isLandscape(this.activity)) {
            inflate.findViewById(R.id.view_as_title).setVisibility(View.GONE);
        }
        return inflate;
    }

    @Override
    public final void onClick(View view) {
        int viewAs = (Integer) view.getTag();
        AppSettings.getInstance().setViewAs(this.viewType, viewAs);
        // The fragment is found by its class's simple name as the tag; this requires the activity
        // to be a BaseActivity.
        SetDetailFragment setDetailFragment = (SetDetailFragment) ((BaseActivity) this.activity).getSupportFragmentManager().findFragmentByTag(SetDetailFragment.class.getSimpleName());
        // When no such fragment is attached, the setting is still saved and the popup still
        // closes.
        if (setDetailFragment != null) {
            setDetailFragment.applyLayout(viewAs);
        }
        this.popupWindow.dismiss();
    }
}
