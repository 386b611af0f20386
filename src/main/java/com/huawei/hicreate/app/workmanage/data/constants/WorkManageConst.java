/*
 * Holds shared constants for work management: the selected and deselected item background colours
 * and a BigDecimal of -1.
 */
package com.huawei.hicreate.app.workmanage.data.constants;

import com.huawei.hicreate.R;
import com.huawei.hicreate.common.utils.AppGlobalContext;
import com.huawei.hicreate.common.utils.ui.resource.ColorUtils;

import java.math.BigDecimal;

public class WorkManageConst {
    /** 选中文件的背景颜色 */
    public static final int SELECT_BG_COLOR = ColorUtils
        .getColorSafely(AppGlobalContext.getApplication(), R.color.works_item_select_bg_color);

    /** 未选中文件的背景颜色 */
    public static final int DESELECT_BG_COLOR = ColorUtils
        .getColorSafely(AppGlobalContext.getApplication(), R.color.works_item_deselect_bg_color);

    /** -1 */
    public static final BigDecimal NEGATIVE_ONE = new BigDecimal(-1);

    /**
     * The private constructor keeps the class from being instantiated.
     */
    private WorkManageConst() {
    }
}
