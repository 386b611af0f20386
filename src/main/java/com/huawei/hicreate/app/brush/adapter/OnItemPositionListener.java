package com.huawei.hicreate.app.brush.adapter;

import androidx.recyclerview.widget.RecyclerView;

/**
 * itemPositionListener
 *
 */
public interface OnItemPositionListener {
    /**
     * 移动方法回调
     *
     * @param fromPosition init position
     * @param targetPosition target position
     */
    void onMove(int fromPosition, int targetPosition);

    /**
     * 选中item变化方法回调
     *
     * @param viewHolder 选中的viewHolder容器，可能为空
     * @param actionState action state
     */
    void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState);

    /**
     * itemCleared callback
     *
     * @param layoutPosition 移动后的位置
     */
    void onItemCleared(int layoutPosition);

    /**
     * swipe callback
     */
    void onSwiped();
}
