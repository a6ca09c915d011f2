/*
 * Maps one position along the bar to a saturation and brightness pair for the hue held in value.
 */
package com.prisario.music.model.skin;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;

/**
 * Picks saturation and brightness for the hue given by setValue: the bar runs from white through
 * the full colour, in the middle, to black. The left half raises the saturation at full
 * brightness, the right half lowers the brightness at full saturation.
 */
public class SVSeekBar extends ColorSeekBar {
    /**
     * Starts in the middle, at the full colour.
     */
    private float position = 0.5f;

    public SVSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getColor() {
        // At 0.25 saturation is 0.5 and brightness 1; at 0.75 saturation is 1 and brightness 0.5;
        // at 0.5 both are 1.
        float saturation = Math.min(1, position * 2);
        float brightness = Math.min(1, 2 - position * 2);
        return Color.HSVToColor(new float[]{value, saturation, brightness});
    }

    @Override
    protected int[] getBarColors() {
        return new int[]{0xFFFFFFFF, Color.HSVToColor(new float[]{value, 1, 1}), 0xFF000000};
    }

    @Override
    protected float getThumbPosition() {
        return position;
    }

    @Override
    protected void onPick(float position) {
        this.position = position;
    }
}
