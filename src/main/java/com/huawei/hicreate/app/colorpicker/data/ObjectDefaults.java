package com.huawei.hicreate.app.colorpicker.data;

import java.util.Objects;

/**
 * 对象默认值工具类
 */
public final class ObjectDefaults {
    /**
     * 第一个对象不为空时返回它，否则返回默认对象
     *
     * @param firstObj 第一个对象
     * @param defaultObj 默认对象，不能为空
     * @return 第一个对象或默认对象
     */
    public static <T> T firstNonNull(T firstObj, T defaultObj) {
        // defaultObj is checked only when firstObj is null. When both are null, this throws
        // NullPointerException with the message "defaultObj".
        return firstObj != null ? firstObj : Objects.requireNonNull(defaultObj, "defaultObj");
    }
}
