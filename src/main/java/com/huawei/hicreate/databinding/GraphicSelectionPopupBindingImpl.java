/*
 * Binds the mode value to the visibility of the start button and the image selector. setMode, or
 * setVariable with its id, stores the value, sets dirty bit 0x1 and requests a rebind, while
 * invalidateAll sets bit 0x2 instead. executeBindings takes and clears the flags under the lock.
 * If either bit was set, it derives both visibilities from the mode and applies them.
 * sViewsWithIds is null, so mapBindings fills the three slots without an id map.
 */
package com.huawei.hicreate.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.huawei.hicreate.app.workedit.view.widget.HiCreateSelector;

public class GraphicSelectionPopupBindingImpl extends GraphicSelectionPopupBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
	@NonNull
    private final ConstraintLayout mboundView0;

    public GraphicSelectionPopupBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private GraphicSelectionPopupBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (ImageButton) bindings[1]
            , (HiCreateSelector) bindings[2]
            );
        // Clears the tags of the three mapped views once their slots are taken, then records this
        // binding on root.
        this.button.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.selector.setTag(null);
        setRootTag(root);
        // Sets bit 0x2 so the first executeBindings applies visibility even if setMode is never
        // called.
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
        // Only id 102 is routed to setMode, and any other id returns false so the caller knows it
        // was not handled. A value that is not an Integer throws ClassCastException here.
        if (102 == variableId) {
            setMode((Integer) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setMode(@Nullable Integer Mode) {
        // Stores the value first, then sets bit 0x1 under the lock. notifyPropertyChanged(102)
        // tells observers the mode changed before the rebind is scheduled.
        this.mMode = Mode;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(102);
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
            // Copying and clearing under the lock means a setMode that arrives during this pass
            // leaves its bit for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Integer mode = mMode;
        int imageSelectorVisibility = 0;
        int getStartedVisibility = 0;

        if ((dirtyFlags & 0x3L) != 0) {
                    // safeUnbox turns a null mode into 0, so a null mode shows the button. For
                    // example, mode 1 makes the button GONE and the selector VISIBLE, and mode 2
                    // hides both.
                    int modeValue = ViewDataBinding.safeUnbox(mode);
                    // mode 0 shows the start button, mode 1 shows the image selector
                    getStartedVisibility = ((modeValue == 0) ? (View.VISIBLE) : (View.GONE));
                    imageSelectorVisibility = ((modeValue == 1) ? (View.VISIBLE) : (View.GONE));
        }
        // Mask 0x3 covers both the setMode bit and the invalidateAll bit, so either one triggers
        // the update.
        if ((dirtyFlags & 0x3L) != 0) {
            this.button.setVisibility(getStartedVisibility);
            this.selector.setVisibility(imageSelectorVisibility);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
