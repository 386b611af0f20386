/*
 * Defines the rendering-mode menu choices, each pairing a label resource with the integer value
 * stored in the menu. Constants with -1 as resource id get null from toMenuItem and are filtered
 * out by EntityMultiMenu, so only three modes appear.
 */
package com.huawei.hicreate.app.brush.data;

import com.huawei.hicreate.R;
import com.huawei.hicreate.common.utils.AppGlobalContext;

/**
 * 渲染模式
 *
 */
public enum RenderingMode implements BaseMenuData {
    LIGHT_GLAZE(R.string.rendering_mode_light_glaze, 0),

    UNIFORMED_GLAZE(R.string.rendering_mode_uniformed_glaze, 1),

    INTENSE_GLAZE(-1, 2),

    HEAVY_GLAZE(-1, 3),

    UNIFORM_BLENDING(-1, 4),

    INTENSE_BLENDING(R.string.rendering_mode_intense_blending, 5);

    /**
     * 渲染模式resource id
     */
    private final int resId;

    private final int ordinal;

    RenderingMode(int resId, int ordinal) {
        this.resId = resId;
        this.ordinal = ordinal;
    }

    @Override
    public EntityMultiMenu.EntityMenuItem toMenuItem() {
        if (getResId() == -1) {
            return null;
        }
        return new EntityMultiMenu.EntityMenuItem(getMenuValue(), getLabel());
    }

    @Override
    public int getResId() {
        return resId;
    }

    public String getLabel() {
        return AppGlobalContext.getApplication().getResources().getString(resId);
    }

    /**
     * Returns the explicit value, not the visible menu position; INTENSE_BLENDING is the third
     * shown item but carries 5.
     */
    public int getMenuValue() {
        return ordinal;
    }
}
