package com.huawei.hicreate.nativelib.cropengine.callback;

/**
 * 裁切控制器事件上报接口，用来上报裁切过程中的错误事件.
 *
 */
public interface CropEventCodeCallback {
    /**
     * Called when a fault event has been constructed.
     *
     * @param layerId
     *            current layer
     * @param eventSource
     *            the event source of this event
     * @param exceptionDescription
     *            the exception description
     */
    void faultEventCallback(int layerId, int eventSource, String exceptionDescription);
}
