/*
 * Lists the four transform modes with indexes 0 to 3 that follow declaration order. fromIndex maps
 * a stored index back to its constant. migrateToTab builds a selector tab with the mode's label
 * and icon.
 */
package com.huawei.hicreate.app.workedit.data.constants;

import android.content.Context;

import com.huawei.hicreate.R;
import com.huawei.uikit.hwselector.widget.HwSelectorTab;

/**
 * 操作类的枚举，顺序为自由变形->统一变形->扭曲变形->扭转变形
 *
 */
public enum TransformMode implements BaseMode, BaseTabData {
    /**
     * 自由变形
     */
    FREEFORM(0, R.string.transform_freeform, R.drawable.ic_free_transform),

    /**
     * 统一变形
     */
    UNIFORM(1, R.string.transform_uniform, R.drawable.ic_uniform_transform),

    /**
     * 扭曲变形
     */
    DISTORFORM(2, R.string.transform_distorform, R.drawable.ic_twist_transform),

    /**
     * 扭转变形
     */
    WARPFORM(3, R.string.transform_warpform, R.drawable.ic_bend_transform);

    private final int index;

    /**
     * 操作模式的名称ID
     */
    private final int transformModeNameId;

    private final int transformModeIconResId;

    TransformMode(int index, int transformModeNameId, int transformModeIconResId) {
        this.index = index;
        this.transformModeNameId = transformModeNameId;
        this.transformModeIconResId = transformModeIconResId;
    }

    @Override
    public int getIconResId() {
        return transformModeIconResId;
    }

    @Override
    public int getNameResId() {
        return transformModeNameId;
    }

    @Override
    public int getIndex() {
        return this.index;
    }

    /**
     * A linear scan over values(): fromIndex(2) returns DISTORFORM, while an unknown index such as
     * 4 returns null rather than throwing.
     */
    public static TransformMode fromIndex(int index) {
        for (TransformMode mode : TransformMode.values()) {
            if (mode.getIndex() == index) {
                return mode;
            }
        }
        return null;
    }

    @Override
    public HwSelectorTab migrateToTab(Context context) {
        // With a null context the tab text stays the constant name, for example "WARPFORM". Unlike
        // the other mode enums, nothing is logged in that case.
        String text = this.toString();
        if (context != null) {
            text = context.getString(getNameResId());
        }

        return new HwSelectorTab(text, getIconResId(), getIconResId());
    }
}
