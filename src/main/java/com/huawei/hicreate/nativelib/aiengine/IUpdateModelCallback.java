package com.huawei.hicreate.nativelib.aiengine;

/**
 * onUpdateCompleted receives 0, -500 on a restarted download, or the raw failure code.
 */
public interface IUpdateModelCallback {

    /**
     * 提供模型更新进度回调
     *
     * @param progress 模型进度
     */
    void onUpdateProgress(int progress);

    /**
     * 模型更新回调
     *
     * @param resultCode 结果
     */
    void onUpdateCompleted(int resultCode);
}
