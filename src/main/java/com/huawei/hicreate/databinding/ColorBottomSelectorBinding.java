/*
 * Binding for the color_bottom_selector layout, holding its bottom navigation view; the static
 * bind methods attach a binding to a view that has already been inflated.
 */
package com.huawei.hicreate.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.huawei.hicreate.R;
import com.huawei.uikit.hwbottomnavigationview.widget.HwBottomNavigationView;

public abstract class ColorBottomSelectorBinding extends ViewDataBinding {

    @NonNull
    public final HwBottomNavigationView navigationView;

    protected ColorBottomSelectorBinding(Object _bindingComponent, View _root, int _localFieldCount,
        HwBottomNavigationView navigationView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.navigationView = navigationView;
    }

    public static ColorBottomSelectorBinding bind(@NonNull View view) {
        // Uses the default DataBindingComponent, so callers that have no custom component can call
        // this one-argument form.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ColorBottomSelectorBinding bind(@NonNull View view,
            @Nullable Object component) {
        // Checks and binds the view against the color_bottom_selector layout id; the cast narrows
        // the general ViewDataBinding result.
        return (ColorBottomSelectorBinding) ViewDataBinding.bind(component, view, R.layout.color_bottom_selector);
    }
}
