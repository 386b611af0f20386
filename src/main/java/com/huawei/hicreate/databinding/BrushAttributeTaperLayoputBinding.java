/*
 * Declares the binding for the taper attribute layout: one taper view and three bindable integers
 * for its visibility and its left and right numbers. Static inflate helpers create the concrete
 * binding from the layout resource; subclasses provide the setters and the view updates.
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
import com.huawei.hicreate.app.workedit.view.widget.TaperView;

public abstract class BrushAttributeTaperLayoputBinding extends ViewDataBinding {
    @NonNull
    public final TaperView taperView;

    /**
     * Has no abstract setter here; only the concrete subclass offers setVisibilityState.
     */
    @Bindable
    protected Integer mVisibilityState;

    @Bindable
    protected Integer mLeftNumber;

    @Bindable
    protected Integer mRightNumber;

    protected BrushAttributeTaperLayoputBinding(Object _bindingComponent, View _root, int _localFieldCount,
        TaperView taperView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.taperView = taperView;
    }

    public abstract void setLeftNumber(@Nullable Integer leftNumber);

    public abstract void setRightNumber(@Nullable Integer rightNumber);

    @NonNull
    public static BrushAttributeTaperLayoputBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates with the default binding component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static BrushAttributeTaperLayoputBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // Inflates brush_attribute_taper_layoput and casts the binding created for it to this
        // type.
        return (BrushAttributeTaperLayoputBinding)ViewDataBinding.inflateInternal(inflater,
            R.layout.brush_attribute_taper_layoput, root, attachToRoot, bindingComponent);
    }
}
