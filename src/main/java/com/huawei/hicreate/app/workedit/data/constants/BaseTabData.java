/*
 * Lets a constant build its own HwSelectorTab for a selector.
 */
package com.huawei.hicreate.app.workedit.data.constants;

import android.content.Context;

import com.huawei.uikit.hwselector.widget.HwSelectorTab;

public interface BaseTabData {
    HwSelectorTab migrateToTab(Context context);
}
