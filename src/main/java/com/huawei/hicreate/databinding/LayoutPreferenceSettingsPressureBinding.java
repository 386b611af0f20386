/*
 * Declares the views and bindable state for the pressure preference layout: a curve view, a seek
 * bar, three switches with their titles, two radio buttons, option rows and dividers. The
 * constructor receives each view and assigns it once to a final field. Five bindable variables
 * (pressureFlag, pressureMode, pressureEnabled, stabilityEnabled and pressureChecked) are stored
 * in protected fields, and a subclass must implement their abstract setters. Only pressureMode has
 * a getter here.
 */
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

public abstract class LayoutPreferenceSettingsPressureBinding extends ViewDataBinding {

    @NonNull
    public final FilterCurveView curveView;

    @NonNull
    public final TextView pressure;

    @NonNull
    public final HwSwitch pressureSwitch;

    /**
     * Filled from the constructor parameter named curveSpace.
     */
    @NonNull
    public final View pressureDivider;

    @NonNull
    public final Guideline mGuide;

    @NonNull
    public final TextView pressurePressure;

    /**
     * Filled from the constructor parameter named pressureStability.
     */
    @NonNull
    public final TextView pressureReset;

    /**
     * firstRadioButton receives rbPressureLevel and secondRadioButton receives
     * rbPressureStability.
     */
    @NonNull
    public final HwRadioButton firstRadioButton;

    @NonNull
    public final HwRadioButton secondRadioButton;

    @NonNull
    public final RelativeLayout firstOptionLayout;

    @NonNull
    public final ConstraintLayout rootConstraintLayout;

    @NonNull
    public final RelativeLayout secondOptionLayout;

    @NonNull
    public final RelativeLayout thirdOptionLayout;

    @NonNull
    public final RelativeLayout rlFourthOption;

    @NonNull
    public final HiCreateSeekBar pressureSeekBar;

    @NonNull
    public final View secondDivider;

    /**
     * Filled from the parameter spressureSwitch. thirdSwitch is filled from styleStyleSwitch.
     */
    @NonNull
    public final HwSwitch secondSwitch;

    @NonNull
    public final TextView style;

    @NonNull
    public final TextView styleStyle;

    /**
     * Filled from the parameter styleStyleStyle. secondSwitchTitle is filled from stylePressure.
     */
    @NonNull
    public final TextView thirdSwitchTitle;

    @NonNull
    public final HwSwitch thirdSwitch;

    @NonNull
    public final TextView secondSwitchTitle;

    @NonNull
    public final TextView stylePressureStyle;

    /**
     * pressureFlag and pressureMode are boxed and may be null. The three boolean variables below
     * default to false until their setters run.
     */
    @Nullable
    @Bindable
    protected Boolean pressureFlag;

    @Nullable
    @Bindable
    protected java.lang.Integer pressureMode;

    @Bindable
    protected boolean pressureEnabled;

    @Bindable
    protected boolean stabilityEnabled;

    @Bindable
    protected boolean pressureChecked;

    /**
     * Parameter names often differ from the field they fill. Go by position, because several
     * neighbouring parameters share a type and a swap would still compile.
     */
    protected LayoutPreferenceSettingsPressureBinding(Object bindingComponent, View root, int localFieldCount, FilterCurveView curve, TextView pressure, HwSwitch pressureSwitch, View curveSpace, Guideline guide, TextView pressurePressure, TextView pressureStability, HwRadioButton rbPressureLevel, HwRadioButton rbPressureStability, RelativeLayout rlFirstOption, ConstraintLayout rootConstraintLayout, RelativeLayout rlSecondOption, RelativeLayout rlThirdOption, RelativeLayout rlFourthOption, HiCreateSeekBar sbPressure, View dividerView, HwSwitch spressureSwitch, TextView style, TextView styleStyle, TextView styleStyleStyle, HwSwitch styleStyleSwitch, TextView stylePressure, TextView stylePressureStyle) {
        super(bindingComponent, root, localFieldCount);
        this.curveView = curve;
        this.pressure = pressure;
        this.pressureSwitch = pressureSwitch;
        this.pressureDivider = curveSpace;
        this.mGuide = guide;
        this.pressurePressure = pressurePressure;
        this.pressureReset = pressureStability;
        this.firstRadioButton = rbPressureLevel;
        this.secondRadioButton = rbPressureStability;
        this.firstOptionLayout = rlFirstOption;
        this.rootConstraintLayout = rootConstraintLayout;
        this.secondOptionLayout = rlSecondOption;
        this.thirdOptionLayout = rlThirdOption;
        this.rlFourthOption = rlFourthOption;
        this.pressureSeekBar = sbPressure;
        this.secondDivider = dividerView;
        this.secondSwitch = spressureSwitch;
        this.style = style;
        this.styleStyle = styleStyle;
        this.thirdSwitchTitle = styleStyleStyle;
        this.thirdSwitch = styleStyleSwitch;
        this.secondSwitchTitle = stylePressure;
        this.stylePressureStyle = stylePressureStyle;
    }

    /**
     * Returns the stored mode, or null if none has been set.
     */
    @Nullable
    public java.lang.Integer getPressureMode() {
        return pressureMode;
    }

    /**
     * These setters are abstract, so the subclass decides how each value is stored and when a
     * rebind is requested.
     */
    public abstract void setPressureMode(@Nullable java.lang.Integer pressureMode);

    public abstract void setPressureEnabled(boolean pressureEnabled);

    public abstract void setPressureFlag(@Nullable Boolean pressureFlag);

    public abstract void setStabilityEnabled(boolean stabilityEnabled);

    public abstract void setPressureChecked(boolean pressureChecked);
}
