/*
 * Concrete binding for the paper texture layout, with one bound expression: the enabled flag
 * applied to paperImage. setEnabled and setVariable(53, ...) set bit 0 of dirtyFlags, and
 * invalidateAll sets bit 1. Both then request a rebind, and executeBindings reads and clears the
 * flags under the lock. If either bit was set, it passes the unboxed flag to
 * BindingAdapterUtil.applyEnabled.
 */
package com.huawei.hicreate.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.huawei.hicreate.R;
import com.huawei.hicreate.app.common.utils.BindingAdapterUtil;
import com.huawei.hicreate.app.workedit.view.widget.HiCreateSeekBar;
import com.huawei.uikit.hwimageview.widget.HwImageView;
import com.huawei.uikit.hwrecyclerview.widget.HwRecyclerView;
import com.huawei.uikit.hwtextview.widget.HwTextView;

public class FragmentPaperTextureBindingImpl extends FragmentPaperTextureBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    private long dirtyFlags = -1L;

    static {
        sViewsWithIds.put(R.id.paper_title, 2);
        sViewsWithIds.put(R.id.paper_list, 3);
        sViewsWithIds.put(R.id.papers_shadow_left, 4);
        sViewsWithIds.put(R.id.papers_shadow_right, 5);
        sViewsWithIds.put(R.id.paper_opacity, 6);
        sViewsWithIds.put(R.id.paper_light_shadow, 7);
        sViewsWithIds.put(R.id.paper_shadow, 8);
        sViewsWithIds.put(R.id.paper_color_deposition, 9);
        sViewsWithIds.put(R.id.paper_brush_scale, 10);
    }

    public FragmentPaperTextureBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Eleven slots: the root, paperImage and the nine id-mapped views.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }

    @Override
    public void setEnabled(@Nullable Boolean enabled2) {
        // The field is written before the dirty bit is set, so a rebind that sees bit 0 reads the
        // new value.
        this.enabled = enabled2;
        synchronized (this) {
            this.dirtyFlags |= 1;
        }
        // Tells registered property callbacks that property 53 changed, the same id setVariable
        // routes here.
        notifyPropertyChanged(53);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags2;
        synchronized (this) {
            // The flags are copied and cleared under one lock, so a setEnabled that runs after
            // this schedules its own later rebind and is not lost.
            dirtyFlags2 = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        Boolean enabled2 = this.enabled;
        boolean enabledValue = false;
        // bit 0: enabled changed, bit 1: full rebind
        long enabledDirty = dirtyFlags2 & 3L;
        if (enabledDirty != 0) {
            // safeUnbox turns a null enabled into false.
            enabledValue = ViewDataBinding.safeUnbox(enabled2);
        }
        if (enabledDirty != 0) {
            BindingAdapterUtil.applyEnabled(this.paperImage, enabledValue);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Overwrites rather than ORs, which does not drop a pending enabled change, because
            // bit 1 alone already makes executeBindings apply the flag.
            this.dirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // A non-Boolean value here throws ClassCastException from the cast. Any other id returns
        // false.
        if (53 == variableId) {
            setEnabled((Boolean) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, since the base constructor receives a local field
        // count of 0.
        return false;
    }

    private FragmentPaperTextureBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The arguments follow base parameter order: 10, 9, 7, 3, 6, 0, 8, 2, 4, 5 and 1. Changing
        // the id table means changing these indexes too.
        super(bindingComponent, root, 0, (HiCreateSeekBar) bindings[10], (HiCreateSeekBar) bindings[9], (HiCreateSeekBar) bindings[7], (HwRecyclerView) bindings[3],
                (HiCreateSeekBar) bindings[6], (ConstraintLayout) bindings[0], (HiCreateSeekBar) bindings[8], (HwTextView) bindings[2], (View) bindings[4], (View) bindings[5],
                (HwImageView) bindings[1]);
        this.rootLayout.setTag((Object) null);
        // Clears the tags that located the root and paperImage before setRootTag stores this
        // binding on the root.
        this.paperImage.setTag((Object) null);
        setRootTag(root);
        invalidateAll();
    }
}
