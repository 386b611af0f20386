package com.huawei.hicreate.nativelib.brushengine.callback;

/**
 * 画笔不可用回调接口
 */
public interface IBrushDisableCallback {
    /**
     * 画笔不可用回调
     */
    void onDrawingStatusDisable();
}
