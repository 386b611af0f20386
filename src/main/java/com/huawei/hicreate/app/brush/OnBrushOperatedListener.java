package com.huawei.hicreate.app.brush;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Notified when a brush list item is dragged, together with its position.
 */
public interface OnBrushOperatedListener {
    /**
     * 笔刷条目被拖拽
     *
     * @param itemViewHolder 被拖拽的笔刷条目
     * @param position 条目位置
     */
    void onItemDraged(RecyclerView.ViewHolder itemViewHolder, int position);
}
