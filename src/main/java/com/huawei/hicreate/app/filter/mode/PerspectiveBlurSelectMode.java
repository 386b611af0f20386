/*
 * Two perspective blur modes, position and direction, each with an index, a string resource and an
 * icon, used as selector tabs and through BaseMode getters. The tab label is the localized string
 * when a context is given, otherwise the constant's name with an error logged. The icon resource
 * id fills both trailing int arguments of HwSelectorTab.
 */
package com.huawei.hicreate.app.filter.mode;

import android.content.Context;

import com.huawei.hicreate.R;
import com.huawei.hicreate.app.workedit.data.constants.BaseMode;
import com.huawei.hicreate.app.workedit.data.constants.BaseTabData;
import com.huawei.hicreate.common.utils.Logger;
import com.huawei.uikit.hwselector.widget.HwSelectorTab;

/**
 * enumeration explanation for Perspective Blur Mode.
 *
 */
public enum PerspectiveBlurSelectMode implements BaseTabData, BaseMode {
    /**
     * PerspectiveBlur position.
     */
    POSITION(0, R.string.filter_perspective_blur_position, R.drawable.ic_blur_position), /**
     * PerspectiveBlur direction.
     */
    DIRECTION(1, R.string.filter_perspective_blur_direction, R.drawable.ic_blur_direction);

    /**
     * Index matches declaration order: 0 for POSITION and 1 for DIRECTION.
     */
    private final int index;

    private final int perspectiveBlurNameId;

    private final int perspectiveBlurIconResId;

    PerspectiveBlurSelectMode(int index, int nameId, int iconResId) {
        this.index = index;
        this.perspectiveBlurNameId = nameId;
        this.perspectiveBlurIconResId = iconResId;
    }

    @Override
    public HwSelectorTab migrateToTab(Context context) {
        String name = toString();
        if (context != null) {
            name = context.getString(perspectiveBlurNameId);
        } else {
            Logger.logError("PerspectiveBlurSelectMode", "migrateToTab error, context is empty!");
        }
        // A tab is returned even when the context is null; in that case it is labelled POSITION or
        // DIRECTION.
        return new HwSelectorTab(name, perspectiveBlurIconResId, perspectiveBlurIconResId);
    }

    @Override
    public int getIconResId() {
        return perspectiveBlurIconResId;
    }

    @Override
    public int getNameResId() {
        return perspectiveBlurNameId;
    }

    @Override
    public int getIndex() {
        return index;
    }
}
