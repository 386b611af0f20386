/*
 * Holds the views of the standard color-card layout for a fragment and does the data binding
 * bookkeeping, with no variables bound. The public constructor asks mapBindings to collect the
 * root and five id-marked views into a six-slot array, and the private one casts those slots into
 * the parent's fields. invalidateAll then marks the binding dirty and schedules a pass.
 * executeBindings only clears the dirty flag, because no view here depends on data.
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
import com.huawei.hicreate.app.colorpicker.view.widget.ColorCardRecyclerview;
import com.huawei.hicreate.app.colorpicker.view.widget.HexEditText;
import com.huawei.uikit.hwimageview.widget.HwImageView;

public class FragmentStandardCardColorModeBindingImpl extends FragmentStandardCardColorModeBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Each id maps to its slot in the bindings array, and slot 0 is kept for the root, so the
        // array needs 6 entries. For example, hex_edittext lands in bindings[2] and becomes the
        // third view argument to super.
        sViewsWithIds.put(R.id.bottom_container_color_pick, 1);
        sViewsWithIds.put(R.id.hex_edittext, 2);
        sViewsWithIds.put(R.id.global_color_pick, 3);
        sViewsWithIds.put(R.id.iv_create_color_card, 4);
        sViewsWithIds.put(R.id.rl_color_card, 5);
    }
	@NonNull
    private final LinearLayout mboundView0;

    public FragmentStandardCardColorModeBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private FragmentStandardCardColorModeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (LinearLayout) bindings[1]
            , (HwImageView) bindings[3]
            , (HexEditText) bindings[2]
            , (HwImageView) bindings[4]
            , (ColorCardRecyclerview) bindings[5]
            );
        // Slot 0 is the root LinearLayout. Its tag is cleared, and setRootTag records this binding
        // on root so the binding can be found from the view later.
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Runs after the field initializer has set every dirty bit. It narrows them to bit 0x1 and
        // schedules the first bind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reads the flag under the same lock the writers use, so a change made on another thread
        // is seen.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // This layout declares no variables, yet every id is reported as set and nothing is
        // stored.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // No view depends on data, so clearing the flag is the whole pass. Afterwards
            // hasPendingBindings returns false.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
