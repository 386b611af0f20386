/*
 * Holds typed references to the views of the brush image popup layout and declares three bindable
 * variables: the brush image, a searching flag and a shape flag. The setters for these variables
 * are abstract, so a concrete subclass stores each value and later applies it to the views. The
 * inflate methods go through ViewDataBinding.inflateInternal with
 * R.layout.brush_image_popup_layout, which builds the concrete binding for that layout. Callers
 * inflate first, then set the variables, and the values reach the views on the next binding pass.
 */
package com.huawei.hicreate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.hicreate.R;
import com.huawei.hicreate.app.brush.data.BrushImage;
import com.huawei.hicreate.app.workedit.view.widget.HiCreateSelector;
import com.huawei.uikit.hwimageview.widget.HwImageView;
import com.huawei.uikit.phone.hwsearchview.widget.HwSearchView;

public abstract class BrushImagePopupLayoutBinding extends ViewDataBinding {
    @NonNull
    public final Button btCancel;

    @NonNull
    public final Button btOk;

    @NonNull
    public final LinearLayout buttonLayout;

    @NonNull
    public final ConstraintLayout imageLayout;

    @NonNull
    public final ConstraintLayout contentLayout;

    @NonNull
    public final HwSearchView searchView;

    @NonNull
    public final HwImageView selectedImageView;

    @NonNull
    public final HwImageView unselectedImageView;

    @NonNull
    public final HwImageView previewImage;

    @NonNull
    public final HwImageView thumbnailImage;

    @NonNull
    public final LinearLayout imageListLayout;

    @NonNull
    public final HiCreateSelector previewTypeSelector;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final TextView searchResultText;

    @NonNull
    public final TextView titleText;

    /**
     * Supplies the title and image path that the binding pass loads into previewImage, and
     * getBrushImage reads it back.
     */
    @Bindable
    protected BrushImage brushImage;

    /**
     * Written by setIsSearching, so a true value here means searching; it drives the visibility of
     * the search view, both selection images, the thumbnail and the title.
     */
    @Bindable
    protected Boolean expanded;

    /**
     * Written by setIsShape; it decides whether the preview image gets a placeholder colour while
     * loading.
     */
    @Bindable
    protected Boolean placeholderEnabled;

    /**
     * The subclass passes views in this parameter order, taken from fixed slots of its bindings
     * array. The tipText argument is stored as searchResultText. _localFieldCount is how many
     * observable fields the base class tracks; the shown implementation passes 1, for the brush
     * image.
     */
    protected BrushImagePopupLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                           Button btCancel, Button btOk, LinearLayout buttonLayout,
                                           ConstraintLayout imageLayout, ConstraintLayout contentLayout,
                                           HwSearchView searchView, HwImageView selectedImageView,
                                           HwImageView unselectedImageView, HwImageView previewImage,
                                           HwImageView thumbnailImage, LinearLayout imageListLayout,
                                           HiCreateSelector previewTypeSelector, RecyclerView recyclerView,
                                           TextView tipText, TextView titleText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btCancel = btCancel;
        this.btOk = btOk;
        this.buttonLayout = buttonLayout;
        this.imageLayout = imageLayout;
        this.contentLayout = contentLayout;
        this.searchView = searchView;
        this.selectedImageView = selectedImageView;
        this.unselectedImageView = unselectedImageView;
        this.previewImage = previewImage;
        this.thumbnailImage = thumbnailImage;
        this.imageListLayout = imageListLayout;
        this.previewTypeSelector = previewTypeSelector;
        this.recyclerView = recyclerView;
        this.searchResultText = tipText;
        this.titleText = titleText;
    }

    @NonNull
    public static BrushImagePopupLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        // Uses the application-wide default binding component set on DataBindingUtil.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static BrushImagePopupLayoutBinding inflate(@NonNull LayoutInflater inflater,
                                                     @Nullable Object component) {
        // The parent is null and attachToParent is false, so the returned root is not attached;
        // the caller must add getRoot() to a container itself.
        return ViewDataBinding.<BrushImagePopupLayoutBinding>inflateInternal(inflater,
            R.layout.brush_image_popup_layout, null, false, component);
    }

    /**
     * Returns the last value given to setBrushImage, or null if none has been set.
     */
    public @Nullable BrushImage getBrushImage() {
        return brushImage;
    }

    public abstract void setBrushImage(@Nullable BrushImage brushImage);

    /**
     * The argument is stored in the field named expanded, and null counts as false when the views
     * are updated.
     */
    public abstract void setIsSearching(@Nullable Boolean expanded);

    /**
     * The argument is stored in the field named placeholderEnabled, and null counts as false.
     */
    public abstract void setIsShape(@Nullable Boolean placeholderEnabled);
}
