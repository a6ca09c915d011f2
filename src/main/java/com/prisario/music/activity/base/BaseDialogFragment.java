/*
 * Base for the app's dialog fragments. onAttach keeps the host activity and the current skin, and
 * onCreate drops the title. onStart runs each time the dialog shows and sizes and places its
 * window from isShowAtBottom, isBackgroundEnabled and the height given to setDialogHeight.
 * Subclasses override those hooks and dismissLoading.
 */
package com.prisario.music.activity.base;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import com.prisario.music.model.skin.SkinConfig;

/**
 * The base of the app's dialogs: no title, a transparent frame, full width at the bottom of the
 * screen or centred, dimming what lies behind when isBackgroundEnabled says so.
 */
public abstract class BaseDialogFragment extends DialogFragment {
    public Activity activity;
    /**
     * This is the skin at attach time; a later skin change does not replace it here.
     */
    public SkinConfig skin;
    /**
     * Defaults to WRAP_CONTENT. setDialogHeight must be called before onStart for a new value to
     * take effect.
     */
    private int height = WindowManager.LayoutParams.WRAP_CONTENT;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = (Activity) context;
        skin = MyApplication.instance.skin;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, 0);
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams params = window.getAttributes();
        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        // A centred dialog takes five sixths of the screen width: on a 1080px-wide screen, 1080 *
        // 5 / 6 = 900px.
        params.width = isShowAtBottom() ? WindowManager.LayoutParams.MATCH_PARENT : screenWidth * 5 / 6;
        params.height = height;
        params.gravity = isShowAtBottom() ? Gravity.BOTTOM : Gravity.CENTER;
        params.dimAmount = isBackgroundEnabled() ? 0.5f : 0f;
        window.setAttributes(params);
    }

    /**
     * True puts the dialog at the bottom at full width; the default false centres it.
     */
    protected boolean isShowAtBottom() {
        return false;
    }

    /** True dims the screen behind the dialog. */
    protected boolean isBackgroundEnabled() {
        return false;
    }

    /** The window's height (a size in pixels or a LayoutParams constant), applied when shown. */
    public void setDialogHeight(int height) {
        this.height = height;
    }

    /** Called when the dialog's background work ends; a dialog showing progress closes it here. */
    public void dismissLoading() {
    }
}
