// Stands in for the maker's utility library (com.lb.library); it is not that library.
package com.lb.library.dialog;

import android.widget.AdapterView;

import java.util.List;

/**
 * A dialog listing items (shown by their text); the item at selectedPosition is drawn in
 * selectedColor. The click listener dismisses the dialog itself when it wants it closed.
 */
public class ListDialogParams extends DialogParams {
    public List<?> items;
    public int itemTextColor;
    public int itemTextSize;
    public int itemPadding;
    public int dividerHeight;
    public int selectedColor;
    public int selectedPosition = -1;
    public AdapterView.OnItemClickListener itemClickListener;
}
