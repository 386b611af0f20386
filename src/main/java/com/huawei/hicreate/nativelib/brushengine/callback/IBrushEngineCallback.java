package com.huawei.hicreate.nativelib.brushengine.callback;

/**
 * 画笔引擎结果回调接口
 */
public interface IBrushEngineCallback {
    /**
     * 画笔引擎初始化成功回调
     */
    void onInitSuccess();

    /**
     * 画笔引擎初始化失败回调
     *
     * @param action    初始化失败的操作
     * @param errorCode 错误码
     */
    void onInitFailed(int action, int errorCode);

    /**
     * 画笔引擎执行成功回调
     */
    void onActionSuccess();

    /**
     * 画笔引擎执行失败回调
     *
     * @param action    失败的操作
     * @param errorCode 错误码
     */
    void onActionFailed(int action, int errorCode);
}
