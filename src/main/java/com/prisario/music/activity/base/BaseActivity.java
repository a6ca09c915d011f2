/*
 * Base for the app's activities. Each one adds itself to MyApplication.instance.activities on
 * create and removes itself on destroy, so notifySkinChanged can call applySkin on every live
 * screen. setActionBarHeight lets a screen push its title bar below a translucent status bar.
 */
package com.prisario.music.activity.base;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

/**
 * The base of every screen: a support FragmentActivity that MyApplication tells about skin changes.
 */
public class BaseActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MyApplication.instance.activities.add(this);
    }

    @Override
    protected void onDestroy() {
        // This pairs with the add in onCreate. Without it the list would keep the destroyed
        // activity and go on calling its applySkin.
        MyApplication.instance.activities.remove(this);
        super.onDestroy();
    }

    /** Called after the skin changed (MyApplication.instance.skin is the new one); screens recolour here. */
    public void applySkin() {
    }

    /**
     * Makes room for the status bar above a title bar when the window is drawn under a translucent
     * status bar: the bar is padded (and a fixed height grown) by the status bar's height.
     */
    public void setActionBarHeight(View titleBar) {
        if ((getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS) == 0) {
            return;
        }
        // The height comes from the platform's own dimen resource. When the lookup finds no id
        // (0), height stays 0 and the padding is unchanged.
        int id = getResources().getIdentifier("status_bar_height", "dimen", "android");
        int height = id > 0 ? getResources().getDimensionPixelSize(id) : 0;
        titleBar.setPadding(titleBar.getPaddingLeft(), titleBar.getPaddingTop() + height,
                titleBar.getPaddingRight(), titleBar.getPaddingBottom());
        ViewGroup.LayoutParams params = titleBar.getLayoutParams();
        // MATCH_PARENT and WRAP_CONTENT are negative, so only a fixed pixel height grows. For
        // example, a 48px bar under a 24px status bar becomes 72px.
        if (params != null && params.height > 0) {
            params.height += height;
        }
    }
}
