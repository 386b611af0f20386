package com.huawei.hicreate.app.common.view.pop;

/**
 * SpinnerPopupConstants
 *
 */
public final class SpinnerPopupConstants {
    // spinner弹窗最多显示的项数，超过后滚动
    static final int MAX_ITEM_COUNT = 8;
}
