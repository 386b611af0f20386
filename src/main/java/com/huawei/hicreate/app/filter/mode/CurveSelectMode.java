/*
 * Four curve channel modes, gamma plus red, green and blue, each pairing a fixed index with a
 * string resource for use as selector tabs and as BaseMode entries. migrateToTab labels the tab
 * with the localized name, or with the constant's name and a logged error when no context is
 * given; all four constants report the same filter icon.
 */
package com.huawei.hicreate.app.filter.mode;

import android.content.Context;

import com.huawei.hicreate.R;
import com.huawei.hicreate.app.workedit.data.constants.BaseMode;
import com.huawei.hicreate.app.workedit.data.constants.BaseTabData;
import com.huawei.hicreate.common.utils.Logger;
import com.huawei.uikit.hwselector.widget.HwSelectorTab;

/**
 * curve mode
 *
 */
public enum CurveSelectMode implements BaseTabData, BaseMode {
    /**
     * gamma curve mode
     */
    GAMMA(0, R.string.gamma), /**
     * red channel mode
     */
    RED(1, R.string.red), /**
     * green channel mode
     */
    GREEN(2, R.string.green), /**
     * blue channel mode
     */
    BLUE(3, R.string.blue);

    /**
     * Indexes 0 to 3 follow the same order as the tab indexes that
     * CurveOperationManager.onTabSelect2 maps to RGB, RED, GREEN and BLUE.
     */
    private final int index;

    private final int nameId;

    CurveSelectMode(int index, int nameId) {
        this.index = index;
        this.nameId = nameId;
    }

    @Override
    public HwSelectorTab migrateToTab(Context context) {
        String tabName = toString();
        if (context != null) {
            tabName = context.getString(nameId);
        } else {
            Logger.logError("CurveSelectMode", "migrateToTab error, context is empty");
        }
        return new HwSelectorTab(tabName, -1, -1);
    }

    @Override
    public int getIconResId() {
        return R.drawable.ic_filter;
    }

    @Override
    public int getNameResId() {
        return nameId;
    }

    @Override
    public int getIndex() {
        return index;
    }
}
