/*
 * Receiver side for layer list rows, covering layer edits (copy, delete, lock, visibility,
 * opacity, blend mode) and list UI state such as swiping, active-layer changes, group expansion
 * and selection clearing.
 */
package com.huawei.hicreate.app.layer.callback;

import androidx.recyclerview.widget.RecyclerView;

import com.huawei.hicreate.nativelib.paintengine.LayerInfo;
import com.huawei.hicreate.nativelib.paintengine.WorksConstant;

import huawei.android.widget.SwipeLayout;

/**
 * Callbacks from the layer list rows to the layer panel. Rows name a layer by LayerInfo or by its
 * adapter position; opacity slides report START, MOVE and END.
 */
public interface OnLayerOperatedListener
{
    void onActiveLayerChanged(LayerInfo layerInfo);

    void onCopyLayer(int position);

    void startDrag(RecyclerView.ViewHolder holder, LayerInfo layerInfo, int position);

    /**
     * Passes the row's SwipeLayout along with the layer, so the receiver gets the row view that
     * was swiped.
     */
    void onDeleteLayer(LayerInfo layerInfo, int position, SwipeLayout swipeLayout);

    /**
     * Unlike the other edit callbacks, it carries no layer or position.
     */
    void onLayerLockChanged();

    void onLayerVisibleChanged(LayerInfo layerInfo);

    /**
     * The flag gives the new solo-visibility state for the given layer.
     */
    void onLayerAloneVisibleChanged(LayerInfo layerInfo, boolean isAloneVisible);

    void onOpacitySlide(int opacity, WorksConstant.SlideState slideState, int position);

    void onLayerClick(LayerInfo layerInfo);

    void onThumbnailClick(RecyclerView.ViewHolder holder, LayerInfo layerInfo, int position);

    void setSwiping(boolean isSwiping);

    void setActiveLayerChanging(boolean isChanging);

    void onLayerGroupExpandChanged(boolean isExpand);

    void onExpandProgress(Integer height, int bottom, boolean isExpand);

    void onMultiSelectCleared();

    void onSelectionCleared();

    /**
     * Blend mode changes report the same slide state and row position as opacity slides.
     */
    void onLayerPropertiesChanged(WorksConstant.BlendMode blendMode, WorksConstant.SlideState slideState,
        int position);

    /**
     * Reports an offset during the expand animation; onExpandAnimationEnd follows separately once
     * it completes.
     */
    void onExpandAnimationUpdate(int offset, boolean isExpand);

    void onExpandAnimationEnd();
}
