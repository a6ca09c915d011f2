package com.prisario.music.view;

/**
 * Told by a SeekBar when its progress changes.
 */
public interface PlayControlListener {

    /** fromUser is true when the change comes from a touch, false when set by code. */
    void onProgressChanged(int progress, boolean fromUser);
}
