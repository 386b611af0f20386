package com.huawei.hicreate.nativelib.paintengine;

/**
 * 结束加载数据监听
 *
 */
public interface ILoadingTaskCallback {
    /**
     * 加载任务结束回调
     *
     * @return 函数执行结果
     */
    int onEndLoadingTask();
}
