/*
 * The public entry point for deep link navigation. navigate parses the string with
 * DeepLinkInfo.parse and passes the result to dispatch. dispatch always uses the "jumpPage"
 * handler, whatever the link contains.
 */
package com.huawei.hicreate.app.resourcescenter.deeplink;

import android.content.Context;

import com.huawei.hicreate.common.utils.Logger;

/**
 * DeepLink工具类
 *
 */
public class DeepLinkUtil {

    private DeepLinkUtil() {
    }

    /**
     * 根据DeepLinkInfo数据进行分发处理
     *
     * @param deeplinkInfo DeepLinkInfo
     * @param context      Context
     */
    public static void dispatch(DeepLinkInfo deeplinkInfo, Context context) {
        // The type is fixed, so every link goes to PageJumpHandler.
        DeepLinkHandlerInterface handler = DeepLinkHandlerFactory.getHandler("jumpPage");
        // Also covers a null result from DeepLinkInfo.parse, for example for a null or opaque
        // link.
        if (handler == null || deeplinkInfo == null) {
            Logger.logWarning("DeepLinkUtil", "can not support jump");
            return;
        }

        handler.handle(deeplinkInfo, context);
    }

    /**
     * 对外的导航接口
     *
     * @param url     url参数
     * @param context Context
     */
    public static void navigate(String url, Context context) {
        dispatch(DeepLinkInfo.parse(url), context);
    }
}
