/*
 * Turns ItemTouchHelper drag gestures on color blocks into listener calls. Drags may go in any
 * direction, and swiping is off. onMove forwards source and target layout positions only while
 * moving is enabled. When a drag starts, the item is raised and, if it is a ColorBlockImageView,
 * marked as dragged. clearView reports the final position and restores z, scale and visibility.
 */
package com.huawei.hicreate.app.colorpicker.callback;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.hicreate.app.brush.adapter.OnItemPositionListener;
import com.huawei.hicreate.app.colorpicker.view.widget.ColorBlockImageView;

/**
 * 拖拽辅助工具callback，用于拖拽排序、滑动删除的回调
 *
 */
public class ColorBlockItemTouchHelperCallback extends ItemTouchHelper.Callback {
    /**
     * Called in every callback without a null check, so it must not be null.
     */
    private final OnItemPositionListener itemPositionListener;
    /**
     * Only gates the listener call in onMove. The movement flags ignore it, so a drag can still
     * begin while it is false.
     */
    private boolean moveEnabled = true;

    /**
     * ColorBlockItemTouchHelperCallback构造函数
     *
     * @param listener 监听接口
     */
    public ColorBlockItemTouchHelperCallback(OnItemPositionListener listener) {
        itemPositionListener = listener;
    }

    @Override
    public void clearView(@NonNull RecyclerView rcView, @NonNull RecyclerView.ViewHolder viewHolder) {
        super.clearView(rcView, viewHolder);
        itemPositionListener.onItemCleared(viewHolder.getLayoutPosition());
        // Scale and visibility are reset to their defaults so a holder that gets rebound does not
        // keep any drag-time appearance.
        viewHolder.itemView.setZ(1.0F);
        viewHolder.itemView.setScaleX(1.0F);
        viewHolder.itemView.setScaleY(1.0F);
        viewHolder.itemView.setVisibility(View.VISIBLE);
    }

    /**
     * 15 is UP (1) | DOWN (2) | LEFT (4) | RIGHT (8).
     */
    @Override
    public int getMovementFlags(@NonNull RecyclerView rcView, @NonNull RecyclerView.ViewHolder viewHolder) {
        // 拖拽标识，第一个参数代表上下左右都可以拖拽，第二个参数代表不允许滑动
        return makeMovementFlags(15, 0);
    }

    @Override
    public boolean onMove(@NonNull RecyclerView rcView, @NonNull RecyclerView.ViewHolder source,
        @NonNull RecyclerView.ViewHolder target) {
        if (moveEnabled) {
            itemPositionListener.onMove(source.getLayoutPosition(), target.getLayoutPosition());
        }
        // Returns true even when nothing was forwarded, so ItemTouchHelper treats the move as done
        // and keeps tracking the drag.
        return true;
    }

    @Override
    public void onSelectedChanged(@Nullable RecyclerView.ViewHolder viewHolder, int actionState) {
        super.onSelectedChanged(viewHolder, actionState);
        if (viewHolder != null) {
            // Only the start of a drag is handled. When the drag ends, ItemTouchHelper passes a
            // null holder with the idle state, and that case is skipped.
            if (actionState == ItemTouchHelper.ACTION_STATE_DRAG) {
                itemPositionListener.onSelectedChanged(viewHolder, actionState);
                View itemView = viewHolder.itemView;
                itemView.setZ(1.0F);
                if (itemView instanceof ColorBlockImageView) {
                    ((ColorBlockImageView) itemView).setDragged(true);
                }
            }
        }
    }

    @Override
    public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int swipeDir) {
        // Not reached by a gesture while the swipe flags are 0.
        itemPositionListener.onSwiped();
    }

    /**
     * 设置是否支持拖动
     *
     * @param moveEnabled 是否支持拖动
     */
    public void setMoveEnabled(boolean moveEnabled) {
        this.moveEnabled = moveEnabled;
    }
}
