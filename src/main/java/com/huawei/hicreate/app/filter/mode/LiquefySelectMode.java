/*
 * Five liquefy brush modes, each with a fixed index, a string resource and its own icon, offered
 * as selector tabs and through BaseMode getters. migrateToTab builds the tab from the localized
 * name, or from the constant's name with an error log when the context is null. It passes the
 * mode's icon resource id as both trailing int arguments of HwSelectorTab, where the curve and
 * color balance modes pass -1.
 */
package com.huawei.hicreate.app.filter.mode;

import android.content.Context;

import com.huawei.hicreate.R;
import com.huawei.hicreate.app.workedit.data.constants.BaseMode;
import com.huawei.hicreate.app.workedit.data.constants.BaseTabData;
import com.huawei.hicreate.common.utils.Logger;
import com.huawei.uikit.hwselector.widget.HwSelectorTab;

/**
 * Liquefy tool modes.
 */
public enum LiquefySelectMode implements BaseTabData, BaseMode {
    /**
     * Push the pixel to expected position.
     */
    SELECT_PUSH(0, R.string.liquefy_push, R.drawable.ic_liquefy_push), /**
     * Twirl the pixels clockwise.
     */
    SELECT_TWIRL_RIGHT(1, R.string.liquefy_twirl_right, R.drawable.ic_liquefy_twirl_right), /**
     * Twirl the pixels anticlockwise.
     */
    SELECT_TWIRL_LEFT(2, R.string.liquefy_twirl_left, R.drawable.ic_liquefy_twirl_left), /**
     * Pinch the pixels.
     */
    SELECT_PINCH(3, R.string.liquefy_pinch, R.drawable.ic_liquefy_pinch), /**
     * Expend the pixels.
     */
    SELECT_EXPEND(4, R.string.liquefy_expend, R.drawable.ic_liquefy_expend);

    /**
     * Index equals declaration order here, from 0 for SELECT_PUSH to 4 for SELECT_EXPEND, and is
     * what getIndex returns.
     */
    private final int index;

    private final int nameId;

    private final int iconResId;

    LiquefySelectMode(int index, int nameId, int iconResId) {
        this.index = index;
        this.nameId = nameId;
        this.iconResId = iconResId;
    }

    @Override
    public HwSelectorTab migrateToTab(Context context) {
        String name = toString();
        if (context != null) {
            name = context.getString(nameId);
        } else {
            Logger.logError("LiquefySelectMode", "migrateToTab error, context is empty!");
        }
        return new HwSelectorTab(name, iconResId, iconResId);
    }

    @Override
    public int getIconResId() {
        return iconResId;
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
