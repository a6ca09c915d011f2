/*
 * Touch listener that consumes every touch by returning true. The constructor ignores its owner
 * argument.
 */
package com.prisario.music.activity.fragment;

import android.view.MotionEvent;
import android.view.View;

/**
 * Takes the touches that reach ColorThemeFragment's page itself, so none falls through to what lies
 * behind it.
 */
final class ColorThemeTouchListener implements View.OnTouchListener {

    ColorThemeTouchListener(ColorThemeFragment owner) {
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        return true;
    }
}
