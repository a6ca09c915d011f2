/*
 * Checks how BaseRecyclerAdapter puts a header row in front of its data rows, and how it maps
 * adapter positions to data positions when binding.
 */
package com.prisario.music.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BaseRecyclerAdapterTest {
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Holds the data positions passed to onBindViewHolder, in call order.
     */
    private final List<Integer> bound = new ArrayList<>();
    private final BaseRecyclerAdapter adapter = new BaseRecyclerAdapter() {
        @Override
        public int getDataCount() {
            return 3;
        }

        @Override
        public ItemViewHolder onCreateViewHolder() {
            return new ItemViewHolder(new View(context));
        }

        @Override
        public void onBindViewHolder(ItemViewHolder holder, int position) {
            bound.add(position);
        }
    };

    @Test
    public void headerAddsFirstRowAndShiftsDataPositions() {
        FrameLayout parent = new FrameLayout(context);
        // Before any header is added, position 0 binds data position 0, which becomes the first
        // entry in bound.
        adapter.bindViewHolder(adapter.createViewHolder(parent, 0), 0);
        assertEquals(3, adapter.getItemCount());

        View header = new View(context);
        adapter.addHeaderView(header);
        assertEquals(4, adapter.getItemCount());
        // The header takes position 0 with TYPE_HEADER, and data rows keep type 0 from position 1
        // onward.
        assertEquals(BaseRecyclerAdapter.TYPE_HEADER, adapter.getItemViewType(0));
        assertEquals(0, adapter.getItemViewType(1));
        ItemViewHolder headerHolder = adapter.createViewHolder(parent, BaseRecyclerAdapter.TYPE_HEADER);
        assertSame(header, headerHolder.itemView);
        // Binding the header holder records nothing. Position 1 binds data 0 and position 3 binds
        // data 2, so each data position is the adapter position minus one.
        adapter.bindViewHolder(headerHolder, 0);
        adapter.bindViewHolder(adapter.createViewHolder(parent, 0), 1);
        adapter.bindViewHolder(adapter.createViewHolder(parent, 0), 3);
        assertEquals(List.of(0, 0, 2), bound);
    }
}
