/*
 * Exposes the recycler view of the general brush settings layout together with one bindable
 * Integer. It inflates R.layout.fragment_brush_general through the base class, which constructs
 * the concrete subclass. Callers set the Integer through setValue, while the recycler view
 * reference is fixed at construction.
 */
package com.huawei.hicreate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.huawei.hicreate.R;
import com.huawei.uikit.hwrecyclerview.widget.HwRecyclerView;

public abstract class FragmentBrushGeneralBinding extends ViewDataBinding {
    @Bindable
    protected Integer value;

    @NonNull
    public final HwRecyclerView recyclerView;

    protected FragmentBrushGeneralBinding(Object bindingComponent, View view, int localFieldCount, HwRecyclerView recyclerView) {
        super(bindingComponent, view, localFieldCount);
        this.recyclerView = recyclerView;
    }

    /**
     * The cast relies on the base class returning the binding registered for this layout id;
     * viewGroup and attachToRoot behave as in LayoutInflater.inflate.
     */
    @Deprecated
    @NonNull
    public static FragmentBrushGeneralBinding inflateWithComponent(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToRoot, @Nullable Object bindingComponent) {
        return (FragmentBrushGeneralBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.fragment_brush_general, viewGroup, attachToRoot, bindingComponent);
    }

    /**
     * Uses the default component from DataBindingUtil.
     */
    @NonNull
    public static FragmentBrushGeneralBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToRoot) {
        return inflateWithComponent(layoutInflater, viewGroup, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public abstract void setValue(@Nullable Integer value);
}
