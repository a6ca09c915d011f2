/*
 * Plain view holder for SkinAdapter's grid cells, filled in by the adapter. The constructor
 * ignores its argument.
 */
package com.prisario.music.activity.fragment;

import android.view.View;
import android.widget.ImageView;

/**
 * The views of one cell of SkinAdapter's grid and the grid position it shows now.
 */
final class SkinViewHolder {
    ImageView themeImage;
    View themeAdd;
    ImageView themeCheck;
    int position;

    SkinViewHolder(SkinAdapter owner) {
    }
}
