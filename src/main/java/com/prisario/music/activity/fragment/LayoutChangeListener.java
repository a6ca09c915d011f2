/*
 * Layout listener on MusicPlayContentFragment's queue pager. It scrolls back to the playing song's
 * page whenever the view's width or height changes.
 */
package com.prisario.music.activity.fragment;

import android.view.View;

import com.prisario.music.activity.base.MyApplication;

/**
 * Keeps the queue pager on the current song when its size changes (first layout, the controls
 * shown or hidden), since a page's offset no longer fits the new size.
 */
final class LayoutChangeListener implements View.OnLayoutChangeListener {
    final MusicPlayContentFragment owner;

    LayoutChangeListener(MusicPlayContentFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom,
                               int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // A move that keeps the size does nothing: bounds of 0..1080 and 100..1180 both give a
        // width of 1080.
        if (right - left != oldRight - oldLeft || bottom - top != oldBottom - oldTop) {
            owner.pager.scrollToPage(owner.musics.indexOf(MyApplication.instance.getPlayQueue().getCurrentMusic()));
        }
    }
}
