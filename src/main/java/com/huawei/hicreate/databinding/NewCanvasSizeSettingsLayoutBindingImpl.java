/*
 * Implements a size-settings binding that holds views only. mapBindings walks the inflated tree
 * into fourteen slots, slot 0 the LinearLayout root and slots 1 to 13 the views listed in the ID
 * table. The constructor casts those slots and hands them to the superclass. No variables exist,
 * so executeBindings only clears the dirty flags and setVariable stores nothing.
 */
package com.huawei.hicreate.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.huawei.hicreate.R;
import com.huawei.uikit.hwedittext.widget.HwEditText;
import com.huawei.uikit.hwimageview.widget.HwImageView;

public class NewCanvasSizeSettingsLayoutBindingImpl extends NewCanvasSizeSettingsLayoutBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;

    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slot numbers here are the array indices the constructor reads. Changing one without the
        // matching cast below hands the superclass the wrong view or throws ClassCastException.
        sViewsWithIds.put(R.id.custom_canvas_name, 1);
        sViewsWithIds.put(R.id.custom_canvas_name_edit, 2);
        sViewsWithIds.put(R.id.size_settings_of_width, 3);
        sViewsWithIds.put(R.id.canvas_width, 4);
        sViewsWithIds.put(R.id.size_settings_of_height, 5);
        sViewsWithIds.put(R.id.canvas_height, 6);
        sViewsWithIds.put(R.id.size_unit, 7);
        sViewsWithIds.put(R.id.canvas_unit, 8);
        sViewsWithIds.put(R.id.spinner_button, 9);
        sViewsWithIds.put(R.id.size_settings_of_ppi, 10);
        sViewsWithIds.put(R.id.size_settings_of_max_layers, 11);
        sViewsWithIds.put(R.id.max_layers, 12);
        sViewsWithIds.put(R.id.size_error_tip, 13);
    }

    @NonNull
    private final LinearLayout mboundView0;

    private long mDirtyFlags = -1L;

    public NewCanvasSizeSettingsLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 14 is one more than the highest slot, 13, which is used for size_error_tip.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Reports success for any ID while ignoring the value, since this class has no variable
     * fields.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        return variableSet;
    }

    private NewCanvasSizeSettingsLayoutBindingImpl(DataBindingComponent bindingComponent, View root,
                                                   Object[] bindings) {
        // Arguments follow the superclass's parameter order, not slot order: the first is slot 6,
        // canvas_height, as HwEditText, then slot 8, canvas_unit, as TextView. Four slots (2, 4,
        // 6, 10) are cast to HwEditText, so those views in the layout must be of that type.
        super(bindingComponent, root, 0, (HwEditText) bindings[6], (TextView) bindings[8],
                (HwEditText) bindings[4], (TextView) bindings[1], (HwEditText) bindings[2], (TextView) bindings[12],
                (TextView) bindings[13], (TextView) bindings[5], (TextView) bindings[11],
                (HwEditText) bindings[10], (TextView) bindings[3], (RelativeLayout) bindings[7],
                (HwImageView) bindings[9]);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.setRootTag(root);
        invalidateAll();
    }
}
