/*
 * Offers the two reference view choices, the canvas or a picture, as text-only selector tabs. Each
 * label comes from the constant's string resource, and the constant name is used when no context
 * is given.
 */
package com.huawei.hicreate.app.workedit.data.constants;

import android.content.Context;

import com.huawei.hicreate.R;
import com.huawei.hicreate.common.utils.Logger;
import com.huawei.uikit.hwselector.widget.HwSelectorTab;

/**
 * 参考界面选择模式
 *
 */
public enum ReferenceViewSelectMode implements BaseTabData {
    /**
     * 参考画布
     */
    CANVAS(R.string.reference_view_canvas),

    /**
     * 参考图片
     */
    PIC(R.string.reference_view_pic);

    private final int referenceNameResId;

    ReferenceViewSelectMode(int referenceNamedResId) {
        this.referenceNameResId = referenceNamedResId;
    }

    @Override
    public HwSelectorTab migrateToTab(Context context) {
        // Starts from the constant name, "CANVAS" or "PIC", so a tab is still built if context is
        // null, with an error logged.
        String text = this.toString();
        if (context != null) {
            text = context.getString(referenceNameResId);
        } else {
            Logger.logError("ReferenceViewSelectMode", "migrateToTab error, context is empty");
        }

        // Both icon arguments are -1, so the tab shows text only.
        return new HwSelectorTab(text, -1, -1);
    }
}
