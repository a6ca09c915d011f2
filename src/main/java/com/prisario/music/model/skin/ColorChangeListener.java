/*
 * Callback that a ColorSeekBar calls on each touch that picks a colour.
 */
package com.prisario.music.model.skin;

/**
 * Told when the user picks a colour on a ColorSeekBar.
 */
public interface ColorChangeListener {

    void onColorChanged(ColorSeekBar bar);
}
