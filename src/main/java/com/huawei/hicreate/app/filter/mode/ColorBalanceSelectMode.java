package com.huawei.hicreate.app.filter.mode;

import android.content.Context;

import com.huawei.hicreate.R;
import com.huawei.hicreate.app.workedit.data.constants.BaseTabData;
import com.huawei.hicreate.common.utils.Logger;
import com.huawei.uikit.hwselector.widget.HwSelectorTab;

/**
 * Color balance adjustment mode
 *
 */
public enum ColorBalanceSelectMode implements BaseTabData {
    /**
     * Shadow, means relatively dark area of the image
     */
    SHADOW(R.string.shadow), /**
     * Midtone, Mostly pixels have moderate brightness
     */
    MIDTONE(R.string.midtone), /**
     * Highlights, Normally means bright area of the image
     */
    HIGHLIGHTING(R.string.highlighting);

    /**
     * String resource id used as this mode's tab label.
     */
    private final int colorBalanceNameResId;

    ColorBalanceSelectMode(int colorBalanceNameResId) {
        this.colorBalanceNameResId = colorBalanceNameResId;
    }

    @Override
    /**
     * migrate current enum to ${@link HwSelectorTab} instance.
     *
     * @param context to get string from resource id
     * @return HwSelectorTab instance
     */
    public HwSelectorTab migrateToTab(Context context) {
        // Falls back to the constant name when no context is given, so a tab is still built.
        String tabName = toString();
        if (context != null) {
            tabName = context.getString(colorBalanceNameResId);
        } else {
            Logger.logError("ColorBalanceSelectMode", "migrateToTab error, context is empty");
        }
        // Passes -1 for both icon arguments; only the label comes from this mode.
        return new HwSelectorTab(tabName, -1, -1);
    }
}
