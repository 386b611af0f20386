/*
 * Declares the binding type for the brush attribute image layout. It holds public references to
 * the layout's views and protected bindable fields for the image URL, the enabled state and the
 * label, which a generated subclass fills and reads. Callers get an instance through inflate, then
 * push values through the three abstract setters, which the subclass turns into view updates.
 */
package com.huawei.hicreate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.huawei.hicreate.R;
import com.huawei.uikit.hwimageview.widget.HwImageView;
import com.huawei.uikit.hwtextview.widget.HwTextView;

import huawei.android.widget.ImageView;

public abstract class BrushAttributeImageLayoutBinding extends ViewDataBinding {
    @NonNull
    public final HwImageView hwImageView;
    @NonNull
    public final ImageView imageView;
    @Bindable
    protected String imageUrl;
    @NonNull
    public final TextView labelView;
    @NonNull
    public final HwTextView textView;
    @Bindable
    protected Boolean enabled;
    @Bindable
    protected String label;
    @NonNull
    public final View blancView;
    @NonNull
    public final View splitView;

    /**
     * The parameter order must match the subclass's super call, which fills each parameter from a
     * fixed slot of its bindings array. _localFieldCount tells the base class how many observable
     * fields to track.
     */
    protected BrushAttributeImageLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
        View blancView, HwImageView hwImageView, ImageView imageView,
        View splitView,
        TextView labelView, HwTextView textView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.blancView = blancView;
        this.hwImageView = hwImageView;
        this.imageView = imageView;
        this.splitView = splitView;
        this.labelView = labelView;
        this.textView = textView;
    }

    @NonNull
    public static BrushAttributeImageLayoutBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the application's default binding component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static BrushAttributeImageLayoutBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates brush_attribute_image_layout and returns the binding made for
        // it. The cast assumes that layout is bound to this type.
        return (BrushAttributeImageLayoutBinding) ViewDataBinding.inflateInternal(inflater,
            R.layout.brush_attribute_image_layout, root, attachToRoot, component);
    }

    /**
     * Each setter only records the value and schedules a rebind. The views change on the next
     * executeBindings pass.
     */
    public abstract void setImageUrl(@Nullable String imageUrl);

    public abstract void setEnabled(@Nullable Boolean enabled);

    public abstract void setLabel(@Nullable String label);

}
