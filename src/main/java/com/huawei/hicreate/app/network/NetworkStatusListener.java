package com.huawei.hicreate.app.network;

/**
 * 检测网络状态
 *
 */
public interface NetworkStatusListener {

    /**
     * 网络状态变化回调
     *
     * @param networkStatus 网络状态
     */
    void onNetworkStatusChanged(boolean networkStatus);
}
