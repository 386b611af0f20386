/*
 * Wraps a native stroke-prediction object. The constructor passes this instance to NativeLib for
 * allocation and turns native debug logging on when the tag is loggable at DEBUG. setNativeEntry
 * stores the handle that clear later passes back for release. isPredictPoint sends each
 * MotionEvent to the native predictor with the last event time and minimum period, then keeps the
 * event time the native side writes back for the next call.
 */
package com.huawei.hicreate.nativelib.brushengine.prediction;

import android.util.Log;
import android.view.MotionEvent;

import com.huawei.hicreate.nativelib.brushengine.prediction.alg.HwPredictAlg;

/**
 * 预测算法
 */
public class HwPredictionEntry {
    /**
     * Default for mMinPeriod until setMinPeriod overrides it.
     */
    private static final int MIN_PERIOD_FOR_SINGLE_EVENT = 14;

    private static final String TAG = "HwPredictionEntry";

    private long mLastEventTime = 0;

    private int mMinPeriod = MIN_PERIOD_FOR_SINGLE_EVENT;

    /**
     * Zero until a handle is set through setNativeEntry.
     */
    private long mNativeEntry = 0;

    public HwPredictionEntry() {
        NativeLib.allocateNativeObject(this);
        NativeLib.initialize(Log.isLoggable(TAG, Log.DEBUG));
    }

    private void printPredictLog(MotionEvent event, int i) {
        if((event == null) || (i < 0) || (i >= event.getHistorySize())) {
            Log.e(TAG, "event is null or wrong array index");
            return;
        }

        if (Log.isLoggable(TAG, Log.DEBUG)) {
            StringBuffer buffer = new StringBuffer();
            Log.d(TAG, buffer.append("i:")
                .append(i).append(",HistoricalEventTime:")
                .append(event.getHistoricalEventTime(i))
                .append(",Pressure:")
                .append(event.getHistoricalPressure(i))
                .toString());
        }
    }

    /**
     * 释放ndk预测算法
     */
    public void clear() {
        NativeLib.releaseNativeEntry(this.mNativeEntry);
    }

    /**
     * 获取预测点坐标
     *
     * @param event 点击事件
     * @param fPredictPoint 预测点坐标
     *
     * @return 预测点是否合法
     */
    public boolean isPredictPoint(MotionEvent event, float[] fPredictPoint) {
        float[] topLeftTim;
        // The result needs two slots, x then y; a null or shorter array gives false without
        // calling native code.
        if((fPredictPoint == null) || (fPredictPoint.length < 2)) {
            return false;
        }

        // Index 0 carries the last event time in and out; index 1 carries the minimum period,
        // widened to long.
        long[] times = new long[]{this.mLastEventTime, this.mMinPeriod};
        topLeftTim = NativeLib.getPredictPoint(this, event, times);
        if(topLeftTim != null) {
            // fPredictPoint is written only on success, so after a failure it keeps its previous
            // contents.
            fPredictPoint[0] = topLeftTim[0];
            fPredictPoint[1] = topLeftTim[1];
        }

        // Read back even when no point was predicted, so the stored time advances either way.
        this.mLastEventTime = times[0];
        return topLeftTim != null;
    }

    /**
     * 设置屏幕刷新率
     *
     * @param fRate 设备刷新率
     */
    public void setRefreshRate(float fRate) {
        Log.d(TAG, "setRefreshRate:" + String.valueOf(fRate));
        // Goes through a static call on HwPredictAlg, not through this instance's native object.
        HwPredictAlg.setRefreshRate(fRate);
    }

    /**
     * ndk预测指针
     *
     * @return ndk预测指针
     */
    public long getNativeEntry() {
        return this.mNativeEntry;
    }

    /**
     * 设置最小预测时间段
     *
     * @param nPeriod 最小预测时间段
     */
    public void setMinPeriod(int nPeriod) {
        this.mMinPeriod = nPeriod;
    }

    /**
     * 设置ndk预测指针
     *
     * @param nativeEntry ndk预测指针
     */
    public void setNativeEntry(long nativeEntry) {
        this.mNativeEntry = nativeEntry;
    }
}
