/*
 * Carries the settings for opening a color picker: the initial color, the picker type, the style
 * mode and the change listener. The color is copied into an entity owned by this object, so later
 * changes to the caller's entity do not show here. getColorEntity returns that owned instance,
 * though, so changes made through it do. Each picker type has a number, and the view pager adapter
 * multiplies it by 100 to form its page IDs.
 */
package com.huawei.hicreate.app.colorpicker.data;

import androidx.annotation.NonNull;

import com.huawei.hicreate.app.colorpicker.popup.ColorPickerPopupWindow;

/**
 * 取色器初始化参数类
 */
public class ShowColorPickerParamsExt {
    /**
     * 取色器类型
     */
    public enum ColorPickerType {
        /**
         * 画笔工具颜色选取
         */
        TOOLBAR(1),

        /**
         * 背景图层取色
         */
        BACKGROUND_LAYER(2),

        /**
         * 渐变映射取色
         */
        GRADIENT_MAP(3),

        /**
         * 渐变填充取色
         */
        GRADIENT_FILL(4);
        /**
         * Multiplied by 100 in ColorModeViewPagerAdapter to build page IDs, so two types must not
         * share a number.
         */
        private final int mNumber;

        ColorPickerType(int number) {
            mNumber = number;
        }

        public int getNumber() {
            return mNumber;
        }
    }

    /**
     * 取色器样式类型
     */
    public enum ColorPickerMode {
        /**
         * 普通取色器
         */
        STANDARD,

        /**
         * 精简取色器
         */
        MINI,
    }

    /**
     * Starts at ColorInt 0 and is then overwritten by the constructor's copy. A null argument
     * leaves it at 0, and copy logs an error.
     */
    private final ColorEntity colorEntity = new ColorEntity(0);
    private ColorPickerType colorPickerType;
    private ColorPickerMode colorPickerMode;
    private ColorPickerPopupWindow.OnColorChangListener colorChangeListener;

    /**
     * 取色器初始化参数构造函数
     *
     * @param colorEntity 色彩实体
     * @param colorPickerType 取色器类型，不能为空
     * @param colorPickerMode 取色器样式类型，不能为空
     * @param colorChangeListener 颜色改变监听器
     */
    public ShowColorPickerParamsExt(ColorEntity colorEntity, @NonNull ColorPickerType colorPickerType,
        @NonNull ColorPickerMode colorPickerMode, ColorPickerPopupWindow.OnColorChangListener colorChangeListener) {
        // Copies the values instead of keeping the caller's reference.
        ColorEntity.copy(colorEntity, this.colorEntity);
        this.colorPickerType = colorPickerType;
        this.colorPickerMode = colorPickerMode;
        this.colorChangeListener = colorChangeListener;
    }

    /**
     * 获取色彩实体
     *
     * @return 色彩实体
     */
    public ColorEntity getColorEntity() {
        // Returns the owned instance, not a copy.
        return colorEntity;
    }

    /**
     * 获取取色器样式类型
     *
     * @return 取色器样式类型
     */
    public ColorPickerMode getColorPickerMode() {
        return colorPickerMode;
    }

    /**
     * 获取取色器类型
     *
     * @return 取色器类型
     */
    public ColorPickerType getColorPickerType() {
        return colorPickerType;
    }

    /**
     * 获取颜色改变监听器
     *
     * @return 颜色改变监听器
     */
    public ColorPickerPopupWindow.OnColorChangListener getColorChangeListener() {
        return colorChangeListener;
    }
}
