package com.prisario.music.view.recycle;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RecycleTest {
    private final Activity activity = Robolectric.setupActivity(Activity.class);
    private final MusicRecyclerView list = new MusicRecyclerView(activity);
    private final List<String> moves = new ArrayList<>();
    private final Adapter adapter = new Adapter();

    class Adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements ItemMoveListener {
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

        @Override
        public void onItemMove(int from, int to) {
            moves.add(from + ">" + to);
        }
    }

    @Test
    public void emptyViewShowsOnlyWhileAdapterIsEmpty() {
        View empty = new View(activity);
        list.setEmptyView(empty);
        list.setAdapter(adapter);
        assertEquals(View.VISIBLE, empty.getVisibility());
        assertEquals(View.GONE, list.getVisibility());
        adapter.count = 2;
        adapter.notifyItemRangeInserted(0, 2);
        assertEquals(View.GONE, empty.getVisibility());
        assertEquals(View.VISIBLE, list.getVisibility());
        adapter.count = 0;
        adapter.notifyDataSetChanged();
        assertEquals(View.VISIBLE, empty.getVisibility());
    }

    @Test
    public void dragMoveWithoutListenerReachesAdapter() {
        adapter.count = 3;
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(adapter);
        list.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 100, 300);
        ItemTouchHelperCallback callback = new ItemTouchHelperCallback(null);
        callback.onMove(list, list.findViewHolderForAdapterPosition(1), list.findViewHolderForAdapterPosition(2));
        assertEquals(List.of("1>2"), moves);
    }
}
