/*
 * Declares the abstract data binding for one horizontal function menu item: four view fields and
 * two bindable Booleans, selected and expanded, written by abstract setters that the subclass
 * implements. The static inflate methods inflate the menu item layout through
 * ViewDataBinding.inflateInternal and cast the result; the three-argument form supplies
 * DataBindingUtil's default component.
 */
package com.huawei.hicreate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.huawei.hicreate.R;
import com.huawei.uikit.hwimageview.widget.HwImageView;

public abstract class LayoutFunctionHorizontalMenuItemBinding extends ViewDataBinding {
    /* target */
    @NonNull
    public final HwImageView menuIcon;

    /**
     * colorImage holds the view with id img_item_for_color.
     */
    @NonNull
    public final HwImageView colorImage;

    @NonNull
    public final RelativeLayout menuLayout;

    @NonNull
    public final View lineHidden;

    /* variable */
    @Bindable
    protected Boolean selected;

    @Bindable
    protected Boolean expanded;

    protected LayoutFunctionHorizontalMenuItemBinding(Object bindingComponent, View root,
                                                      int localFieldCount, HwImageView menuIcon,
                                                      HwImageView colorImage, RelativeLayout menuLayout,
                                                      View lineHidden) {
        super(bindingComponent, root, localFieldCount);
        this.menuIcon = menuIcon;
        this.colorImage = colorImage;
        this.menuLayout = menuLayout;
        this.lineHidden = lineHidden;
    }

    public abstract void setSelected(@Nullable Boolean selected);

    public abstract void setExpanded(@Nullable Boolean expanded);

    /**
     * Passing attachToRoot true adds the inflated item to root; the default component is whatever
     * DataBindingUtil currently holds, possibly null.
     */
    @NonNull
    public static LayoutFunctionHorizontalMenuItemBinding inflate(@NonNull LayoutInflater inflater,
                                                                  @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Takes an explicit binding component instead of the default; it is deprecated, so new callers
     * use the three-argument form.
     */
    @Deprecated
    @NonNull
    public static LayoutFunctionHorizontalMenuItemBinding inflate(@NonNull LayoutInflater inflater,
                                                                  @Nullable ViewGroup root, boolean attachToRoot,
                                                                  @Nullable Object bindingComponent) {
        return (LayoutFunctionHorizontalMenuItemBinding) ViewDataBinding.inflateInternal(inflater,
                R.layout.layout_function_horizontal_menu_item, root, attachToRoot, bindingComponent);
    }
}
