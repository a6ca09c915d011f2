/*
 * Keeps the last waveform handed over by the controller and, on each capture, redraws it as joined
 * line segments across the view's width, centred vertically. setController makes this view the
 * controller's only listener.
 */
package com.prisario.music.model.equalizer;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Draws the latest waveform of a VisualizerController as a line across the view.
 */
public class VisualizerView extends View implements VisualizerController.WaveformListener {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private byte[] waveform;
    /**
     * Reused between draws and rebuilt only when the waveform length changes.
     */
    private float[] points;

    public VisualizerView(Context context) {
        this(context, null);
    }

    public VisualizerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        paint.setColor(Color.WHITE);
    }

    public void setColor(int color) {
        paint.setColor(color);
        invalidate();
    }

    public void setController(VisualizerController controller) {
        controller.setListener(this);
    }

    @Override
    public void onWaveform(byte[] waveform) {
        this.waveform = waveform;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (waveform == null || waveform.length < 2) {
            return;
        }
        int n = waveform.length;
        // Each of the n-1 segments takes four floats: start x, start y, end x and end y.
        if (points == null || points.length != (n - 1) * 4) {
            points = new float[(n - 1) * 4];
        }
        float width = getWidth();
        float middle = getHeight() / 2f;
        for (int i = 0; i < n - 1; i++) {
            points[i * 4] = width * i / (n - 1);
            // Adding 128 and casting back to byte turns the sample into a signed offset from
            // silence. A sample of 128 gives 0 (the middle), 255 gives 127 (near the bottom) and 0
            // gives -128 (the top).
            points[i * 4 + 1] = middle + (byte) (waveform[i] + 128) * middle / 128;
            points[i * 4 + 2] = width * (i + 1) / (n - 1);
            points[i * 4 + 3] = middle + (byte) (waveform[i + 1] + 128) * middle / 128;
        }
        canvas.drawLines(points, paint);
    }
}
