/*
 * Draws three animated bars while playing is true, and nothing otherwise. onDraw computes each
 * bar's height from the uptime clock, then requests another frame, so the animation runs only
 * while playing. setPlaying(false) stops it because the next draw returns early without asking for
 * more frames.
 */
package com.prisario.music.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

/**
 * The "now playing" mark of a queue row: three bars in the state colour that rise and fall while
 * playing. Nothing is drawn when not playing.
 */
public class PlayStateView extends View {
    private static final int BARS = 3;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean playing;

    public PlayStateView(Context context) {
        this(context, null);
    }

    public PlayStateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.WHITE);
    }

    public void setStateColor(int color) {
        paint.setColor(color);
        invalidate();
    }

    public void setPlaying(boolean playing) {
        // Only an actual change triggers a redraw, so repeated calls with the same value do
        // nothing.
        if (this.playing != playing) {
            this.playing = playing;
            invalidate();
        }
    }

    /** Back to the first state: not playing. */
    public void reset() {
        setPlaying(false);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (!playing) {
            return;
        }
        float left = getPaddingLeft();
        float bottom = getHeight() - getPaddingBottom();
        float height = bottom - getPaddingTop();
        // The content width is split into three equal slots; each bar leaves 15% of its slot empty
        // on both sides.
        float slot = (getWidth() - getPaddingLeft() - getPaddingRight()) / (float) BARS;
        // Time since boot drives the phase, so the bars keep their motion across redraws. Dividing
        // by 180 gives a period of about 1.13 s.
        long time = SystemClock.uptimeMillis();
        for (int i = 0; i < BARS; i++) {
            // Each bar swings between a fifth and the full height, out of step with the others.
            double phase = time / 180.0 + i * 2.1;
            // The sine is mapped to 0..1, then to 0.2..1.0 of the height; a sine of 0 gives 0.6.
            float level = 0.2f + 0.8f * (float) (0.5 + 0.5 * Math.sin(phase));
            canvas.drawRect(left + slot * i + slot * 0.15f, bottom - height * level,
                    left + slot * (i + 1) - slot * 0.15f, bottom, paint);
        }
        // Schedules the next frame; without it, the bars would freeze after one draw.
        postInvalidateOnAnimation();
    }
}
