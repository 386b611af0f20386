/*
 * Pushes a title and an enabled flag into a custom seek bar. Setters store their value, set a
 * dirty bit under the object lock and request a rebind. executeBindings takes and clears the bits
 * and updates only what changed. invalidateAll sets bit 0x8, which both masks include, so the
 * first pass sets both the title and the enabled state.
 */
package com.huawei.hicreate.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.huawei.hicreate.app.common.utils.BindingAdapterUtil;
import com.huawei.hicreate.app.workedit.view.widget.HiCreateSeekBar;

public class BrushAttributeSeekbarLayoutBindingImpl extends BrushAttributeSeekbarLayoutBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * No view is looked up by id; both slots come from tags.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    @NonNull
    private final LinearLayout mRootLayout;
    /**
     * Bits are 0x1 for title, 0x4 for seekbarEnabled and 0x8 for a full rebind. All bits start set
     * until the constructor calls invalidateAll.
     */
    private long mDirtyFlags = -1L;

    public BrushAttributeSeekbarLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Two slots: 0 is the root LinearLayout and 1 is the seek bar.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private BrushAttributeSeekbarLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (HiCreateSeekBar) bindings[1]);
        this.mRootLayout = (LinearLayout) bindings[0];
        this.mRootLayout.setTag(null);
        this.seekBar.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x8;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Unknown ids return false. A value of the wrong type fails the cast with
        // ClassCastException.
        if (16 == variableId) {
            setTitle((String) variable);
        } else if (104 == variableId) {
            setProgress((Integer) variable);
        } else if (30 == variableId) {
            setSeekbarEnabled((Boolean) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    public void setTitle(@Nullable String title) {
        this.mTitle = title;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(16);
        super.requestRebind();
    }

    public void setProgress(@Nullable Integer progress) {
        this.mProgress = progress;
    }

    @Override
    public void setSeekbarEnabled(@Nullable Boolean seekbarEnabled) {
        this.mSeekbarEnabled = seekbarEnabled;
        synchronized (this) {
            mDirtyFlags |= 0x4;
        }
        notifyPropertyChanged(30);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Reads and clears the pending bits in one locked step, so bits set by a later setter
            // survive for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String title = mTitle;
        Boolean seekbarEnabled = mSeekbarEnabled;
        boolean isSeekbarEnable = false;
        // 9 selects a title change or full rebind; 12 selects an enabled-flag change or full
        // rebind.
        long dirtyData1 = dirtyFlags & 9L;
        long dirtyData2 = dirtyFlags & 12L;
        if (dirtyData2 != 0) {
            // safeUnbox turns null into false, so a null flag disables the seek bar.
            isSeekbarEnable = ViewDataBinding.safeUnbox(seekbarEnabled);
        }
        if (dirtyData2 != 0) {
            // For example, after setSeekbarEnabled(true) the bits are 0x4, so dirtyData2 is 4 and
            // applyEnabled receives true. The title block is skipped because 0x4 & 9 is 0.
            BindingAdapterUtil.applyEnabled(seekBar, isSeekbarEnable);
        }
        if (dirtyData1 != 0) {
            // The title goes to the seek bar's own setTitle, not to a separate text view.
            seekBar.setTitle(title);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no observable fields registered, there is nothing to react to.
        return false;
    }
}
