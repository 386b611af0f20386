/*
 * Keeps the pen pressure settings screen in step with five bound values: pressure enabled,
 * pressure checked, stability enabled, an integer mode and a nullable flag. Each setter stores its
 * value, sets one bit in mDirtyFlags under the object lock and requests a rebind. executeBindings
 * then takes and clears those bits and updates only the views whose inputs changed. Bit 0x20
 * stands for a full refresh, so invalidateAll, which the constructor calls, makes the first pass
 * write every view. Some rows also depend on ProductInfo.isSupportInkSplash(), which is read again
 * on each pass that needs it.
 */
package com.huawei.hicreate.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;

import com.huawei.hicreate.R;
import com.huawei.hicreate.app.filter.view.FilterCurveView;
import com.huawei.hicreate.app.workedit.view.widget.HiCreateSeekBar;
import com.huawei.hicreate.nativelib.product.ProductInfo;
import com.huawei.uikit.hwradiobutton.widget.HwRadioButton;
import com.huawei.uikit.hwscrollview.widget.HwScrollView;
import com.huawei.uikit.hwswitch.widget.HwSwitch;

/**
 * 画笔压力设置布局绑定。
 */
public class LayoutPreferenceSettingsPressureBindingImpl extends LayoutPreferenceSettingsPressureBinding {

    /**
     * 无包含布局。
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * 视图ID与绑定下标的映射。
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Views listed here carry no binding expressions; their ids map to slots 12 to 23 of the
        // bindings array, after the tagged views in slots 0 to 11.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.pencil_function, 12);
        sViewsWithIds.put(R.id.eraser_cursor, 13);
        sViewsWithIds.put(R.id.eraser_cursor_switch, 14);
        sViewsWithIds.put(R.id.guideline_switch, 15);
        sViewsWithIds.put(R.id.switching_eraser, 16);
        sViewsWithIds.put(R.id.switching_color, 17);
        sViewsWithIds.put(R.id.tv_pressure, 18);
        sViewsWithIds.put(R.id.pressure_reset, 19);
        sViewsWithIds.put(R.id.rl_pressure_bar, 20);
        sViewsWithIds.put(R.id.sb_stability, 21);
        sViewsWithIds.put(R.id.rl_curve, 22);
        sViewsWithIds.put(R.id.curve_gamma, 23);
    }

    /**
     * 待刷新的绑定标志位。
     */
    private long mDirtyFlags = -1L;
    /**
     * Slot 0 of the bindings array, the layout's root; kept here because the superclass
     * constructor receives only the other views.
     */
    @NonNull
    private final HwScrollView rootScrollView;

