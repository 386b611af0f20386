/*
 * Declares the binding for the seek bar attribute layout: one seek bar view and three bindable
 * values, plus static inflate helpers that build a concrete binding from the layout resource.
 * Concrete subclasses supply the setters and the code that pushes values into the view.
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
import com.huawei.hicreate.app.workedit.view.widget.HiCreateSeekBar;

public abstract class BrushAttributeSeekbarLayoutBinding extends ViewDataBinding {
    @NonNull
    public final HiCreateSeekBar seekBar;

    @Bindable
    protected String mTitle;

    @Bindable
    protected Integer mProgress;

    @Bindable
    protected Boolean mSeekbarEnabled;

    /**
     * The seek bar passed in must be the view already found in the inflated layout; the local
     * field count goes straight to the superclass.
     */
    protected BrushAttributeSeekbarLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
        HiCreateSeekBar seekBar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.seekBar = seekBar;
    }

    public abstract void setTitle(@Nullable String title);

    @NonNull
    public static BrushAttributeSeekbarLayoutBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates with the app-wide default binding component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static BrushAttributeSeekbarLayoutBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // inflateInternal inflates the layout and returns the binding created for it, which this
        // method casts to the declared type.
        return (BrushAttributeSeekbarLayoutBinding)ViewDataBinding.inflateInternal(inflater,
            R.layout.brush_attribute_seekbar_layout, root, attachToRoot, bindingComponent);
    }

    public abstract void setSeekbarEnabled(@Nullable Boolean seekbarEnabled);
}
