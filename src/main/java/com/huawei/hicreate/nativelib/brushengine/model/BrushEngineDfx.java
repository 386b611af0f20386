package com.huawei.hicreate.nativelib.brushengine.model;

import com.huawei.hicreate.common.utils.Logger;
import com.huawei.hicreate.nativelib.brushengine.constants.BrushActionType;

/**
 * 画笔引擎数据上报类
 *
 */
public class BrushEngineDfx {
    private static final String TAG = "BrushEngineDfx";

    /**
     * 画笔安装/升级数据上报。
     *
     * @param actionType 上报类型
     * @param oldVersion 升级前的版本
     * @param newVersion 升级后的版本
     * @param result     结果
     */
    public static void reportBrushInitData(int actionType, int oldVersion, int newVersion, int result) {
        // 上报类型为2时不上报
        if (actionType == BrushActionType.ACT_INIT) {
            // Type 2 is dropped before logging, so it never reaches the app log.
            return;
        }
        // The placeholders {0} to {3} follow the argument order: actionType, oldVersion,
        // newVersion, result.
        Logger.infoAndToAppLog(TAG,
                "Brush init data - actionType: {0}, oldVersion: {1}, newVersion: {2}, result: {3}", actionType,
                oldVersion, newVersion, result);
    }

    /**
     * 画笔升级数据上报。
     *
     * @param actionType 升级动作
     * @param brushId 画笔id
     * @param result  结果
     */
    public static void reportBrushUpgradeData(int actionType, String brushId, int result) {
        // {1} is filled with brushId.
        Logger.infoAndToAppLog(TAG, "Brush upgrade data - actionType: {0}, param: {1}, result: {2}", actionType,
                brushId, result);
    }
}
