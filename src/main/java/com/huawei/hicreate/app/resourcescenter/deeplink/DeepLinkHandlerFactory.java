/*
 * A static registry that maps a handler type string to one shared handler instance. It is filled
 * once when the class loads and is only read afterwards.
 */
package com.huawei.hicreate.app.resourcescenter.deeplink;

import java.util.HashMap;
import java.util.Map;

/**
 * DeepLink Handler 实现类的Factory
 *
 */
public class DeepLinkHandlerFactory {

    /**
     * 存放handler的Map
     */
    private static final Map<String, DeepLinkHandlerInterface> handlers = new HashMap<>();

    static {
        // This single PageJumpHandler instance is shared by every caller, so any state it keeps
        // also carries over between calls.
        handlers.put("jumpPage", new PageJumpHandler());
    }

    private DeepLinkHandlerFactory() {

    }

    /**
     * 根据类型获取对应的handler
     *
     * @param type 类型
     * @return handler
     */
    public static DeepLinkHandlerInterface getHandler(String type) {
        // Returns null for any type that was not registered.
        return handlers.get(type);
    }
}
