/*
 * Binds the landscape variant of a contract layout. The constructor collects its views into a
 * 14-slot array, and a single boolean, agreed, decides whether three text views are shown. Setting
 * agreed or calling invalidateAll marks a bit in mDirtyFlags under the object lock and asks for a
 * rebind. executeBindings later takes and clears those bits under the same lock and applies the
 * visibility. A change therefore reaches the views on the next executeBindings pass, not inside
 * the setter.
 */
package com.huawei.hicreate.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.huawei.hicreate.R;
import com.huawei.uikit.hwbutton.widget.HwButton;
import com.huawei.uikit.hwcolumnlayout.widget.HwColumnLinearLayout;
import com.huawei.uikit.hwimageview.widget.HwImageView;
import com.huawei.uikit.hwtextview.widget.HwTextView;

public class ActivityContractBindingLandImpl extends ActivityContractBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids to slots 4 to 13 of the bindings array. Slots 0 to 3 are the root and the
     * three text views, which the constructor reads directly.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.page_image, 4);
        sViewsWithIds.put(R.id.welcome_to, 5);
        sViewsWithIds.put(R.id.theme_page_title, 6);
        sViewsWithIds.put(R.id.theme_page_sub_title, 7);
        sViewsWithIds.put(R.id.img_privacy, 8);
        sViewsWithIds.put(R.id.ll_desc, 9);
        sViewsWithIds.put(R.id.text_notification, 10);
        sViewsWithIds.put(R.id.ll_buttons, 11);
        sViewsWithIds.put(R.id.contract_cancel_button, 12);
        sViewsWithIds.put(R.id.agree_button, 13);
    }
    /**
     * Starts with every bit set, so the binding counts as pending until the constructor's
     * invalidateAll replaces the value with 0x2.
     */
    private long mDirtyFlags = -1L;
    // views
    @NonNull
    private final ConstraintLayout mboundView0;
    @NonNull
    private final HwTextView textPrimary;
    @NonNull
    private final HwTextView textSecondary;

    public ActivityContractBindingLandImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The array length 14 must exceed the highest slot used, which is 13.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private ActivityContractBindingLandImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments reach the parent constructor by position, so their order must match its
        // parameters. One of them is passed as null, which leaves that parent field null in this
        // layout.
        super(bindingComponent, root, 0
            , (HwButton) bindings[13]
            , (TextView) bindings[2]
            , (HwButton) bindings[12]
            , (HwImageView) bindings[8]
            , (HwColumnLinearLayout) bindings[11]
            , (HwColumnLinearLayout) bindings[9]
            , (HwImageView) bindings[4]
            , (HwTextView) bindings[10]
            , (HwTextView) bindings[7]
            , (HwTextView) bindings[6]
            , null
            , (HwTextView) bindings[5]
            );
        // Tags on the bound views are cleared once mapping is done, so they no longer carry a
        // binding marker.
        this.hintText.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.textPrimary = (HwTextView) bindings[1];
        this.textPrimary.setTag(null);
        this.textSecondary = (HwTextView) bindings[3];
        this.textSecondary.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This is an assignment, not an OR: it replaces any pending bits with the
                // full-refresh bit. The 0x3 mask in executeBindings still picks that bit up.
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
        // 31 is the variable id for agreed, the same id that setAgreed reports. A null value
        // throws NullPointerException when it is unboxed to boolean.
        if (31 == variableId) {
            setAgreed((Boolean) variable);
        }
        else {
            // Unknown ids return false, so the caller can tell this binding has no such variable.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setAgreed(boolean Agreed) {
        this.agreed = Agreed;
        synchronized(this) {
            // Written under the same lock that executeBindings uses to read and clear the flags.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(31);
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
            // The copy and the reset happen in one locked step. A setter that runs during binding
            // therefore leaves its bit for the next pass instead of losing it.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean Agreed = this.agreed;
        int agreedViewVISIBLEViewGONE = 0;

        if ((dirtyFlags & 0x3L) != 0) {
            if ((dirtyFlags & 0x3L) != 0) {
                if (Agreed) {
                    dirtyFlags |= 0x8L;
                }
                else {
                    dirtyFlags |= 0x4L;
                }
            }
            // The false case gives GONE rather than INVISIBLE, so the three views also give up
            // their layout space. Example: setAgreed(true) sets dirty bit 0x1, which passes the
            // 0x3 test and yields VISIBLE.
            agreedViewVISIBLEViewGONE = Agreed ? View.VISIBLE : View.GONE;
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // One computed value drives all three views, so they always show or hide together.
            this.hintText.setVisibility(agreedViewVISIBLEViewGONE);
            this.textPrimary.setVisibility(agreedViewVISIBLEViewGONE);
            this.textSecondary.setVisibility(agreedViewVISIBLEViewGONE);
        }
    }
    /* flag mapping
        flag 0 (0x1L): Agreed
        flag 1 (0x2L): null
    flag mapping end*/
}
