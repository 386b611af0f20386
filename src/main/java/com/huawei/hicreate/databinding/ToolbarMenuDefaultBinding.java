/*
 * Declares the views of the default toolbar menu and one bindable Boolean that a subclass turns
 * into visibility. The views arrive ready-made through the protected constructor. setMenuEnabled
 * is left abstract so that the concrete binding can store the value and schedule a rebind.
 */
package com.huawei.hicreate.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.huawei.uikit.hwimageview.widget.HwImageView;
import com.huawei.uikit.hwroundprogressbutton.widget.HwRoundProgressButton;

/**
 * ToolbarMenuDefaultBinding
 */
public abstract class ToolbarMenuDefaultBinding extends ViewDataBinding {
    @NonNull
    public final FrameLayout homeButton;

    @NonNull
    public final View aiSketchRedDot;

    @NonNull
    public final View rcRedDot;

    @NonNull
    public final View tipsRedDot;

    @NonNull
    public final HwRoundProgressButton presetDownloadIcon;

    @NonNull
    public final HwImageView favorite;

    @NonNull
    public final HwImageView favoriteFilled;

    @NonNull
    public final HwImageView more;

    @NonNull
    public final HwImageView create;

    @NonNull
    public final HwImageView resourceCenter;

    @NonNull
    public final HwImageView userGuide;

    /**
     * Holds the last value passed to setMenuEnabled and may be null; the subclass treats null the
     * same as false.
     */
    @Bindable
    protected Boolean resourceCenterEnabled;

    /**
     * Parameter names differ from field names, so the assignments below define the mapping: for
     * example containerGallery fills homeButton, moreRedDot fills aiSketchRedDot, gallery fills
     * favorite and tips fills userGuide.
     */
    protected ToolbarMenuDefaultBinding(
            Object bindingComponent, View rootView, int localizeFields, FrameLayout containerGallery,
            View moreRedDot, View rcRedDot, View tipsRedDot,
            HwRoundProgressButton download, HwImageView gallery, HwImageView galleryFilled,
            HwImageView more, HwImageView newIcon, HwImageView resourceCenter, HwImageView tips) {
        super(bindingComponent, rootView, localizeFields);
        this.homeButton = containerGallery;
        this.aiSketchRedDot = moreRedDot;
        this.rcRedDot = rcRedDot;
        this.tipsRedDot = tipsRedDot;
        this.presetDownloadIcon = download;
        this.favorite = gallery;
        this.favoriteFilled = galleryFilled;
        this.more = more;
        this.create = newIcon;
        this.resourceCenter = resourceCenter;
        this.userGuide = tips;
    }

    /**
     * setResourceCenterEnabled
     *
     * @param resourceCenterEnabled resourceCenterEnabled
     */
    public abstract void setMenuEnabled(@Nullable Boolean resourceCenterEnabled);

}
