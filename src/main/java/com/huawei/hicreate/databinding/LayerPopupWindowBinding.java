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

/**
 * Base binding for the layer popup. It declares no bindable variables, so only its views are
 * exposed, and each is set once in the constructor.
 */
public abstract class LayerPopupWindowBinding extends ViewDataBinding {
    @NonNull
    public final HwImageView backgroundImage;

    @NonNull
    public final HwImageView foregroundImage;

    @NonNull
    public final HwImageView lockImage;

    @NonNull
    public final HwImageView visibleImage;

    @NonNull
    public final HwImageView deleteImage;

    @NonNull
    public final HwImageView copyImage;

    @NonNull
    public final LayerRecyclerview layerRecyclerView;

    @NonNull
    public final HwTextView layerCountText;

    @NonNull
    public final LayerItemTouchView touchView;

    @NonNull
    public final RelativeLayout contentLayout;

    @NonNull
    public final HwScrollbarView scrollBar;

    /**
     * Views are assigned by position. Six of them share the type HwImageView, so passing them in a
     * different order silently swaps fields without any error.
     */
    protected LayerPopupWindowBinding(Object _bindingComponent, View _root, int _localFieldCount,
        HwImageView backgroundImage, HwImageView foregroundImage, HwImageView lockImage, HwImageView visibleImage,
        HwImageView deleteImage, HwImageView copyImage, LayerRecyclerview layerRecyclerView,
        HwTextView layerCountText, LayerItemTouchView touchView, RelativeLayout contentLayout,
        HwScrollbarView scrollBar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.backgroundImage = backgroundImage;
        this.foregroundImage = foregroundImage;
        this.lockImage = lockImage;
        this.visibleImage = visibleImage;
        this.deleteImage = deleteImage;
        this.copyImage = copyImage;
        this.layerRecyclerView = layerRecyclerView;
        this.layerCountText = layerCountText;
        this.touchView = touchView;
        this.contentLayout = contentLayout;
        this.scrollBar = scrollBar;
    }
}
