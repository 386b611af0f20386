/*
 * Finds the six id-marked views of the gradient popup plus its root LinearLayout and hands them to
 * GradientPopupLayoutBinding, with no data bound. mapBindings fills a seven-slot array from
 * sViewsWithIds, and the private constructor casts the slots into the parent's parameter order.
 * invalidateAll then schedules one pass of executeBindings, which only clears the dirty flag.
 */
package com.huawei.hicreate.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.huawei.hicreate.R;
import com.huawei.uikit.hwimageview.widget.HwImageView;

public class GradientPopupLayoutBindingImpl extends GradientPopupLayoutBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Slot 0 is reserved for the root, so 6 ids plus the root give the count of 7 passed to
        // mapBindings.
        sViewsWithIds.put(R.id.gradient_copy, 1);
        sViewsWithIds.put(R.id.copy_text, 2);
        sViewsWithIds.put(R.id.bottom_line_copy, 3);
        sViewsWithIds.put(R.id.gradient_delete, 4);
        sViewsWithIds.put(R.id.delete_text, 5);
        sViewsWithIds.put(R.id.arrow, 6);
    }
	@NonNull
    private final LinearLayout mboundView0;

    public GradientPopupLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private GradientPopupLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are reordered to fit the parent's parameters. The arrow from bindings[6] comes
        // first and gradientDelete from bindings[4] comes last, so changing either the id map or
        // the parent's list means updating this call too.
        super(bindingComponent, root, 0
            , (HwImageView) bindings[6]
            , (View) bindings[3]
            , (TextView) bindings[2]
            , (TextView) bindings[5]
            , (LinearLayout) bindings[1]
            , (LinearLayout) bindings[4]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Records this binding on root after the root's own tag is cleared. invalidateAll then
        // sets bit 0x1 in place of the all-ones start value and requests the first rebind.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // mDirtyFlags is shared with hasPendingBindings and executeBindings, so every access to it
        // holds this object's lock.
        synchronized(this) {
                mDirtyFlags = 0x1L;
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No variables exist here, so any id is reported as accepted and then ignored.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Clears the pending work, since no view needs refreshing.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
