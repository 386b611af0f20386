/*
 * Declares the data-binding base type for the brush detail fragment layout. It holds the root
 * LinearLayout, content layout, image, text fields, tag container and recycler view as public
 * final references. A generated subclass supplies them through the protected constructor, which
 * hands the component, root view and observed-field count to ViewDataBinding before storing each
 * view.
 */
package com.huawei.hicreate.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.huawei.hicreate.app.resourcescenter.activity.brushdetail.RcBrushDetailRecycleView;
import com.huawei.hicreate.app.resourcescenter.base.ContentLayout;
import com.huawei.uikit.hwimageview.widget.HwImageView;

public abstract class RcBrushDetailFragmentBinding extends ViewDataBinding {
    /**
     * root is a public field holding the layout's top LinearLayout, kept beside the View root that
     * ViewDataBinding holds.
     */
    @NonNull
    public final LinearLayout root;

    @NonNull
    public final TextView author;

    @NonNull
    public final ContentLayout contentLayout;

    @NonNull
    public final TextView count;

    @NonNull
    public final TextView desc;

    @NonNull
    public final HwImageView image;

    @NonNull
    public final TextView name;

    @NonNull
    public final TextView pay;

    @NonNull
    public final RcBrushDetailRecycleView recycleView;

    @NonNull
    public final TextView size;

    @NonNull
    public final TextView subName;

    @NonNull
    public final LinearLayout tags;

    /**
     * _localFieldCount tells ViewDataBinding how many observable fields to track; the generated
     * subclass passes 0.
     */
    protected RcBrushDetailFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
            LinearLayout root, TextView author, ContentLayout contentLayout, TextView count, TextView desc,
            HwImageView image, TextView name, TextView pay, RcBrushDetailRecycleView recycleView, TextView size,
            TextView subName, LinearLayout tags) {
        super(_bindingComponent, _root, _localFieldCount);
        this.root = root;
        this.author = author;
        this.contentLayout = contentLayout;
        this.count = count;
        this.desc = desc;
        this.image = image;
        this.name = name;
        this.pay = pay;
        this.recycleView = recycleView;
        this.size = size;
        this.subName = subName;
        this.tags = tags;
    }
}
