/*
 * Pushes a visibility state and two numbers into a taper view. Setters store the value, set a
 * dirty bit under the object lock and request a rebind. executeBindings takes and clears the bits
 * and calls only the taper view setters whose inputs changed. invalidateAll sets bit 0x8, which
 * all three masks include, so the first pass applies every value.
 */
package com.huawei.hicreate.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.huawei.hicreate.app.workedit.view.widget.TaperView;

public class BrushAttributeTaperLayoputBindingImpl extends BrushAttributeTaperLayoputBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    @NonNull
    private final LinearLayout mRootLayout;
    /**
     * Bits are 0x1 for visibilityState, 0x2 for leftNumber, 0x4 for rightNumber and 0x8 for a full
     * rebind. All bits start set until the constructor calls invalidateAll.
     */
    private long mDirtyFlags = -1L;

    public BrushAttributeTaperLayoputBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Slot 0 is the root LinearLayout and slot 1 is the taper view; both are found by tag.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private BrushAttributeTaperLayoputBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (TaperView) bindings[1]);
        this.mRootLayout = (LinearLayout) bindings[0];
        this.mRootLayout.setTag(null);
        this.taperView.setTag(null);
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
        // Unknown ids return false. A non-Integer value throws ClassCastException at the cast.
        if (104 == variableId) {
            setVisibilityState((Integer) variable);
        } else if (73 == variableId) {
            setLeftNumber((Integer) variable);
        } else if (85 == variableId) {
            setRightNumber((Integer) variable);
        } else {
            return false;
        }
        return true;
    }

    /**
     * Declared only on this class, so callers holding the base type reach it through setVariable.
     */
    public void setVisibilityState(@Nullable Integer visibilityState) {
        this.mVisibilityState = visibilityState;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(104);
        super.requestRebind();
    }

    @Override
    public void setLeftNumber(@Nullable Integer leftNumber) {
        this.mLeftNumber = leftNumber;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(73);
        super.requestRebind();
    }

    @Override
    public void setRightNumber(@Nullable Integer rightNumber) {
        this.mRightNumber = rightNumber;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(85);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Reads and clears the bits in one locked step, so later setter calls start a new
            // pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Integer visibilityState = mVisibilityState;
        Integer leftNumber = mLeftNumber;
        Integer rightNumber = mRightNumber;

        int leftNumberUnboxed = 0;
        int rightNumberUnboxed = 0;
        int taperViewVisibility = 0;
        boolean selectedState = false;
        boolean dirtyData1 = (dirtyFlags & 0x9L) != 0;
        if (dirtyData1) {
            // Only a state of exactly 0 shows the view. safeUnbox turns null into 0, so null shows
            // it too, while 8 or any other value hides it.
            selectedState = ViewDataBinding.safeUnbox(visibilityState) == 0;

            // Bits 0x10 and 0x20 go into the local copy only and are not read afterwards.
            if ((dirtyFlags & 0x9L) != 0) {
                if (selectedState) {
                    dirtyFlags |= 0x20L;
                } else {
                    dirtyFlags |= 0x10L;
                }
            }

            taperViewVisibility = selectedState ? 0 : 8;
        }
        if ((dirtyFlags & 0xaL) != 0) {
            // A null number unboxes to 0 before it reaches the taper view.
            leftNumberUnboxed = ViewDataBinding.safeUnbox(leftNumber);
        }
        if ((dirtyFlags & 0xcL) != 0) {
            rightNumberUnboxed = ViewDataBinding.safeUnbox(rightNumber);
        }

        if ((dirtyFlags & 0x9L) != 0) {
            // 8 is View.GONE and 0 is View.VISIBLE.
            this.taperView.setVisibility(taperViewVisibility);
        }
        if ((dirtyFlags & 0xaL) != 0) {
            this.taperView.setLeftNumber(leftNumberUnboxed);
        }
        // For example, setRightNumber(5) sets bit 0x4. Since 0x4 & 0xc is nonzero, only the taper
        // view's setRightNumber(5) is called, while the 0x9 and 0xa blocks are skipped.
        if (((dirtyFlags & 0xcL)) != 0) {
            this.taperView.setRightNumber(rightNumberUnboxed);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so nothing is handled here.
        return false;
    }
}
