package com.huawei.hicreate.app.protocol.utils;

/**
 * 是否把数据写入到本地数据的回调
 *
 */
public interface OnDataWrittenListener {
    /**
     * 写入成功
     */
    void onDataWritten();

    /**
     * 写入失败
     */
    void onDataWriteFailed();
}
