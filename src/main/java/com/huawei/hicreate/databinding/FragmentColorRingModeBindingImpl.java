/*
 * Binds the ring color picker layout. Slot 0 of the mapped array is the root LinearLayout, and the
 * palette and contrast circle are found by id and placed in slots 1 and 2. With no variables,
 * executeBindings only clears dirtyFlags and onFieldChange reports no change. invalidateAll just
 * sets bit 1 and requests a pass that clears it.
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
import com.huawei.hicreate.app.colorpicker.view.ContrastCircleView;
import com.huawei.hicreate.app.colorpicker.view.Palette;

public class FragmentColorRingModeBindingImpl extends FragmentColorRingModeBinding {
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    private static final SparseIntArray viewsWithIds;
    private long dirtyFlags;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        viewsWithIds = sparseIntArray;
        sparseIntArray.put(R.id.palette, 1);
        sparseIntArray.put(R.id.contrast_circle, 2);
    }

    public FragmentColorRingModeBindingImpl(@Nullable DataBindingComponent dataBindingComponent, @NonNull View view) {
        // 3 is the array size: slots for the root, the palette and the contrast circle.
        this(dataBindingComponent, view, ViewDataBinding.mapBindings(dataBindingComponent, view, 3, includedLayouts, viewsWithIds));
    }

    @Override // androidx.databinding.ViewDataBinding
    protected void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0;
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1;
        }
        requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    private FragmentColorRingModeBindingImpl(DataBindingComponent dataBindingComponent, View view, Object[] boundViews) {
        // The root from slot 0 is stored in the public rootLayout field. Its tag is then cleared
        // before setRootTag links the view to this binding, and the -1 in dirtyFlags lasts only
        // until invalidateAll sets 1.
        super(dataBindingComponent, view, 0, (ContrastCircleView) boundViews[2], (Palette) boundViews[1], (LinearLayout) boundViews[0]);
        this.dirtyFlags = -1;
        this.rootLayout.setTag(null);
        setRootTag(view);
        invalidateAll();
    }
}
