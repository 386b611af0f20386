/*
 * Lists the four color-picker styles, each turned into a text-only selector tab. The label comes
 * from the constant's string resource. If no context is given, it falls back to the constant name,
 * for example "SLIDER", and logs an error.
 */
package com.huawei.hicreate.app.workedit.data.constants;

import android.content.Context;

import com.huawei.hicreate.R;
import com.huawei.hicreate.common.utils.Logger;
import com.huawei.uikit.hwselector.widget.HwSelectorTab;

public enum ColorMode implements BaseTabData {
    CLASSIC_PALETTE(R.string.color_type_palette),
    RING(R.string.color_type_ring),
    SLIDER(R.string.color_type_slide),
    CARD(R.string.color_type_card);

    private final int colorNameResId;

    ColorMode(int colorNameResId) {
        this.colorNameResId = colorNameResId;
    }

    @Override
    public HwSelectorTab migrateToTab(Context context) {
        String colorType = this.toString();
        if (context != null) {
            colorType = context.getString(colorNameResId);
        } else {
            Logger.logError("ColorMode", "ColorMode migrateToTab error, context is empty");
        }
        // -1 is passed for both icon arguments, where other modes pass a drawable id, so these
        // tabs carry no icon.
        return new HwSelectorTab(colorType, -1, -1);
    }
}
