/*
 * Keeps one press listener and a timeout value for long presses. clearListeners drops the
 * listener. The timeout is stored exactly as given, with no range check.
 */
package com.huawei.hicreate.gesturedetector;

/**
 * 长按手势操作
 *
 */
public class LongPressGestureDetector extends PressGestureDetector {
    IPressGestureListener listener;

    private int longPressTimeout;

    @Override
    public void clearListeners() {
        listener = null;
    }

    public void setLongPressTimeout(int longPressTimeout) {
        this.longPressTimeout = longPressTimeout;
    }
}
