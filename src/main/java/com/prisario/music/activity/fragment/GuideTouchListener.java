/*
 * Touch listener that returns true for every event, consuming it. The owner passed to the
 * constructor is not kept.
 */
package com.prisario.music.activity.fragment;

import android.view.MotionEvent;
import android.view.View;

/**
 * Takes every touch on the guide overlay, so the home screen under it gets none; its button closes it.
 */
final class GuideTouchListener implements View.OnTouchListener {

    GuideTouchListener(GuideFragment owner) {
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        return true;
    }
}
