/*
 * Declares the paper grain item binding: an image, a name text and a ConstraintLayout exposed as
 * root, plus a bindable selected flag set through the abstract setSelected. Both inflate methods
 * delegate to ViewDataBinding.inflateInternal, the shorter one supplying the default binding
 * component.
 */
package com.huawei.hicreate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.huawei.hicreate.R;
import com.huawei.uikit.hwimageview.widget.HwImageView;
import com.huawei.uikit.hwtextview.widget.HwTextView;

public abstract class LayoutPaperGrainItemBinding
extends ViewDataBinding {
    @NonNull
    public final HwImageView grainImage;
    /**
     * A public field named root, distinct from the getRoot method ViewDataBinding provides.
     */
    @NonNull
    public final ConstraintLayout root;
    @NonNull
    public final HwTextView grainName;
    /**
     * Primitive boolean, so it starts false and cannot be null.
     */
    @Bindable
    protected boolean mSelected;

    protected LayoutPaperGrainItemBinding(Object bindingComponent, View view, int localFieldCount, HwImageView hwImageView, ConstraintLayout constraintLayout, HwTextView hwTextView) {
        super(bindingComponent, view, localFieldCount);
        this.grainImage = hwImageView;
        this.root = constraintLayout;
        this.grainName = hwTextView;
    }

    @NonNull
    public static LayoutPaperGrainItemBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        return LayoutPaperGrainItemBinding.inflate(layoutInflater, viewGroup, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static LayoutPaperGrainItemBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent, @Nullable Object bindingComponent) {
        // attachToParent goes straight to inflation, so when true the parent both supplies layout
        // params and receives the view.
        return (LayoutPaperGrainItemBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.layout_paper_grain_item, viewGroup, attachToParent, bindingComponent);
    }

    public abstract void setSelected(boolean selected);
}
