/*
 * A plain holder: its fields start null and are filled by whoever builds the row, since the
 * constructor sets nothing.
 */
package com.prisario.music.dialog;

import android.view.View;
import android.widget.TextView;

/**
 * The child views of one CurrentListAdapter row, kept in the row's tag.
 */
final class ViewHolder {
    TextView title;
    TextView artist;
    View remove;

    ViewHolder(CurrentListAdapter adapter) {
    }
}
