/*
 * Gives typed access to the views of the palette color picker layout: a palette inside a palette
 * layout, a contrast circle and three AdjustColorSeekbar controls. It inflates
 * R.layout.fragment_color_palette_mode through the base class. No bindable variables are declared,
 * so callers only read the six view fields, all fixed in the constructor, after inflation.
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
import com.huawei.hicreate.app.colorpicker.view.ContrastCircleView;
import com.huawei.hicreate.app.colorpicker.view.Palette;
import com.huawei.hicreate.app.colorpicker.view.PaletteLayout;
import com.huawei.hicreate.app.colorpicker.view.widget.AdjustColorSeekbar;

public abstract class FragmentColorPaletteModeBinding extends ViewDataBinding {
    @NonNull
    public final ContrastCircleView contrastCircle;

    /**
     * Filled from the view with id hsv_h; the saturation and value bars below come from hsv_s and
     * hsv_v.
     */
    @NonNull
    public final AdjustColorSeekbar hueSeekbar;

    @NonNull
    public final AdjustColorSeekbar saturationSeekbar;

    @NonNull
    public final AdjustColorSeekbar valueSeekbar;

    @NonNull
    public final Palette palette;

    @NonNull
    public final PaletteLayout paletteLayout;

    /**
     * The subclass passes these parameters positionally. Because the three seekbars share one
     * type, swapping their parameters would silently swap the controls.
     */
    protected FragmentColorPaletteModeBinding(Object bindingComponent, View view, int localFieldCount, ContrastCircleView contrastCircle, AdjustColorSeekbar hueSeekbar, AdjustColorSeekbar saturationSeekbar, AdjustColorSeekbar valueSeekbar, Palette palette, PaletteLayout paletteLayout) {
        super(bindingComponent, view, localFieldCount);
        this.contrastCircle = contrastCircle;
        this.hueSeekbar = hueSeekbar;
        this.saturationSeekbar = saturationSeekbar;
        this.valueSeekbar = valueSeekbar;
        this.palette = palette;
        this.paletteLayout = paletteLayout;
    }

    /**
     * The cast relies on the base class returning the binding registered for this layout id;
     * viewGroup and attachToRoot behave as in LayoutInflater.inflate.
     */
    @Deprecated
    @NonNull
    public static FragmentColorPaletteModeBinding inflateWithComponent(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToRoot, @Nullable Object bindingComponent) {
        return (FragmentColorPaletteModeBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.fragment_color_palette_mode, viewGroup, attachToRoot, bindingComponent);
    }

    /**
     * Uses the default component from DataBindingUtil.
     */
    @NonNull
    public static FragmentColorPaletteModeBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToRoot) {
        return inflateWithComponent(layoutInflater, viewGroup, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
}
