package com.huawei.hicreate.app.brush;

import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Callbacks for the stages of dragging a brush item in a RecyclerView. The move callback also
 * reports the direction of the drag.
 */
public interface OnBrushDragedListener {
    /**
     * 拖拽开始的时候调用
     *
     * @param itemViewHolder 拖拽开始的ViewHolder
     * @param motionEvent 拖拽的视图
     * @param position 开始的位置
     */
    void onDragedStart(RecyclerView.ViewHolder itemViewHolder, View motionEvent, int position);

    /**
     * 拖拽过程中
     *
     * @param motionEvent 拖拽事件来源{@link MotionEvent}
     * @param itemViewHolder 拖拽目标的ViewHolder
     * @param isMoveRight 是否为向右拖拽
     */
    void onMove(MotionEvent motionEvent, RecyclerView.ViewHolder itemViewHolder, boolean isMoveRight);

    /**
     * 拖拽结束
     *
     * @param itemViewHolder 拖拽开始的ViewHolder
     * @param motionEvent 拖拽事件来源{@link MotionEvent}
     */
    void onDragedFinish(RecyclerView.ViewHolder itemViewHolder, MotionEvent motionEvent);

    /**
     * 拖拽取消
     */
    void onDragCancel();
}
