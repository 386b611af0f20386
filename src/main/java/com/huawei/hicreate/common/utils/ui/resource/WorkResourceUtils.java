/*
 * Formats default names for layers and layer groups by inserting the given index into a string
 * resource read from the application context; both methods need AppGlobalContext to already hold
 * an application when called.
 */
package com.huawei.hicreate.common.utils.ui.resource;

import com.huawei.common.R;
import com.huawei.hicreate.common.utils.AppGlobalContext;

public class WorkResourceUtils {

    /**
     * 获取图层组默认名称
     *
     * @param groupIndex 图层组序号
     * @return 图层组默认名称
     */
    public static String getLayerGroupDefaultName(int groupIndex) {
        return AppGlobalContext.getApplication().getResources().getString(R.string.work_layer_group_default_name, groupIndex);
    }

    /**
     * 获取图层默认名称
     *
     * @param layerIndex 图层序号
     * @return 图层默认名称
     */
    public static String getLayerDefaultName(int layerIndex) {
        return AppGlobalContext.getApplication().getResources().getString(R.string.work_layer_default_name, layerIndex);
    }

}
