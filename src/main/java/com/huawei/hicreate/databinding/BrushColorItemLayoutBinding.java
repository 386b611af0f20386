/*
 * Holds direct references to the two image views of a color swatch item, the color block and the
 * selection mark, inside their relative layout root. bind looks both up by id and fails with a
 * message naming the first one missing. inflate creates the layout, optionally attaches it to the
 * parent and then delegates to bind.
 */
package com.huawei.hicreate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.huawei.hicreate.R;
import com.huawei.uikit.hwimageview.widget.HwImageView;

/**
 * BrushColorItemLayoutBinding
 */
public final class BrushColorItemLayoutBinding implements ViewBinding {
    /**
     * 颜色块
     */
    @NonNull
    public final HwImageView colorBg;

    /**
     * 选择标志
     */
    @NonNull
    public final HwImageView colorSelect;

    @NonNull
    private final RelativeLayout rootView;

    private BrushColorItemLayoutBinding(@NonNull RelativeLayout relativeLayout,
                                        @NonNull HwImageView hwImageView,
                                        @NonNull HwImageView hwImageView2) {
        this.rootView = relativeLayout;
        this.colorBg = hwImageView;
        this.colorSelect = hwImageView2;
    }

    /**
     * bind 子item颜色控件
     *
     * @param view 根视图
     * @return BrushColorItemLayoutBinding
     */
    @NonNull
    public static BrushColorItemLayoutBinding bind(@NonNull View view) {
        // i always holds the id currently being searched for, so the exception below names exactly
        // the missing view; for example if color_bg is found but color_select is not, i is
        // color_select when the throw runs.
        int i = R.id.color_bg;
        HwImageView hwImageView = (HwImageView) ViewBindings.findChildViewById(view, R.id.color_bg);
        if (hwImageView != null) {
            i = R.id.color_select;
            HwImageView hwImageView2 = (HwImageView) ViewBindings.findChildViewById(view, R.id.color_select);
            if (hwImageView2 != null) {
                // The root cast assumes the view passed in is this item's RelativeLayout; any
                // other root type fails here with a ClassCastException.
                return new BrushColorItemLayoutBinding((RelativeLayout) view, hwImageView, hwImageView2);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    /**
     * inflate布局
     *
     * @param layoutInflater view的作用是将xml定义的布局转换为相应的view对象
     * @param viewGroup viewGroup
     * @param attachToParent attachToParent
     * @return BrushColorItemLayoutBinding
     */
    @NonNull
    public static BrushColorItemLayoutBinding inflate(@NonNull LayoutInflater layoutInflater,
                                                      @Nullable ViewGroup viewGroup,
                                                      boolean attachToParent) {
        // Inflating with the parent but attachToRoot false lets the parent supply layout params
        // while attaching is done explicitly below; attachToParent true with a null viewGroup
        // throws at addView.
        View inflate = layoutInflater.inflate(R.layout.brush_color_item_layout, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        // Returns the same root view that bind received.
        return this.rootView;
    }
}
