/*
 * Binds the canvas size popup layout without any data: it locates 15 views, hands 14 of them to
 * the parent constructor and keeps the root itself. The dirty-flag methods follow the usual
 * binding cycle, but executeBindings only clears the flag, so a rebind changes no view.
 */
package com.huawei.hicreate.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.huawei.hicreate.R;

public class LayoutCanvasClipPopupBindingImpl extends LayoutCanvasClipPopupBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Each view found by id gets a fixed slot from 1 to 14, and slot 0 is the root. Example:
        // R.id.canvas_unit maps to slot 2, and bindings[2] is the first view argument to super,
        // which becomes unitText.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.size_unit, 1);
        sViewsWithIds.put(R.id.canvas_unit, 2);
        sViewsWithIds.put(R.id.spinner_button, 3);
        sViewsWithIds.put(R.id.edit_width, 4);
        sViewsWithIds.put(R.id.iv_lock_ratio, 5);
        sViewsWithIds.put(R.id.edit_height, 6);
        sViewsWithIds.put(R.id.edit_dpi, 7);
        sViewsWithIds.put(R.id.max_layers, 8);
        sViewsWithIds.put(R.id.view_group_resample, 9);
        sViewsWithIds.put(R.id.iv_resample_help, 10);
        sViewsWithIds.put(R.id.switch_samples, 11);
        sViewsWithIds.put(R.id.switch_align, 12);
        sViewsWithIds.put(R.id.view_group_ruler, 13);
        sViewsWithIds.put(R.id.horizontal_ruler_view, 14);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    /**
     * The 15 passed to mapBindings is the array size: one slot for the root plus the 14 ids above.
     */
    public LayoutCanvasClipPopupBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    /**
     * Passes 0 as the observable field count, so onFieldChange has no fields to handle.
     */
    private LayoutCanvasClipPopupBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[2]
            , (com.huawei.uikit.hwedittext.widget.HwEditText) bindings[7]
            , (com.huawei.uikit.hwedittext.widget.HwEditText) bindings[6]
            , (com.huawei.uikit.hwedittext.widget.HwEditText) bindings[4]
            , (com.huawei.hicreate.app.workedit.view.widget.HorizontalRulerView) bindings[14]
            , (com.huawei.uikit.hwimageview.widget.HwImageView) bindings[5]
            , (com.huawei.uikit.hwimageview.widget.HwImageView) bindings[10]
            , (android.widget.TextView) bindings[8]
            , (android.widget.RelativeLayout) bindings[1]
            , (com.huawei.uikit.hwimageview.widget.HwImageView) bindings[3]
            , (com.huawei.hicreate.app.workedit.view.widget.HiCreateSwitch) bindings[12]
            , (com.huawei.hicreate.app.workedit.view.widget.HiCreateSwitch) bindings[11]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.FrameLayout) bindings[13]
        );
        // The root has no field in the parent, so it is kept here; its tag is cleared, and
        // setRootTag then attaches this binding to it.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Sets bit 0x1, the only flag in use, so hasPendingBindings reports true until executeBindings
     * clears it.
     */
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * No variables are declared, so the id and value are ignored and true is returned.
     */
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Nothing is bound; clearing the flags under the lock is the only effect.
     */
    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
