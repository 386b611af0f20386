/*
 * Binds the color card item. The constructor finds the four child views by id and keeps the root
 * LinearLayout from its binding tag, then triggers one pass. With no bound values and no
 * observable fields, executeBindings only clears the dirty flag.
 */
package com.huawei.hicreate.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.huawei.hicreate.R;
import com.huawei.uikit.hwadvancedcardview.widget.HwAdvancedCardView;
import com.huawei.uikit.hwimageview.widget.HwImageView;
import com.huawei.uikit.hwtextview.widget.HwTextView;

public class ColorCardLayoutBindingImpl extends ColorCardLayoutBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Ids map to slots 1 to 4: frame 1, card 2, add image 3, color name 4; slot 0 is the root
        // found by its tag.
        sViewsWithIds.put(R.id.gradient_frame_layout, 1);
        sViewsWithIds.put(R.id.item_gradient_card, 2);
        sViewsWithIds.put(R.id.gradient_add, 3);
        sViewsWithIds.put(R.id.colorName, 4);
    }
    
    private long mDirtyFlags = -1L;

    @NonNull
    private final LinearLayout mboundView0;

    public ColorCardLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 5 is the size of the bindings array, covering slots 0 to 4.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ColorCardLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each slot goes to the matching base parameter: name from 4, add image from 3, frame from
        // 1 and card from 2.
        super(bindingComponent, root, 0
            , (HwTextView) bindings[4]
            , (HwImageView) bindings[3]
            , (FrameLayout) bindings[1]
            , (HwAdvancedCardView) bindings[2]
            );
        // The root LinearLayout is kept privately because the base type exposes no field for it;
        // its tag is cleared the same way as in the other bindings.
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the single flag bit, so hasPendingBindings stays true until the first
                // pass.
                mDirtyFlags = 0x1L;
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
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // No view depends on a bound value, so the pass only clears the flag.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
