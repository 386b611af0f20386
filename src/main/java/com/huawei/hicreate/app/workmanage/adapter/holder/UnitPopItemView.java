/*
 * Holds one row of a popup list: a title text view and a divider taken from the binding, with
 * setters the adapter calls for each row. Each setter returns quietly when its view is null.
 */
package com.huawei.hicreate.app.workmanage.adapter.holder;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.hicreate.databinding.CustomUnitPopItemBinding;

/**
 * 弹框列表项
 */
public class UnitPopItemView extends RecyclerView.ViewHolder {

    /**
     * Both views are read from the binding once, in the constructor; the null guards in the
     * setters cover a binding that lacks either one.
     */
    private TextView titleText;
    private View divider;

    /**
     *  构造方法
     *
     * @param binding 入参
     */
    public UnitPopItemView(@NonNull CustomUnitPopItemBinding binding) {
        super(binding.getRoot());
        titleText = binding.unitPopText;
        divider = binding.itemDivider;
    }

    /**
     * 设置是否显示这个分割
     *
     * @param isShow true 显示 false  不显示
     */
    public void setDividerVisible(boolean isShow) {
        if (divider == null) {
            return;
        }
        if (isShow) {
            divider.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the divider's space, so rows are the same height
            // whether or not it shows.
            divider.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 设置标题文字
     *
     * @param title 参数
     */
    public void setTitle(String title) {
        if (titleText == null) {
            return;
        }
        titleText.setText(title);
    }

    /**
     * 设置标题背景
     *
     * @param background 参数
     */
    public void setTitleBackground(Drawable background) {
        if (titleText == null) {
            return;
        }
        titleText.setBackground(background);
    }

    /**
     * 对外暴露的点击事件
     *
     * @param listener 监听
     */
    public void setTextViewOnClickListener(View.OnClickListener listener) {
        if (titleText == null) {
            return;
        }
        // The listener goes on the title text view, not on the row root, so only taps on the text
        // fire it.
        titleText.setOnClickListener(listener);
    }
}
