/*
 * Binds the layer popup window's views into typed fields for LayerPopupWindowBinding and tracks a
 * single dirty flag, with no variables or observable fields to bind. The static table maps view
 * ids to slots, mapBindings fills an 11-slot array from the root, and the private constructor
 * hands the cast views to the superclass before marking everything dirty. invalidateAll sets the
 * flag and asks for a rebind, executeBindings clears it, and hasPendingBindings reports whether it
 * is still set.
 */
package com.huawei.hicreate.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.huawei.hicreate.R;

public class LayerPopupWindowBindingImpl extends LayerPopupWindowBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots 1 to 10 come from view ids and slot 0 is the root, so mapBindings needs 11
        // entries.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.rl_layer_toolbar, 1);
        sViewsWithIds.put(R.id.iv_exit_select, 2);
        sViewsWithIds.put(R.id.layer_title, 3);
        sViewsWithIds.put(R.id.iv_create_layer, 4);
        sViewsWithIds.put(R.id.iv_enter_select, 5);
        sViewsWithIds.put(R.id.iv_delete_layer, 6);
        sViewsWithIds.put(R.id.iv_create_group, 7);
        sViewsWithIds.put(R.id.layer_draged_remain, 8);
        sViewsWithIds.put(R.id.layer_recyclerview, 9);
        sViewsWithIds.put(R.id.scroll_bar, 10);
    }
    /**
     * Starts at -1 so bindings read as pending until the constructor's invalidateAll sets 0x1 and
     * executeBindings clears it to 0.
     */
    private long mDirtyFlags = -1L;

    public LayerPopupWindowBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private LayerPopupWindowBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass parameter order, not slot order: the first is slot 7,
        // which the table gives to R.id.iv_create_group.
        super(bindingComponent, root, 0
            , (com.huawei.uikit.hwimageview.widget.HwImageView) bindings[7]
            , (com.huawei.uikit.hwimageview.widget.HwImageView) bindings[4]
            , (com.huawei.uikit.hwimageview.widget.HwImageView) bindings[6]
            , (com.huawei.uikit.hwimageview.widget.HwImageView) bindings[5]
            , (com.huawei.uikit.hwimageview.widget.HwImageView) bindings[2]
            , (com.huawei.uikit.hwimageview.widget.HwImageView) bindings[8]
            , (com.huawei.hicreate.app.layer.view.LayerRecyclerview) bindings[9]
            , (com.huawei.uikit.hwtextview.widget.HwTextView) bindings[3]
            , (com.huawei.hicreate.app.layer.view.LayerItemTouchView) bindings[0]
            , (android.widget.RelativeLayout) bindings[1]
            , (com.huawei.uikit.hwscrollbarview.widget.HwScrollbarView) bindings[10]
            );
        // Clears the tag on the slot-0 view once mapBindings has finished using it.
        this.layerTouchView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Locked because hasPendingBindings and executeBindings read and write the same flag.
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
        // No variables are declared, so nothing is stored and every id reports true.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
