/*
 * Abstract binding for the brush attribute edit list layout. It holds final references to the
 * layout's icons, texts, cards, scroll views, images and swipe layouts. It also declares four
 * bindable variables: a title, a brush, a selected brush and a selected flag. The inflate methods
 * build the concrete binding from R.layout.brush_attribute_edit_list_layout, and subclasses supply
 * the four setters that store these values and schedule rebinding.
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
import com.huawei.hicreate.app.brush.view.MyHorizontalScrollView;
import com.huawei.hicreate.nativelib.brushengine.attributes.Brush;
import com.huawei.uikit.hwadvancedcardview.widget.HwAdvancedCardView;
import com.huawei.uikit.hwimageview.widget.HwImageView;
import com.huawei.uikit.hwtextview.widget.HwTextView;

import huawei.android.widget.SwipeLayout;

/**
 *  数据绑定器，持有布局中的视图和绑定变量。
 *
 */
public abstract class BrushAttributeEditListLayoutBinding extends ViewDataBinding {
    @NonNull
    public final HwImageView leftIcon;//左边图标
    @NonNull
    public final HwImageView centerIcon;//中间图标
    @NonNull
    public final HwImageView rightIcon;//右边图标
    @NonNull
    public final LinearLayout container;//容器
    @NonNull
    public final HwTextView nameText;//文本
    @NonNull
    public final HwTextView valueText;//文本
    @NonNull
    public final HwAdvancedCardView mainBrushLayout;//一个卡片
    @NonNull
    public final HwAdvancedCardView subBrushLayout;//第二个卡片
    /**
     * Scroll views of the app's own MyHorizontalScrollView type, set once in the constructor.
     */
    @NonNull
    public final MyHorizontalScrollView firstScroll;
    @NonNull
    public final MyHorizontalScrollView secondScroll;
    @NonNull
    public final HwImageView firstImage;//图片
    @NonNull
    public final HwImageView secondImage;//第二张图片
    @NonNull
    public final HwImageView thirdImage;//第三张图片
    @NonNull
    public final HwImageView fourthImage;//第四张图片
    @NonNull
    public final HwTextView labelText;//label
    /**
     * SwipeLayout comes from the platform widget package rather than androidx.
     */
    @NonNull
    public final SwipeLayout firstSwipe;//第一个滑动布局
    @NonNull
    public final SwipeLayout secondSwipe;//第二个滑动布局
    /**
     * The four bindable fields are written through the abstract setters below, so readers of this
     * base class see whatever the subclass stored last.
     */
    @Bindable
    protected String mTitle;//标题
    @Bindable
    protected Brush mBrush;//笔刷
    /**
     * Separate from mBrush; both are nullable and are assigned independently by their own setters.
     */
    @Bindable
    protected Brush mSelectedBrush;
    /**
     * A boxed Boolean that may be null.
     */
    @Bindable
    protected Boolean mSelected;
    /**
     *    构造器
     */
    protected BrushAttributeEditListLayoutBinding(Object bindingComponent, View root, int localFieldCount,
        HwImageView leftIcon, HwImageView centerIcon, HwImageView rightIcon, LinearLayout container,
        HwTextView nameText, HwTextView valueText, HwAdvancedCardView firstCard, HwAdvancedCardView secondCard,
        MyHorizontalScrollView firstScroll, MyHorizontalScrollView secondScroll, HwImageView firstImage,
        HwImageView secondImage, HwImageView thirdImage, HwImageView fourthImage, HwTextView labelText,
        SwipeLayout firstSwipe, SwipeLayout secondSwipe
    ) {
        // Every view reference is assigned once here and never changes, so callers can hold them
        // for the binding's lifetime.
        super(bindingComponent, root, localFieldCount);
        this.leftIcon = leftIcon;
        this.centerIcon = centerIcon;
        this.rightIcon = rightIcon;
        this.container = container;
        this.nameText = nameText;
        this.valueText = valueText;
        // The firstCard and secondCard parameters are stored as mainBrushLayout and
        // subBrushLayout.
        this.mainBrushLayout = firstCard;
        this.subBrushLayout = secondCard;
        this.firstScroll = firstScroll;
        this.secondScroll = secondScroll;
        this.firstImage = firstImage;
        this.secondImage = secondImage;
        this.thirdImage = thirdImage;
        this.fourthImage = fourthImage;
        this.labelText = labelText;
        this.firstSwipe = firstSwipe;
        this.secondSwipe = secondSwipe;
    }
    /**
     * Uses the default component from DataBindingUtil, which is null unless one was set.
     */
    @NonNull
    public static BrushAttributeEditListLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates the list layout through inflateInternal and returns the binding created for it.
     */
    @Deprecated
    @NonNull
    public static BrushAttributeEditListLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<BrushAttributeEditListLayoutBinding>inflateInternal(inflater, R.layout.brush_attribute_edit_list_layout, root, attachToRoot, component);
    }

    /**
     * Implemented by the subclass to store the brush and request a rebind; null is accepted.
     */
    public abstract void setBrush(@Nullable Brush Brush);

    /**
     * Stores the nullable title for the next binding pass.
     */
    public abstract void setTitle(@Nullable String Title);

    /**
     * Stores the nullable selected flag for the next binding pass.
     */
    public abstract void setSelected(@Nullable Boolean Selected);

    /**
     * Stores the nullable selected brush, kept apart from the brush set by setBrush.
     */
    public abstract void setSelectedBrush(@Nullable Brush SelectedBrush);
}
