/*
 * Binds a vertical tool bar layout to a single Boolean variable. The constructor maps the inflated
 * views into an array, hands four of them to the base class and marks everything dirty. setVisible
 * stores the value in mExpanded and sets bit 0x1, while invalidateAll sets bit 0x2. When the data
 * binding library later runs executeBindings, it reads and clears those bits under the same lock.
 * If either bit was set, it passes the unboxed value to BindingAdapterUtil.applyLayoutDirection on
 * the root RelativeLayout.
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
import com.huawei.hicreate.app.common.utils.BindingAdapterUtil;
import com.huawei.hicreate.app.workedit.view.widget.SideBar;

/**
 * <p>
 * Layout vertical toolBar with data binding
 * </p>
 */
public class LayoutVerticalToolBarBindingImpl extends LayoutVerticalToolBarBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    @Nullable
    private static final SparseIntArray viewIndices = new SparseIntArray();
    static {
        viewIndices.put(R.id.rl_size, 1);
        viewIndices.put(R.id.vb_size, 2);
        viewIndices.put(R.id.rl_opacity, 3);
        viewIndices.put(R.id.vb_opacity, 4);
    }

    @NonNull
    private final RelativeLayout mboundView0;

    public LayoutVerticalToolBarBindingImpl(@Nullable DataBindingComponent bindingComponent,
            @NonNull View root) {
        this(bindingComponent, root,
                ViewDataBinding.mapBindings(bindingComponent, root, 5, includedLayouts, viewIndices));
    }

    private LayoutVerticalToolBarBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot order differs from argument order: slots 3 and 1 are the two RelativeLayouts and
        // slots 4 and 2 are the two SideBars, so a change to viewIndices needs matching changes to
        // these casts.
        super(bindingComponent, root, 0
                , (RelativeLayout) bindings[3]
                , (RelativeLayout) bindings[1]
                , (SideBar) bindings[4]
                , (SideBar) bindings[2]
                );
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks the binding dirty so the first executeBindings pass applies the current value even
        // if setVisible is never called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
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
        boolean variableSet = true;
        if (54 == variableId) {
            setVisible((Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setVisible(@Nullable Boolean visible) {
        this.mExpanded = visible;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(54);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // A null value unboxes to false below, so an unset variable still drives
        // applyLayoutDirection, with false.
        java.lang.Boolean visible = mExpanded;
        boolean visibleBoolean = false;

        if ((dirtyFlags & 0x3L) != 0) {
                // read visible
                visibleBoolean = ViewDataBinding.safeUnbox(visible);
        }
        if ((dirtyFlags & 0x3L) != 0) {
            BindingAdapterUtil.applyLayoutDirection(this.mboundView0, visibleBoolean);
        }
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
