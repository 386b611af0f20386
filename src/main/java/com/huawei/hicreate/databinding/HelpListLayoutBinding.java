/*
 * Declares the title, content text and image views of one help list item. It also holds a bindable
 * Integer position for subclasses.
 */
package com.huawei.hicreate.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import huawei.android.widget.ImageView;

public abstract class HelpListLayoutBinding extends ViewDataBinding {
    @NonNull
    public final TextView content;
    @NonNull
    public final ImageView image;
    @NonNull
    public final TextView title;
    @Bindable
    protected Integer mPosition;

    /**
     * Stores each view once. The position field is not part of construction and starts null.
     */
    protected HelpListLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView content
        , ImageView image
        , TextView title
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.content = content;
        this.image = image;
        this.title = title;
    }
}