    /**
     * mapBindings walks the view tree and fills a 24-slot array, indexed by the layout's binding
     * tags and by sViewsWithIds, which the private constructor then hands out.
     */
    public LayoutPreferenceSettingsPressureBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 24, sIncludes, sViewsWithIds));
    }

    /**
     * Bit 0x8 reaches only the two radio buttons; 14 is the id this value has in setVariable.
     */
    @Override
    public void setPressureMode(@Nullable Integer pressureMode) {
        this.pressureMode = pressureMode;
        synchronized (this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }

    /**
     * Bit 0x4 touches the ink splash rows and the third switch's checked state.
     */
    @Override
    public void setStabilityEnabled(boolean stabilityEnabled) {
        this.stabilityEnabled = stabilityEnabled;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(28);
        super.requestRebind();
    }

    /**
     * Each mask below is the bits of the inputs a view group reads plus 0x20: 0x23 for switch
     * enablement and title colors, 0x25 for the ink splash rows, 0x28 for the radio buttons, 0x33
     * for the second switch, 0x27 for the third switch, and 0x20 alone for the third option row.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Snapshot and clear under the lock, so a setter that runs during this pass sets a fresh
        // bit and causes another pass instead of being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        boolean pressureEnabled = this.pressureEnabled;
        boolean pressureChecked = this.pressureChecked;
        boolean stabilityEnabled = this.stabilityEnabled;
        Integer pressureMode = this.pressureMode;
        Boolean pressureFlag = this.pressureFlag;

        if ((dirtyFlags & 0x23L) != 0) {
            if (pressureEnabled) {
                dirtyFlags |= 0x80L;
            } else {
                dirtyFlags |= 0x40L;
            }
        }
        if ((dirtyFlags & 0x25L) != 0) {
            if ((dirtyFlags & 0x20L) != 0) {
                if (ProductInfo.isSupportInkSplash()) {
                    dirtyFlags |= 0x20000L;
                } else {
                    dirtyFlags |= 0x10000L;
                }
            }
            if ((dirtyFlags & 0x25L) != 0) {
                if (ProductInfo.isSupportInkSplash()) {
                    dirtyFlags |= 0x200000L;
                } else {
                    dirtyFlags |= 0x100000L;
                }
            }
        }
        if ((dirtyFlags & 0x37L) != 0) {
            if (pressureChecked) {
                dirtyFlags |= 0x2000000L;
            } else {
                dirtyFlags |= 0x1000000L;
            }
        }
        boolean firstRadioChecked = false;
        boolean secondRadioChecked = false;
        if ((dirtyFlags & 0x28L) != 0) {
            // safeUnbox turns a null mode into 0, so null checks the second radio button; mode 1
            // checks the first, and any other value leaves both unchecked.
            int mode = ViewDataBinding.safeUnbox(pressureMode);
            secondRadioChecked = mode == 0;
            firstRadioChecked = mode == 1;
        }
        if ((dirtyFlags & 0x2000000L) != 0) {
            if ((dirtyFlags & 0x23L) != 0) {
                if (pressureEnabled) {
                    dirtyFlags |= 0x80L;
                } else {
                    dirtyFlags |= 0x40L;
                }
            }
        }
        boolean inkSplashStability = false;
        // inkSplashStability is true only when the product supports ink splash and stability is
        // enabled.
        if ((dirtyFlags & 0x25L) != 0) {
            if (ProductInfo.isSupportInkSplash()) {
                inkSplashStability = stabilityEnabled;
            }

            if ((dirtyFlags & 0x25L) != 0) {
                if (inkSplashStability) {
                    dirtyFlags |= 0x2000L;
                } else {
                    dirtyFlags |= 0x1000L;
                }
            }
        }
        boolean checkedAndEnabled = false;
        // checkedAndEnabled needs both pressureChecked and pressureEnabled; mask 0x37 covers every
        // input of the two switch checked states below.
        if ((dirtyFlags & 0x37L) != 0) {
            if (pressureChecked) {
                checkedAndEnabled = pressureEnabled;
            }

            if ((dirtyFlags & 0x33L) != 0) {
                if (checkedAndEnabled) {
                    dirtyFlags |= 0x200L;
                } else {
                    dirtyFlags |= 0x100L;
                }
            }
            if ((dirtyFlags & 0x27L) != 0) {
                if (checkedAndEnabled) {
                    dirtyFlags |= 0x800L;
                } else {
                    dirtyFlags |= 0x400L;
                }
            }
        }
        if ((dirtyFlags & 0x2000L) != 0) {
            if ((dirtyFlags & 0x23L) != 0) {
                if (pressureEnabled) {
                    dirtyFlags |= 0x80L;
                } else {
                    dirtyFlags |= 0x40L;
                }
            }
        }
        boolean secondSwitchChecked = false;
        if ((dirtyFlags & 0x33L) != 0) {
            // A null pressureFlag unboxes to false, so the second switch is checked only when
            // pressure is checked, enabled and the flag is true.
            secondSwitchChecked = ViewDataBinding.safeUnbox(checkedAndEnabled ? pressureFlag : Boolean.FALSE);
        }
        boolean thirdSwitchChecked = false;
        if ((dirtyFlags & 0x27L) != 0) {
            // The third switch is checked only when pressure is checked and enabled and stability
            // is enabled.
            if (checkedAndEnabled) {
                thirdSwitchChecked = stabilityEnabled;
            }
        }
        int inkSplashVisibility = 0;
        if ((dirtyFlags & 0x25L) != 0) {
            boolean inkSplashEnabled = false;
            if (inkSplashStability) {
                inkSplashEnabled = pressureEnabled;
            }

            if ((dirtyFlags & 0x25L) != 0) {
                if (inkSplashEnabled) {
                    dirtyFlags |= 0x8000L;
                } else {
                    dirtyFlags |= 0x4000L;
                }
            }

            // Example: ink splash supported, stability true, pressureEnabled false gives GONE; all
            // three true gives VISIBLE.
            inkSplashVisibility = inkSplashEnabled ? View.VISIBLE : View.GONE;
        }
        boolean switchesEnabled = false;
        int secondSwitchTitleColor = 0;
        int thirdSwitchTitleColor = 0;
        if ((dirtyFlags & 0x23L) != 0) {
            // switchesEnabled is pressureEnabled and pressureChecked together; both switches and
            // both titles follow it.
            if (pressureEnabled) {
                switchesEnabled = pressureChecked;
            }

            if ((dirtyFlags & 0x23L) != 0) {
                if (switchesEnabled) {
                    dirtyFlags |= 0x80000L;
                    dirtyFlags |= 0x800000L;
                } else {
                    dirtyFlags |= 0x40000L;
                    dirtyFlags |= 0x400000L;
                }
            }

            // Titles use preference_content_text while their switches are usable and the disabled
            // color otherwise.
            secondSwitchTitleColor = switchesEnabled ? ViewDataBinding.getColorFromResource(this.secondSwitchTitle, R.color.preference_content_text) : ViewDataBinding.getColorFromResource(this.secondSwitchTitle, R.color.disabled);

            thirdSwitchTitleColor = switchesEnabled ? ViewDataBinding.getColorFromResource(this.thirdSwitchTitle, R.color.preference_content_text) : ViewDataBinding.getColorFromResource(this.thirdSwitchTitle, R.color.disabled);
        }

        // These four views share one visibility, so the divider and the first two option rows
        // appear or vanish together.
        if ((dirtyFlags & 0x25L) != 0) {
            this.pressureDivider.setVisibility(inkSplashVisibility);
            this.firstOptionLayout.setVisibility(inkSplashVisibility);
            this.secondOptionLayout.setVisibility(inkSplashVisibility);
            this.secondDivider.setVisibility(inkSplashVisibility);
        }
        if ((dirtyFlags & 0x28L) != 0) {
            CompoundButtonBindingAdapter.setChecked(this.firstRadioButton, firstRadioChecked);
            CompoundButtonBindingAdapter.setChecked(this.secondRadioButton, secondRadioChecked);
        }
        if ((dirtyFlags & 0x20L) != 0) {
            // This row depends on no bound value, so only a full refresh rechecks product support.
            this.thirdOptionLayout.setVisibility((ProductInfo.isSupportInkSplash()) ? View.VISIBLE : View.GONE);
        }
        if ((dirtyFlags & 0x23L) != 0) {
            // Disabling a switch does not uncheck it; checked states are written separately below
            // under their own masks.
            this.secondSwitch.setEnabled(switchesEnabled);
            this.thirdSwitchTitle.setTextColor(thirdSwitchTitleColor);
            this.thirdSwitch.setEnabled(switchesEnabled);
            this.secondSwitchTitle.setTextColor(secondSwitchTitleColor);
        }
        if ((dirtyFlags & 0x33L) != 0) {
            CompoundButtonBindingAdapter.setChecked(this.secondSwitch, secondSwitchChecked);
        }
        if ((dirtyFlags & 0x27L) != 0) {
            CompoundButtonBindingAdapter.setChecked(this.thirdSwitch, thirdSwitchChecked);
        }
    }

    @Override
    public void setPressureFlag(@Nullable Boolean pressureFlag) {
        this.pressureFlag = pressureFlag;
        synchronized (this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(37);
        super.requestRebind();
    }

    @Override
    public void setPressureEnabled(boolean pressureEnabled) {
        this.pressureEnabled = pressureEnabled;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(58);
        super.requestRebind();
    }

    @Override
    public void setPressureChecked(boolean pressureChecked) {
        this.pressureChecked = pressureChecked;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(65);
        super.requestRebind();
    }

    /**
     * Reports pending work while any bit is set, including the all-ones start value before the
     * constructor's invalidateAll.
     */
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
            // Assigns rather than ORs: 0x20 is in every mask in executeBindings, so it alone
            // forces every view group to be rewritten.
            mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    /**
     * Routes a generic variable id to its setter and returns false for ids this layout does not
     * bind. The three boolean setters take a primitive, so their variable must be a non-null
     * Boolean.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (58 == variableId) {
            setPressureEnabled((boolean) variable);
        } else if (65 == variableId) {
            setPressureChecked((boolean) variable);
        } else if (28 == variableId) {
            setStabilityEnabled((boolean) variable);
        } else if (14 == variableId) {
            setPressureMode((Integer) variable);
        } else if (37 == variableId) {
            setPressureFlag((Boolean) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * The 0 passed to the superclass is the count of observed fields, which is why onFieldChange
     * has nothing to handle; slots are cast in the order the superclass constructor expects.
     */
    private LayoutPreferenceSettingsPressureBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (FilterCurveView) bindings[23]
                , (TextView) bindings[13]
                , (HwSwitch) bindings[14]
                , (View) bindings[3]
                , (Guideline) bindings[15]
                , (TextView) bindings[12]
                , (TextView) bindings[19]
                , (HwRadioButton) bindings[8]
                , (HwRadioButton) bindings[5]
                , (RelativeLayout) bindings[7]
                , (ConstraintLayout) bindings[22]
                , (RelativeLayout) bindings[4]
                , (RelativeLayout) bindings[9]
                , (RelativeLayout) bindings[20]
                , (HiCreateSeekBar) bindings[21]
                , (View) bindings[6]
                , (HwSwitch) bindings[11]
                , (TextView) bindings[17]
                , (TextView) bindings[16]
                , (TextView) bindings[1]
                , (HwSwitch) bindings[2]
                , (TextView) bindings[10]
                , (TextView) bindings[18]
        );
        // Clearing the tags removes the binding markers the layout placed on the bound views once
        // they have been mapped.
        this.pressureDivider.setTag(null);
        this.rootScrollView = (HwScrollView) bindings[0];
        this.rootScrollView.setTag(null);
        this.firstRadioButton.setTag(null);
        this.secondRadioButton.setTag(null);
        this.firstOptionLayout.setTag(null);
        this.secondOptionLayout.setTag(null);
        this.thirdOptionLayout.setTag(null);
        this.secondDivider.setTag(null);
        this.secondSwitch.setTag(null);
        this.thirdSwitchTitle.setTag(null);
        this.thirdSwitch.setTag(null);
        this.secondSwitchTitle.setTag(null);
        setRootTag(root);
        // The first pass must write every view, since none has yet been set from the bound values.
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so no field change is ever reported.
        return false;
    }

}
