/*
 * Holds direct references to the views of one brush group item: the root row, an inner layout, the
 * group image and the group name. bind resolves the three children by id in a fixed order and
 * throws with the resource name of the first one it cannot find. inflate builds the layout under
 * the given parent without attaching it, attaches it only when asked, and then runs bind on it.
 */
package com.huawei.hicreate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.huawei.hicreate.R;
import com.huawei.uikit.hwimageview.widget.HwImageView;
import com.huawei.uikit.hwtextview.widget.HwTextView;

/**
 * BrushGroupItemLayoutBinding
 */
public final class BrushGroupItemLayoutBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * 笔刷组图片和文字布局
     */
    @NonNull
    public final LinearLayout groupBgItem;

    /**
     * 笔刷组图片
     */
    @NonNull
    public final HwImageView groupImage;

    /**
     * 笔刷组文字描述
     */
    @NonNull
    public final HwTextView groupName;

    private BrushGroupItemLayoutBinding(@NonNull LinearLayout linearLayout1,
                                        @NonNull LinearLayout linearLayout2,
                                        @NonNull HwImageView hwImageView, @NonNull HwTextView hwTextView) {
        this.rootView = linearLayout1;
        this.groupBgItem = linearLayout2;
        this.groupImage = hwImageView;
        this.groupName = hwTextView;
    }

    /**
     * bind 将布局中的控件按照ID绑定到对应的属性
     *
     * @param view 根视图
     * @return BrushGroupItemLayoutBinding 布局
     */
    @NonNull
    public static BrushGroupItemLayoutBinding bind(@NonNull View view) {
        // i is advanced to each id just before its lookup, so a missing group_image, for example,
        // leaves i at group_image and the message names it; later ids are not searched once one is
        // missing.
        int i = R.id.group_bg_item;
        LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(view, R.id.group_bg_item);
        if (linearLayout != null) {
            i = R.id.group_image;
            HwImageView hwImageView = (HwImageView) ViewBindings.findChildViewById(view, R.id.group_image);
            if (hwImageView != null) {
                i = R.id.group_name;
                HwTextView hwTextView = (HwTextView) ViewBindings.findChildViewById(view, R.id.group_name);
                if (hwTextView != null) {
                    // The view passed in is cast as the LinearLayout root, so bind only accepts
                    // the root of this item layout.
                    return new BrushGroupItemLayoutBinding((LinearLayout) view, linearLayout, hwImageView,
                        hwTextView);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    /**
     * BrushGroupItemLayoutBinding inflate
     *
     * @param layoutInflater layoutInflater
     * @param viewGroup viewGroup
     * @param attachToRoot 是否把布局添加到 viewGroup
     * @return 布局
     */
    @NonNull
    public static BrushGroupItemLayoutBinding inflate(@NonNull LayoutInflater layoutInflater,
                                                      @Nullable ViewGroup viewGroup,
                                                      boolean attachToRoot) {
        // Passing the parent with attach false gives the inflated root the parent's layout params;
        // with attachToRoot true, a null viewGroup fails at addView.
        View inflate = layoutInflater.inflate(R.layout.brush_group_item_layout, viewGroup, false);
        if (attachToRoot) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        // Returns the same root view that bind received.
        return this.rootView;
    }
}
