/*
 * Abstract data binding base for the main activity layout, holding final references to the views
 * of that layout. A subclass looks up the views and passes them to the protected constructor. The
 * constructor forwards the binding component, root and local field count to ViewDataBinding, then
 * stores each view. Callers read the public fields directly, with no getters.
 */
package com.huawei.hicreate.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.huawei.hicreate.app.resourcescenter.base.ContentLayout;
import com.huawei.uikit.hwimageview.widget.HwImageView;
import com.huawei.uikit.phone.hwsubtab.widget.HwSubTabWidget;

/**
 * RcMainActivity绑定类
 *
 */
public abstract class RcMainActivityBinding extends ViewDataBinding {
    /**
     * These fields are non-null only as long as the subclass passes non-null views, because the
     * constructor stores them without checks.
     */
    @NonNull
    public final LinearLayout activityRoot;
    @NonNull
    public final ContentLayout contentLayout;
    @NonNull
    public final HwImageView complainIcon;
    @NonNull
    public final HwImageView manageIcon;
    @NonNull
    public final HwImageView searchIcon;
    @NonNull
    public final AppCompatImageView navigationBack;
    @NonNull
    public final HwSubTabWidget tab;
    @NonNull
    public final TextView title;
    @NonNull
    public final LinearLayout toolbar;
    @NonNull
    public final ViewPager2 viewPager;
    /**
     * 构造器
     *
     * @param _bindingComponent DataBindingComponent
     * @param _root View
     * @param _localFieldCount int
     * @param activityRoot LinearLayout
     * @param contentLayout ContentLayout
     * @param complainIcon HwImageView
     * @param manageIcon HwImageView
     * @param searchIcon HwImageView
     * @param navigationBack AppCompatImageView
     * @param tab HwSubTabWidget
     * @param title TextView
     * @param toolbar LinearLayout
     * @param viewPager ViewPager2
     */
    protected RcMainActivityBinding(Object _bindingComponent, View _root, int _localFieldCount
        , LinearLayout activityRoot
        , ContentLayout contentLayout
        , HwImageView complainIcon
        , HwImageView manageIcon
        , HwImageView searchIcon
        , AppCompatImageView navigationBack
        , HwSubTabWidget tab
        , TextView title
        , LinearLayout toolbar
        , ViewPager2 viewPager
        ) {
        // The superclass must be initialized first. Its local field count tells ViewDataBinding
        // how many observable fields to track, and the implementation passes 0.
        super(_bindingComponent, _root, _localFieldCount);
        this.activityRoot = activityRoot;
        this.contentLayout = contentLayout;
        this.complainIcon = complainIcon;
        this.manageIcon = manageIcon;
        this.searchIcon = searchIcon;
        this.navigationBack = navigationBack;
        this.tab = tab;
        this.title = title;
        this.toolbar = toolbar;
        this.viewPager = viewPager;
    }
}
