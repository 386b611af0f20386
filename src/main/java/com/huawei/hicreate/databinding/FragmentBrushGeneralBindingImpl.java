/*
 * Binds the general brush settings layout. The private constructor takes the root RelativeLayout
 * from slot 0 and the recycler view, found by its atts_recycler_view id, from slot 1. No view
 * content depends on a variable, so executeBindings only clears dirtyFlags, and setValue stores
 * the Integer without marking anything dirty or requesting a rebind. setVariable accepts id 109
 * alone.
 */
package com.huawei.hicreate.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.huawei.hicreate.R;
import com.huawei.uikit.hwrecyclerview.widget.HwRecyclerView;

public class FragmentBrushGeneralBindingImpl extends FragmentBrushGeneralBinding {
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    private static final SparseIntArray viewsWithIds;
    private long dirtyFlags;

    @NonNull
    private final RelativeLayout rootLayout;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        viewsWithIds = sparseIntArray;
        sparseIntArray.put(R.id.atts_recycler_view, 1);
    }

    public FragmentBrushGeneralBindingImpl(@Nullable DataBindingComponent dataBindingComponent, @NonNull View view) {
        // 2 is the bound-view array size: slot 0 for the root and slot 1 for the recycler view.
        this(dataBindingComponent, view, ViewDataBinding.mapBindings(dataBindingComponent, view, 2, includedLayouts, viewsWithIds));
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
            // Bit 2 is the only bit set after construction, and the next pass clears it without
            // touching a view.
            this.dirtyFlags = 2;
        }
        requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override // com.huawei.hicreate.databinding.FragmentBrushGeneralBinding
    public void setValue(@Nullable Integer value) {
        this.value = value;
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Any other id returns false. A non-Integer value for id 109 throws ClassCastException at
        // the cast.
        if (109 != variableId) {
            return false;
        }
        setValue((Integer) variable);
        return true;
    }

    private FragmentBrushGeneralBindingImpl(DataBindingComponent dataBindingComponent, View view, Object[] boundViews) {
        super(dataBindingComponent, view, 0, (HwRecyclerView) boundViews[1]);
        // -1 lasts only until invalidateAll sets 2. The root's layout tag is cleared before
        // setRootTag links the view to this binding.
        this.dirtyFlags = -1;
        RelativeLayout relativeLayout = (RelativeLayout) boundViews[0];
        this.rootLayout = relativeLayout;
        relativeLayout.setTag(null);
        setRootTag(view);
        invalidateAll();
    }
}
