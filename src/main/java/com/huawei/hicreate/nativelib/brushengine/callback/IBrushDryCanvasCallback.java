package com.huawei.hicreate.nativelib.brushengine.callback;

/**
 * 画布内容是否为空回调接口
 */
public interface IBrushDryCanvasCallback {
    /**
     * 画布内容是否为空回调
     *
     * @param status 画布状态
     */
    void onCanvasDry(int status);
}
