package com.huawei.hicreate.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.huawei.hicreate.app.resourcescenter.activity.brushdetail.RcPaperDetailRecycleView;
import com.huawei.hicreate.app.resourcescenter.base.ContentLayout;
import com.huawei.uikit.hwimageview.widget.HwImageView;

/**
 * RcPaperDetailFragment绑定类
 *
 */
public abstract class RcPaperDetailFragmentBinding extends ViewDataBinding {
    /**
     * Every field is final and set once, from views that a subclass supplies already cast.
     */
    @NonNull
    public final LinearLayout rootLayout;
    @NonNull
    public final TextView name;
    @NonNull
    public final ContentLayout contentLayout;
    @NonNull
    public final TextView pay;
    @NonNull
    public final TextView size;
    @NonNull
    public final HwImageView image;
    @NonNull
    public final TextView desc;
    @NonNull
    public final TextView tags;
    @NonNull
    public final RcPaperDetailRecycleView recycleView;
    @NonNull
    public final TextView count;
    @NonNull
    public final TextView author;
    @NonNull
    public final LinearLayout bottom;
    /**
     * 构造器
     *
     * @param _bindingComponent DataBindingComponent
     * @param _root View
     * @param _localFieldCount int
     * @param rootLayout LinearLayout
     * @param name TextView
     * @param contentLayout ContentLayout
     * @param pay TextView
     * @param size TextView
     * @param image HwImageView
     * @param desc TextView
     * @param tags TextView
     * @param recycleView RcPaperDetailRecycleView
     * @param count TextView
     * @param author TextView
     * @param bottom LinearLayout
     */
    protected RcPaperDetailFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount
        , LinearLayout rootLayout
        , TextView name
        , ContentLayout contentLayout
        , TextView pay
        , TextView size
        , HwImageView image
        , TextView desc
        , TextView tags
        , RcPaperDetailRecycleView recycleView
        , TextView count
        , TextView author
        , LinearLayout bottom
        ) {
        // The arguments are positional. Most of them are TextViews, so swapping two of them in a
        // subclass call would still compile but would bind the wrong views. recycleView must be an
        // RcPaperDetailRecycleView and contentLayout must be a ContentLayout.
        super(_bindingComponent, _root, _localFieldCount);
        this.rootLayout = rootLayout;
        this.name = name;
        this.contentLayout = contentLayout;
        this.pay = pay;
        this.size = size;
        this.image = image;
        this.desc = desc;
        this.tags = tags;
        this.recycleView = recycleView;
        this.count = count;
        this.author = author;
        this.bottom = bottom;
    }
}
