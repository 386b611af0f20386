package com.huawei.hicreate.nativelib.selectedregionengine.callback;

/**
 * touchEvent sends MOTION_EVENT, the native result code and an empty message.
 */
public interface SelectedRegionEventCallback {
    /**
     * 错误接口
     *
     * @param module       module id
     * @param faultCode    error code
     * @param errorMessage error message
     */
    void faultEventCallback(int module, int faultCode, String errorMessage);
}
