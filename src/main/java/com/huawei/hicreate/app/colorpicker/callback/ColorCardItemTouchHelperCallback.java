/*
 * Drives drag-to-reorder for color cards. Only vertical drags are allowed, and only while moving
 * is enabled; swiping is off. When a card is picked up it shrinks to 0.8 over 250 ms and its
 * content_view gets the drag background. clearView scales it back to 1.0 over 100 ms, makes the
 * background transparent, then reports the final position. The animator field links the two steps,
 * so clearView depends on onSelectedChanged having run with a non-null holder first.
 */
package com.huawei.hicreate.app.colorpicker.callback;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.view.ViewCompat;
import androidx.core.view.ViewPropertyAnimatorCompat;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.hicreate.R;
import com.huawei.hicreate.app.brush.adapter.OnItemPositionListener;
import com.huawei.hicreate.common.utils.AppGlobalContext;

/**
 * 拖拽辅助工具callback，用于拖拽排序、滑动删除的回调
 *
 */
public class ColorCardItemTouchHelperCallback extends ItemTouchHelper.Callback {
    /**
     * Called in every callback without a null check, so it must not be null.
     */
    private final OnItemPositionListener itemPositionListener;

    /**
     * Set in onSelectedChanged for the view being dragged and reused by clearView. It is null
     * until the first selection.
     */
    private ViewPropertyAnimatorCompat animator;
    private boolean moveEnabled = true;

    /**
     * ItemTouchHelperCallback构造函数
     *
     * @param itemPositionListener 监听接口
     */
    public ColorCardItemTouchHelperCallback(OnItemPositionListener itemPositionListener) {
        this.itemPositionListener = itemPositionListener;
    }

    @Override
    public void clearView(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
        // Animates the view that was last selected back to full size.
        animator.scaleX(1.0F).scaleY(1.0F).setDuration(100L).start();
        ((ViewGroup) viewHolder.itemView.findViewById(R.id.content_view)).setBackground(
            AppCompatResources.getDrawable(AppGlobalContext.getApplication(), R.color.transparent));
        // Called after the visual reset, with the holder's layout position at drop time.
        itemPositionListener.onItemCleared(viewHolder.getLayoutPosition());
    }

    @Override
    public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        // 拖拽标识，支持拖动时可上下拖拽，第二个参数代表不允许滑动
        return makeMovementFlags(moveEnabled ? ItemTouchHelper.UP | ItemTouchHelper.DOWN : 0, 0);
    }

    /**
     * 设置是否支持拖动
     *
     * @param moveEnabled 是否支持拖动
     */
    public void setMoveEnabled(boolean moveEnabled) {
        // Takes effect the next time ItemTouchHelper queries the movement flags, that is, at the
        // next drag start.
        this.moveEnabled = moveEnabled;
    }

    @Override
    public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder source,
        @NonNull RecyclerView.ViewHolder target) {
        // Forwards every move with no check of moveEnabled. Here the flags already block drags
        // while moving is disabled.
        itemPositionListener.onMove(source.getLayoutPosition(), target.getLayoutPosition());
        return true;
    }

    @Override
    public void onSelectedChanged(@Nullable RecyclerView.ViewHolder viewHolder, int actionState) {
        super.onSelectedChanged(viewHolder, actionState);
        // At drag end ItemTouchHelper passes a null holder, so only a pick-up runs the animation
        // and sets the background.
        if (viewHolder != null) {
            animator = ViewCompat.animate(viewHolder.itemView);
            animator.scaleX(0.8F).scaleY(0.8F).setDuration(250L).start();
            ((ViewGroup) viewHolder.itemView.findViewById(R.id.content_view)).setBackground(
                AppCompatResources.getDrawable(AppGlobalContext.getApplication(), R.drawable.color_card_drag_bg));
        }
        // Also runs with the null holder at drag end, so the listener must accept null.
        itemPositionListener.onSelectedChanged(viewHolder, actionState);
    }

    @Override
    public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int swipeDir) {
        itemPositionListener.onSwiped();
    }
}
