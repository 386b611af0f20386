/*
 * Declares the binding contract for the two-level brush picker: references to the left and right
 * arrows, the bubble layout, the group container with its guideline and group list, the child list
 * and the title, plus three bindable values. The base only stores the views passed in. The
 * implementation maps them out of the inflated hierarchy and applies the bindable values, and of
 * those only the expanded flag changes a view, the title's visibility.
 */
package com.huawei.hicreate.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.uikit.hwbubblelayout.widget.HwBubbleLayout;
import com.huawei.uikit.hwimageview.widget.HwImageView;
import com.huawei.uikit.hwrecyclerview.widget.HwRecyclerView;

/**
 * BrushDoubleBrushLayoutBinding
 */
public abstract class BrushDoubleBrushLayoutBinding extends ViewDataBinding {
    /**
     * 左箭头
     */
    @NonNull
    public final HwImageView arrowLeft;

    /**
     * 右箭头
     */
    @NonNull
    public final HwImageView arrowRight;

    /**
     * 笔刷子列表
     */
    @NonNull
    public final HwRecyclerView childRecyclerView;

    /**
     * 笔刷组容器
     */
    @NonNull
    public final ConstraintLayout groupContainer;

    /**
     * 笔刷组列表
     */
    @NonNull
    public final RecyclerView groupRecyclerView;

    /**
     * 指引线
     */
    @NonNull
    public final Guideline guideLine;

    /**
     * 气泡布局
     */
    @NonNull
    public final HwBubbleLayout layout;

    /**
     * 位置
     */
    @Bindable
    protected Integer position;

    /**
     * 是否选中
     */
    @Bindable
    protected Boolean selected;

    /**
     * 标题
     */
    @NonNull
    public final TextView title;

    /**
     * 是否展开，控制标题的显示
     */
    @Bindable
    protected Boolean expanded;

    /**
     * 双笔刷主列表
     *
     * @param obj obj
     * @param view view
     * @param i i
     * @param hwImageView hwImageView
     * @param hwImageView2 hwImageView2
     * @param hwRecyclerView hwRecyclerView
     * @param constraintLayout constraintLayout
     * @param recyclerView recyclerView
     * @param guideline guideline
     * @param hwBubbleLayout hwBubbleLayout
     * @param textView textView
     */
    protected BrushDoubleBrushLayoutBinding(Object obj, View view, int i, HwImageView hwImageView,
                                            HwImageView hwImageView2, HwRecyclerView hwRecyclerView,
                                            ConstraintLayout constraintLayout, RecyclerView recyclerView,
                                            Guideline guideline, HwBubbleLayout hwBubbleLayout,
                                            TextView textView) {
        // The int forwarded to the base is the observed-field count; the implementation passes 0.
        super(obj, view, i);
        this.arrowLeft = hwImageView;
        this.arrowRight = hwImageView2;
        this.childRecyclerView = hwRecyclerView;
        this.groupContainer = constraintLayout;
        // groupRecyclerView is typed as a plain RecyclerView, unlike childRecyclerView, so the
        // implementation's casts must keep that split.
        this.groupRecyclerView = recyclerView;
        this.guideLine = guideline;
        this.layout = hwBubbleLayout;
        // title is the only view the implementation rebinds, which is why its tag is cleared there
        // after this assignment.
        this.title = textView;
    }
}
