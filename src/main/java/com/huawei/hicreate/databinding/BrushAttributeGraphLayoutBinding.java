/*
 * Base binding for the brush attribute graph layout. It exposes a CustCircleArcView and a
 * FilterCurveView, and two bindable Integer inputs, firstValue and secondValue, whose setters a
 * concrete subclass implements. Static inflate methods create it from
 * R.layout.brush_attribute_graph_layout with either the default component or a given one.
 */
package com.huawei.hicreate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.huawei.hicreate.R;
import com.huawei.hicreate.app.filter.view.FilterCurveView;
import com.huawei.hicreate.app.workedit.view.widget.CustCircleArcView;

public abstract class BrushAttributeGraphLayoutBinding extends ViewDataBinding {
    @NonNull
    public final CustCircleArcView circleView;
    @NonNull
    public final FilterCurveView curveView;
    /**
     * Boxed inputs, so either may be null until its setter runs.
     */
    @Bindable
    protected Integer firstValue;
    @Bindable
    protected Integer secondValue;

    protected BrushAttributeGraphLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount
        , CustCircleArcView circleView
        , FilterCurveView curveView) {
        super(_bindingComponent, _root, _localFieldCount);
        // The views are found by the subclass in the inflated tree and fixed here as final fields.
        this.circleView = circleView;
        this.curveView = curveView;
    }

    public abstract void setFirstValue(@Nullable Integer FirstValue);

    public abstract void setSecondValue(@Nullable Integer SecondValue);

    @NonNull
    public static BrushAttributeGraphLayoutBinding inflate(@NonNull LayoutInflater inflater,
                                                           @Nullable ViewGroup root, boolean attachToRoot) {
        // Passes the default DataBindingComponent, which is null if the app never set one.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static BrushAttributeGraphLayoutBinding inflate(@NonNull LayoutInflater inflater,
                                                           @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates the layout and returns its binding, attaching the result to
        // root only when attachToRoot is true.
        return ViewDataBinding.<BrushAttributeGraphLayoutBinding>inflateInternal(inflater, R.layout.brush_attribute_graph_layout, root, attachToRoot, component);
    }

}
