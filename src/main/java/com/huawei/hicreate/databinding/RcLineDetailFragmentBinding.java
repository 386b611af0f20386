/*
 * Gives typed access to the views of a resource detail page: images, text fields, layout rows, the
 * tag row and a ContentLayout. The constructor stores the seventeen views in the order given and
 * passes the root and the observed-field count to ViewDataBinding. There are no bindable
 * variables, getters or inflate methods, so any value reaches these views through their public
 * final fields.
 */
package com.huawei.hicreate.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.huawei.hicreate.app.resourcescenter.base.ContentLayout;
import com.huawei.uikit.hwimageview.widget.HwImageView;

/**
 * RcLineDetailFragment绑定类
 *
 */
public abstract class RcLineDetailFragmentBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout rootLayout;
    @NonNull
    public final TextView author;
    @NonNull
    public final LinearLayout bottom;
    @NonNull
    public final ContentLayout contentLayout;
    @NonNull
    public final TextView count;
    @NonNull
    public final TextView desc;
    @NonNull
    public final HwImageView image;
    @NonNull
    public final HwImageView imageview;
    @NonNull
    public final HwImageView imageviewBottom;
    @NonNull
    public final TextView name;
    @NonNull
    public final TextView pay;
    @NonNull
    public final LinearLayout right;
    @NonNull
    public final TextView size;
    @NonNull
    public final TextView subName;
    @NonNull
    public final LinearLayout tags;
    @NonNull
    public final TextView textBottom;
    @NonNull
    public final TextView textRight;

    /**
     * Ten TextView and three HwImageView arguments share types, so their order must match this
     * list exactly. In particular, image, imageview and imageviewBottom are told apart only by
     * position.
     */
    protected RcLineDetailFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount
        , LinearLayout rootLayout
        , TextView author
        , LinearLayout bottom
        , ContentLayout contentLayout
        , TextView count
        , TextView desc
        , HwImageView image
        , HwImageView imageview
        , HwImageView imageviewBottom
        , TextView name
        , TextView pay
        , LinearLayout right
        , TextView size
        , TextView subName
        , LinearLayout tags
        , TextView textBottom
        , TextView textRight
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rootLayout = rootLayout;
        this.author = author;
        this.bottom = bottom;
        this.contentLayout = contentLayout;
        this.count = count;
        this.desc = desc;
        this.image = image;
        this.imageview = imageview;
        this.imageviewBottom = imageviewBottom;
        this.name = name;
        this.pay = pay;
        this.right = right;
        this.size = size;
        this.subName = subName;
        this.tags = tags;
        this.textBottom = textBottom;
        this.textRight = textRight;
    }
}
