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
    public final FrameLayout containerGallery;

    @NonNull
    public final View moreRedDot;

    @NonNull
    public final View rcRedDot;

    @NonNull
    public final View tipsRedDot;

    @NonNull
    public final HwRoundProgressButton download;

    @NonNull
    public final HwImageView gallery;

    @NonNull
    public final HwImageView galleryFilled;

    @NonNull
    public final HwImageView more;

    @NonNull
    public final HwImageView newIcon;

    @NonNull
    public final HwImageView resourceCenter;

    @NonNull
    public final HwImageView tips;

    /**
     * Null is allowed. The Impl unboxes it with safeUnbox, so null acts as false and hides the
     * resource-center area.
     */
    @Bindable
    protected Boolean resourceCenterEnabled;

    /**
     * The subclass resolves every view. The Impl passes localizeFields 0, so this binding observes
     * no fields and changes arrive only through the setter.
     */
    protected ToolbarMenuDefaultBinding(
            Object bindingComponent, View rootView, int localizeFields, FrameLayout containerGallery,
            View moreRedDot, View rcRedDot, View tipsRedDot,
            HwRoundProgressButton download, HwImageView gallery, HwImageView galleryFilled,
            HwImageView more, HwImageView newIcon, HwImageView resourceCenter, HwImageView tips) {
        super(bindingComponent, rootView, localizeFields);
        this.containerGallery = containerGallery;
        this.moreRedDot = moreRedDot;
        this.rcRedDot = rcRedDot;
        this.tipsRedDot = tipsRedDot;
        this.download = download;
        this.gallery = gallery;
        this.galleryFilled = galleryFilled;
        this.more = more;
        this.newIcon = newIcon;
        this.resourceCenter = resourceCenter;
        this.tips = tips;
    }

    /**
     * setResourceCenterEnabled
     *
     * @param resourceCenterEnabled resourceCenterEnabled
     */
    public abstract void setResourceCenterEnabled(@Nullable Boolean resourceCenterEnabled);

}
