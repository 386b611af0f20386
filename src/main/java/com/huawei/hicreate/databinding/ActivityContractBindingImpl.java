/*
 * Implements the contract-screen binding, where one boolean, agreed, decides whether three views
 * are shown. setAgreed stores the value, sets bit 0x1 in dirtyFlags and requests a rebind, while
 * invalidateAll sets 0x2. executeBindings swaps the flags out under the object lock and, when
 * either bit is set, applies VISIBLE or GONE to hintText, summaryText and footerText.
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

public class ActivityContractBindingImpl extends ActivityContractBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    private static final SparseIntArray idViews;

    static {
        includedLayouts = null;
        // The root at slot 0 and slots 1 to 3 are not listed: they are bound views found by tag
        // rather than by id.
        idViews = new SparseIntArray();

        idViews.put(R.id.top_layout, 4);
        idViews.put(R.id.page_image, 5);
        idViews.put(R.id.welcome_to, 6);
        idViews.put(R.id.theme_page_title, 7);
        idViews.put(R.id.theme_page_sub_title, 8);
        idViews.put(R.id.img_privacy, 9);
        idViews.put(R.id.ll_desc, 10);
        idViews.put(R.id.text_notification, 11);
        idViews.put(R.id.ll_buttons, 12);
        idViews.put(R.id.contract_cancel_button, 13);
        idViews.put(R.id.agree_button, 14);
    }

    @NonNull
    private final ConstraintLayout rootLayout;
    @NonNull
    private final HwTextView summaryText;
    @NonNull
    private final HwTextView footerText;
    /**
     * Bit 0x1 marks agreed and 0x2 a full refresh; the starting value of -1 has every bit set.
     */
    private long dirtyFlags = -1L;

    public ActivityContractBindingImpl(@Nullable DataBindingComponent bindingComponent,
                                       @NonNull View root) {
        // 15 slots, covering indices 0 to 14.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 15,
            includedLayouts, idViews));
    }

    @Override
    public void setAgreed(boolean agreed) {
        this.agreed = agreed;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        // Fires the same id that setVariable dispatches on.
        notifyPropertyChanged(31);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        boolean agreed = this.agreed;
        // Read only when the 0x3 test below passes, so this initial 0 never reaches setVisibility.
        int dirtyFlagsAgreed3 = 0;
        // Mask 0x3 covers a changed flag or a full refresh. Example: after construction only 0x2
        // is set and agreed is still false, so the three views become GONE until setAgreed(true)
        // sets 0x1 and the next pass makes them VISIBLE.
        if ((dirtyFlags & 0x3L) != 0L) {
            if ((dirtyFlags & 0x3L) != 0L) {
                if (agreed) {
                    dirtyFlags |= 0x8L;
                } else {
                    dirtyFlags |= 0x4L;
                }
            }
            if (agreed) {
                dirtyFlagsAgreed3 = View.VISIBLE;
            } else {
                dirtyFlagsAgreed3 = View.GONE;
            }
        }
        // All three views share the one computed visibility.
        if ((dirtyFlags & 0x3L) != 0L) {
            this.hintText.setVisibility(dirtyFlagsAgreed3);
            this.summaryText.setVisibility(dirtyFlagsAgreed3);
            this.footerText.setVisibility(dirtyFlagsAgreed3);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns instead of ORing, which is enough because 0x2 alone satisfies the 0x3 mask.
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    private ActivityContractBindingImpl(DataBindingComponent bindingComponent, View root,
                                        Object[] bindings) {
        super(bindingComponent, root, 0
            , (HwButton) bindings[14], (TextView) bindings[2], (HwButton) bindings[13]
            , (HwImageView) bindings[9], (HwColumnLinearLayout) bindings[12]
            , (HwColumnLinearLayout) bindings[10], (HwImageView) bindings[5]
            , (HwTextView) bindings[11], (HwTextView) bindings[8], (HwTextView) bindings[7]
            , (ConstraintLayout) bindings[4], (HwTextView) bindings[6]
        );
        this.hintText.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        // summaryText and footerText have no field in the base class, so this class keeps them
        // itself from slots 1 and 3.
        this.summaryText = (HwTextView) bindings[1];
        this.summaryText.setTag(null);
        this.footerText = (HwTextView) bindings[3];
        this.footerText.setTag(null);
        setRootTag(root);
        // Forces an initial pass so the visibility reflects agreed from the start.
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (31 == variableId) {
            // The cast unboxes, so the variable must be a non-null Boolean; null throws
            // NullPointerException.
            setAgreed((Boolean) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
