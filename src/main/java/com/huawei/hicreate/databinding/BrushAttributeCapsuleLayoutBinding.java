/*
 * Abstract binding for the brush attribute capsule layout that exposes its selector view and a
 * nullable Integer value. Its inflate methods build the concrete binding from
 * R.layout.brush_attribute_capsule_layout, and subclasses implement setValue to store the value
 * and schedule a rebind.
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
import com.huawei.hicreate.app.workedit.view.widget.HiCreateSelector;

/**
 *  数据绑定binder实现
 *
 */
public abstract class BrushAttributeCapsuleLayoutBinding extends ViewDataBinding {
    @NonNull

    public final HiCreateSelector selector;
    /**
     * Marked bindable so property-change listeners can follow it; the subclass writes it in
     * setValue.
     */
    @Bindable
    protected Integer mValue;
    /**
     *    /第一个构造器
     */
    protected BrushAttributeCapsuleLayoutBinding(Object bindingComponent, View root, int localFieldCount,
        HiCreateSelector selector
    ) {
        super(bindingComponent, root, localFieldCount);
        this.selector = selector;
    }
    /**
     *   使用默认组件填充布局
     */
    @NonNull
    public static BrushAttributeCapsuleLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates with the default component from DataBindingUtil, which is null unless one was
        // set.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    /**
     *  使用指定组件填充布局
     */
    @Deprecated
    @NonNull
    public static BrushAttributeCapsuleLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates the layout and returns the binding created for it, cast to this
        // type.
        return ViewDataBinding.<BrushAttributeCapsuleLayoutBinding>inflateInternal(inflater, R.layout.brush_attribute_capsule_layout, root, attachToRoot, component);
    }
    /**
     *  设置绑定值
     */
    public abstract void setValue(@Nullable Integer Value);
}
