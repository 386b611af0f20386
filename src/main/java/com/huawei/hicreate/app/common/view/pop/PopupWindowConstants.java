/*
 * Integer constants for the spinner popup: the cap on visible rows, a doubling factor, and a pixel
 * text-size unit.
 */
package com.huawei.hicreate.app.common.view.pop;

public final class PopupWindowConstants {
    /**
     * Popupwindow中显示的item个数
     */
    public static final int MAX_ITEM_SIZE = 8;

    public static final int SCALE_VALUE_2 = 2;

    public static final int NO_BACK_UP_SIZE = 0;

    private PopupWindowConstants() {
    }
}
