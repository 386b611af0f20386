package com.huawei.hicreate.nativelib.brushengine.callback;

/**
 * 画笔参数自定义曲线变化回调接口
 */
public interface IBrushCurveCallback {
    /**
     * 自定义曲线更新
     *
     * @param keyPoints keyPoints
     */
    void onCurveChanged(float[] keyPoints);
}
