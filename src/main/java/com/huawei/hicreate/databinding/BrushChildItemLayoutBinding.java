/*
 * Declares the binding contract for one brush list item: public references to the item's image,
 * name, card, swipe container and the scrollable edit menu with its icons, plus four bindable
 * state flags. Only the editing flag has an abstract setter here, so code holding this type can
 * switch edit mode without knowing the implementation; the other flags are set on the
 * implementation directly or through setVariable. The base class only stores views it is handed;
 * finding them in the inflated hierarchy and applying the flags happens in the implementation.
 */
package com.huawei.hicreate.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.huawei.hicreate.app.brush.view.MyHorizontalScrollView;
import com.huawei.uikit.hwadvancedcardview.widget.HwAdvancedCardView;
import com.huawei.uikit.hwimageview.widget.HwImageView;
import com.huawei.uikit.hwtextview.widget.HwTextView;

import huawei.android.widget.SwipeLayout;

/**
 * BrushChildItemLayoutBinding
 */
public abstract class BrushChildItemLayoutBinding extends ViewDataBinding {
    /**
     * 笔刷图片
     */
    @NonNull
    public final HwImageView brushImage;

    /**
     * 编辑状态下显示的布局
     */
    @NonNull
    public final LinearLayout actionLayout;

    /**
     * 笔刷名称
     */
    @NonNull
    public final HwTextView brushName;

    /**
     * 收藏状态
     */
    @Bindable
    protected Boolean collect;

    /**
     * 子项卡片布局
     */
    @NonNull
    public final HwAdvancedCardView childLayout;

    /**
     * 收藏图标
     */
    @NonNull
    public final HwImageView favoriteMark;

    /**
     * 右侧编辑菜单的滑动布局
     */
    @NonNull
    public final MyHorizontalScrollView deleteLayout;

    /**
     * 是否为编辑状态
     */
    @Bindable
    protected Boolean editing;

    /**
     * 右侧编辑菜单 收藏图标
     */
    @NonNull
    public final HwImageView favoriteImage;

    /**
     * 喜爱状态
     */
    @Bindable
    protected Boolean favorite;

    /**
     * 右侧编辑菜单 定位图标
     */
    @NonNull
    public final HwImageView locationImage;

    /**
     * 右侧编辑菜单 取消收藏图标
     */
    @NonNull
    public final HwImageView noFavoriteImage;

    /**
     * 分享状态
     */
    @Bindable
    protected Boolean share;

    /**
     * 右侧编辑菜单 分享
     */
    @NonNull
    public final HwImageView shareImage;

    /**
     * 市场图标
     */
    @NonNull
    public final HwImageView marketImage;

    /**
     * 可滑动的布局
     */
    @NonNull
    public final SwipeLayout swipeLayout;

    /**
     * 悬停墨迹图标
     */
    @NonNull
    public final HwImageView hoverInkImage;

    /**
     * 右侧编辑菜单 清除
     */
    @NonNull
    public final HwImageView cleanImage;

    /**
     * 右侧编辑菜单 拷贝图标
     */
    @NonNull
    public final HwImageView copyImage;

    /**
     * 右侧编辑菜单 删除图标
     */
    @NonNull
    public final HwImageView deleteImage;

    /**
     * Views are stored purely in parameter order, and the implementation decides which mapped slot
     * goes to which parameter, so adding or reordering a view means changing both this list and
     * that call. The int is the observed-field count, passed as 0 by the implementation.
     */
    protected BrushChildItemLayoutBinding(Object obj, View view, int i, HwImageView hwImageView,
                                          LinearLayout linearLayout, HwTextView hwTextView,
                                          HwAdvancedCardView hwAdvancedCardView, HwImageView hwImageView2,
                                          MyHorizontalScrollView horizontalScrollView, HwImageView hwImageView3,
                                          HwImageView hwImageView4, HwImageView hwImageView5,
                                          HwImageView hwImageView6, HwImageView hwImageView7,
                                          HwImageView hwImageView8, HwImageView hwImageView9,
                                          HwImageView hwImageView10, HwImageView hwImageView11,
                                          SwipeLayout swipeLayout) {
        super(obj, view, i);
        this.brushImage = hwImageView;
        this.actionLayout = linearLayout;
        this.brushName = hwTextView;
        this.childLayout = hwAdvancedCardView;
        // favoriteMark receives the view the implementation maps from the collect_image id, not
        // from a favorite id.
        this.favoriteMark = hwImageView2;
        // deleteLayout holds the scrollable edit menu as a whole, not only its delete icon.
        this.deleteLayout = horizontalScrollView;
        this.hoverInkImage = hwImageView3;
        this.cleanImage = hwImageView4;
        this.copyImage = hwImageView5;
        this.deleteImage = hwImageView6;
        this.favoriteImage = hwImageView7;
        this.locationImage = hwImageView8;
        this.noFavoriteImage = hwImageView9;
        this.shareImage = hwImageView10;
        this.marketImage = hwImageView11;
        // swipeLayout and actionLayout are the two views whose visibility the implementation
        // toggles from the editing flag.
        this.swipeLayout = swipeLayout;
    }

    /**
     * 设置 是否是编辑状态
     *
     * @param editing 是否为编辑
     */
    public abstract void setEditing(@Nullable Boolean editing);
}
