package com.huawei.hicreate.nativelib.paintengine;

/**
 * 作品加载监听
 *
 */
public interface IWorksLoadingCallback {
    /**
     * 通知加载进度
     *
     * @param percent 加载百分比
     * @return 处理结果
     */
    int notifyLoadingProcess(int percent);

    /**
     * 加载完成
     *
     * @param errType 错误类型
     * @return 处理结果
     */
    int loadingFinish(int errType);

    /**
     * 加载完成
     *
     * @param errType 错误类型
     * @param degradeFileName 降级文件名
     * @return 处理结果
     */
    int loadingFinishWithId(int errType, String degradeFileName);
}
