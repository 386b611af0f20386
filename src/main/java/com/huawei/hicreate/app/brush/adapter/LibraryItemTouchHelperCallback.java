/*
 * Drives vertical drag-to-reorder for a RecyclerView through ItemTouchHelper. Each gesture event
 * is forwarded to an OnItemPositionListener, which does the actual reordering. Swiping is
 * disabled, and the first two adapter positions cannot be picked up. When a dragged item is
 * released, clearView reports its final layout position once.
 */
package com.huawei.hicreate.app.brush.adapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * ItemTouchHelperCallback
 *
 */
public class LibraryItemTouchHelperCallback extends ItemTouchHelper.Callback {
    private final OnItemPositionListener listener;
    private boolean dragEnabled = true;
    /**
     * Set by onMove and consumed by clearView, so onItemCleared fires only for drags that changed
     * position, not for a pick-up and release in place.
     */
    private boolean moved = false;

    /**
     * 构造函数
     *
     * @param listener itemPositionListener callback
     */
    public LibraryItemTouchHelperCallback(OnItemPositionListener listener) {
        this.listener = listener;
    }

    @Override
    public void clearView(@NonNull RecyclerView recyclerView,
            @NonNull RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
        if (moved && listener != null) {
            moved = false;
            listener.onItemCleared(viewHolder.getLayoutPosition());
        }
    }

    @Override
    public int getMovementFlags(@NonNull RecyclerView recyclerView,
            @NonNull RecyclerView.ViewHolder viewHolder) {
        int dragFlags = 0;
        int position = viewHolder.getBindingAdapterPosition();
        // Positions 0 and 1 stay fixed. For example, while dragEnabled is true a holder at
        // position 2 gets UP|DOWN, but position 1 gets no flags. A change from setDragEnabled
        // applies the next time flags are queried.
        if (position != 0 && position != 1 && dragEnabled) {
            dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
        }
        return makeMovementFlags(dragFlags, 0);
    }

    @Override
    public boolean onMove(@NonNull RecyclerView recyclerView,
            @NonNull RecyclerView.ViewHolder sourceHolder,
            @NonNull RecyclerView.ViewHolder targetHolder) {
        if (listener != null) {
            moved = true;
            listener.onMove(sourceHolder.getLayoutPosition(), targetHolder.getLayoutPosition());
        }
        // Returning true tells ItemTouchHelper the move happened, so the listener must update the
        // adapter to match.
        return true;
    }

    @Override
    public void onSelectedChanged(@Nullable RecyclerView.ViewHolder viewHolder, int actionState) {
        super.onSelectedChanged(viewHolder, actionState);
        if (listener != null) {
            listener.onSelectedChanged(viewHolder, actionState);
        }
    }

    @Override
    public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
        // No swipe directions are enabled in getMovementFlags, so ItemTouchHelper has no swipe
        // gesture to report here.
        if (listener != null) {
            listener.onSwiped();
        }
    }

    public void setDragEnabled(boolean enable) {
        this.dragEnabled = enable;
    }
}
