package com.huawei.hicreate.nativelib.gestureengine;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 触控工具类型，其中包含鼠标、手指和手写笔三种。
 *
 */
@Retention(RetentionPolicy.SOURCE)
public @interface GestureToolType {
    /**
     * 无类型。
     */
    int UNKNOWN = 0;

    /**
     * 手指类型。
     */
    int FINGER_TYPE = 1;

    /**
     * 手写笔类型。
     */
    int STYLUS_TYPE = 2;

    /**
     * 鼠标类型。
     */
    int MOUSE_TYPE = 3;
}
