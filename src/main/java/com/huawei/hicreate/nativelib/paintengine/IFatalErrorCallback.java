package com.huawei.hicreate.nativelib.paintengine;

/**
 * 致命错误回调
 *
 */
public interface IFatalErrorCallback {
    /**
     * 数据采集异常回调
     *
     * @param errorCode 错误Code
     * @param msg 错误信息
     * @return 处理结果
     */
    int onDataAcquisitionException(int errorCode, String msg);

    /**
     * 作品保存失败回调
     *
     * @param errorCode 错误Code
     * @param msg 错误信息
     * @return 处理结果
     */
    int onWorkSaveFailed(int errorCode, String msg);
}
