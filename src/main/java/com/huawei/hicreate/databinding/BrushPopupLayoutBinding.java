/*
 * Base type for the popup layout binding, holding the included home and detail sub-bindings, the
 * background and content frames, and the bound mode value that its implementation passes on to
 * both sub-bindings.
 */
package com.huawei.hicreate.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

public abstract class BrushPopupLayoutBinding extends ViewDataBinding {

    @Bindable
    protected Integer mMode;

    @NonNull
    public final BrushPopupDetailLayoutBinding detailLayout;
    @NonNull
    public final BrushPopupHomeLayoutBinding homeLayout;
    @NonNull
    public final FrameLayout backgroundFrame;
    @NonNull
    public final FrameLayout contentFrame;

    /**
     * The subclass passes views and sub-bindings taken from its bindings array; the fields are
     * final, so they are set once here.
     */
    protected BrushPopupLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
        BrushPopupDetailLayoutBinding detailLayout, BrushPopupHomeLayoutBinding homeLayout,
        FrameLayout backgroundFrame, FrameLayout contentFrame) {
        super(_bindingComponent, _root, _localFieldCount);
        this.detailLayout = detailLayout;
        this.homeLayout = homeLayout;
        this.backgroundFrame = backgroundFrame;
        this.contentFrame = contentFrame;
    }

    public abstract void setMode(@Nullable Integer Mode);

}
