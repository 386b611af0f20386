/*
 * Abstract binding for the brush attribute circle layout that exposes a CustOvalView and two
 * nullable Integer variables. The inflate methods build the concrete binding from
 * R.layout.brush_attribute_circle_layout, and subclasses implement both setters, which store a
 * value and schedule a rebind.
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
import com.huawei.hicreate.app.workedit.view.widget.CustOvalView;

/**
 *     data binding实现
 *
 */
public abstract class BrushAttributeCircleLayoutBinding extends ViewDataBinding {
    @NonNull

    public final CustOvalView ovalView;
    /**
     * Stored here and written by the subclass setter; bindable so property listeners can follow
     * it.
     */
    @Bindable
    protected Integer mSecondValue;
    /**
     * Like mSecondValue, this is stored here and written only through the subclass setter.
     */
    @Bindable
    protected Integer mFirstValue;
    /**
     *    data binding第一个构造器
     */
    protected BrushAttributeCircleLayoutBinding(Object bindingComponent, View root, int localFieldCount,
        CustOvalView ovalView
    ) {
        super(bindingComponent, root, localFieldCount);
        this.ovalView = ovalView;
    }
    /**
     *    data binding 使用默认组件填充布局
     */
    @NonNull
    public static BrushAttributeCircleLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Passes the default component from DataBindingUtil, which is null unless one was set.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    /**
     *    data binding 使用指定组件填充布局
     */
    @Deprecated
    @NonNull
    public static BrushAttributeCircleLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates the layout and returns the binding attached to it, typed as
        // this class.
        return ViewDataBinding.<BrushAttributeCircleLayoutBinding>inflateInternal(inflater, R.layout.brush_attribute_circle_layout, root, attachToRoot, component);
    }
    /**
     *     data binding 设置变量mSecondValue
     */
    public abstract void setSecondValue(@Nullable Integer SecondValue);
    /**
     *     data binding 设置变量mFirstValue
     */
    public abstract void setFirstValue(@Nullable Integer FirstValue);
}
