/*
 * Builds the palette color picker binding from an inflated view. The static viewsWithIds table
 * assigns slots 1 to 6 to the palette layout, the palette, the contrast circle and the hsv_h,
 * hsv_s and hsv_v seekbars, and slot 0 holds the root LinearLayout. The layout has no variables,
 * so executeBindings only clears dirtyFlags and never writes a view; invalidateAll simply sets a
 * single bit that the next pass clears.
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
import com.huawei.hicreate.app.colorpicker.view.PaletteLayout;
import com.huawei.hicreate.app.colorpicker.view.widget.AdjustColorSeekbar;

public class FragmentColorPaletteModeBindingImpl extends FragmentColorPaletteModeBinding {
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    private static final SparseIntArray viewsWithIds;
    private long dirtyFlags;

    @NonNull
    private final LinearLayout rootLayout;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        viewsWithIds = sparseIntArray;
        sparseIntArray.put(R.id.palette_layout, 1);
        sparseIntArray.put(R.id.palette, 2);
        sparseIntArray.put(R.id.contrast_circle, 3);
        sparseIntArray.put(R.id.hsv_h, 4);
        sparseIntArray.put(R.id.hsv_s, 5);
        sparseIntArray.put(R.id.hsv_v, 6);
    }

    public FragmentColorPaletteModeBindingImpl(@Nullable DataBindingComponent dataBindingComponent, @NonNull View view) {
        // 7 is the bound-view array size: slot 0 for the root plus the six id-mapped views.
        this(dataBindingComponent, view, ViewDataBinding.mapBindings(dataBindingComponent, view, 7, includedLayouts, viewsWithIds));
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
            // Bit 1 stands for everything; the next executeBindings clears it and does no further
            // work.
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

    private FragmentColorPaletteModeBindingImpl(DataBindingComponent dataBindingComponent, View view, Object[] boundViews) {
        // Slots are read in the super constructor's parameter order, not slot order: 3 is the
        // contrast circle, 4 to 6 are the seekbars, 2 is the palette and 1 is the palette layout.
        super(dataBindingComponent, view, 0, (ContrastCircleView) boundViews[3], (AdjustColorSeekbar) boundViews[4], (AdjustColorSeekbar) boundViews[5], (AdjustColorSeekbar) boundViews[6], (Palette) boundViews[2], (PaletteLayout) boundViews[1]);
        // -1 is replaced by 1 when invalidateAll runs below.
        this.dirtyFlags = -1;
        LinearLayout linearLayout = (LinearLayout) boundViews[0];
        this.rootLayout = linearLayout;
        // The root's layout tag is cleared before setRootTag links the view to this binding.
        linearLayout.setTag(null);
        setRootTag(view);
        invalidateAll();
    }
}
