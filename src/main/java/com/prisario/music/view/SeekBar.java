/*
 * Keeps an int progress clamped to 0..max and draws it as a filled track with a thumb. Code
 * updates go through setProgress, which is dropped while dragging and reports fromUser false.
 * Touch updates go through moveTo, which changes progress silently; the listener hears the final
 * value, with fromUser true, only on ACTION_UP. The dragging flag keeps position updates set by
 * code from pulling the thumb away from the finger.
 */
package com.prisario.music.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * The player's seek bar: a thin track filled up to the progress, with a round thumb. A drag moves
 * the thumb and, on release, tells the listener with fromUser true; progress set by code is ignored
 * while the user drags.
 */
public class SeekBar extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * The track is 2 dp thick and the thumb radius is 6 dp, both converted to pixels once at
     * construction.
     */
    private final float trackHeight;
    private final float thumbRadius;
    private int max = 100;
    private int progress;
    private int progressColor = Color.WHITE;
    private int thumbColor = Color.WHITE;
    private int trackColor = 0x33FFFFFF;
    /**
     * True from ACTION_DOWN until ACTION_UP or ACTION_CANCEL.
     */
    private boolean dragging;
    private PlayControlListener listener;

    public SeekBar(Context context) {
        this(context, null);
    }

    public SeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        trackHeight = 2 * density;
        thumbRadius = 6 * density;
    }

    public void setOnProgressChangeListener(PlayControlListener listener) {
        this.listener = listener;
    }

    public void setMax(int max) {
        // Negative values become 0, which onDraw treats as an empty bar.
        this.max = Math.max(max, 0);
        invalidate();
    }

    public void setProgress(int progress) {
        // While the finger is down, code updates are discarded, not queued, so the thumb stays
        // under the touch.
        if (dragging) {
            return;
        }
        // Example: with max 100, a progress of 130 stores 100 and -5 stores 0.
        this.progress = Math.max(0, Math.min(progress, max));
        invalidate();
        if (listener != null) {
            // The listener also hears values set by code, marked false, so it can tell them apart
            // from seeks.
            listener.onProgressChanged(this.progress, false);
        }
    }

    public void setProgressColor(int color) {
        progressColor = color;
        invalidate();
    }

    public void setThumbColor(int color) {
        thumbColor = color;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height fits the thumb's diameter plus vertical padding; resolveSize lets an exact or
        // smaller parent spec win.
        int height = (int) Math.ceil(thumbRadius * 2) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The track is inset by the thumb radius at both ends, so the thumb never draws past the
        // padding.
        float left = getPaddingLeft() + thumbRadius;
        float right = getWidth() - getPaddingRight() - thumbRadius;
        float centerY = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        // Example: with the track running from 20 to 220 px, progress 25 of 100 gives x = 70. A
        // max of 0 keeps the thumb at the left end.
        float x = left + (right - left) * (max > 0 ? (float) progress / max : 0);
        paint.setColor(trackColor);
        canvas.drawRect(left, centerY - trackHeight / 2, right, centerY + trackHeight / 2, paint);
        paint.setColor(progressColor);
        canvas.drawRect(left, centerY - trackHeight / 2, x, centerY + trackHeight / 2, paint);
        paint.setColor(thumbColor);
        canvas.drawCircle(x, centerY, thumbRadius, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                dragging = true;
                // Keeps a scrolling parent from taking over the drag once it has begun.
                getParent().requestDisallowInterceptTouchEvent(true);
                moveTo(event.getX());
                return true;
            case MotionEvent.ACTION_MOVE:
                moveTo(event.getX());
                return true;
            case MotionEvent.ACTION_UP:
                moveTo(event.getX());
                dragging = false;
                // Reported once per gesture, after the last moveTo, so a seek happens on release
                // rather than on every move.
                if (listener != null) {
                    listener.onProgressChanged(progress, true);
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                // Ends the drag without telling the listener.
                dragging = false;
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    /** Puts the thumb under the touch. */
    private void moveTo(float x) {
        float left = getPaddingLeft() + thumbRadius;
        float width = getWidth() - getPaddingRight() - thumbRadius - left;
        // Clamped to 0..1, so a touch outside the track pins the thumb to an end; a track with no
        // width gives 0.
        float fraction = width > 0 ? Math.max(0, Math.min(1, (x - left) / width)) : 0;
        // Example: a fraction of 0.456 with max 200 rounds to 91.
        progress = Math.round(fraction * max);
        invalidate();
    }
}
