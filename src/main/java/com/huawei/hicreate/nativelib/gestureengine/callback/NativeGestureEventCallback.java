package com.huawei.hicreate.nativelib.gestureengine.callback;

import com.huawei.hicreate.nativelib.gestureengine.NativeGestureEvent;

/**
 * 手势事件回调
 *
 */
public interface NativeGestureEventCallback {
    /**
     * tap手势回调函数
     *
     * @param event 点击事件
     * @return 处理结果
     */
    int tap(NativeGestureEvent event);

    /**
     * longPress手势回调函数
     *
     * @param event 长按事件
     * @return 处理结果
     */
    int longPress(NativeGestureEvent event);

    /**
     * oneFingerSwipe手势回调函数
     *
     * @param event 单指滑动事件
     * @return 处理结果
     */
    int oneFingerSwipe(NativeGestureEvent event);

    /**
     * penSwipe手势回调函数
     *
     * @param event  画笔滑动事件
     * @return 处理结果
     */
    int penSwipe(NativeGestureEvent event);

    /**
     * 多指滑动事件回调
     *
     * @param event 多指滑动事件
     * @return 处理结果
     */
    int multiFingersSwipe(NativeGestureEvent event);

    /**
     * 指笔组合滑动事件回调
     *
     * @param event 指笔组合滑动事件
     * @return 处理结果
     */
    int fingerAndPenSwipe(NativeGestureEvent event);

    /**
     * 笔指组合滑动事件回调
     *
     * @param event 组合滑动事件
     * @return 处理结果
     */
    int penAndFingerSwipe(NativeGestureEvent event);

    /**
     * 缩放事件回调
     *
     * @param event 缩放事件
     * @return 处理结果
     */
    int pinch(NativeGestureEvent event);

    /**
     * 回退事件回调
     *
     * @param event 回退事件
     * @return 处理结果
     */
    int rollBack(NativeGestureEvent event);
}
