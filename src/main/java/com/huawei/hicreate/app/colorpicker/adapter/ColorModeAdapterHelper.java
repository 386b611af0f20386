package com.huawei.hicreate.app.colorpicker.adapter;

/**
 * 颜色样式对应的适配器的帮助类
 */
public final class ColorModeAdapterHelper {
}
