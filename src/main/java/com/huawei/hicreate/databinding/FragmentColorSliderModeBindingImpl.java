/*
 * Concrete binding for the color slider layout, with no bound expressions. The public constructor
 * collects the views with mapBindings, and the private one hands the slider to the base class,
 * clears its mapping tag and calls invalidateAll. Later rebinds only reset the dirty flag and
 * never touch a view.
 */
package com.huawei.hicreate.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.huawei.hicreate.app.colorpicker.view.widget.ColorHsvRgbSliderView;

public class FragmentColorSliderModeBindingImpl extends FragmentColorSliderModeBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    /**
     * Starts with every bit set, so hasPendingBindings is true from construction until
     * executeBindings first resets it to 0.
     */
    private long dirtyFlags = -1L;

    public FragmentColorSliderModeBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // With no id map, the one-slot array holds only slot 0, the root, which the private
        // constructor casts to the slider view.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Only clears the flag, since no view depends on any variable.
            this.dirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Stores nothing and reports every variable id as accepted.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    private FragmentColorSliderModeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (ColorHsvRgbSliderView) bindings[0]);
        // Clears the tag the view was located by before setRootTag stores this binding on the
        // root, so the library can find the binding from the view.
        this.colorSliderView.setTag((Object) null);
        setRootTag(root);
        invalidateAll();
    }
}
