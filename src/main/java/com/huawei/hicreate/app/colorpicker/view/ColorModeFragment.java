package com.huawei.hicreate.app.colorpicker.view;

import android.content.res.Configuration;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.hicreate.app.colorpicker.adapter.ColorBlockAdapter;
import com.huawei.hicreate.app.colorpicker.data.ColorEntity;
import com.huawei.hicreate.app.colorpicker.data.ShowColorPickerParamsExt;
import com.huawei.hicreate.app.colorpicker.data.viewmodel.ColorPickerViewModel;
import com.huawei.hicreate.app.common.BaseDataBindingFragment;

/**
 * 颜色选取器碎片的基类，颜色选取器所有的模式都需要继承
 *
 */
public abstract class ColorModeFragment extends BaseDataBindingFragment<ColorPickerViewModel> {
    /**
     * 需要对外交互颜色，都需要操作此颜色
     */
    protected final ColorEntity currentColor = new ColorEntity(0);

    /**
     * 颜色选取器的类型
     */
    protected ShowColorPickerParamsExt.ColorPickerType colorPickerType;

    /**
     * 颜色选取器的外部对接口
     */
    protected StateListener listener;

    /**
     * 当前的配置，用于后续配置更改的判断
     */
    protected Configuration configuration;

    /**
     * 配置发生改变的类型
     */
    protected int configChanges;

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // configuration is null until onCreate runs, so a change that arrives earlier leaves
        // configChanges as it was. diff() gives a bitmask of changed fields, which subclasses read
        // after calling super.
        if (this.configuration != null) {
            configChanges = this.configuration.diff(newConfig);
        }
        // A copy is stored so that later changes to newConfig cannot shift the baseline for the
        // next diff.
        this.configuration = new Configuration(newConfig);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This stores a copy of the resources' Configuration object. It is the baseline
        // for the first diff.
        configuration = new Configuration(getResources().getConfiguration());
    }

    /**
     * 设置颜色选取器的类型
     *
     * @param colorPickerType 颜色选取器类型
     */
    public void setColorPickerType(ShowColorPickerParamsExt.ColorPickerType colorPickerType) {
        this.colorPickerType = colorPickerType;
    }

    /**
     * 设置颜色选取器的当前颜色
     *
     * @param color 颜色
     */
    public void setColor(ColorEntity color) {
        // currentColor is final, so a new color is written into the existing entity rather than
        // assigned. Code holding a reference to currentColor keeps seeing the latest value.
        ColorEntity.copy(color, currentColor);
    }

    /**
     * 设置外部监听
     *
     * @param listener 监听
     */
    public void setStateListener(StateListener listener) {
        this.listener = listener;
    }

    /**
     * 通知颜色更改
     *
     * @param color 颜色
     */
    protected void dispatchColorChanged(ColorEntity color) {
        // The listener is optional. All three dispatch methods silently drop the event while none
        // is set.
        if (listener != null) {
            listener.onColorChanged(color);
        }
    }

    /**
     * 通知交互状态更改
     *
     * @param touching 是否正在交互
     */
    protected void dispatchTouchingChanged(boolean touching) {
        if (listener != null) {
            listener.onTouchingChanged(touching);
        }
    }

    /**
     * 通知颜色选定
     *
     * @param color 得到的颜色
     */
    protected void dispatchColorSelected(ColorEntity color) {
        if (listener != null) {
            listener.onColorSelected(color);
        }
    }

    /**
     * 颜色选取器的对外监听
     */
    public interface StateListener {
        /**
         * 通知颜色更改
         *
         * @param color 颜色
         */
        void onColorChanged(@NonNull ColorEntity color);

        /**
         * 颜色的最终值
         *
         * @param color 颜色
         */
        void onColorSelected(@NonNull ColorEntity color);

        /**
         * 颜色模式的fragment触摸模式
         *
         * @param isTouching 颜色模式的fragment触摸模式
         */
        void onTouchingChanged(boolean isTouching);

        /**
         * 选中框更改
         */
        void onBlockClicked();

        /**
         * 加载单颜色块
         *
         * @param blockHolder BlockHolder
         * @param position position
         * @param colorBlockAdapter ColorBlockAdapter
         */
        void onBlockBound(RecyclerView.ViewHolder blockHolder, int position, ColorBlockAdapter colorBlockAdapter);

        /**
         * HEX输入监听
         *
         * @param hex HEX值
         */
        void onHexInput(String hex);

        /**
         * HUE增加值监听
         *
         * @param up 值
         */
        void onHueChanging(boolean up);

        /**
         * Slider释放监听
         */
        void onSliderReleased();

        /**
         * 颜色模式Fragment加载完成
         *
         * @param fragment 颜色模式Fragment
         */
        void onModeAttached(ColorModeFragment fragment);
    }
}
