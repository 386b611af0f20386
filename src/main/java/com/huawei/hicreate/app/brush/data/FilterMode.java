/*
 * Wraps a plain name as a selector tab entry, using it as the tab title without any resource
 * lookup.
 */
package com.huawei.hicreate.app.brush.data;

import android.content.Context;

import com.huawei.hicreate.app.workedit.data.constants.BaseTabData;
import com.huawei.hicreate.common.utils.Logger;
import com.huawei.uikit.hwselector.widget.HwSelectorTab;

/**
 * Filter类
 *
 */
public class FilterMode implements BaseTabData{
    private String name;

    /**
     * Filter构造函数
     *
     * @param name 名称
     */
    public FilterMode(String name) {
        this.name = name;
    }

    @Override
    public HwSelectorTab migrateToTab(Context context) {
        // The context is only checked, not used. Without it the title is the literal text "null"
        // and an error is logged.
        String title = "null";
        if (context != null) {
            title = name;
        } else {
            Logger.logError("FilterMode", "migrateToTab error, context is empty");
        }
        return new HwSelectorTab(title, -1, -1);
    }
}
