/*
 * Shows a fixed-width overflow popup near an anchor view, offering sort, view-as, equalizer,
 * settings and exit. Which entries appear depends on setType. The constructor configures the
 * PopupWindow once. Each show inflates fresh content and records the anchor, which onClick later
 * hands to the sort and view-as sub-popups so they can position themselves. Equalizer, settings
 * and exit always close the popup first. Sort and view-as close it only in portrait, leaving it
 * open under the sub-popup in landscape.
 */
package com.prisario.music.dialog;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.prisario.dialog.ExitDialog;
import com.prisario.music.activity.ActivityEqualizer;
import com.prisario.music.activity.SettingActivity;
import com.lb.library.DensityUtil;
import com.lb.library.ScreenUtil;
import com.style.musicplayer.player2019.music.musicproe.R;

public class MorePopupMenu implements OnClickListener {

    protected Activity activity;
    protected PopupWindow popupWindow;
    protected View anchorView;
    protected int setType;

    public MorePopupMenu(Activity activity, int setType) {
        this.activity = activity;
        this.setType = setType;

        // Focusable with outside touches enabled and a background set, so a tap outside or the
        // back key closes the popup.
        this.popupWindow = new PopupWindow(activity);
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.popup_menu_bg));
        popupWindow.setOutsideTouchable(true);
        // The width is fixed at 170dp and the height follows the content.
        popupWindow.setWidth(DensityUtil.dp2px(activity, 170.0F));
        popupWindow.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
    }

    protected final Drawable getArrowDrawable() {
        Drawable d = activity.getResources().getDrawable(R.drawable.ic_popup_arrow);
        int wh = DensityUtil.dp2px(activity, 14.0F);
        // Bounds are half as wide as tall: at density 2, wh is 28 px, giving 14x28. Bounds must be
        // set because setCompoundDrawables does not size the drawable itself.
        d.setBounds(0, 0, wh / 2, wh);
        return d;
    }

    protected View createContentView(Activity activity) {
        View view = LayoutInflater.from(activity).inflate(R.layout.popup_album_more, null);
        view.findViewById(R.id.more_equalizer).setOnClickListener(this);
        view.findViewById(R.id.more_setting).setOnClickListener(this);
        view.findViewById(R.id.more_exit).setOnClickListener(this);

        TextView sortByView = (TextView) view.findViewById(R.id.more_sort_by);
        // Sort is offered only for -5 and -4, the two values onClick maps to the album and artist
        // sort popups.
        if (!(setType == -5 || setType == -4)) {
            sortByView.setVisibility(View.GONE);
        } else {
            sortByView.setCompoundDrawables(null, null, getArrowDrawable(), null);
            sortByView.setOnClickListener(this);
        }
        TextView viewAsView = (TextView) view.findViewById(R.id.more_view_as);
        // View-as is hidden only for -6; every other setType shows it and passes setType on to
        // ViewAsPopup.
        if (setType == -6) {
            viewAsView.setVisibility(View.GONE);
        } else {
            viewAsView.setCompoundDrawables(null, null, getArrowDrawable(), null);
            viewAsView.setOnClickListener(this);
        }
        return view;
    }

    public final void show(View anchorView) {
        final int[] loc = new int[2];
        // loc[1] is the anchor's top edge in screen pixels and is used as the popup's y offset.
        anchorView.getLocationOnScreen(loc);
        View v = createContentView(activity);
        popupWindow.setContentView(v);
        // Stored before showing, so any click on the content already has the anchor that
        // sub-popups need.
        this.anchorView = anchorView;
        // With TOP|RIGHT gravity, the x offset of 5dp is measured from the right screen edge. In
        // portrait the popup's top lines up with the anchor's top; in landscape it starts just
        // below the anchor.
        if (!ScreenUtil.isLandscape(activity))
            popupWindow.showAtLocation(anchorView, Gravity.TOP | Gravity.RIGHT, DensityUtil.dp2px(activity, 5.0F), loc[1]);
        else
            popupWindow.showAtLocation(anchorView, Gravity.TOP | Gravity.RIGHT, DensityUtil.dp2px(activity, 5.0F), loc[1] + anchorView.getHeight());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.more_sort_by:
                if (!ScreenUtil.isLandscape(activity)) {
                    popupWindow.dismiss();
                }
                // Only -5 and -4 make this entry clickable, so exactly one of these branches runs.
                if (setType == -5)
                    new AlbumSortPopup(activity).showAt(v, anchorView);
                else if (setType == -4)
                    new ArtistSortPopup(activity).showAt(v, anchorView);
                break;
            case R.id.more_view_as:
                if (!ScreenUtil.isLandscape(activity)) {
                    popupWindow.dismiss();
                }
                new ViewAsPopup(activity, setType).showAt(v, anchorView);
                break;
            case R.id.more_equalizer:
                popupWindow.dismiss();
                activity.startActivity(new Intent(activity, ActivityEqualizer.class));
                break;
            case R.id.more_setting:
                popupWindow.dismiss();
                activity.startActivity(new Intent(activity, SettingActivity.class));
                break;
            case R.id.more_exit:
                popupWindow.dismiss();
                ExitDialog.show(activity, new ExitCallback(this));
                break;
        }
    }
}
