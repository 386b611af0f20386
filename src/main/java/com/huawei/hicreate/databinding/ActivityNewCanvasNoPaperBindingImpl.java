/*
 * Concrete binding for the no-paper new-canvas layout. It resolves 17 binding slots, two of which
 * hold included layouts, and keeps the confirm button's enabled state in step with confirmEnabled.
 * pendingFlags collects dirty bits from setConfirmEnabled, from invalidateAll and from change
 * callbacks of the two nested bindings. executeBindings consumes those bits and then runs both
 * nested bindings. invalidateAll, hasPendingBindings and setLifecycleOwner each forward to the two
 * nested bindings, so the three behave as one unit.
 */
package com.huawei.hicreate.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.lifecycle.LifecycleOwner;

import com.huawei.hicreate.R;
import com.huawei.uikit.hwbutton.widget.HwButton;

/**
 * 新建画布数据绑定
 */
public class ActivityNewCanvasNoPaperBindingImpl extends ActivityNewCanvasNoPaperBinding {

    /**
     * Describes this layout's include tags so mapBindings creates the nested bindings in their
     * slots.
     */
    @Nullable
    private static final IncludedLayouts INCLUDED_LAYOUTS;

    @Nullable
    private static final SparseIntArray VIEW_ID_MAP;

    /**
     * Starts with every bit set until the constructor's invalidateAll replaces it with 8.
     */
    private long pendingFlags = -1L;

    /**
     * The outermost FrameLayout in slot 0, kept here because the base class has no field for it.
     */
    @NonNull
    private final FrameLayout rootFrame;

    static {
        // 17 slots, indices 0 to 16.
        INCLUDED_LAYOUTS = new IncludedLayouts(17);
        // Both includes sit inside the view in slot 2 (paperFrame); the size settings binding goes
        // to slot 3 and the color settings binding to slot 4.
        INCLUDED_LAYOUTS.setIncludes(2, new String[]{"new_canvas_size_settings_layout",
                        "new_canvas_color_settings_layout"},
                new int[]{3, 4},
                new int[]{R.layout.new_canvas_size_settings_layout,
                        R.layout.new_canvas_color_settings_layout});
        VIEW_ID_MAP = new SparseIntArray();
        VIEW_ID_MAP.put(R.id.new_work_layout, 5);
        VIEW_ID_MAP.put(R.id.custom_canvas_title, 6);
        VIEW_ID_MAP.put(R.id.button_layout, 7);
        VIEW_ID_MAP.put(R.id.cancel_button, 8);
        VIEW_ID_MAP.put(R.id.middle_line, 9);
        VIEW_ID_MAP.put(R.id.custom_canvas_property_settings_layout, 10);
        VIEW_ID_MAP.put(R.id.canvas_size_settings_layout, 11);
        VIEW_ID_MAP.put(R.id.size_settings_icon, 12);
        VIEW_ID_MAP.put(R.id.size_settings_text, 13);
        VIEW_ID_MAP.put(R.id.canvas_color_settings_layout, 14);
        VIEW_ID_MAP.put(R.id.color_settings_icon, 15);
        VIEW_ID_MAP.put(R.id.color_settings_text, 16);
    }

    public ActivityNewCanvasNoPaperBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root,
                mapBindings(bindingComponent, root, 17, INCLUDED_LAYOUTS, VIEW_ID_MAP));
    }

    private ActivityNewCanvasNoPaperBindingImpl(DataBindingComponent bindingComponent, View root,
            Object[] bindings) {
        // Two local fields are observed: field 0 is colorProfileLayout and field 1 is
        // sizeSettingsLayout, as dispatched in onFieldChange.
        super(bindingComponent, root, 2, (LinearLayout) bindings[7],
                (Button) bindings[8], (LinearLayout) bindings[14],
                (FrameLayout) bindings[2], (LinearLayout) bindings[11],
                (NewCanvasColorSettingsLayoutBinding) bindings[4], (ImageView) bindings[15], (TextView) bindings[16],
                (HwButton) bindings[1], (LinearLayout) bindings[10], (TextView) bindings[6],
                (View) bindings[9], (ConstraintLayout) bindings[5], (NewCanvasSizeSettingsLayoutBinding) bindings[3],
                (ImageView) bindings[12], (TextView) bindings[13]);
        this.paperFrame.setTag(null);
        // Registers this binding as the container of the included binding; the same is done for
        // sizeSettingsLayout below.
        setContainedBinding(this.colorProfileLayout);
        this.confirmButton.setTag(null);
        this.rootFrame = (FrameLayout) bindings[0];
        this.rootFrame.setTag(null);
        setContainedBinding(this.sizeSettingsLayout);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (pendingFlags != 0) {
                return true;
            }
        }
        // Reports pending work if this binding or either nested binding has any, checking its own
        // flags first.
        if (sizeSettingsLayout.hasPendingBindings()) {
            return true;
        }
        if (colorProfileLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 8 means "everything changed". Bit 1 is colorProfileLayout, bit 2 is
            // sizeSettingsLayout and bit 4 is confirmEnabled.
            pendingFlags = 8L;
        }
        // The nested bindings are invalidated as well, so the first pass rebinds their views too.
        sizeSettingsLayout.invalidateAll();
        colorProfileLayout.invalidateAll();
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the index of the observed field; an unknown index returns false, meaning
        // the change is ignored.
        switch (localFieldId) {
            case 0:
                return onColorSettingsChanged((NewCanvasColorSettingsLayoutBinding) object, fieldId);
            case 1:
                return onSizeSettingsChanged((NewCanvasSizeSettingsLayoutBinding) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onColorSettingsChanged(NewCanvasColorSettingsLayoutBinding object, int fieldId) {
        // Only fieldId 0 marks the binding dirty; any other property id returns false and leaves
        // the flags untouched.
        if (fieldId == 0) {
            synchronized (this) {
                // Sets bit 1, which makes hasPendingBindings report work.
                pendingFlags |= 1L;
            }
            return true;
        }
        return false;
    }

    private boolean onSizeSettingsChanged(NewCanvasSizeSettingsLayoutBinding object, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                pendingFlags |= 2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setConfirmEnabled(boolean confirmEnabled) {
        // The field is written before the bit is set, so the next executeBindings reads the new
        // value.
        this.confirmEnabled = confirmEnabled;
        synchronized (this) {
            pendingFlags |= 4L;
        }
        // 25 is the variable id that setVariable matches for confirmEnabled.
        notifyPropertyChanged(25);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // A null value throws NullPointerException on unboxing, and a non-Boolean value throws
        // ClassCastException.
        if (25 == variableId) {
            setConfirmEnabled((Boolean) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected void executeBindings() {
        // Taking and clearing the flags under the lock keeps a setter call made during the bind
        // for the next pass.
        long flag = 0;
        synchronized (this) {
            flag = this.pendingFlags;
            this.pendingFlags = 0;
        }
        boolean confirmEnabledLoc = this.confirmEnabled;
        // 0xc is bits 4 and 8, so the button is updated after setConfirmEnabled or invalidateAll.
        // For example, on the first pass the flags are 8 and the button gets setEnabled(false).
        if ((flag & 0xcL) != 0) {
            this.confirmButton.setEnabled(confirmEnabledLoc);
        }
        // The nested bindings run on every pass after this binding's own update, whatever the
        // flags hold.
        executeBindingsOn(this.sizeSettingsLayout);
        executeBindingsOn(this.colorProfileLayout);
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        // Forwarding gives the included layouts the same lifecycle owner as this binding.
        super.setLifecycleOwner(lifecycleOwner);
        this.sizeSettingsLayout.setLifecycleOwner(lifecycleOwner);
        this.colorProfileLayout.setLifecycleOwner(lifecycleOwner);
    }
}
