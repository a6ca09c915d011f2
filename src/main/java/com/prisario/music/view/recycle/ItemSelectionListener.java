package com.prisario.music.view.recycle;

/**
 * A row holder that shows when it is being dragged.
 */
public interface ItemSelectionListener {

    /** The drag of this row starts. */
    void onItemSelected();

    /** The drag of this row ends. */
    void onItemCleared();
}
