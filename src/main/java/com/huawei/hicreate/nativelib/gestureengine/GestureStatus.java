/*
 * Lists the touch gesture states carried by a NativeGestureEvent, each paired with a numeric
 * index.
 */
package com.huawei.hicreate.nativelib.gestureengine;

/**
 * 手势事件状态。
 *
 */
public enum GestureStatus {
    /**
     * 触屏开始。
     */
    STATUS_START(0),

    /**
     * 触屏停止。
     */
    STATUS_STOP(1),

    /**
     * 触屏进行中。
     */
    STATUS_DOING(2),

    /**
     * 触屏信息指针接近 0。
     */
    STATUS_RESET(3),

    /**
     * 触屏取消。
     */
    STATUS_CANCEL(4),

    /**
     * 触屏结束。
     */
    STATUS_END(5),

    /**
     * 未知。
     */
    UNKNOWN(6);

    private int index;

    GestureStatus(int index) {
        this.index = index;
    }

    /**
     * Each constant's index equals its declaration position, from 0 to 6, so indexing values()
     * maps an index straight to its status; 7 or more yields UNKNOWN.
     */
    public static GestureStatus getGestureStatus(int index) {
        if (index < values().length) {
            return values()[index];
        }
        return UNKNOWN;
    }

    public int getGestureStatus() {
        return index;
    }
}
