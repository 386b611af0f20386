/*
 * Declares the binding contract for the brush attribute text layout: a single text view exposed as
 * a public field, two bindable values (a visibility flag and a description string) that subclasses
 * apply through the abstract setters, and static inflate helpers. inflate passes the default
 * binding component to inflateWithComponent, which inflates the brush_attribute_text_layout
 * resource through inflateInternal, so both inflate paths end in that one call.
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
import com.huawei.uikit.hwtextview.widget.HwTextView;

/**
 * BrushAttributeTextLayoutBinding
 */
public abstract class BrushAttributeTextLayoutBinding extends ViewDataBinding {
    /**
     * 文字组件
     */
    @NonNull
    public final HwTextView textView;

    /**
     * 笔刷属性文字描述的状态
     */
    @Bindable
    protected Boolean visible;

    /**
     * 笔刷属性文字描述
     */
    @Bindable
    protected String text;

    /**
     * The int forwarded to the data-binding base is the count of observed local fields; the
     * implementation passes 0 because it observes no fields.
     */
    protected BrushAttributeTextLayoutBinding(Object obj, View view, int i, HwTextView hwTextView) {
        super(obj, view, i);
        this.textView = hwTextView;
    }

    /**
     * inflate主要方法
     *
     * @param layoutInflater layoutInflater
     * @param viewGroup viewGroup
     * @param z z
     * @return BrushAttributeTextLayoutBinding
     * {@link #inflateWithComponent(LayoutInflater, ViewGroup, boolean, Object)}
     */
    @NonNull
    public static BrushAttributeTextLayoutBinding inflate(@NonNull LayoutInflater layoutInflater,
                                                          @Nullable ViewGroup viewGroup, boolean z) {
        // The component passed on is whatever default DataBindingUtil currently holds; with z true
        // the inflated root is also attached to viewGroup.
        return inflateWithComponent(layoutInflater, viewGroup, z, DataBindingUtil.getDefaultComponent());
    }

    /**
     * inflate主要方法
     *
     * @param layoutInflater layoutInflater
     * @param viewGroup viewGroup
     * @param z z
     * @param obj obj
     * @return BrushAttributeTextLayoutBinding
     */
    @Deprecated
    @NonNull
    public static BrushAttributeTextLayoutBinding inflateWithComponent(@NonNull LayoutInflater layoutInflater,
                                                                       @Nullable ViewGroup viewGroup,
                                                                       boolean z, @Nullable Object obj) {
        // The layout id fixed here is what ties this binding to its XML, and inflateInternal picks
        // and constructs the concrete binding for that layout.
        return inflateInternal(layoutInflater, R.layout.brush_attribute_text_layout, viewGroup, z,
            obj);
    }

    /**
     * 设置文字描述的状态
     *
     * @param visible 状态
     */
    public abstract void setVisible(@Nullable Boolean visible);

    /**
     * 属性文字
     *
     * @param text text属性
     */
    public abstract void setText(@Nullable String text);
}
