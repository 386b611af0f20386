/*
 * Drag callbacks for a layer list row: drag start, moves that carry the touch event, drag end, and
 * drag finish, which also carries a slide-state flag.
 */
package com.huawei.hicreate.app.layer.callback;

import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

public interface OnLayerDragedListener
{
    void onMove(MotionEvent motionEvent, RecyclerView.ViewHolder holder, boolean layerSlideState);

    void onDragStarted(RecyclerView.ViewHolder holder);

    void onDragEnded(RecyclerView.ViewHolder holder);

    void onDragFinished(RecyclerView.ViewHolder holder, boolean layerSlideState);
}
