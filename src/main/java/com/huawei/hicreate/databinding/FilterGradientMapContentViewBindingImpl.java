/*
 * Concrete binding for the gradient-map content layout. The public constructor has mapBindings
 * walk the root view into a ten-slot array, with slot 0 for the root and slots 1 to 9 for the
 * views whose IDs sViewsWithIds maps, then passes the slots to the parent constructor by index.
 * The layout declares no variables or observed fields, so the dirty flag only tracks whether a
 * rebind is pending. invalidateAll sets it and requests a rebind, executeBindings clears it, and
 * hasPendingBindings reports it.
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
import com.huawei.hicreate.app.filter.gradientmap.GradientMapEditView;
import com.huawei.hicreate.app.workedit.view.widget.HiCreateSeekBar;
import com.huawei.uikit.hwrecyclerview.widget.HwRecyclerView;
import com.huawei.uikit.hwtextview.widget.HwTextView;

public class FilterGradientMapContentViewBindingImpl extends FilterGradientMapContentViewBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;

    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Each value is a slot in the bindings array; e.g. R.id.Darkness maps to 7, so bindings[7]
        // becomes the Darkness field.
        sViewsWithIds.put(R.id.content, 1);
        sViewsWithIds.put(R.id.recycleView, 2);
        sViewsWithIds.put(R.id.recycleView_mask, 3);
        sViewsWithIds.put(R.id.gradient_degree, 4);
        sViewsWithIds.put(R.id.edit_content, 5);
        sViewsWithIds.put(R.id.bottom, 6);
        sViewsWithIds.put(R.id.Darkness, 7);
        sViewsWithIds.put(R.id.bright, 8);
        sViewsWithIds.put(R.id.linear_gradient, 9);
    }
    @NonNull
    private final LinearLayout rootLayout;
    private long mDirtyFlags;

    public FilterGradientMapContentViewBindingImpl(@Nullable DataBindingComponent bindingComponent,
            @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, includes, sViewsWithIds));
    }

    private FilterGradientMapContentViewBindingImpl(DataBindingComponent bindingComponent, View root,
            Object[] bindings) {
        super(bindingComponent, root, 0, (HwTextView) bindings[7],
                (LinearLayout) bindings[6], (HwTextView) bindings[8],
                (LinearLayout) bindings[1], (LinearLayout) bindings[5], (HiCreateSeekBar) bindings[4],
                (GradientMapEditView) bindings[9], (HwRecyclerView) bindings[2], (View) bindings[3]);
        // invalidateAll, called at the end of this constructor, overwrites this with 1 and
        // schedules the first executeBindings.
        this.mDirtyFlags = -1L;
        this.rootLayout = (LinearLayout) bindings[0];
        // The root's plain tag is cleared, and setRootTag then records this binding on the root
        // view so the library can find it from that view.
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
        // This layout has no variables; every call reports the variable as set and changes
        // nothing.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldID, Object object, int branchID) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
