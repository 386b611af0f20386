/*
 * Binds the settings screen layout to one boolean that drives the checked state of its switch. The
 * constructor gathers the inflated views into an array, passes them to the superclass and calls
 * invalidateAll so the first pass applies the current value. setSettingEnabled, called directly or
 * through setVariable with id 93, stores the value, sets a dirty bit and requests a rebind.
 * executeBindings later takes and clears the bits under the object lock and pushes the value into
 * the switch. Bit 0x1 marks a changed value and 0x2 a full rebind.
 */
package com.huawei.hicreate.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;

import com.huawei.hicreate.R;

public class ActivitySettingsBindingImpl extends ActivitySettingsBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the bindings array built by mapBindings. Slots 0 and 1 are
     * absent here; they hold the root layout and the switch, the two views whose tags the
     * constructor clears.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.settings_toolbar, 2);
        sViewsWithIds.put(R.id.settings_scroll_view, 3);
        sViewsWithIds.put(R.id.download_works, 4);
        sViewsWithIds.put(R.id.iv_download_works, 5);
        sViewsWithIds.put(R.id.tv_download_works, 6);
        sViewsWithIds.put(R.id.download_red_dot, 7);
        sViewsWithIds.put(R.id.download_progress, 8);
        sViewsWithIds.put(R.id.download_video_line, 9);
        sViewsWithIds.put(R.id.video_switch, 10);
        sViewsWithIds.put(R.id.iv_video, 11);
        sViewsWithIds.put(R.id.tv_video, 12);
        sViewsWithIds.put(R.id.feedback, 13);
        sViewsWithIds.put(R.id.iv_feedback, 14);
        sViewsWithIds.put(R.id.tv_feedback, 15);
        sViewsWithIds.put(R.id.iv_feedback_left, 16);
        sViewsWithIds.put(R.id.feedback_bottom_line, 17);
        sViewsWithIds.put(R.id.check_update, 18);
        sViewsWithIds.put(R.id.iv_check_update, 19);
        sViewsWithIds.put(R.id.tv_check_update, 20);
        sViewsWithIds.put(R.id.check_red_dot, 21);
        sViewsWithIds.put(R.id.iv_check_update_left, 22);
        sViewsWithIds.put(R.id.check_process, 23);
        sViewsWithIds.put(R.id.update_bottom_line, 24);
        sViewsWithIds.put(R.id.personal_about, 25);
        sViewsWithIds.put(R.id.iv_about, 26);
        sViewsWithIds.put(R.id.tv_about, 27);
        sViewsWithIds.put(R.id.iv_about_left, 28);
    }

    // views
    @NonNull
    private final LinearLayout mboundView0;

    /**
     * Starts with every bit set, but the constructor's invalidateAll overwrites it with 0x2, so
     * the first bind is a full one.
     */
    private long mDirtyFlags = -1L;

    public ActivitySettingsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 29 is the size of the bindings array, one more than the highest slot, 28, in the id
        // table.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 29, sIncludes, sViewsWithIds));
    }

    private ActivitySettingsBindingImpl(DataBindingComponent bindingComponent,
                                        View root,
                                        Object[] bindings) {
        // The casts follow the parameter order of the ActivitySettingsBinding constructor, not
        // slot order, so moving a view to another slot means changing the matching index here.
        super(bindingComponent,
                root,
                0,
                (com.huawei.uikit.hwprogressbar.widget.HwProgressBar) bindings[23],
                (android.view.View) bindings[21],
                (android.widget.RelativeLayout) bindings[18],
                (com.huawei.uikit.hwroundprogressbutton.widget.HwRoundProgressButton) bindings[8],
                (android.view.View) bindings[7],
                (android.view.View) bindings[9],
                (android.widget.RelativeLayout) bindings[4],
                (android.widget.RelativeLayout) bindings[13],
                (android.view.View) bindings[17],
                (com.huawei.uikit.hwswitch.widget.HwSwitch) bindings[1],
                (com.huawei.uikit.hwimageview.widget.HwImageView) bindings[26],
                (android.widget.ImageView) bindings[28],
                (com.huawei.uikit.hwimageview.widget.HwImageView) bindings[19],
                (android.widget.ImageView) bindings[22],
                (com.huawei.uikit.hwimageview.widget.HwImageView) bindings[5],
                (com.huawei.uikit.hwimageview.widget.HwImageView) bindings[14],
                (android.widget.ImageView) bindings[16],
                (com.huawei.uikit.hwimageview.widget.HwImageView) bindings[11],
                (android.widget.RelativeLayout) bindings[25],
                (huawei.android.widget.ScrollView) bindings[3],
                (huawei.android.widget.HwToolbar) bindings[2],
                (com.huawei.uikit.hwtextview.widget.HwTextView) bindings[27],
                (com.huawei.uikit.hwtextview.widget.HwTextView) bindings[20],
                (com.huawei.uikit.hwtextview.widget.HwTextView) bindings[6],
                (com.huawei.uikit.hwtextview.widget.HwTextView) bindings[15],
                (com.huawei.uikit.hwtextview.widget.HwTextView) bindings[12],
                (android.view.View) bindings[24],
                (android.widget.RelativeLayout) bindings[10]

        );
        // The switch and root are the only views without an entry in sViewsWithIds; their tags are
        // cleared before setRootTag marks the root.
        this.settingSwitch.setTag(null);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // This assigns rather than ORs, so a pending 0x1 bit is dropped. That loses nothing,
            // because executeBindings treats 0x2 as also covering the switch.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Only this binding's own bits are checked, because sIncludes is null and there are no
            // included bindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // 93 is the id of the switch-state binding variable
        if (93 == variableId) {
            // The cast accepts a Boolean and unboxes it into setSettingEnabled. Passing null for
            // this id therefore throws NullPointerException, and a non-Boolean object throws
            // ClassCastException.
            setSettingEnabled((java.lang.Boolean) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setSettingEnabled(boolean SettingEnabled) {
        // The field is written before the dirty bit is set, so executeBindings, which reads the
        // field after taking the flags, sees the new value.
        this.settingEnabled = SettingEnabled;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(93);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The superclass was given 0 observable local fields, so there is nothing to react to and
        // every call returns false.
        switch (localFieldId) {
            default:
                return false;
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are read and cleared in one locked step, so a setter that runs during binding
        // sets a fresh bit and triggers another pass. For example, after setSettingEnabled(true)
        // the flags are 0x1; 0x1 & 0x3 is nonzero, so the switch is set checked and the flags stay
        // 0.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean settingEnabled = this.settingEnabled;
        if ((dirtyFlags & 0x3L) != 0) {
            CompoundButtonBindingAdapter.setChecked(this.settingSwitch, settingEnabled);
        }
    }
}
