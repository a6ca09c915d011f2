/*
 * One-method callback that LockRightLayout uses to report that its panel opened.
 */
package com.prisario.music.model.lock;

/**
 * Told by LockRightLayout when its panel has been dragged open.
 */
public interface LockListener {
    void onOpened();
}
