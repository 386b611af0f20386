/*
 * Holds the selection popup's views and the bindable values behind them, for a subclass to
 * implement. The constructor only stores the views it is given and hands the root and the
 * observed-field count to ViewDataBinding. The abstract setters are where a subclass takes new
 * values. The protected @Bindable fields start null and can be reached from subclasses only.
 */
package com.huawei.hicreate.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.huawei.hicreate.app.workedit.functionmanager.SelectionPopupWindowManager;
import com.huawei.hicreate.app.workedit.view.widget.HiCreateModeSelector;
import com.huawei.hicreate.app.workedit.view.widget.HiCreateSelector;

/**
 * Binding for the selection popup: five option rows, the feather value and the two selectors.
 */
public abstract class LayoutSelectionPopupBinding extends ViewDataBinding {
    @NonNull
    public final TextView titleView;

    @NonNull
    public final LinearLayout thirdLayout;

    @NonNull
    public final LinearLayout secondLayout;

    @NonNull
    public final LinearLayout llFunctionFeather;

    @NonNull
    public final LinearLayout firstLayout;

    @NonNull
    public final LinearLayout fourthLayout;

    @NonNull
    public final HiCreateSelector drawTypeSelector;

    @NonNull
    public final HiCreateModeSelector operationModeSelector;

    @Bindable
    protected SelectionPopupWindowManager.OnFunctionClickListener listener;

    @Bindable
    protected Boolean selected;

    @Bindable
    protected Boolean checked;

    @Bindable
    protected Boolean highlighted;

    @Bindable
    protected String title;

    /**
     * Views are taken by position. The five LinearLayout arguments share one type, so swapping two
     * of them still compiles and binds the wrong row to a field.
     */
    protected LayoutSelectionPopupBinding(Object _bindingComponent, View _root, int _localFieldCount,
        TextView titleView,
        LinearLayout thirdLayout,
        LinearLayout secondLayout,
        LinearLayout llFunctionFeather,
        LinearLayout firstLayout,
        LinearLayout fourthLayout,
        HiCreateSelector drawTypeSelector,
        HiCreateModeSelector operationModeSelector) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleView = titleView;
        this.thirdLayout = thirdLayout;
        this.secondLayout = secondLayout;
        this.llFunctionFeather = llFunctionFeather;
        this.firstLayout = firstLayout;
        this.fourthLayout = fourthLayout;
        this.drawTypeSelector = drawTypeSelector;
        this.operationModeSelector = operationModeSelector;
    }

    /**
     * Reads the title field, not a field named after the feather value. It gives null until
     * something assigns title.
     */
    @Nullable
    public String getFeatherValue() {
        return title;
    }

    public abstract void setListener(@Nullable SelectionPopupWindowManager.OnFunctionClickListener listener);

    /**
     * The parameter is a boxed Boolean, so a caller may pass null as well as true and false.
     */
    public abstract void setIsFillColor(@Nullable Boolean selected);

    public abstract void setHasDrawLine(@Nullable Boolean checked);

    public abstract void setHasSelectedRegion(@Nullable Boolean highlighted);

    public abstract void setFeatherValue(@Nullable String title);
}
