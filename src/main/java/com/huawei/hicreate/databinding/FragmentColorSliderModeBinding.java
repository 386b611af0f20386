/*
 * Gives typed access to the one slider view of the fragment_color_slider_mode layout. inflate
 * passes the library's default binding component to inflateWithComponent, which inflates the
 * layout through ViewDataBinding.inflateInternal and casts the result to this abstract type. A
 * subclass must supply the view through the protected constructor.
 */
package com.huawei.hicreate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.huawei.hicreate.R;
import com.huawei.hicreate.app.colorpicker.view.widget.ColorHsvRgbSliderView;

public abstract class FragmentColorSliderModeBinding extends ViewDataBinding {
    /**
     * Set once in the constructor and never reassigned; it is the only view reference this binding
     * exposes.
     */
    @NonNull
    public final ColorHsvRgbSliderView colorSliderView;

    protected FragmentColorSliderModeBinding(Object _bindingComponent, View _root, int _localFieldCount, ColorHsvRgbSliderView colorSliderView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.colorSliderView = colorSliderView;
    }

    @NonNull
    public static FragmentColorSliderModeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflateWithComponent(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentColorSliderModeBinding inflateWithComponent(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The cast throws ClassCastException if the binding built for this layout is not a
        // subclass of this type.
        return (FragmentColorSliderModeBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_color_slider_mode, root, attachToRoot, component);
    }
}
