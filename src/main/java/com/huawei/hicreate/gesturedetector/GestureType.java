package com.huawei.hicreate.gesturedetector;

/**
 * GestureType 手势种类
 *
 */
public enum GestureType {
    // 所有手势
    GESTURE_TYPE_ALL,

    // 基于变换
    GESTURE_TYPE_TRANS,

    // 单击手势
    GESTURE_TYPE_TAP,

    // 长按手势
    GESTURE_TYPE_LONGPRESS
}
