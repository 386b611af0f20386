/*
 * Lists the filters the app can open, each tied to the string resource used for its display name.
 * FilterListWindowManager turns a profile type string into a constant with valueOf, so the
 * constant names act as the keys in that file.
 */
package com.huawei.hicreate.app.filter;

import com.huawei.hicreate.R;

/**
 * 滤镜类型
 */
public enum FilterType {

    /**
     * 颜色平衡
     */
    COLOR_BALANCE(R.string.filter_type_color_balance),

    /**
     * 曲线
     */
    CURVE(R.string.filter_type_curve),

    /**
     * 液化
     */
    LIQUEFY(R.string.filter_type_liquefy),

    GRADIENT(R.string.color_map),

    /**
     * Hue Saturation Brightness Adjust
     */
    HSB(R.string.filter_type_hue),

    GAUSSIAN(R.string.filter_type_gaussian),

    MOTION_BLUR(R.string.filter_type_motion_blur),

    GLOW(R.string.filter_type_glow),

    PERSPECTIVE_BLUR(R.string.filter_type_perspective_blur),

    SHARPEN(R.string.filter_type_sharpen);

    /**
     * A string resource id, read by callers through getNameResId.
     */
    private final int nameResId;

    FilterType(int nameResId) {
        this.nameResId = nameResId;
    }

    public int getNameResId() {
        return nameResId;
    }
}
