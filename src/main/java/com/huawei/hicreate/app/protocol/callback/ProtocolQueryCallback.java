package com.huawei.hicreate.app.protocol.callback;

/**
 * 协议查询回调
 *
 */
public interface ProtocolQueryCallback {
    /**
     * 协议查询成功
     */
    void onQuerySucceed();

    /**
     * 协议版本号改变时触发
     */
    void onProtocolVersionChanged();
}
