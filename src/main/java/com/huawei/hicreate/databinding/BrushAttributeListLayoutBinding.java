/*
 * Declares the binding type for the brush attribute list layout. It holds public references to the
 * icon, the content and root layouts and the mode text, plus protected bindable fields for the
 * title, visibility mode, selected and editable state. A generated subclass reads those fields
 * when the abstract setters schedule a rebind. Instances come from inflate.
 */
package com.huawei.hicreate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.huawei.hicreate.R;
import com.huawei.uikit.hwimageview.widget.HwImageView;
import com.huawei.uikit.hwtextview.widget.HwTextView;

public abstract class BrushAttributeListLayoutBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout contentLayout;
    @Bindable
    protected Integer visibilityMode;
    @Bindable
    protected String title;
    @NonNull
    public final HwImageView icon;
    @NonNull
    public final LinearLayout rootLayout;
    @Bindable
    protected Boolean editable;
    @NonNull
    public final HwTextView modeText;
    @Bindable
    protected Boolean selected;

    /**
     * The parameter order must match the subclass's super call, which fills each view from a fixed
     * bindings slot. The base class receives the observable-field count.
     */
    protected BrushAttributeListLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
        HwImageView icon, LinearLayout contentLayout, LinearLayout rootLayout,
        HwTextView modeText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.icon = icon;
        this.contentLayout = contentLayout;
        this.rootLayout = rootLayout;
        this.modeText = modeText;
    }

    @NonNull
    public static BrushAttributeListLayoutBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the application's default binding component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static BrushAttributeListLayoutBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates brush_attribute_list_layout and returns the binding made for
        // it. The cast assumes that layout is bound to this type.
        return (BrushAttributeListLayoutBinding) ViewDataBinding.inflateInternal(inflater,
            R.layout.brush_attribute_list_layout, root, attachToRoot, component);
    }

    public abstract void setTitle(@Nullable String title);

    public abstract void setEditable(@Nullable Boolean editable);

    public abstract void setSelected(@Nullable Boolean selected);

    /**
     * Only a value of 0 (or null) makes the subclass show the root layout. Any other value hides
     * it.
     */
    public abstract void setVisibilityMode(@Nullable Integer VisibilityMode);

}
