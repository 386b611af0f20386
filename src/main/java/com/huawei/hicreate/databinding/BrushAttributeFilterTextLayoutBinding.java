/*
 * Base binding for a single text item in the brush filter list. It exposes the root LinearLayout
 * and an HwTextView, and holds four bindable inputs: an index, a checked flag, a filter listener
 * and the display text, whose setters the concrete subclass implements. Static inflate methods
 * create it from R.layout.brush_attribute_filter_text_layout.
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
import com.huawei.hicreate.app.brush.adapter.BrushAttributeHolders;
import com.huawei.uikit.hwtextview.widget.HwTextView;

public abstract class BrushAttributeFilterTextLayoutBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout rootLayout;
    @NonNull
    public final HwTextView textView;
    @Bindable
    protected Integer mIndex;
    /**
     * Boxed inputs may be null; the subclass treats a null mChecked as unchecked.
     */
    @Bindable
    protected Boolean mChecked;
    @Bindable
    protected BrushAttributeHolders.OnFilterListener mListener;
    @Bindable
    protected String mText;

    protected BrushAttributeFilterTextLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount
        , LinearLayout rootLayout
        , HwTextView textView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rootLayout = rootLayout;
        this.textView = textView;
    }

    public abstract void setIndex(@Nullable Integer Index);

    public abstract void setChecked(@Nullable Boolean Checked);

    /**
     * The subclass stores this value in mListener, and a click on textView then calls it; the
     * method does not attach a View.OnClickListener itself.
     */
    public abstract void setOnClickListener(@Nullable BrushAttributeHolders.OnFilterListener OnClickListener);

    public abstract void setText(@Nullable String Text);

    @NonNull
    public static BrushAttributeFilterTextLayoutBinding inflate(@NonNull LayoutInflater inflater,
                                                                @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static BrushAttributeFilterTextLayoutBinding inflate(@NonNull LayoutInflater inflater,
                                                                @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates the layout and returns its binding, attaching the result to
        // root only when attachToRoot is true.
        return ViewDataBinding.<BrushAttributeFilterTextLayoutBinding>inflateInternal(inflater, R.layout.brush_attribute_filter_text_layout, root, attachToRoot, component);
    }

}
