/*
 * Checks that touching a HueSeekBar picks a hue, and that an SVSeekBar given that hue returns
 * colours varying in saturation and brightness along its track.
 */
package com.prisario.music.model.skin;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ColorSeekBarTest {
    private final Activity activity = Robolectric.setupActivity(Activity.class);
    /**
     * Counts calls to the hue bar's colour listener.
     */
    private int changes;

    /** Touches the bar at a fraction of its track (the thumb radius is kept free at both ends). */
    private void touch(ColorSeekBar bar, float fraction) {
        // Adds the bar to a parent only on the first touch, because a view can have only one
        // parent.
        if (bar.getParent() == null) {
            new FrameLayout(activity).addView(bar);
        }
        bar.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(50, View.MeasureSpec.EXACTLY));
        bar.layout(0, 0, 1000, 50);
        float radius = 10 * activity.getResources().getDisplayMetrics().density;
        // With density 1 the radius is 10, so fraction 1/3 touches x = 10 + 980/3, about 336.7.
        float x = radius + (1000 - 2 * radius) * fraction;
        MotionEvent event = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, 25, 0);
        bar.dispatchTouchEvent(event);
        event.recycle();
    }

    @Test
    public void colourComesFromPickedHueThenSaturationAndBrightness() {
        HueSeekBar hue = new HueSeekBar(activity, null);
        SVSeekBar sv = new SVSeekBar(activity, null);
        hue.setOnColorChangeListener(bar -> changes++);
        touch(hue, 1 / 3f);
        // A third of the way gives 120, and the single down event fires the listener exactly once.
        assertEquals(120, hue.getHue());
        assertEquals(1, changes);

        sv.setValue(hue.getHue());
        assertEquals(0xFF00FF00, sv.getColor());
        touch(sv, 0.25f);
        // Pure green 0xFF00FF00 becomes 0xFF80FF80 a quarter of the way (green at half saturation
        // and full brightness), and 0xFF008000 three quarters of the way (full saturation at about
        // half brightness).
        assertEquals(0xFF80FF80, sv.getColor());
        touch(sv, 0.75f);
        assertEquals(0xFF008000, sv.getColor());
    }
}
