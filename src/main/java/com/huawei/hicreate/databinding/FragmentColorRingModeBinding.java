/*
 * Gives typed access to the ring color picker layout's palette, contrast circle and root
 * LinearLayout. It inflates R.layout.fragment_color_ring_mode through the base class, which
 * constructs the concrete subclass. No bindable variables exist here, so the three view fields,
 * fixed in the constructor, are the whole interface beyond inflation.
 */
package com.huawei.hicreate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.huawei.hicreate.R;
import com.huawei.hicreate.app.colorpicker.view.ContrastCircleView;
import com.huawei.hicreate.app.colorpicker.view.Palette;

public abstract class FragmentColorRingModeBinding extends ViewDataBinding {
    @NonNull
    public final ContrastCircleView contrastCircle;

    @NonNull
    public final Palette palette;

    /**
     * The root LinearLayout is public here, unlike in the palette mode binding, so callers can
     * reach the container itself.
     */
    @NonNull
    public final LinearLayout rootLayout;

    protected FragmentColorRingModeBinding(Object bindingComponent, View view, int localFieldCount, ContrastCircleView contrastCircle, Palette palette, LinearLayout rootLayout) {
        super(bindingComponent, view, localFieldCount);
        this.contrastCircle = contrastCircle;
        this.palette = palette;
        this.rootLayout = rootLayout;
    }

    /**
     * The cast relies on the base class returning the binding registered for this layout id;
     * viewGroup and attachToRoot behave as in LayoutInflater.inflate.
     */
    @Deprecated
    @NonNull
    public static FragmentColorRingModeBinding inflateWithComponent(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToRoot, @Nullable Object bindingComponent) {
        return (FragmentColorRingModeBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.fragment_color_ring_mode, viewGroup, attachToRoot, bindingComponent);
    }

    @NonNull
    public static FragmentColorRingModeBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToRoot) {
        return inflateWithComponent(layoutInflater, viewGroup, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
}
