/*
 * Declares the views of one brush image entry in a popup list: a background, the row container, an
 * image, a manage icon, and title and subtitle texts. It also holds a bindable BrushImage field
 * for subclasses.
 */
package com.huawei.hicreate.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.huawei.hicreate.app.brush.data.BrushImage;
import com.huawei.uikit.hwimageview.widget.HwImageView;

public abstract class ItemBrushImagePopBinding extends ViewDataBinding {
    @NonNull
    public final View background;
    @NonNull
    public final HwImageView image;
    @NonNull
    public final AppCompatImageView icon;
    @NonNull
    public final LinearLayout imagePopItemView;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView subtitleText;
    @Bindable
    protected BrushImage mImage;

    /**
     * Some layout-side parameter names are stored under shorter field names: imagePopItemImage
     * becomes image, imagePopItemManager becomes icon, imagePopName becomes titleText and
     * imagePopRename becomes subtitleText. background and imagePopItemView keep their names. Each
     * field is assigned once.
     */
    protected ItemBrushImagePopBinding(Object _bindingComponent, View _root, int _localFieldCount
        , View background
        , HwImageView imagePopItemImage
        , AppCompatImageView imagePopItemManager
        , LinearLayout imagePopItemView
        , TextView imagePopName
        , TextView imagePopRename
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.background = background;
        this.image = imagePopItemImage;
        this.icon = imagePopItemManager;
        this.imagePopItemView = imagePopItemView;
        this.titleText = imagePopName;
        this.subtitleText = imagePopRename;
    }

}
