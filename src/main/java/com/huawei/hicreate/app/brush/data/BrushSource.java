/*
 * Names the two tabs of the brush detail page, shape and grain, each carrying the string resource
 * for its tab title.
 */
package com.huawei.hicreate.app.brush.data;

import android.content.Context;

import com.huawei.hicreate.R;
import com.huawei.hicreate.app.workedit.data.constants.BaseTabData;
import com.huawei.hicreate.common.utils.Logger;
import com.huawei.uikit.hwselector.widget.HwSelectorTab;

/**
 * BrushSource
 *
 */
public enum BrushSource implements BaseTabData {
    /**
     * 参数页笔刷形状
     */
    SHAPE(R.string.brush_detail_shape),

    /**
     * 参数页笔刷纹理
     */
    GRAIN(R.string.brush_detail_grain);

    private int nameResId;

    BrushSource(int nameResId) {
        this.nameResId = nameResId;
    }

    @Override
    public HwSelectorTab migrateToTab(Context context) {
        // Starts from the constant name, for example "GRAIN", so a missing context still yields a
        // tab, with the error logged.
        String title = toString();
        if (context != null) {
            title = context.getString(nameResId);
        } else {
            Logger.logError("ColorMode", "BrushSource migrateToTab error, context is empty");
        }
        return new HwSelectorTab(title, -1, -1);
    }
}
