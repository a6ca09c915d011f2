/*
 * Enum of the four play modes, each with its icon and name resources. PlayQueue reads it when
 * deciding how to move, and of turns a stored ordinal back into a mode.
 */
package com.prisario.music.model.player;

import com.style.musicplayer.player2019.music.musicproe.R;

/**
 * How the queue moves on. The order of the constants is the order the mode button cycles through,
 * and a mode's ordinal is what AppSettings keeps.
 */
public enum PlayMode {
    /** In list order; stops after the last song when it ends by itself. */
    ORDER(R.drawable.ic_mode_order, R.string.mode_order),
    /** In list order, back to the first song after the last. */
    REPEAT_ALL(R.drawable.ic_mode_repeat_all, R.string.mode_repeat_all),
    /** The song replays when it ends; next and previous still move. */
    REPEAT_ONE(R.drawable.ic_mode_repeat_one, R.string.mode_repeat_one),
    /** In the queue's shuffle order, back to its start after its end. */
    SHUFFLE(R.drawable.ic_mode_shuffle, R.string.mode_shuffle);

    private final int iconRes;
    private final int nameRes;

    PlayMode(int iconRes, int nameRes) {
        this.iconRes = iconRes;
        this.nameRes = nameRes;
    }

    public static PlayMode of(int index) {
        PlayMode[] modes = values();
        // An out-of-range stored value, such as 7 or -1, falls back to ORDER.
        return index >= 0 && index < modes.length ? modes[index] : ORDER;
    }

    public PlayMode next() {
        // Wraps around, so SHUFFLE is followed by ORDER.
        return values()[(ordinal() + 1) % values().length];
    }

    public int getIconRes() {
        return iconRes;
    }

    public int getNameRes() {
        return nameRes;
    }

    /** 0 when one song is played over and over (its title is the mode name alone), 1 when the queue is. */
    public int getType() {
        return this == REPEAT_ONE ? 0 : 1;
    }

    public boolean isShuffle() {
        return this == SHUFFLE;
    }
}
