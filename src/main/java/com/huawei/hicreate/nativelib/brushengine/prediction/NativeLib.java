package com.huawei.hicreate.nativelib.brushengine.prediction;

import android.view.MotionEvent;

/**
 * 预测算法ndk层方法封装
 */
public class NativeLib {
    static {
        // Runs once, when the class is first used; every native method below needs it, and a
        // missing library fails with UnsatisfiedLinkError at that point.
        System.loadLibrary("nativelib");
    }

    /**
     * 获取预测点坐标
     *
     * @param entry 预测算法
     * @param event 点击事件
     * @param lLastEventTime_MinPeriod 上次事件时间与最小预测时间段
     *
     * @return 预测点
     */
    public static native float[] getPredictPoint(HwPredictionEntry entry, MotionEvent event,
                                                 long[] lLastEventTime_MinPeriod);

    /**
     * 申请ndk预测算法
     *
     * @param predictEntry 预测算法
     */
    public static native void allocateNativeObject(HwPredictionEntry predictEntry);

    /**
     * 释放ndk预测算法
     *
     * @param lNativeEntry ndk预测指针
     */
    public static native void releaseNativeEntry(long lNativeEntry);

    /**
     * 初始化预测算法
     *
     * @param on 是否输出调试日志
     */
    public static native void initialize(boolean on);
}
