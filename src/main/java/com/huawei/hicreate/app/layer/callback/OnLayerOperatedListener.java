package com.huawei.hicreate.app.layer.callback;

import androidx.recyclerview.widget.RecyclerView;

import com.huawei.hicreate.nativelib.paintengine.LayerInfo;
import com.huawei.hicreate.nativelib.paintengine.WorksConstant;

import huawei.android.widget.SwipeLayout;

/**
 * Some callbacks identify a layer by LayerInfo and others only by an int id, so implementers need
 * both lookups. onLayerOpacityChanged's isFinished flag distinguishes intermediate values from the
 * final one.
 */
public interface OnLayerOperatedListener
{
    void onLayerDeleted(LayerInfo layerInfo);

    void onLayerDuplicated(LayerInfo layerInfo);

    void onLayerMoved(RecyclerView.ViewHolder holder, LayerInfo layerInfo, int position);

    void onLayerSwiped(LayerInfo layerInfo, int position, SwipeLayout swipeLayout);

    void onLayerLockChanged(LayerInfo layerInfo, boolean isLocked);

    void onLayerVisibilityChanged(int layerId, boolean isVisible);

    void onLayerOpacityChanged(int layerID, int opacity, boolean isFinished);

    void onSlideStateChanged(int slideState, WorksConstant.SlideState layerSlideState, int opacity);

    void onLayerClicked(LayerInfo layerInfo);

    void onLayerDropped(RecyclerView.ViewHolder holder, LayerInfo layerInfo, int position);

    void onDraggingChanged(boolean isDragging);

    void onMultiSelectChanged(boolean isMultiSelect);

    void onEditModeChanged(boolean isEditMode);

    void onLayerSelected(int layerID);

    void onSelectAllLayers();

    void onSelectionCleared();

    void onLayerPropertiesChanged(WorksConstant.BlendMode blendMode, WorksConstant.SlideState slideState,
        int centerPadding);

    void onLayerAdded();

    void onOperationFinished();
}
