/*
 * Turns a position along the bar into a hue and back, with the bar painted as the full hue circle.
 */
package com.prisario.music.model.skin;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;

/**
 * Picks a hue from the colour wheel laid out along the bar; the value is the hue.
 */
public class HueSeekBar extends ColorSeekBar {
    /**
     * Gradient stops of the bar; the first and last are equal, so both ends show the same colour,
     * as the lowest and highest hue meet.
     */
    private static final int[] SPECTRUM = {0xFFFF0000, 0xFFFFFF00, 0xFF00FF00, 0xFF00FFFF,
            0xFF0000FF, 0xFFFF00FF, 0xFFFF0000};

    public HueSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public int getHue() {
        return value;
    }

    @Override
    public int getColor() {
        // The value is used directly as the hue, at full saturation and brightness.
        return Color.HSVToColor(new float[]{value, 1, 1});
    }

    @Override
    protected int[] getBarColors() {
        return SPECTRUM;
    }

    @Override
    protected float getThumbPosition() {
        return value / (float) getMaxValue();
    }

    @Override
    protected void onPick(float position) {
        // Rounds to a whole hue; with a maximum of 360, a pick at 0.5 would give 180.
        value = Math.round(position * getMaxValue());
    }
}
