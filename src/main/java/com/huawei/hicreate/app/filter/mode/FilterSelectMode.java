package com.huawei.hicreate.app.filter.mode;

import android.content.Context;

import com.huawei.hicreate.R;
import com.huawei.hicreate.app.workedit.data.constants.BaseTabData;
import com.huawei.hicreate.common.utils.Logger;
import com.huawei.uikit.hwselector.widget.HwSelectorTab;

/**
 * Filter mode selection module, such as By Layer, or By Brush;
 */
public enum FilterSelectMode implements BaseTabData {
    /**
     * By Layer;
     */
    LAYER(R.string.filter_mode_layer), /**
     * By Brush;
     */
    BRUSH(R.string.filter_mode_brush);

    /**
     * String resource id used as the tab label.
     */
    private final int filterModeNameResId;

    FilterSelectMode(int filterModeNameResId) {
        this.filterModeNameResId = filterModeNameResId;
    }

    /**
     * migrate current enum to ${@link HwSelectorTab} instance.
     *
     * @param context to get string from resource id;
     * @return HwSelectorTab instance;
     */
    @Override
    public HwSelectorTab migrateToTab(Context context) {
        // The constant name is the label when context is null; an error is logged rather than
        // thrown.
        String tabName = toString();
        if (context != null) {
            tabName = context.getString(filterModeNameResId);
        } else {
            Logger.logError("FilterSelectMode", "migrateToTab error, context is empty");
        }
        // Both icon arguments are -1, unlike modes that carry drawables.
        return new HwSelectorTab(tabName, -1, -1);
    }
}
