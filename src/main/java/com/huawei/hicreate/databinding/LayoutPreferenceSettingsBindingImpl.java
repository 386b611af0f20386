/*
 * Binds the preference settings screen: three selectable rows (export, interface, pressure), plus
 * a FrameLayout that holds three included child bindings. A caller sets the settings type through
 * setVariable or setSettingsType, which stores it, sets a dirty bit and requests a rebind.
 * executeBindings then uses the type to pick which row gets the selected icon, the shown
 * background and the main text colour. mDirtyFlags is state shared across threads and guarded by
 * synchronized(this). invalidateAll, hasPendingBindings, setLifecycleOwner and executeBindings
 * each also act on the three children, so the included layouts follow the parent.
 */
package com.huawei.hicreate.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.lifecycle.LifecycleOwner;

import com.huawei.hicreate.R;
import com.huawei.hicreate.app.common.utils.BindingAdapterUtil;

public class LayoutPreferenceSettingsBindingImpl extends LayoutPreferenceSettingsBinding {

    /**
     * There are 20 binding slots. Slot 10 (the FrameLayout) hosts the three included layouts in
     * slots 11, 12 and 13, in the order interface, pressure, export, and the casts in the private
     * constructor depend on that order.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;

    /**
     * Views that have no binding expression are found by id and placed in slots 14 to 19. Slots 0
     * to 10 are located through binding tags instead.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(20);
        sIncludes.setIncludes(10, new String[]{"layout_preference_settings_interface", "layout_preference_settings_pressure", "layout_preference_settings_export"}, new int[]{11, 12, 13}, new int[]{R.layout.layout_preference_settings_interface, R.layout.layout_preference_settings_pressure, R.layout.layout_preference_settings_export});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.work_information_title, 14);
        sViewsWithIds.put(R.id.button_layout, 15);
        sViewsWithIds.put(R.id.cancel_button, 16);
        sViewsWithIds.put(R.id.middle_line, 17);
        sViewsWithIds.put(R.id.confirm_button, 18);
        sViewsWithIds.put(R.id.preference_settings_property_layout, 19);
    }

    /**
     * Bits: 0x1 means the pressure child changed, 0x2 the interface child, 0x4 the export child,
     * 0x8 the settings type, and 0x10 a full invalidation. The initial -1 has every bit set until
     * the constructor's invalidateAll replaces it.
     */
    private long mDirtyFlags = -1L;

    public LayoutPreferenceSettingsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated root and fills a 20-element array. The private
        // constructor then reads each view out of it by slot number.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
    }

    private LayoutPreferenceSettingsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // localFieldCount 3 reserves one observed field for each child binding. Each cast must
        // match the slot that sIncludes and sViewsWithIds assigned, or construction fails with
        // ClassCastException.
        super(bindingComponent, root, 3, (LinearLayout) bindings[15], (Button) bindings[16], (Button) bindings[18], (LayoutPreferenceSettingsExportBinding) bindings[13], (ImageView) bindings[8], (LinearLayout) bindings[7], (TextView) bindings[9], (LayoutPreferenceSettingsInterfaceBinding) bindings[11], (ImageView) bindings[2], (LinearLayout) bindings[1], (TextView) bindings[3], (View) bindings[17], (ConstraintLayout) bindings[0], (LinearLayout) bindings[19], (LayoutPreferenceSettingsPressureBinding) bindings[12], (ImageView) bindings[5], (LinearLayout) bindings[4], (TextView) bindings[6], (FrameLayout) bindings[10], (TextView) bindings[14]);
        // setContainedBinding links each child to this parent.
        setContainedBinding(this.exportSettings);
        // Clears the binding tags that mapBindings used to find tagged views, so those views carry
        // no leftover tag once construction ends.
        this.firstIcon.setTag(null);
        this.firstRow.setTag(null);
        this.firstLabel.setTag(null);
        setContainedBinding(this.interfaceSettings);
        this.secondIcon.setTag(null);
        this.secondRow.setTag(null);
        this.secondLabel.setTag(null);
        this.settingsLayout.setTag(null);
        setContainedBinding(this.pressureSettings);
        this.thirdIcon.setTag(null);
        this.fourthRow.setTag(null);
        this.fourthLabel.setTag(null);
        this.viewBorder.setTag(null);
        setRootTag(root);
        // Schedules the first bind, so the rows are drawn even if no settings type is ever set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                // Assigns instead of ORing, so it drops the constructor's -1 and any child bits,
                // leaving only the full-invalidation bit that executeBindings tests with 0x18.
                mDirtyFlags = 0x10L;
        }
        // The children have their own dirty state, so each must be invalidated separately for the
        // whole tree to redraw.
        this.interfaceSettings.invalidateAll();
        this.pressureSettings.invalidateAll();
        this.exportSettings.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Returns true as soon as the parent or any one child has pending work. It checks its
            // own flags under the lock first.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (interfaceSettings.hasPendingBindings()) {
            return true;
        }
        if (pressureSettings.hasPendingBindings()) {
            return true;
        }
        if (exportSettings.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 90 is the binding id of the settings type variable
        if (90 == variableId) {
            setSettingsType((Integer) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setSettingsType(@Nullable Integer Type) {
        // The value is stored before the dirty bit is set, so a binding pass that sees bit 0x8
        // always reads the new type.
        this.mSettingsType = Type;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        // Informs property listeners of id 90, then asks for a rebind.
        notifyPropertyChanged(90);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        this.interfaceSettings.setLifecycleOwner(lifecycleOwner);
        this.pressureSettings.setLifecycleOwner(lifecycleOwner);
        this.exportSettings.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field ids 0, 1 and 2 map to the pressure, interface and export children in that
        // order. Any other id returns false.
        switch (localFieldId) {
            case 0 :
                return onChangePressureSettings((LayoutPreferenceSettingsPressureBinding) object, fieldId);
            case 1 :
                return onChangeInterfaceSettings((LayoutPreferenceSettingsInterfaceBinding) object, fieldId);
            case 2 :
                return onChangeExportSettings((LayoutPreferenceSettingsExportBinding) object, fieldId);
        }
        return false;
    }

    private boolean onChangePressureSettings(LayoutPreferenceSettingsPressureBinding ViewPressureSettings, int fieldId) {
        // Only a whole-object change (BR._all) marks the child bit and returns true. Any other
        // field id leaves the flags alone and returns false.
        if (fieldId == com.huawei.hicreate.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeInterfaceSettings(LayoutPreferenceSettingsInterfaceBinding ViewInterfaceSettings, int fieldId) {
        if (fieldId == com.huawei.hicreate.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeExportSettings(LayoutPreferenceSettingsExportBinding ViewExportSettings, int fieldId) {
        if (fieldId == com.huawei.hicreate.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copies and clears the flags under the lock, so a change that arrives during this
            // pass sets fresh bits and triggers another pass rather than being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Integer settingsType = mSettingsType;
        Drawable interfaceIcon = null;
        int exportLabelColor = 0;
        boolean isInterface = false;
        int pressureLabelColor = 0;
        int interfaceLabelColor = 0;
        boolean isExport = false;
        Drawable pressureIcon = null;
        boolean isPressure = false;
        int type = 0;
        Drawable exportIcon = null;

        // Only a type change (0x8) or a full invalidation (0x10) recomputes the rows. Child bits
        // alone skip straight to the child passes at the end.
        if ((dirtyFlags & 0x18L) != 0) {

                // a null type counts as 0
                if (settingsType != null) {
                    // A null type is left as 0 and so selects the interface row.
                    type = settingsType.intValue();
                }

                // Values 0, 1 and 2 each make exactly one flag true. Any other value, for example
                // 5, leaves all three false, so every row is drawn unselected.
                isInterface = type == 0;
                isExport = type == 2;
                isPressure = type == 1;
            if((dirtyFlags & 0x18L) != 0) {
                if(isInterface) {
                        dirtyFlags |= 0x1000L;
                        dirtyFlags |= 0x10000L;
                }
                else {
                        dirtyFlags |= 0x800L;
                        dirtyFlags |= 0x8000L;
                }
            }
            if((dirtyFlags & 0x18L) != 0) {
                if(isExport) {
                        dirtyFlags |= 0x400L;
                        dirtyFlags |= 0x4000L;
                }
                else {
                        dirtyFlags |= 0x200L;
                        dirtyFlags |= 0x2000L;
                }
            }
            if((dirtyFlags & 0x18L) != 0) {
                if(isPressure) {
                        dirtyFlags |= 0x40L;
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x20L;
                        dirtyFlags |= 0x80L;
                }
            }

            // Example for type 0: isInterface is true, so secondLabel gets preference_content_text
            // and secondIcon gets the selected desktop-widgets drawable. firstLabel and
            // fourthLabel get colorSecondary.
            interfaceLabelColor = ((isInterface) ? (ViewDataBinding.getColorFromResource(secondLabel, R.color.preference_content_text)) : (ViewDataBinding.getColorFromResource(secondLabel, R.color.colorSecondary)));
            interfaceIcon = AppCompatResources.getDrawable(secondIcon.getContext(), (isInterface) ? R.drawable.ic_desktop_widgets_selected : R.drawable.ic_desktop_widgets_unselected);
            exportLabelColor = ((isExport) ? (ViewDataBinding.getColorFromResource(firstLabel, R.color.preference_content_text)) : (ViewDataBinding.getColorFromResource(firstLabel, R.color.colorSecondary)));
            // Export is shown in the first icon, row and label. Pressure uses thirdIcon but
            // fourthRow and fourthLabel, so row numbers and icon numbers do not line up.
            exportIcon = ((isExport) ? (AppCompatResources.getDrawable(firstIcon.getContext(), R.drawable.ic_preference_export_selected)) : (AppCompatResources.getDrawable(firstIcon.getContext(), R.drawable.ic_preference_export_unselected)));
            pressureLabelColor = ((isPressure) ? (ViewDataBinding.getColorFromResource(fourthLabel, R.color.preference_content_text)) : (ViewDataBinding.getColorFromResource(fourthLabel, R.color.colorSecondary)));
            pressureIcon = AppCompatResources.getDrawable(thirdIcon.getContext(), (isPressure) ? R.drawable.ic_pressure_stability_selected : R.drawable.ic_pressure_stability_unselected);
        }
        // Uses the same mask as the compute block, so these views never receive the placeholder
        // zero colours or null drawables.
        if ((dirtyFlags & 0x18L) != 0) {
            ImageViewBindingAdapter.setImageDrawable(this.firstIcon, exportIcon);
            BindingAdapterUtil.setShowBackground(this.firstRow, isExport);
            this.firstLabel.setTextColor(exportLabelColor);
            ImageViewBindingAdapter.setImageDrawable(this.secondIcon, interfaceIcon);
            BindingAdapterUtil.setShowBackground(this.secondRow, isInterface);
            this.secondLabel.setTextColor(interfaceLabelColor);
            ImageViewBindingAdapter.setImageDrawable(this.thirdIcon, pressureIcon);
            BindingAdapterUtil.setShowBackground(this.fourthRow, isPressure);
            this.fourthLabel.setTextColor(pressureLabelColor);
        }
        // Each child runs its own pass every time, whatever the parent's flags. Each one decides
        // from its own dirty state whether to rebind.
        executeBindingsOn(interfaceSettings);
        executeBindingsOn(pressureSettings);
        executeBindingsOn(exportSettings);
    }
}
