package com.huawei.hicreate.nativelib.brushengine.callback;

import com.huawei.hicreate.nativelib.brushengine.attributes.BrushSourceItem;

/**
 * 画笔装载源文件回调接口
 */
public interface IBrushSourceCallback {
    /**
     * 画笔源文件选择结果，取回通知
     *
     * @param retCode        retCode
     * @param brushSourceItem brushSourceItem
     */
    void onImportSourceFinished(int retCode, BrushSourceItem brushSourceItem);
}
