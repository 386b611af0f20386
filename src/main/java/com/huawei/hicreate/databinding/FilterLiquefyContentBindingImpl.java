/*
 * Concrete binding for the liquefy content layout. mapBindings fills a seven-slot array, with slot
 * 0 for the root and slots 1 to 6 for the IDs listed in valueBar, and the private constructor
 * passes the slots to the parent by index. With no variables, the dirty flag only marks a pending
 * rebind: invalidateAll sets it and calls requestRebind, executeBindings clears it, and
 * hasPendingBindings reports whether it is nonzero.
 */
package com.huawei.hicreate.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.huawei.hicreate.R;
import com.huawei.hicreate.app.workedit.view.widget.HiCreateSeekBar;
import com.huawei.hicreate.app.workedit.view.widget.HiCreateSelector;

public class FilterLiquefyContentBindingImpl extends FilterLiquefyContentBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;

    @Nullable
    private static final SparseIntArray valueBar;
    static {
        // Maps view IDs to array slots; e.g. R.id.distortion maps to 5, so bindings[5] becomes
        // distortionBar.
        valueBar = new SparseIntArray();
        valueBar.put(R.id.selector_liquefy, 1);
        valueBar.put(R.id.mode_data, 2);
        valueBar.put(R.id.size, 3);
        valueBar.put(R.id.pressure, 4);
        valueBar.put(R.id.distortion, 5);
        valueBar.put(R.id.momentum, 6);
    }
    private long mDirtyFlags;

    public FilterLiquefyContentBindingImpl(@Nullable DataBindingComponent bindingComponent,
            @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, includes, valueBar));
    }

    private FilterLiquefyContentBindingImpl(DataBindingComponent bindingComponent, View root,
            Object[] bindings) {
        super(bindingComponent, root, 0, (LinearLayout) bindings[0],
                (HiCreateSeekBar) bindings[5], (LinearLayout) bindings[2],
                (HiCreateSeekBar) bindings[6], (HiCreateSeekBar) bindings[4], (HiCreateSelector) bindings[1],
                (HiCreateSeekBar) bindings[3]);
        this.mDirtyFlags = -1L;
        // rootLayout is the inherited field, already filled from bindings[0] by the super call.
        // Its plain tag is cleared, and setRootTag then records this binding on the root.
        this.rootLayout.setTag((Object) null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldID, Object object, int branchID) {
        // Nothing is observed, so a field change never triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
