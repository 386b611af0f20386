/*
 * Declares the data-binding holder for the gradient-map filter content layout: nine public final
 * fields reference views of that layout. The static bind methods turn an already-inflated view
 * into the concrete binding the library creates for R.layout.filter_gradient_map_content_view. The
 * constructor is protected and only stores what a subclass passes in, so each field is set once
 * and never changes. The one-argument bind uses the default DataBindingComponent and forwards to
 * the two-argument form.
 */
package com.huawei.hicreate.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.huawei.hicreate.R;
import com.huawei.hicreate.app.filter.gradientmap.GradientMapEditView;
import com.huawei.hicreate.app.workedit.view.widget.HiCreateSeekBar;
import com.huawei.uikit.hwrecyclerview.widget.HwRecyclerView;
import com.huawei.uikit.hwtextview.widget.HwTextView;

public abstract class FilterGradientMapContentViewBinding extends ViewDataBinding {
    @NonNull
    public final HwTextView Darkness;

    @NonNull
    public final LinearLayout bottomLayout;

    @NonNull
    public final HwTextView bright;

    @NonNull
    public final LinearLayout contentLayout;

    @NonNull
    public final LinearLayout editContentLayout;

    @NonNull
    public final HiCreateSeekBar gradientDegreeBar;

    @NonNull
    public final GradientMapEditView linearGradientView;

    @NonNull
    public final HwRecyclerView recycleView;

    @NonNull
    public final View recycleViewMask;

    /**
     * Subclasses pass views by position. Swapping two parameters of the same type, such as
     * bottomLayout and contentLayout, would compile and silently bind the wrong view.
     */
    protected FilterGradientMapContentViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
            HwTextView Darkness, LinearLayout bottomLayout, HwTextView bright, LinearLayout contentLayout,
            LinearLayout editContentLayout, HiCreateSeekBar gradientDegreeBar,
            GradientMapEditView linearGradientView, HwRecyclerView recycleView, View recycleViewMask) {
        super(_bindingComponent, _root, _localFieldCount);
        this.Darkness = Darkness;
        this.bottomLayout = bottomLayout;
        this.bright = bright;
        this.contentLayout = contentLayout;
        this.editContentLayout = editContentLayout;
        this.gradientDegreeBar = gradientDegreeBar;
        this.linearGradientView = linearGradientView;
        this.recycleView = recycleView;
        this.recycleViewMask = recycleViewMask;
    }

    public static FilterGradientMapContentViewBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FilterGradientMapContentViewBinding bind(@NonNull View view,
            @Nullable Object bindingComponent) {
        // The layout ID tells the data-binding library which binding to create for the view; the
        // cast narrows that result to this type.
        return (FilterGradientMapContentViewBinding) ViewDataBinding.bind(bindingComponent, view,
                R.layout.filter_gradient_map_content_view);
    }
}
