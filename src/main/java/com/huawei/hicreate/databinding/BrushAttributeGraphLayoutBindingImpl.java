/*
 * Connects a layout holding a root LinearLayout, a CustCircleArcView and a FilterCurveView to two
 * Integer variables through Android data binding. Each setter stores its value, raises one dirty
 * bit and requests a rebind. executeBindings later takes and clears the bits under the object
 * lock, then updates only the views whose bits are set. The value given to setFirstValue becomes
 * the circle's degree, and the value given to setSecondValue decides whether the root is shown.
 * The constructor ends with invalidateAll so that the first pass writes both views.
 */
package com.huawei.hicreate.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.huawei.hicreate.R;

public class BrushAttributeGraphLayoutBindingImpl extends BrushAttributeGraphLayoutBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // The pressure curve view goes into slot 2 of the bindings array, which the private
        // constructor casts to FilterCurveView.
        sViewsWithIds.put(R.id.pressure_curve, 2);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public BrushAttributeGraphLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated tree into a 3-slot array: slot 0 is the root
        // LinearLayout, slot 1 the circle view and slot 2 the curve view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private BrushAttributeGraphLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.huawei.hicreate.app.workedit.view.widget.CustCircleArcView) bindings[1]
            , (com.huawei.hicreate.app.filter.view.FilterCurveView) bindings[2]
            );
        // Clears the tag that mapBindings used to locate the view, once the reference is stored.
        this.circleView.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only bit 0x4. Both update masks, 0x5 and 0x6, include 0x4, so the next pass
                // runs both view updates. It also replaces the all-ones starting value.
                mDirtyFlags = 0x4L;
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
        // Ids 11 and 102 select the two setters. Any other id returns false so the caller can tell
        // the layout lacks that variable. A non-Integer value fails at the cast.
        if (11 == variableId) {
            setFirstValue((Integer) variable);
        }
        else if (102 == variableId) {
            setSecondValue((Integer) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setFirstValue(@Nullable Integer FirstValue) {
        // The value is stored in secondValue under bit 0x1, which executeBindings reads to set the
        // circle's degree.
        this.secondValue = FirstValue;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }
    @Override
    public void setSecondValue(@Nullable Integer SecondValue) {
        // The value is stored in firstValue under bit 0x2, which executeBindings reads to set the
        // root's visibility.
        this.firstValue = SecondValue;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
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
            // The flags are copied and zeroed inside the lock, so a setter that runs during this
            // pass marks bits for the next pass and none are lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
            java.lang.Integer secondValue = this.secondValue;
            java.lang.Integer firstValue = this.firstValue;
            int androidxDatabindingViewDatabindingSafeUnboxSecondValue = 0;
            boolean androidxDatabindingViewDatabindingSafeUnboxFirstValueInt0 = false;

            // Bit 0x1 or a full invalidation (0x4) matches 0x5. safeUnbox turns a null value into
            // 0.
            if ((dirtyFlags & 0x5L) != 0) {

                    // read androidx.databinding.ViewDataBinding.safeUnbox(secondValue)
                    androidxDatabindingViewDatabindingSafeUnboxSecondValue = androidx.databinding.ViewDataBinding.safeUnbox(secondValue);
            }
            if ((dirtyFlags & 0x6L) != 0) {

                    // read androidx.databinding.ViewDataBinding.safeUnbox(firstValue) == 0
                    androidxDatabindingViewDatabindingSafeUnboxFirstValueInt0 = androidx.databinding.ViewDataBinding.safeUnbox(firstValue) == 0;
                if((dirtyFlags & 0x6L) != 0) {
                    if(androidxDatabindingViewDatabindingSafeUnboxFirstValueInt0) {
                            dirtyFlags |= 0x10L;
                        }
                    else {
                            dirtyFlags |= 0x8L;
                        }
                }
            }

        if ((dirtyFlags & 0x5L) != 0) {

            // For example, setFirstValue(90) passes 90 here.
            com.huawei.hicreate.app.common.utils.BindingAdapterUtil.setDegree(this.circleView, androidxDatabindingViewDatabindingSafeUnboxSecondValue);
        }
        if ((dirtyFlags & 0x6L) != 0) {

            this.mboundView0.setVisibility((androidxDatabindingViewDatabindingSafeUnboxFirstValueInt0) ? android.view.View.VISIBLE : android.view.View.GONE);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): secondValue
        flag 1 (0x2L): firstValue
        flag 2 (0x4L): null
    flag mapping end*/
}
