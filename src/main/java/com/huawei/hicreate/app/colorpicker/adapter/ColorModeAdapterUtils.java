package com.huawei.hicreate.app.colorpicker.adapter;

/**
 * 颜色样式对应的适配器的工具类
 */
public final class ColorModeAdapterUtils {
}
