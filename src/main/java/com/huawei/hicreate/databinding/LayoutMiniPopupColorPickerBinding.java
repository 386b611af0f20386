/*
 * Declares the typed view fields and the bindable color variable for the mini popup color picker
 * layout, and leaves the binding logic to a subclass. A caller gets an instance through bind,
 * which goes through ViewDataBinding with this layout's id and casts the result.
 * LayoutMiniPopupColorPickerBindingImpl receives the views from that process and implements
 * setColor.
 */
package com.huawei.hicreate.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.huawei.hicreate.R;
import com.huawei.hicreate.app.colorpicker.view.ContrastCircleView;
import com.huawei.hicreate.app.colorpicker.view.Palette;
import com.huawei.hicreate.app.colorpicker.view.widget.ColorCardRecyclerview;
import com.huawei.hicreate.app.colorpicker.view.widget.ColorHsvRgbSliderView;
import com.huawei.hicreate.app.workedit.view.widget.HiCreateSelector;
import com.huawei.hicreate.app.workedit.view.widget.PreciseSeekBar;

public abstract class LayoutMiniPopupColorPickerBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout basicModeLayout;

    @NonNull
    public final ContrastCircleView contrastCircle;

    /**
     * Holds a separate binding object for the drag header part of the layout. The subclass builds
     * it from that part's root view.
     */
    @NonNull
    public final LayoutDragHeaderBinding dragHeader;

    @NonNull
    public final ColorHsvRgbSliderView gradientModeLayout;

    @NonNull
    public final LinearLayout rootLayout;

    @NonNull
    public final Palette palette;

    @NonNull
    public final ContrastCircleView ringContrastCircle;

    @NonNull
    public final Palette ringPalette;

    @NonNull
    public final ColorCardRecyclerview colorCardModeLayout;

    @NonNull
    public final PreciseSeekBar seekbarHue;

    @NonNull
    public final HiCreateSelector selectorColor;

    /**
     * Stored by setColor in the subclass and read in executeBindings. There it is used as a mode
     * number that picks which mode layout is visible.
     */
    @Bindable
    protected Integer color;

    /**
     * _localFieldCount is the number of observable fields the binding tracks. The subclass passes
     * 0.
     */
    protected LayoutMiniPopupColorPickerBinding(Object _bindingComponent, View _root, int _localFieldCount
        , LinearLayout basicModeLayout
        , ContrastCircleView contrastCircle
        , LayoutDragHeaderBinding dragHeader
        , ColorHsvRgbSliderView gradientModeLayout
        , LinearLayout rootLayout
        , Palette palette
        , ContrastCircleView ringContrastCircle
        , Palette ringPalette
        , ColorCardRecyclerview colorCardModeLayout
        , PreciseSeekBar seekbarHue
        , HiCreateSelector selectorColor
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.basicModeLayout = basicModeLayout;
        this.contrastCircle = contrastCircle;
        this.dragHeader = dragHeader;
        this.gradientModeLayout = gradientModeLayout;
        this.rootLayout = rootLayout;
        this.palette = palette;
        this.ringContrastCircle = ringContrastCircle;
        this.ringPalette = ringPalette;
        this.colorCardModeLayout = colorCardModeLayout;
        this.seekbarHue = seekbarHue;
        this.selectorColor = selectorColor;
    }

    /**
     * The subclass stores the value, sets a dirty bit, notifies listeners and schedules a rebind.
     */
    public abstract void setColor(@Nullable Integer color);

    /**
     * Uses the application-wide default DataBindingComponent, which stays null unless one has been
     * set.
     */
    public static LayoutMiniPopupColorPickerBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static LayoutMiniPopupColorPickerBinding bind(@NonNull View view,
                                                         @Nullable Object component) {
        // Passes the layout id so the data-binding mapper knows which binding class to create for
        // the view. The result is cast to this abstract type.
        return (LayoutMiniPopupColorPickerBinding)ViewDataBinding.bind(component, view,
            R.layout.layout_mini_popup_color_picker);
    }
}
