/*
 * Concrete binding for the search activity layout. The public constructor has mapBindings fill a
 * 6-slot array, placing each view from sViewsWithIds at its index. The private constructor passes
 * slots 1 to 5, cast, to the base class and keeps slot 0 itself as mboundView0. mDirtyFlags is set
 * by invalidateAll, read by hasPendingBindings and cleared by executeBindings, which assigns no
 * view properties.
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
 * RcSearchActivityBindingImpl
 */
public class RcSearchActivityBindingImpl extends RcSearchActivityBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Slot 0 is the outermost layout view, so the id entries start at 1. The highest index, 5,
        // sets the array size of 6 used below.
        sViewsWithIds.put(R.id.rc_search_activity_root, 1);
        sViewsWithIds.put(R.id.rc_search_activity_navigation_back, 2);
        sViewsWithIds.put(R.id.rc_search_activity_search_view, 3);
        sViewsWithIds.put(R.id.rc_search_activity_content_layout, 4);
        sViewsWithIds.put(R.id.rc_search_activity_fragment, 5);
    }
    /**
     * The outermost LinearLayout, slot 0. It has no id entry, so the base class has no field for
     * it and this class keeps the reference.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    private long mDirtyFlags = -1L;

    public RcSearchActivityBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 6 is the root slot plus the five ids mapped above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private RcSearchActivityBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base constructor's parameter order, not slot order; for example,
        // slot 4, the content layout, comes first.
        super(bindingComponent, root, 0
            , (com.huawei.hicreate.app.resourcescenter.base.ContentLayout) bindings[4]
            , (androidx.fragment.app.FragmentContainerView) bindings[5]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[2]
            , (android.widget.LinearLayout) bindings[1]
            , (com.huawei.uikit.hwsearchview.widget.HwSearchView) bindings[3]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears any tag left on the outermost view before setRootTag associates this binding with
        // root.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Starts the object dirty and schedules the first rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Set under the lock, because the other two state methods read and clear the same
                // field.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero value, including the initial -1, counts as pending work.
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
        // No observable fields are registered, because the local field count passed up is 0.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Resets every flag, so hasPendingBindings returns false until the next invalidateAll.
            mDirtyFlags = 0;
        }
    }

}
