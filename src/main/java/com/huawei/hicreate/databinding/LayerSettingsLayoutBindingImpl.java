/*
 * Fills LayerSettingsLayoutBinding's fields from the inflated layer settings view and keeps one
 * dirty flag, with no variables or observable fields. mapBindings fills a 7-slot array, the
 * private constructor casts each slot into the superclass parameter order, and invalidateAll marks
 * the binding for one pass that executeBindings clears.
 */
package com.huawei.hicreate.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.huawei.hicreate.R;
import com.huawei.uikit.hwimageview.widget.HwImageView;
import com.huawei.uikit.hwtextview.widget.HwTextView;

public class LayerSettingsLayoutBindingImpl extends LayerSettingsLayoutBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Only slots 2 to 6 are found by id; slot 0 is the root and slot 1 is the blend layout,
        // which mapBindings locates by its tag.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.layer_opacity_seekbar, 2);
        sViewsWithIds.put(R.id.tv_blend, 3);
        sViewsWithIds.put(R.id.blend_mode_text, 4);
        sViewsWithIds.put(R.id.blend_mode_icon, 5);
        sViewsWithIds.put(R.id.tv_blend_mode, 6);
    }
    /**
     * -1 keeps every bit set until invalidateAll narrows it to 0x1; executeBindings resets it to
     * 0.
     */
    private long mDirtyFlags = -1L;

    public LayerSettingsLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent,
            @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private LayerSettingsLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 2 holds the opacity seekbar's root view, which is wrapped in its own binding
        // through LayerOpacitySeekbarBinding.bind; when that slot is empty the field gets null.
        super(bindingComponent, root, 0
            , (LinearLayout) bindings[1]
            , (HwImageView) bindings[5]
            , (LinearLayout) bindings[4]
            , (bindings[2] != null) ? LayerOpacitySeekbarBinding.bind((View) bindings[2]) : null
            , (RelativeLayout) bindings[0]
            , (HwTextView) bindings[3]
            , (HwTextView) bindings[6]
            );
        // Both tag-located views, slot 1 and the slot-0 root, have their tags cleared once mapping
        // is done.
        this.blendLayout.setTag(null);
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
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
        // No variables are declared, so any id is accepted without storing anything.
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
