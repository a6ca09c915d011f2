/*
 * ViewDragHelper callback for LockRightLayout. It reads and sets the owner's container, opened
 * flag and dragHelper directly.
 */
package com.prisario.music.model.lock;

import android.support.v4.widget.ViewDragHelper;
import android.view.View;

/**
 * Drags only the owner's container, horizontally between 0 and the owner's width; on release the
 * container settles open when it was dragged past a third of the width, else back.
 */
final class LockDragCallback extends ViewDragHelper.Callback {
    private final LockRightLayout owner;

    LockDragCallback(LockRightLayout owner) {
        this.owner = owner;
    }

    @Override
    public boolean tryCaptureView(View child, int pointerId) {
        return child != null && child == owner.container;
    }

    @Override
    public int clampViewPositionHorizontal(View child, int left, int dx) {
        // Keeps the container between its rest position and being shifted out by the owner's full
        // width.
        return Math.max(0, Math.min(left, owner.getWidth()));
    }

    @Override
    public int getViewHorizontalDragRange(View child) {
        return owner.getWidth();
    }

    @Override
    public void onViewReleased(View releasedChild, float xvel, float yvel) {
        int width = owner.getWidth();
        // With an owner 900 pixels wide, a release at left 301 opens and a release at 300 stays
        // closed.
        owner.opened = releasedChild.getLeft() > width / 3;
        owner.dragHelper.settleCapturedViewAt(owner.opened ? width : 0, releasedChild.getTop());
        owner.invalidate();
    }
}
