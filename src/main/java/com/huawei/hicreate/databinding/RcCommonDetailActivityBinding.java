/*
 * Declares the data-binding base type for the common detail activity layout. It exposes the
 * toolbar, back and complaint images, content layout, fragment container, download layout and
 * progress button as public final fields. A generated subclass passes all eight views through the
 * protected constructor, which forwards the component, root view and observed-field count to
 * ViewDataBinding.
 */
package com.huawei.hicreate.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;

import com.huawei.hicreate.app.resourcescenter.base.ContentLayout;
import com.huawei.hicreate.app.resourcescenter.download.widget.HomePageProgressButton;
import com.huawei.uikit.hwimageview.widget.HwImageView;

public abstract class RcCommonDetailActivityBinding extends ViewDataBinding {
    /**
     * root is the layout's top LinearLayout, kept as a public field beside the View root that
     * ViewDataBinding holds.
     */
    @NonNull
    public final LinearLayout root;

    @NonNull
    public final HwImageView ivComplain;

    @NonNull
    public final AppCompatImageView navigationBack;

    @NonNull
    public final LinearLayout toolbar;

    @NonNull
    public final ContentLayout contentLayout;

    @NonNull
    public final FragmentContainerView fragmentContainer;

    @NonNull
    public final HomePageProgressButton downloadButton;

    @NonNull
    public final LinearLayout downloadLayout;

    protected RcCommonDetailActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
            LinearLayout root, HwImageView ivComplain, AppCompatImageView navigationBack, LinearLayout toolbar,
            ContentLayout contentLayout, FragmentContainerView fragmentContainer,
            HomePageProgressButton downloadButton, LinearLayout downloadLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.root = root;
        this.ivComplain = ivComplain;
        this.navigationBack = navigationBack;
        this.toolbar = toolbar;
        this.contentLayout = contentLayout;
        this.fragmentContainer = fragmentContainer;
        this.downloadButton = downloadButton;
        this.downloadLayout = downloadLayout;
    }
}
