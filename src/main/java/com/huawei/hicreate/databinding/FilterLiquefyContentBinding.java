/*
 * Declares the data-binding holder for the liquefy filter content layout: the root LinearLayout
 * and six of its views are public final fields, set once by the protected constructor. Both bind
 * methods wrap an inflated view through the library's layout-keyed bind; the one-argument form
 * uses the default DataBindingComponent.
 */
package com.huawei.hicreate.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.huawei.hicreate.R;
import com.huawei.hicreate.app.workedit.view.widget.HiCreateSeekBar;
import com.huawei.hicreate.app.workedit.view.widget.HiCreateSelector;

public abstract class FilterLiquefyContentBinding extends ViewDataBinding {
    @NonNull
    public final HiCreateSeekBar distortionBar;

    @NonNull
    public final LinearLayout modeDataLayout;

    @NonNull
    public final HiCreateSeekBar momentumBar;

    @NonNull
    public final HiCreateSeekBar pressureBar;

    @NonNull
    public final LinearLayout rootLayout;

    @NonNull
    public final HiCreateSelector liquefySelector;

    @NonNull
    public final HiCreateSeekBar sizeBar;

    /**
     * The root is a field here and is passed first. Subclasses supply every view by position, so
     * their call must follow the order root, distortion, modeData, momentum, pressure, selector,
     * size.
     */
    protected FilterLiquefyContentBinding(Object _bindingComponent, View _root, int _localFieldCount,
            LinearLayout root, HiCreateSeekBar distortion, LinearLayout modeData, HiCreateSeekBar momentum,
            HiCreateSeekBar pressure, HiCreateSelector selectorLiquefy, HiCreateSeekBar size) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rootLayout = root;
        this.distortionBar = distortion;
        this.modeDataLayout = modeData;
        this.momentumBar = momentum;
        this.pressureBar = pressure;
        this.liquefySelector = selectorLiquefy;
        this.sizeBar = size;
    }

    public static FilterLiquefyContentBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FilterLiquefyContentBinding bind(@NonNull View view,
            @Nullable Object bindingComponent) {
        // The cast narrows the library's result for R.layout.filter_liquefy_content to this type.
        return (FilterLiquefyContentBinding) ViewDataBinding.bind(bindingComponent, view,
                R.layout.filter_liquefy_content);
    }
}
