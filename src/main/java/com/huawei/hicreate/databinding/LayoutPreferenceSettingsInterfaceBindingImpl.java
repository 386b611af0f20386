/*
 * Binds the interface preference layout, whose only dynamic state is one enabled flag stored in
 * mEnabled. setVariable with id 65, or setStylusConnected directly, stores the flag, sets dirty
 * bit 0x1 and requests a rebind. invalidateAll sets bit 0x2 instead. Either bit makes
 * executeBindings enable or disable fingerDrawSwitch and recolour the style label. All other
 * views, such as the page cards, seek bars and delay texts, are only handed to the parent class.
 */
package com.huawei.hicreate.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.huawei.hicreate.R;
import com.huawei.uikit.hwadvancedcardview.widget.HwAdvancedCardView;
import com.huawei.uikit.hwscrollview.widget.HwScrollView;
import com.huawei.uikit.hwseekbar.widget.HwSeekBar;
import com.huawei.uikit.hwswitch.widget.HwSwitch;

public class LayoutPreferenceSettingsInterfaceBindingImpl extends LayoutPreferenceSettingsInterfaceBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;

    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Slots 3 to 24 are found by id. Slots 1 and 2 (style and fingerDrawSwitch) are located by
        // binding tag because they carry expressions, and slot 0 is the root scroll view.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.rl_left_page, 3);
        sViewsWithIds.put(R.id.rb_left_page, 4);
        sViewsWithIds.put(R.id.rl_right_page, 5);
        sViewsWithIds.put(R.id.rb_right_page, 6);
        sViewsWithIds.put(R.id.coloring_delay_layout, 7);
        sViewsWithIds.put(R.id.coloring_delay_switch, 8);
        sViewsWithIds.put(R.id.seekbar_coloring_delay, 9);
        sViewsWithIds.put(R.id.coloring_delay_text_layout, 10);
        sViewsWithIds.put(R.id.coloring_text1, 11);
        sViewsWithIds.put(R.id.coloring_text2, 12);
        sViewsWithIds.put(R.id.coloring_text3, 13);
        sViewsWithIds.put(R.id.coloring_text4, 14);
        sViewsWithIds.put(R.id.coloring_text5, 15);
        sViewsWithIds.put(R.id.one_stroke_delay_layout, 16);
        sViewsWithIds.put(R.id.one_stroke_delay_switch, 17);
        sViewsWithIds.put(R.id.seekbar_one_stroke_delay, 18);
        sViewsWithIds.put(R.id.one_stroke_delay_text_layout, 19);
        sViewsWithIds.put(R.id.one_stroke_text1, 20);
        sViewsWithIds.put(R.id.one_stroke_text2, 21);
        sViewsWithIds.put(R.id.one_stroke_text3, 22);
        sViewsWithIds.put(R.id.one_stroke_text4, 23);
        sViewsWithIds.put(R.id.one_stroke_text5, 24);
    }

    /**
     * Bit 0x1 means the enabled value changed and bit 0x2 means a full invalidation. The initial
     * -1 reports pending work until invalidateAll replaces it.
     */
    private long mDirtyFlags = -1L;

    @NonNull
    private final HwScrollView scrollView;

    public LayoutPreferenceSettingsInterfaceBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills 25 slots, the root plus 24 child views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 25, sIncludes, sViewsWithIds));
    }

    private LayoutPreferenceSettingsInterfaceBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts follow the parent constructor's parameter order. Several neighbouring
        // parameters are TextViews or LinearLayouts, so a wrong slot compiles but binds the wrong
        // view.
        super(bindingComponent, root, 0, (LinearLayout) bindings[7], (HwSwitch) bindings[8], (LinearLayout) bindings[10], (TextView) bindings[11], (TextView) bindings[12], (TextView) bindings[13], (TextView) bindings[14], (TextView) bindings[15], (HwSwitch) bindings[2], (LinearLayout) bindings[16], (HwSwitch) bindings[17], (LinearLayout) bindings[19], (TextView) bindings[20], (TextView) bindings[21], (TextView) bindings[22], (TextView) bindings[23], (TextView) bindings[24], (LinearLayout) bindings[4], (LinearLayout) bindings[6], (HwAdvancedCardView) bindings[3], (HwAdvancedCardView) bindings[5], (HwSeekBar) bindings[9], (HwSeekBar) bindings[18], (TextView) bindings[1]);
        // Removes the binding tags from the two bound views and the root after they have been
        // found.
        this.fingerDrawSwitch.setTag(null);
        this.scrollView = ((HwScrollView) bindings[0]);
        this.scrollView.setTag(null);
        this.style.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                // Assigns rather than ORs, so any pending 0x1 bit is replaced by 0x2. Both bits
                // still pass the 0x3 mask in executeBindings.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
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
    public boolean setVariable(int propertyId, @Nullable Object property)  {
        boolean variableSet = true;
        // 65 is the binding id of the enabled variable
        if (65 == propertyId) {
            setStylusConnected((Boolean) property);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setStylusConnected(boolean enabled) {
        // The flag is stored before the dirty bit, so the next pass reads the new value.
        this.mEnabled = enabled;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(65);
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
            // Copies and clears the flags under the lock, so a change that arrives during the pass
            // triggers another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean enabled = mEnabled;
        int textColor = 0;

        // Either a value change (0x1) or a full invalidation (0x2) recomputes the colour.
        if ((dirtyFlags & 0x3L) != 0) {
            if((dirtyFlags & 0x3L) != 0) {
                if(enabled) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }

            // Example: enabled true gives preference_content_text, and enabled false gives the
            // disabled colour.
            textColor = ViewDataBinding.getColorFromResource(style, (enabled) ? R.color.preference_content_text : R.color.disabled);
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // The switch's enabled state and the style label's colour are always updated together
            // from the same flag.
            this.fingerDrawSwitch.setEnabled(enabled);
            this.style.setTextColor(textColor);
        }
    }
}
