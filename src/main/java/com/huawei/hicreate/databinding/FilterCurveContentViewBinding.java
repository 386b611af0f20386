/*
 * Base data binding for a curve-editing panel. It holds four FilterCurveView instances for the
 * combined and per-channel curves, a radio group with one button per curve, and a bindable
 * curveType that the generated subclass uses to pick which curve view is visible. The static bind
 * methods attach an existing view through the library's layout lookup and return the concrete
 * subclass as this type.
 */
package com.huawei.hicreate.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.huawei.hicreate.R;
import com.huawei.hicreate.app.filter.view.FilterCurveView;
import com.huawei.hicreate.nativelib.filterengine.curve.CurveType;
import com.huawei.uikit.hwradiobutton.widget.HwRadioButton;

public abstract class FilterCurveContentViewBinding extends ViewDataBinding {
    @NonNull
    public final FilterCurveView blueCurveView;

    @NonNull
    public final FilterCurveView gammaCurveView;

    @NonNull
    public final FilterCurveView greenCurveView;

    @NonNull
    public final FilterCurveView redCurveView;

    @NonNull
    public final RadioGroup curveRadioGroup;

    @NonNull
    public final LinearLayout rootLayout;

    @NonNull
    public final HwRadioButton rbBlue;

    @NonNull
    public final HwRadioButton rbGamma;

    @NonNull
    public final HwRadioButton rbGreen;

    @NonNull
    public final HwRadioButton rbRed;

    /**
     * Written through setCurveType. The subclass shows gammaCurveView when this is CurveType.RGB,
     * and shows none of the four views for null.
     */
    @Bindable
    protected CurveType curveType;

    /**
     * The parameter order is the contract with the subclass's view array, and the rgbCurveView
     * argument lands in gammaCurveView. Swapping two arguments of the same type still compiles but
     * binds the wrong view.
     */
    protected FilterCurveContentViewBinding(Object _bindingComponent, View _root,
                                            int _localFieldCount, LinearLayout rootLayout, FilterCurveView blueCurveView,
                                            FilterCurveView rgbCurveView, FilterCurveView greenCurveView,
                                            RadioGroup curveRadioGroup, FilterCurveView redCurveView, HwRadioButton rbBlue,
                                            HwRadioButton rbGamma, HwRadioButton rbGreen, HwRadioButton rbRed) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rootLayout = rootLayout;
        this.blueCurveView = blueCurveView;
        this.gammaCurveView = rgbCurveView;
        this.greenCurveView = greenCurveView;
        this.curveRadioGroup = curveRadioGroup;
        this.redCurveView = redCurveView;
        this.rbBlue = rbBlue;
        this.rbGamma = rbGamma;
        this.rbGreen = rbGreen;
        this.rbRed = rbRed;
    }

    public abstract void setCurveType(@Nullable CurveType curveType);

    public static FilterCurveContentViewBinding bind(@NonNull View view) {
        // Same as the two-argument form, using the default component from DataBindingUtil.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FilterCurveContentViewBinding bind(@NonNull View view, @Nullable Object component) {
        // The library looks up the generated binding for this layout id; the cast succeeds only
        // for a view inflated from this layout.
        return (FilterCurveContentViewBinding) bind(component, view, R.layout.filter_curve_content_view);
    }
}
