/*
 * Declares the binding type for the brush attribute preview image layout. It holds public
 * references to a container, a divider, a title text view, five HwImageView slots and four
 * ImageView icons. It also keeps protected bindable fields for the selected index, title,
 * subtitle, image path and thumbnail path. Callers inflate it, then pass values through the five
 * abstract setters. A generated subclass stores each value and reads the fields when it applies
 * them to the views.
 */
package com.huawei.hicreate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.huawei.hicreate.R;
import com.huawei.uikit.hwimageview.widget.HwImageView;
import com.huawei.uikit.hwtextview.widget.HwTextView;

import huawei.android.widget.ImageView;

public abstract class BrushAttributePreviewImageLayoutBinding extends ViewDataBinding {
    @NonNull
    public final View dividerView;
    @NonNull
    public final HwImageView firstImage;
    @NonNull
    public final HwImageView secondImage;
    @NonNull
    public final HwImageView thirdImage;
    @NonNull
    public final LinearLayout container;
    @NonNull
    public final ImageView firstIcon;
    @NonNull
    public final HwTextView titleText;
    /**
     * The m-prefixed bindable fields are only declared here. A subclass setter is expected to
     * store its argument in the matching field before a rebind reads it.
     */
    @Bindable
    protected String mSubtitle;
    @Bindable
    protected String mImagePath;
    @NonNull
    public final HwImageView fourthImage;
    @NonNull
    public final ImageView secondIcon;
    @Bindable
    protected Integer mSelectedIndex;
    @Bindable
    protected String mTitle;
    @Bindable
    protected String mThumbnailPath;
    @NonNull
    public final ImageView thirdIcon;
    @NonNull
    public final HwImageView fifthImage;
    @NonNull
    public final ImageView fourthIcon;

    /**
     * Twelve view parameters in a fixed order. A subclass's super call must pass its bindings
     * slots in this exact order, or views would be cast to the wrong fields. _localFieldCount goes
     * to the base class as the number of observable fields to track.
     */
    protected BrushAttributePreviewImageLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
        View dividerView, HwImageView firstImage, HwImageView secondImage,
        HwImageView thirdImage, LinearLayout container, ImageView firstIcon,
        HwTextView titleText, HwImageView fourthImage, ImageView secondIcon,
        ImageView thirdIcon, HwImageView fifthImage, ImageView fourthIcon) {
        super(_bindingComponent, _root, _localFieldCount);
        this.dividerView = dividerView;
        this.firstImage = firstImage;
        this.secondImage = secondImage;
        this.thirdImage = thirdImage;
        this.container = container;
        this.firstIcon = firstIcon;
        this.titleText = titleText;
        this.fourthImage = fourthImage;
        this.secondIcon = secondIcon;
        this.thirdIcon = thirdIcon;
        this.fifthImage = fifthImage;
        this.fourthIcon = fourthIcon;
    }

    @NonNull
    public static BrushAttributePreviewImageLayoutBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the application's default binding component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static BrushAttributePreviewImageLayoutBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates brush_attribute_preview_image_layout and returns the binding
        // made for it. The cast assumes that layout is bound to this type.
        return (BrushAttributePreviewImageLayoutBinding) ViewDataBinding.inflateInternal(inflater,
            R.layout.brush_attribute_preview_image_layout, root, attachToRoot, component);
    }

    /**
     * Each abstract setter only records a value for the subclass. No view changes until its
     * binding pass runs.
     */
    public abstract void setSelectedIndex(@Nullable Integer selectedIndex);

    public abstract void setTitle(@Nullable String title);

    public abstract void setSubtitle(@Nullable String subtitle);

    public abstract void setImagePath(@Nullable String imagePath);

    public abstract void setThumbnailPath(@Nullable String thumbnailPath);

}
