/*
 * Checks that MusicRecyclerView switches between its empty view and itself as the adapter's item
 * count changes, for both ranged and full change notifications.
 */
package com.prisario.music.view.recycle;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RecycleTest {
    private final Activity activity = Robolectric.setupActivity(Activity.class);
    private final MusicRecyclerView list = new MusicRecyclerView(activity);
    private final Adapter adapter = new Adapter();

    class Adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        /**
         * Changed before each notification, so the new count is already in place when the list is
         * told of the change.
         */
        int count;

        @Override
        public int getItemCount() {
            return count;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
            View row = new View(activity);
            row.setLayoutParams(new RecyclerView.LayoutParams(100, 50));
            return new RecyclerView.ViewHolder(row) { };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        }
    }

    @Test
    public void emptyViewShowsOnlyWhileAdapterIsEmpty() {
        View empty = new View(activity);
        list.setEmptyView(empty);
        list.setAdapter(adapter);
        // With the adapter set while empty, the empty view shows and the list is gone.
        assertEquals(View.VISIBLE, empty.getVisibility());
        assertEquals(View.GONE, list.getVisibility());
        adapter.count = 2;
        // Inserting two rows hides the empty view and shows the list.
        adapter.notifyItemRangeInserted(0, 2);
        assertEquals(View.GONE, empty.getVisibility());
        assertEquals(View.VISIBLE, list.getVisibility());
        adapter.count = 0;
        adapter.notifyDataSetChanged();
        // Going back to zero rows through notifyDataSetChanged shows the empty view again.
        assertEquals(View.VISIBLE, empty.getVisibility());
    }

}
