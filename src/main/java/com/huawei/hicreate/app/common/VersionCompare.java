package com.huawei.hicreate.app.common;

/**
 * 版本号比较
 *
 */
public class VersionCompare {
    /**
     * 是否兼容
     *
     * @return 始终为true
     */
    public static boolean isCompatible() {
        // Both checks return constants, and no version data is read.
        return true;
    }

    /**
     * 是否支持当前功能
     *
     * @return 始终为true
     */
    public static boolean isSupported() {
        return true;
    }
}
