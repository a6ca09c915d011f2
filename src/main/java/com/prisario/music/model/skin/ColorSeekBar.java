/*
 * Base view for colour bars. Subclasses supply the gradient colours, the picked colour and the
 * thumb position, and in onPick they map a touch position to their own state. This class measures,
 * draws the bar and thumb, and turns touches into positions from 0 to 1. value is kept here for
 * subclasses, and setValue clamps it to 0 to 360.
 */
package com.prisario.music.model.skin;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A colour picking bar: a gradient to touch, with a thumb filled with the picked colour. Its value
 * is a hue in degrees, 0 to getMaxValue(); subclasses say what the bar shows and what a touch picks.
 * The listener hears of touches only, not of setValue.
 */
public abstract class ColorSeekBar extends View {
    private static final int MAX_VALUE = 360;
    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float thumbRadius;
    private final float barHeight;
    private ColorChangeListener listener;
    protected int value;

    public ColorSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        thumbRadius = 10 * density;
        barHeight = 8 * density;
        thumbPaint.setStrokeWidth(2 * density);
    }

    public int getMaxValue() {
        return MAX_VALUE;
    }

    public void setValue(int value) {
        // Out-of-range input is clamped: 400 becomes 360 and -5 becomes 0.
        this.value = Math.max(0, Math.min(value, MAX_VALUE));
        invalidate();
    }

    public void setOnColorChangeListener(ColorChangeListener listener) {
        this.listener = listener;
    }

    /** The colour picked now. */
    public abstract int getColor();

    /** The colours along the bar, spread evenly from left to right. */
    protected abstract int[] getBarColors();

    /** Where the thumb stands, 0 at the left end to 1 at the right end. */
    protected abstract float getThumbPosition();

    /** Picks what stands at the touched place, 0 to 1 from left to right. */
    protected abstract void onPick(float position);

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Tall enough for the thumb's full circle; the thinner bar is centred within it.
        int height = (int) Math.ceil(thumbRadius * 2) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The bar ends are inset by the thumb radius, so the thumb fits whole at both ends.
        float left = getPaddingLeft() + thumbRadius;
        float right = getWidth() - getPaddingRight() - thumbRadius;
        float centerY = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        // A new gradient is built on every draw, so getBarColors may return different colours from
        // one draw to the next.
        barPaint.setShader(new LinearGradient(left, 0, right, 0, getBarColors(), null, Shader.TileMode.CLAMP));
        canvas.drawRoundRect(left, centerY - barHeight / 2, right, centerY + barHeight / 2,
                barHeight / 2, barHeight / 2, barPaint);
        float x = left + (right - left) * getThumbPosition();
        thumbPaint.setStyle(Paint.Style.FILL);
        thumbPaint.setColor(getColor());
        // Filled with the picked colour first, then ringed in white with the same paint switched
        // to stroke.
        canvas.drawCircle(x, centerY, thumbRadius, thumbPaint);
        thumbPaint.setStyle(Paint.Style.STROKE);
        thumbPaint.setColor(0xFFFFFFFF);
        canvas.drawCircle(x, centerY, thumbRadius, thumbPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Asks the parents not to take the gesture, so a scrolling container does not
                // steal a horizontal drag.
                getParent().requestDisallowInterceptTouchEvent(true);
                // fall through
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                float left = getPaddingLeft() + thumbRadius;
                float width = getWidth() - getPaddingRight() - thumbRadius - left;
                // Uses the same inset as onDraw. With left 30 and width 600, a touch at x 330
                // picks 0.5, and touches past either end stay at 0 or 1. A zero width picks 0
                // instead of dividing by zero.
                onPick(width > 0 ? Math.max(0, Math.min(1, (event.getX() - left) / width)) : 0);
                invalidate();
                if (listener != null) {
                    listener.onColorChanged(this);
                }
                // Claiming the down event makes the view receive the rest of the gesture.
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
