/*
 * Holds, for data binding, eleven view references of the layer popup window layout, set once by
 * the protected constructor and never reassigned. It declares no bindable variables, no setters
 * and no binding logic. Being abstract, it is only created through a subclass, which supplies the
 * views and the base ViewDataBinding state.
 */
package com.huawei.hicreate.databinding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.huawei.hicreate.app.layer.view.LayerItemTouchView;
import com.huawei.hicreate.app.layer.view.LayerRecyclerview;
import com.huawei.uikit.hwimageview.widget.HwImageView;
import com.huawei.uikit.hwscrollbarview.widget.HwScrollbarView;
import com.huawei.uikit.hwtextview.widget.HwTextView;

public abstract class LayerPopupWindowBinding extends ViewDataBinding {
    @NonNull
    public final HwImageView ivCreateGroup;

    @NonNull
    public final HwImageView ivCreateLayer;

    @NonNull
    public final HwImageView ivDeleteLayer;

    @NonNull
    public final HwImageView ivEnterSelect;

    @NonNull
    public final HwImageView ivExitSelect;

    /**
     * layerDragedRemain is spelled as it stands; searches for a corrected spelling will not find
     * it.
     */
    @NonNull
    public final HwImageView layerDragedRemain;

    /**
     * Typed with the app's own LayerRecyclerview and LayerItemTouchView classes, so code using
     * these fields gets those classes' API rather than a plain framework type.
     */
    @NonNull
    public final LayerRecyclerview layerRecyclerview;

    @NonNull
    public final HwTextView layerTitle;

    @NonNull
    public final LayerItemTouchView layerTouchView;

    @NonNull
    public final RelativeLayout rlLayerToolbar;

    @NonNull
    public final HwScrollbarView scrollBar;

    /**
     * Views are assigned by position, each field named after its view id. Six of them share the type
     * HwImageView, so passing them in a different order silently swaps fields without any error.
     */
    protected LayerPopupWindowBinding(Object _bindingComponent, View _root, int _localFieldCount,
        HwImageView ivCreateGroup, HwImageView ivCreateLayer, HwImageView ivDeleteLayer, HwImageView ivEnterSelect,
        HwImageView ivExitSelect, HwImageView layerDragedRemain, LayerRecyclerview layerRecyclerview,
        HwTextView layerTitle, LayerItemTouchView layerTouchView, RelativeLayout rlLayerToolbar,
        HwScrollbarView scrollBar) {
        // The binding component, root and local field count go straight to ViewDataBinding; the
        // count tells it how many observable fields the subclass tracks.
        super(_bindingComponent, _root, _localFieldCount);
        this.ivCreateGroup = ivCreateGroup;
        this.ivCreateLayer = ivCreateLayer;
        this.ivDeleteLayer = ivDeleteLayer;
        this.ivEnterSelect = ivEnterSelect;
        this.ivExitSelect = ivExitSelect;
        this.layerDragedRemain = layerDragedRemain;
        this.layerRecyclerview = layerRecyclerview;
        this.layerTitle = layerTitle;
        this.layerTouchView = layerTouchView;
        this.rlLayerToolbar = rlLayerToolbar;
        this.scrollBar = scrollBar;
    }
}
