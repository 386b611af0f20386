package com.huawei.hicreate.databinding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.huawei.hicreate.app.filter.view.FilterCurveView;
import com.huawei.hicreate.app.workedit.view.widget.HiCreateSeekBar;
import com.huawei.uikit.hwradiobutton.widget.HwRadioButton;
import com.huawei.uikit.hwswitch.widget.HwSwitch;

/**
 * Holds the pressure settings views and five bindable values. The setters are left abstract, so
 * each implementation decides how a value reaches the views.
 */
public abstract class LayoutPreferenceSettingsPressureBinding extends ViewDataBinding {

    @NonNull
    public final FilterCurveView curve;

    @NonNull
    public final TextView pressure;

    @NonNull
    public final HwSwitch pressureSwitch;

    @NonNull
    public final View curveSpace;

    /**
     * The field name differs from the constructor parameter guide, which it receives.
     */
    @NonNull
    public final Guideline mGuide;

    @NonNull
    public final TextView pressurePressure;

    @NonNull
    public final TextView pressureStability;

    @NonNull
    public final HwRadioButton rbPressureLevel;

    @NonNull
    public final HwRadioButton rbPressureStability;

    @NonNull
    public final RelativeLayout rlFirstOption;

    @NonNull
    public final ConstraintLayout rootConstraintLayout;

    @NonNull
    public final RelativeLayout rlSecondOption;

    @NonNull
    public final RelativeLayout rlThirdOption;

    @NonNull
    public final RelativeLayout rlFourthOption;

    @NonNull
    public final HiCreateSeekBar sbPressure;

    @NonNull
    public final View dividerView;

    @NonNull
    public final HwSwitch spressureSwitch;

    @NonNull
    public final TextView style;

    @NonNull
    public final TextView styleStyle;

    @NonNull
    public final TextView styleStyleStyle;

    @NonNull
    public final HwSwitch styleStyleSwitch;

    @NonNull
    public final TextView stylePressure;

    @NonNull
    public final TextView stylePressureStyle;

    /**
     * Boxed, so null is a valid state distinct from false.
     */
    @Nullable
    @Bindable
    protected Boolean mPressureFlag;

    /**
     * Nullable; getPressureMode returns null while no mode is stored.
     */
    @Nullable
    @Bindable
    protected java.lang.Integer mPressureMode;

    /**
     * Primitive booleans start false and cannot hold null.
     */
    @Bindable
    protected boolean mStyleMode;

    @Bindable
    protected boolean mStyle;

    @Bindable
    protected boolean mPressure;

    /**
     * Arguments are taken by position. An implementation's super call must keep this exact order:
     * 23 views after the field count.
     */
    protected LayoutPreferenceSettingsPressureBinding(Object bindingComponent, View root, int localFieldCount, FilterCurveView curve, TextView pressure, HwSwitch pressureSwitch, View curveSpace, Guideline guide, TextView pressurePressure, TextView pressureStability, HwRadioButton rbPressureLevel, HwRadioButton rbPressureStability, RelativeLayout rlFirstOption, ConstraintLayout rootConstraintLayout, RelativeLayout rlSecondOption, RelativeLayout rlThirdOption, RelativeLayout rlFourthOption, HiCreateSeekBar sbPressure, View dividerView, HwSwitch spressureSwitch, TextView style, TextView styleStyle, TextView styleStyleStyle, HwSwitch styleStyleSwitch, TextView stylePressure, TextView stylePressureStyle) {
        super(bindingComponent, root, localFieldCount);
        this.curve = curve;
        this.pressure = pressure;
        this.pressureSwitch = pressureSwitch;
        this.curveSpace = curveSpace;
        this.mGuide = guide;
        this.pressurePressure = pressurePressure;
        this.pressureStability = pressureStability;
        this.rbPressureLevel = rbPressureLevel;
        this.rbPressureStability = rbPressureStability;
        this.rlFirstOption = rlFirstOption;
        this.rootConstraintLayout = rootConstraintLayout;
        this.rlSecondOption = rlSecondOption;
        this.rlThirdOption = rlThirdOption;
        this.rlFourthOption = rlFourthOption;
        this.sbPressure = sbPressure;
        this.dividerView = dividerView;
        this.spressureSwitch = spressureSwitch;
        this.style = style;
        this.styleStyle = styleStyle;
        this.styleStyleStyle = styleStyleStyle;
        this.styleStyleSwitch = styleStyleSwitch;
        this.stylePressure = stylePressure;
        this.stylePressureStyle = stylePressureStyle;
    }

    @Nullable
    public java.lang.Integer getPressureMode() {
        return mPressureMode;
    }

    /**
     * Takes null, matching the nullable field.
     */
    public abstract void setPressureMode(@Nullable java.lang.Integer pressureMode);

    public abstract void setEnabled(boolean enabled);

    public abstract void setPressureFlag(@Nullable Boolean pressureFlag);

    public abstract void setStyle(boolean style);

    public abstract void setPressure(boolean pressure);
}
