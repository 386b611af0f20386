package com.huawei.hicreate.nativelib.paintengine;

/**
 * 画布相关事件的回调接口
 *
 */
public interface ICanvasEventCallback {
    /**
     * 画布形变监听回调
     * 画布的形变值记录在Transformation中通知上层
     *
     * @param transformation 形变信息
     * @return 处理结果
     */
    int onCanvasTransformed(Transformation transformation);
}
