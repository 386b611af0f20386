package com.huawei.hicreate.app.resourcescenter.deeplink;

import android.content.Context;

/**
 * DeepLink的处理接口
 *
 */
public interface DeepLinkHandlerInterface {
    /**
     * 处理分发
     *
     * @param deeplinkInfo DeepLinkInfo
     * @param context      Context
     */
    void handle(DeepLinkInfo deeplinkInfo, Context context);
}
