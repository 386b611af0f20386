/*
 * Abstract data binding base for the manage activity layout, holding final references to its
 * views. A subclass finds the views and passes them to the protected constructor. The constructor
 * initializes ViewDataBinding with the binding component, root and local field count, then stores
 * each view. Callers use the public fields directly.
 */
package com.huawei.hicreate.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.huawei.uikit.phone.hwsubtab.widget.HwSubTabWidget;

import huawei.android.widget.ImageView;

/**
 * RcManageActivity绑定类
 *
 */
public abstract class RcManageActivityBinding extends ViewDataBinding {
    /**
     * Public field for the layout's top LinearLayout. It is separate from the _root View that the
     * constructor hands to ViewDataBinding.
     */
    @NonNull
    public final LinearLayout root;
    @NonNull
    public final HwSubTabWidget tab;
    @NonNull
    public final ViewPager2 viewPager;
    /**
     * The delete and edit icons use the ImageView class imported in this file rather than
     * android.widget's.
     */
    @NonNull
    public final ImageView deleteIcon;
    @NonNull
    public final ImageView editIcon;
    @NonNull
    public final AppCompatImageView navigationBack;
    @NonNull
    public final TextView title;
    /**
     * 构造器
     *
     * @param _bindingComponent DataBindingComponent
     * @param _root View
     * @param _localFieldCount int
     * @param root LinearLayout
     * @param tab HwSubTabWidget
     * @param viewPager ViewPager2
     * @param deleteIcon ImageView
     * @param editIcon ImageView
     * @param navigationBack AppCompatImageView
     * @param title TextView
     */
    protected RcManageActivityBinding(Object _bindingComponent, View _root, int _localFieldCount
        , LinearLayout root
        , HwSubTabWidget tab
        , ViewPager2 viewPager
        , ImageView deleteIcon
        , ImageView editIcon
        , AppCompatImageView navigationBack
        , TextView title
        ) {
        // Must precede the field assignments as the first constructor statement, and passes the
        // local field count on to ViewDataBinding.
        super(_bindingComponent, _root, _localFieldCount);
        this.root = root;
        this.tab = tab;
        this.viewPager = viewPager;
        this.deleteIcon = deleteIcon;
        this.editIcon = editIcon;
        this.navigationBack = navigationBack;
        this.title = title;
    }
}
