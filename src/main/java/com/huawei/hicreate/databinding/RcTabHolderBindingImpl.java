/*
 * Concrete binding for the tab holder layout. mapBindings fills a 2-slot array: slot 0 is the
 * outer LinearLayout, and slot 1 is the title view found through sViewsWithIds. Both slots are
 * passed to the base class. mDirtyFlags is set by invalidateAll, reported by hasPendingBindings
 * and cleared by executeBindings, which assigns no view properties.
 */
package com.huawei.hicreate.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.huawei.hicreate.R;

/**
 * RcTabHolderBindingImpl
 */
public class RcTabHolderBindingImpl extends RcTabHolderBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // The title goes in slot 1 because slot 0 is reserved for the root, which gives the array
        // size of 2 below.
        sViewsWithIds.put(R.id.header_folder_title, 1);
    }

    private long mDirtyFlags = -1L;

    public RcTabHolderBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 2 is the root slot plus the single id entry.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private RcTabHolderBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The title, slot 1, comes before the root, slot 0, to match the base constructor's
        // parameter order.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            , (android.widget.LinearLayout) bindings[0]
            );
        // Clears any tag on the root LinearLayout before setRootTag associates this binding with
        // root.
        this.root.setTag(null);
        setRootTag(root);
        // Marks the binding dirty and schedules its first rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Written under the lock shared with hasPendingBindings and executeBindings.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // The initial -1 and the 0x1 set by invalidateAll both count as pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With a local field count of 0, no observable fields exist to report changes.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the flags is the whole effect of a rebind here.
            mDirtyFlags = 0;
        }
    }

}
