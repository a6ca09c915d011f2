/*
 * Runnable that sets a fixed text on a TextView when run. The MainFragment argument is not kept.
 */
package com.prisario.music.activity.fragment;

import android.widget.TextView;

/**
 * Sets a text of MainFragment on the main thread (posted to the view).
 */
final class SetTextRunnable implements Runnable {
    private final TextView textView;
    private final String text;

    SetTextRunnable(MainFragment owner, TextView textView, String text) {
        this.textView = textView;
        this.text = text;
    }

    @Override
    public final void run() {
        textView.setText(text);
    }
}
