/*
 * Holds layer list spacing values in pixels. Each value is read from a dimension resource once,
 * when the class initialises. The private constructor stops anyone from creating instances.
 */
package com.huawei.hicreate.app.layer;

import com.huawei.hicreate.R;
import com.huawei.hicreate.common.utils.ui.resource.DimenUtils;

public class LayerConst {

    /**
     * 图层项间隙
     */
    public static final int layerGap = DimenUtils.getDimenPixelSize(R.dimen.layer_margin_bottom);

    /**
     * 图层外层内边框大小
     */
    public static final int layerPadding = DimenUtils.getDimenPixelSize(R.dimen.layer_item_content_padding);

    /**
     * 图层间隙
     */
    public static final int layerMargin = DimenUtils.getDimenPixelSize(R.dimen.layer_item_margin);

    /**
     * 图层名称和选择状态之间的间隙
     */
    public static final int layerInset = DimenUtils.getDimenPixelSize(R.dimen.layer_margin_text_item);

    private LayerConst() {
    }
}
