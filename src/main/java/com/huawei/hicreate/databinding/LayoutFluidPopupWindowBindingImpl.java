/*
 * setProgressA and setProgressB store a value, set a dirty bit and request a rebind, and
 * executeBindings applies only the changed values to the two seek bars. All three views come from
 * mapBindings by slot with no id map, and the constructor ends with invalidateAll so the first
 * pass writes both bars. setVariable routes ids 106 and 22 to the two setters.
 */
package com.huawei.hicreate.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.huawei.hicreate.app.workedit.view.widget.HiCreateSeekBar;

public class LayoutFluidPopupWindowBindingImpl extends LayoutFluidPopupWindowBinding {

    /* include */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;

    /* target */
    @Nullable
    private static final SparseIntArray viewsWithIds = null;

    @NonNull
    private final LinearLayout rootLayout;

    /* dirty flag */
    private long dirtyFlags = -1;

    public LayoutFluidPopupWindowBindingImpl(@Nullable DataBindingComponent bindingComponent,
                                             @NonNull View root) {
        // Three slots: 0 is the root layout, 1 is seekBarB and 2 is seekBarA, as the private
        // constructor reads them.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3,
                includedLayouts, viewsWithIds));
    }

    public void setProgressB(@Nullable Integer progressB) {
        this.progressB = progressB;
        synchronized (this) {
            // Bit 1 tracks progressB, bit 2 progressA and bit 4 a full invalidation, so mask 5
            // means progressB or everything and mask 6 means progressA or everything.
            dirtyFlags |= 1L;
        }
        notifyPropertyChanged(106);
        super.requestRebind();
    }

    public void setProgressA(@Nullable Integer progressA) {
        this.progressA = progressA;
        synchronized (this) {
            dirtyFlags |= 2L;
        }
        notifyPropertyChanged(22);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        Integer progressB = this.progressB;
        Integer progressA = this.progressA;

        int progressBInt = 0;
        int progressAInt = 0;

        if ((dirtyFlags & 5L) != 0L) {
            // safeUnbox turns a null Integer into 0, so a null progress sets the bar to 0.
            progressBInt = androidx.databinding.ViewDataBinding.safeUnbox(progressB);
        }

        if ((dirtyFlags & 6L) != 0L) {
            progressAInt = androidx.databinding.ViewDataBinding.safeUnbox(progressA);
        }

        // Example: after setProgressA(40) alone the flags are 2, so 2 & 6 is nonzero and seekBarA
        // gets 40, while 2 & 5 is 0 and seekBarB is left alone.
        if ((dirtyFlags & 6L) != 0L) {
            this.seekBarA.setProgress(progressAInt);
        }

        if ((dirtyFlags & 5L) != 0L) {
            this.seekBarB.setProgress(progressBInt);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 4 matches both masks 5 and 6, so the next pass writes both seek bars.
            dirtyFlags = 4;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (106 == variableId) {
            setProgressB((Integer) variable);
        } else if (22 == variableId) {
            setProgressA((Integer) variable);
        } else {
            return false;
        }
        return true;
    }

    private LayoutFluidPopupWindowBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root,
                                              Object[] bindings) {
        // The bindings array is indexed by slot; seekBarA comes from slot 2 and seekBarB from slot
        // 1.
        super(bindingComponent, root, 0,
                (HiCreateSeekBar) bindings[2],
                (HiCreateSeekBar) bindings[1]);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.seekBarA.setTag(null);
        this.seekBarB.setTag(null);
        setRootTag(root);
        /* invalidate target getters */
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

}
