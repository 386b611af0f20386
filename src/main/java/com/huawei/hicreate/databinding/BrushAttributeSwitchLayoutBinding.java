/*
 * Declares the binding for the switch attribute layout: a spacer view, a switch and a title text
 * view, with bindable checked, text and selected values. Static inflate helpers build the concrete
 * binding from the layout resource, and subclasses implement the setters and the view updates.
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
import com.huawei.uikit.hwswitch.widget.HwSwitch;
import com.huawei.uikit.hwtextview.widget.HwTextView;

public abstract class BrushAttributeSwitchLayoutBinding extends ViewDataBinding {
    /**
     * Carries no binding expression; the subclass finds it by id rather than by tag.
     */
    @NonNull
    public final View blancView;
    @NonNull
    public final HwSwitch switchView;
    @NonNull
    public final HwTextView titleView;

    @Bindable
    protected Boolean mChecked;

    @Bindable
    protected String mText;

    @Bindable
    protected Boolean mSelected;

    protected BrushAttributeSwitchLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
        View blancView, HwSwitch switchView, HwTextView titleView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.blancView = blancView;
        this.switchView = switchView;
        this.titleView = titleView;
    }

    public abstract void setChecked(@Nullable Boolean checked);

    public abstract void setText(@Nullable String text);

    @NonNull
    public static BrushAttributeSwitchLayoutBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates with the default binding component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static BrushAttributeSwitchLayoutBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // Inflates brush_attribute_switch_layout and returns the binding created for it, cast to
        // this type.
        return (BrushAttributeSwitchLayoutBinding)ViewDataBinding.inflateInternal(inflater,
            R.layout.brush_attribute_switch_layout, root, attachToRoot, bindingComponent);
    }

    public abstract void setSelected(@Nullable Boolean selected);
}
