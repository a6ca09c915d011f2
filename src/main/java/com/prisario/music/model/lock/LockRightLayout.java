/*
 * A frame layout that hands its touch input to a ViewDragHelper built around LockDragCallback, so
 * a child can be dragged and then settled by animation. Both intercepted and direct touches feed
 * the helper, and computeScroll drives the settle animation frame by frame. Once settling stops
 * while opened is set, the registered LockListener is told the panel is open.
 */
package com.prisario.music.model.lock;

import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.ViewDragHelper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.style.musicplayer.player2019.music.musicproe.R;

public class LockRightLayout extends FrameLayout {
    ViewDragHelper dragHelper;
    View container;
    boolean opened;
    long lastTouchTime;
    private LockListener listener;
    /**
     * Field initialisers run before each constructor body, so setupDragHelper always sees a
     * non-null callback.
     */
    private ViewDragHelper.Callback dragCallback = new LockDragCallback(this);

    public LockRightLayout(Context context) {
        super(context);
        setupDragHelper();
    }

    public LockRightLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupDragHelper();
    }

    public LockRightLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setupDragHelper();
    }

    public LockRightLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        setupDragHelper();
    }

    private void setupDragHelper() {
        dragHelper = ViewDragHelper.create(this, dragCallback);
    }

    public final void setListener(LockListener listener) {
        this.listener = listener;
    }

    @Override
    public void computeScroll() {
        if (dragHelper.continueSettling(true)) {
            // Schedules the next frame, whose draw calls computeScroll again until the helper
            // stops settling.
            ViewCompat.postInvalidateOnAnimation(this);
        } else if (opened && listener != null) {
            // Settling has finished with the panel opened.
            listener.onOpened();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_DOWN:
                // Clears any drag left over from an earlier gesture before the helper decides
                // whether to take this one.
                dragHelper.cancel();
                break;
        }

        return dragHelper.shouldInterceptTouchEvent(event);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Looked up again on every layout pass, so the field stays null until the first layout.
        container = findViewById(R.id.container);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            lastTouchTime = System.currentTimeMillis();
        }
        dragHelper.processTouchEvent(event);
        // Returning true keeps this view receiving the rest of the gesture, which the helper needs
        // to track a drag.
        return true;
    }
}
