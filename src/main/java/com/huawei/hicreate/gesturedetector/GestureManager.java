/*
 * Keeps a single eager instance that owns one transform detector, one tap detector and one
 * long-press detector, each built with a null context. Callers configure gestures only through
 * this object: listener and timeout calls are forwarded to the matching detector.
 * setGestureEnabled sets per-detector flags or all of them at once. The gestures list exists so
 * that clearAllListeners can reach every detector in one pass.
 */
package com.huawei.hicreate.gesturedetector;

import java.util.ArrayList;

/**
 * 手势控制器，统一对外API接口
 *
 */
public final class GestureManager {
    private static GestureManager instance = new GestureManager();

    private boolean enabled = true;

    /**
     * Filled in the order transform, tap, long press, which is also the order clearAllListeners
     * visits them.
     */
    private final ArrayList<BaseGesture> gestures = new ArrayList<>();

    /**
     * A null context is passed here, so these detectors never hold one.
     */
    private final TapGestureDetector tapDetector = new TapGestureDetector(null);

    private final TransGestureDetector transDetector = new TransGestureDetector(null);

    private final LongPressGestureDetector longPressDetector = new LongPressGestureDetector();

    private GestureManager() {
        gestures.add(transDetector);
        gestures.add(tapDetector);
        gestures.add(longPressDetector);
    }

    public static GestureManager getInstance() {
        return instance;
    }

    /**
     * 清除所有监听
     *
     */
    public void clearAllListeners() {
        for (BaseGesture gesture : gestures) {
            if (gesture != null) {
                gesture.clearListeners();
            }
        }
    }

    /**
     * 设置手势是否可用，默认都是true
     *
     * @param type 手势类型
     * @param enable enable
     */
    public void setGestureEnabled(GestureType type, final boolean enable) {
        // Every call first turns the manager-wide switch back on. Only GESTURE_TYPE_ALL can turn
        // it off, and that case also sets the flag of every detector.
        enabled = true;
        // For example, calling (ALL, false) and then (TAP, true) leaves the manager flag and the
        // tap detector on, and the transform and long-press detectors off.
        switch (type) {
            case GESTURE_TYPE_TRANS:
                transDetector.setEnabled(enable);
                break;
            case GESTURE_TYPE_TAP:
                tapDetector.setEnabled(enable);
                break;
            case GESTURE_TYPE_LONGPRESS:
                longPressDetector.setEnabled(enable);
                break;
            case GESTURE_TYPE_ALL:
                enabled = enable;
                transDetector.setEnabled(enable);
                tapDetector.setEnabled(enable);
                longPressDetector.setEnabled(enable);
                break;
            default:
                break;
        }
    }

    /**
     * 设置长按的超时时间，超过该间隔时间未松开则属于长按
     *
     * @param longPressTimeout 长按判定间隔
     */
    public void setLongPressTimeout(int longPressTimeout) {
        longPressDetector.setLongPressTimeout(longPressTimeout);
    }

    /**
     * 添加单击的监听
     *
     * @param listener 单击监听接口
     */
    public void addTapListener(ITapGestureListener listener) {
        // The tap detector ignores a listener that is already registered, so repeated adds do not
        // cause duplicate entries.
        tapDetector.addListener(listener);
    }

    /**
     * 设置扩展变换监听
     *
     * @param listener 扩展变换接口
     */
    public void setTransListener(ITransGestureListener listener) {
        // The transform detector holds only one listener, so this replaces any earlier one.
        transDetector.setListener(listener);
    }

    /**
     * 删除某个单击手势的监听
     *
     * @param listener 单击类型的监听
     */
    public void removeTapListener(ITapGestureListener listener) {
        tapDetector.removeListener(listener);
    }
}
