/*
 * Base binding for the filter layout: it exposes the layout's HwRecyclerView as filterRecyclerView
 * and provides static inflate methods for R.layout.brush_attribute_filter_layout. It declares no
 * bindable variables.
 */
package com.huawei.hicreate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.huawei.hicreate.R;
import com.huawei.uikit.hwrecyclerview.widget.HwRecyclerView;

public abstract class BrushAttributeFilterLayoutBinding extends ViewDataBinding {
    @NonNull
    public final HwRecyclerView filterRecyclerView;

    protected BrushAttributeFilterLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount
        , HwRecyclerView filterRecyclerView) {
        super(_bindingComponent, _root, _localFieldCount);
        // The concrete subclass passes in the view it found in the inflated tree; the field is
        // final and is set only once.
        this.filterRecyclerView = filterRecyclerView;
    }

    @NonNull
    public static BrushAttributeFilterLayoutBinding inflate(@NonNull LayoutInflater inflater,
                                                            @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates to the four-argument form with the default DataBindingComponent.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static BrushAttributeFilterLayoutBinding inflate(@NonNull LayoutInflater inflater,
                                                            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<BrushAttributeFilterLayoutBinding>inflateInternal(inflater, R.layout.brush_attribute_filter_layout, root, attachToRoot, component);
    }
}
