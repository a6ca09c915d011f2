/*
 * Sets up ItemTouchHelper for drag-only reordering. getMovementFlags allows vertical drags in
 * lists and all four directions in grids, and canDropOver keeps rows among their own view type.
 * onMove passes each swap to the listener before telling the adapter, so the data and the shown
 * order move together. onSelectedChanged and clearView bracket a drag, so holders implementing
 * ItemSelectionListener can show and undo their dragged look.
 */
package com.prisario.music.view.recycle;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

import com.prisario.music.view.BaseRecyclerAdapter;

/**
 * Drag to reorder a list: each step of a drag goes to the move listener (or, without one, to the
 * adapter when it is an ItemMoveListener) and the row moves with it. Header rows do not move, and a
 * row is dropped only among rows of its own view type.
 */
public class ItemTouchHelperCallback extends ItemTouchHelper.Callback {
    private final ItemMoveListener listener;
    /**
     * True by default, so a long press on any draggable row starts a drag.
     */
    private boolean longPressDrag = true;

    public ItemTouchHelperCallback(ItemMoveListener listener) {
        this.listener = listener;
    }

    /** Drags start only from ItemTouchHelper.startDrag, not from a long press. */
    public void useDragHandle() {
        longPressDrag = false;
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return longPressDrag;
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        // Swipe is off and no swipe flags are granted, so ItemTouchHelper never calls onSwiped.
        return false;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder holder) {
        // Zero flags make the header row undraggable.
        if (holder.getItemViewType() == BaseRecyclerAdapter.TYPE_HEADER) {
            return 0;
        }
        int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
        if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
            dragFlags |= ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
        }
        return makeMovementFlags(dragFlags, 0);
    }

    @Override
    public boolean canDropOver(RecyclerView recyclerView, RecyclerView.ViewHolder current,
                               RecyclerView.ViewHolder target) {
        // This also keeps a data row from being dropped onto the header, which has its own type.
        return target.getItemViewType() == current.getItemViewType();
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder holder,
                          RecyclerView.ViewHolder target) {
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        // A listener given at construction wins over the adapter; without one, the code falls back
        // to an adapter that implements ItemMoveListener.
        ItemMoveListener moveListener = listener;
        if (moveListener == null && adapter instanceof ItemMoveListener) {
            moveListener = (ItemMoveListener) adapter;
        }
        if (moveListener == null) {
            // Returning false leaves the row where it was.
            return false;
        }
        // Adapter positions count any header row, so with a header the first data row is at 1.
        int from = holder.getAdapterPosition();
        int to = target.getAdapterPosition();
        // The data changes first, then the adapter is told, so the rebound rows show the new
        // order.
        moveListener.onItemMove(from, to);
        adapter.notifyItemMoved(from, to);
        return true;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder holder, int direction) {
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder holder, int actionState) {
        super.onSelectedChanged(holder, actionState);
        // Only the drag state reaches the holder; other states go to super alone.
        if (actionState == ItemTouchHelper.ACTION_STATE_DRAG && holder instanceof ItemSelectionListener) {
            ((ItemSelectionListener) holder).onItemSelected();
        }
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder holder) {
        super.clearView(recyclerView, holder);
        // Called once the row settles after the drag, to undo the look set in onSelectedChanged.
        if (holder instanceof ItemSelectionListener) {
            ((ItemSelectionListener) holder).onItemCleared();
        }
    }
}
