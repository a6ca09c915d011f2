/*
 * Derives every colour and drawable a screen needs from one skin, choosing a light or a dark set
 * by whether a page picture is present. The drawable getters build a new object on each call, so a
 * caller can set bounds or state on its own copy. getPlaySkin copies the skin and gives a colour
 * skin a dark drawable, so the same getters on that copy answer with the dark set.
 */
package com.prisario.music.model.skin;

import android.content.Context;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.StateListDrawable;
import android.view.Gravity;

import com.style.musicplayer.player2019.music.musicproe.R;

/**
 * A skin, and every colour and drawable the screens take from it. With no drawable it is a colour
 * skin: light page, title bar of the theme colour in {@code color}, dark text and icons. With a
 * drawable it is a picture skin: the picture (with the overlay colour over it) is the page, the bars
 * are tinted with the overlay colour in {@code color}, text and icons are light.
 */
public class SkinConfig {
    /** The theme colour or, in a picture skin, the overlay colour. */
    public int color = SkinManager.DEFAULT_THEME_COLOR;
    /** The page picture of a picture skin; null for a colour skin. */
    public Drawable drawable;
    /** The theme colour: playing marks, tab indicator, visualizer. */
    public int themeColor = SkinManager.DEFAULT_THEME_COLOR;
    /** Colour of the current song and the current lyric line. */
    public int accentColor = SkinManager.DEFAULT_THEME_COLOR;

    /** True for a colour skin (no picture): dark icons on a light page. */
    public boolean isLight() {
        return drawable == null;
    }

    public SkinConfig copy() {
        SkinConfig copy = new SkinConfig();
        copy.color = color;
        // The drawable reference is shared, not duplicated: both skins point to the same object.
        copy.drawable = drawable;
        copy.themeColor = themeColor;
        copy.accentColor = accentColor;
        return copy;
    }

    /**
     * The skin of the player screen, which is always dark: a picture skin as it is, a colour skin
     * over a dark shade of its colour (the drawable of the copy).
     */
    public SkinConfig getPlaySkin() {
        SkinConfig play = copy();
        if (isLight()) {
            // Each channel is cut to a third; for example, the default theme colour's red channel,
            // 0xE6 (230), becomes 76. Once it has a drawable, the copy counts as not light.
            play.drawable = new ColorDrawable(Color.rgb(Color.red(color) / 3, Color.green(color) / 3,
                    Color.blue(color) / 3));
        }
        return play;
    }

    /** The colour at the given alpha (0-255). */
    private int withAlpha(int alpha) {
        // Keeps the red, green and blue bits and replaces the top byte. With 0x80 the colour is
        // drawn about half transparent.
        return (color & 0xFFFFFF) | (alpha << 24);
    }

    public int getTextColor() {
        return isLight() ? 0xFF333333 : 0xFFFFFFFF;
    }

    public int getSubTextColor() {
        return isLight() ? 0xFF999999 : 0xB3FFFFFF;
    }

    public int getTitleBarColor() {
        return isLight() ? color : withAlpha(0x80);
    }

    public int getIconColor() {
        return isLight() ? 0xFF666666 : 0xFFFFFFFF;
    }

    public int getDividerColor() {
        return isLight() ? 0x1F000000 : 0x33FFFFFF;
    }

    /** A new page background: light grey for a colour skin, a copy of the picture for a picture skin. */
    public Drawable getPageBackground() {
        // newDrawable gives a separate instance from the shared constant state, so each page can
        // take its own bounds. The picture branch needs a non-null drawable, which isLight being
        // false ensures.
        return isLight() ? new ColorDrawable(0xFFF1F1F1) : drawable.getConstantState().newDrawable();
    }

    /** Background of the mini player bar. */
    public int getBackgroundColor() {
        return isLight() ? 0xFFFFFFFF : withAlpha(0x80);
    }

    /** Background of the playlists heading. */
    public int getBannerColor() {
        return isLight() ? 0xFFE8E8E8 : 0x1AFFFFFF;
    }

    /** Background of the caption under a grid cell's picture. */
    public int getBottomColor() {
        return isLight() ? 0xFFFFFFFF : 0x33000000;
    }

    public int getProgressColor() {
        return isLight() ? color : 0xFFFFFFFF;
    }

    /** A row or banner background that darkens (colour skin) or lightens (picture skin) when pressed. */
    public Drawable getItemBackground() {
        StateListDrawable background = new StateListDrawable();
        // The pressed state must be added first: a StateListDrawable takes the first entry that
        // matches, and the empty state set added next matches every state.
        background.addState(new int[]{android.R.attr.state_pressed},
                new ColorDrawable(isLight() ? 0x1F000000 : 0x33FFFFFF));
        background.addState(new int[0], new ColorDrawable(Color.TRANSPARENT));
        return background;
    }

    /** The mini player's progress: a faint track and the progress colour. */
    public Drawable getProgressDrawable() {
        Drawable track = new ColorDrawable(isLight() ? 0x1F000000 : 0x33FFFFFF);
        // ProgressBar drives the clip through its level, so the coloured part grows from the left
        // as the progress rises.
        Drawable progress = new ClipDrawable(new ColorDrawable(getProgressColor()), Gravity.LEFT,
                ClipDrawable.HORIZONTAL);
        LayerDrawable layers = new LayerDrawable(new Drawable[]{track, progress});
        // These ids let a ProgressBar find its track and progress layers.
        layers.setId(0, android.R.id.background);
        layers.setId(1, android.R.id.progress);
        return layers;
    }

    /** Tints the marks of the chosen options in the sort and view-as popups. */
    public ColorFilter getColorFilter() {
        // SRC_IN keeps the icon's shape and replaces its colour with the accent colour.
        return new PorterDuffColorFilter(accentColor, PorterDuff.Mode.SRC_IN);
    }

    /**
     * A check box, checked when selected. Both states take the icon colour, as the box is shown
     * both on the page (rows) and on the title bar (select all).
     */
    public Drawable getCheckDrawable(Context context) {
        return getCheckDrawable(context, R.drawable.ic_rect_checked, R.drawable.ic_rect_unchecked);
    }

    /** The select-all box: a check box with the word All on it. */
    public Drawable getSelectAllDrawable(Context context) {
        return getCheckDrawable(context, R.drawable.ic_select_all, R.drawable.ic_select_none);
    }

    private Drawable getCheckDrawable(Context context, int checkedRes, int uncheckedRes) {
        ColorFilter tint = new PorterDuffColorFilter(getIconColor(), PorterDuff.Mode.SRC_IN);
        // mutate gives this drawable its own state, so the colour filter does not reach other
        // users of the same resource.
        Drawable checked = context.getResources().getDrawable(checkedRes, null).mutate();
        checked.setColorFilter(tint);
        Drawable unchecked = context.getResources().getDrawable(uncheckedRes, null).mutate();
        unchecked.setColorFilter(tint);
        StateListDrawable check = new StateListDrawable();
        // As in getItemBackground, the selected entry comes before the catch-all empty state so it
        // can match.
        check.addState(new int[]{android.R.attr.state_selected}, checked);
        check.addState(new int[0], unchecked);
        return check;
    }

    /**
     * The picture shown while a cover loads or when there is none: a note for songs (set type -1),
     * a record for every kind of set. The same picture serves list rows and grid cells (wide).
     */
    public int getDefaultAlbumRes(int setType, boolean wide) {
        // Only setType decides the result.
        return setType == -1 ? R.drawable.th_music_large : R.drawable.th_album_large;
    }
}
