package com.huawei.hicreate.app.presetcontent.callback;

import android.content.Context;

/**
 * 确定下载资源后会走到onconfirm
 *
 */
public interface ConfirmDownloadCallback {
    /**
     * 确定下载的回调
     *
     * @param contextWeakReference 上下文
     * @param isWifiConnected      是否wifi连接
     */
    void onConfirm(Context contextWeakReference, boolean isWifiConnected);

    /**
     * 取消下载的回调
     */
    void onCancel();
}
