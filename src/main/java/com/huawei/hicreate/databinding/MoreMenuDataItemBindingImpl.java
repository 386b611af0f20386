/*
 * Implements the more-menu row binding. The public constructor runs mapBindings over the inflated
 * tree to fill a twelve-slot array: slots 4 to 11 come from the ID table, and slots 0 to 3 hold
 * the root, text, icon and switch. invalidateAll then schedules a first pass. setMenuData or
 * setVariable stores new data, marks it dirty and requests a rebind. executeBindings later
 * snapshots and clears the dirty bits under the lock and, if a relevant bit was set, copies text,
 * enabled state, checked state and icon tint onto the views.
 */
package com.huawei.hicreate.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.databinding.adapters.Converters;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.huawei.hicreate.R;
import com.huawei.hicreate.app.workedit.data.MoreMenuPopupData;
import com.huawei.hicreate.app.workedit.view.widget.HiCreateSwitch;
import com.huawei.uikit.hwimageview.widget.HwImageView;
import com.huawei.uikit.hwtextview.widget.HwTextView;

public class MoreMenuDataItemBindingImpl extends MoreMenuDataItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;

    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.more_item, 4);
        sViewsWithIds.put(R.id.item_content_inner, 5);
        sViewsWithIds.put(R.id.item_content, 6);
        sViewsWithIds.put(R.id.red_dot, 7);
        sViewsWithIds.put(R.id.item_transform_horizontal, 8);
        sViewsWithIds.put(R.id.item_transform_vertical, 9);
        sViewsWithIds.put(R.id.data_item_divider, 10);
        sViewsWithIds.put(R.id.data_item_divider_bold, 11);
    }

    @NonNull
    private final RelativeLayout mboundView0;

    /**
     * Starts at -1 (all bits set), so the binding counts as pending even before the constructor's
     * invalidateAll. Bit 0x1 marks new menu data and bit 0x2 marks a full invalidation.
     */
    private long mDirtyFlags = -1L;

    public MoreMenuDataItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }

    /**
     * notifyPropertyChanged uses the same variable ID that setVariable accepts, so both entry
     * points end up here.
     */
    public void setMenuData(@Nullable MoreMenuPopupData menuData) {
        mMenuData = menuData;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(71);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // The flags are copied and cleared under the lock, so a setter running during this pass
        // sets a fresh bit and triggers another rebind instead of being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        MoreMenuPopupData menuData = mMenuData;
        String title = null;
        int colorFromResource = 0;
        boolean enabled = false;
        boolean highlighted = false;
        // Mask 0x3 covers both new data and invalidateAll. With null menuData every value keeps
        // its default: title null, not enabled, not highlighted, not dimmed.
        if ((dirtyFlags & 0x3L) != 0) {
            boolean dimmed = false;
            if (menuData != null) {
                dimmed = menuData.getDimmed();
                title = menuData.getText();
                enabled = menuData.isEnabled();
                highlighted = menuData.getHighlighted();
            }
            if (dimmed) {
                dirtyFlags |= 0x8L;
            } else {
                dirtyFlags |= 0x4L;
            }

            // The tint comes from one of two color resources chosen by dimmed, resolved against
            // the icon's context.
            colorFromResource = getColorFromResource(icon, dimmed ? R.color.colorPrimary : R.color.disabled);
        }

        if ((dirtyFlags & 0x3L) != 0) {
            // image tinting needs API 21
            if (getBuildSdkInt() >= 21) {
                icon.setImageTintList(Converters.convertColorToColorStateList(colorFromResource));
            }
            // highlighted drives the switch's checked state, and enabled gates both the switch
            // here and the text below. For example, data with enabled false and highlighted true
            // shows a checked but disabled switch.
            CompoundButtonBindingAdapter.setChecked(toggleSwitch, highlighted);
            toggleSwitch.setEnabled(enabled);
        }
        if ((dirtyFlags & 0x3L) != 0) {
            TextViewBindingAdapter.setText(itemText, title);
            itemText.setEnabled(enabled);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    /**
     * Array indices match the slot numbers: 10 and 11 are the dividers, 2 the icon, 3 the switch,
     * 1 the text and 0 the root. A layout view of a different class fails the casts here.
     */
    private MoreMenuDataItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (View) bindings[10], (View) bindings[11], (ImageView) bindings[2],
                (LinearLayout) bindings[6], (LinearLayout) bindings[5], (HiCreateSwitch) bindings[3],
                (HwImageView) bindings[8], (HwImageView) bindings[9], (RelativeLayout) bindings[4],
                (View) bindings[7], (HwTextView) bindings[1]);
        this.icon.setTag(null);
        this.toggleSwitch.setTag(null);
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.itemText.setTag(null);
        this.setRootTag(root);
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked (the local field count passed up is 0), so there is
        // never a field change to handle.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (71 == variableId) {
            setMenuData((MoreMenuPopupData) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
