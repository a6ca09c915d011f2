// Stands in for the maker's utility library (com.lb.library); it is not that library.
package com.lb.library.dialog;

import android.app.Activity;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

/**
 * Shows and dismisses list dialogs.
 */
public final class ListDialog {

    private ListDialog() {
    }

    public static void show(Activity activity, final ListDialogParams params) {
        ListView list = new ListView(activity);
        list.setDividerHeight(params.dividerHeight);
        list.setOnItemClickListener(params.itemClickListener);
        list.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return params.items.size();
            }

            @Override
            public Object getItem(int position) {
                return params.items.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView view = convertView != null ? (TextView) convertView : new TextView(parent.getContext());
                view.setPadding(params.itemPadding, params.itemPadding, params.itemPadding, params.itemPadding);
                view.setTextSize(TypedValue.COMPLEX_UNIT_PX, params.itemTextSize);
                view.setTextColor(position == params.selectedPosition ? params.selectedColor : params.itemTextColor);
                view.setText(String.valueOf(getItem(position)));
                return view;
            }
        });
        params.show(activity, list);
    }

    /** Dismisses the dialog last shown for the params (a list or a common dialog). */
    public static void dismiss(Activity activity, DialogParams params) {
        if (params.dialog != null) {
            params.dialog.dismiss();
        }
    }
}
