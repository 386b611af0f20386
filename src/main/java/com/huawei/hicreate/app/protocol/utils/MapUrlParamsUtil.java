/*
 * Utility holder with a private constructor and no other members.
 */
package com.huawei.hicreate.app.protocol.utils;

public class MapUrlParamsUtil {
    private MapUrlParamsUtil() {
    }
}
