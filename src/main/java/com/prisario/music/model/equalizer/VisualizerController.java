/*
 * Wraps an Android Visualizer on one audio session and forwards each waveform capture to a single
 * listener. The constructor does all the setup. Any RuntimeException there leaves the visualizer
 * null, and from then on setEnabled and release do nothing and no waveform ever arrives. Callers
 * set the listener, enable capture and call release when done.
 */
package com.prisario.music.model.equalizer;

import android.media.audiofx.Visualizer;

/**
 * Captures the waveform of an audio session and hands it to a listener. Without the visualizer
 * (no permission, or the session refuses it) it does nothing.
 */
public class VisualizerController implements Visualizer.OnDataCaptureListener {
    private static final int CAPTURE_SIZE = 256;

    /** Receives each captured waveform: 8-bit unsigned samples, 128 is silence. */
    public interface WaveformListener {
        void onWaveform(byte[] waveform);
    }

    private Visualizer visualizer;
    private WaveformListener listener;

    public VisualizerController(int audioSessionId) {
        try {
            visualizer = new Visualizer(audioSessionId);
            visualizer.setCaptureSize(CAPTURE_SIZE);
            // Asks for waveform captures only, with no FFT, at half the fastest rate the platform
            // allows.
            visualizer.setDataCaptureListener(this, Visualizer.getMaxCaptureRate() / 2, true, false);
        } catch (RuntimeException e) {
            visualizer = null;
        }
    }

    public void setListener(WaveformListener listener) {
        this.listener = listener;
    }

    public void setEnabled(boolean enabled) {
        if (visualizer != null) {
            visualizer.setEnabled(enabled);
        }
    }

    public void release() {
        if (visualizer != null) {
            visualizer.release();
            // Cleared so that a second release, or a later setEnabled, is skipped.
            visualizer = null;
        }
    }

    @Override
    public void onWaveFormDataCapture(Visualizer visualizer, byte[] waveform, int samplingRate) {
        if (listener != null) {
            listener.onWaveform(waveform);
        }
    }

    @Override
    public void onFftDataCapture(Visualizer visualizer, byte[] fft, int samplingRate) {
    }
}
