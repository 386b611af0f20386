/*
 * Holds the recent pen points of one stroke in a fixed 120-slot ring buffer of parallel x, y,
 * pressure and time arrays. start marks the oldest slot, end the next slot to write, and queueSize
 * the count. fill appends a batch, starts over when points are more than 17 ms apart, drops points
 * more than 250 ms older than the incoming one, adds up path length, and decides once per stroke
 * whether slow start is needed. The getters return the live arrays, so readers walk queueSize
 * slots from getStart using calcNext.
 */
package com.huawei.hicreate.nativelib.brushengine.prediction.alg;

import android.util.Log;

import com.huawei.hicreate.nativelib.brushengine.prediction.model.CurvePoint;

import java.util.List;

/**
 * 笔迹点存储队列
 */
public class HwRecycleQueue {
    private static final String TAG = "HwRecycleQueue";

    /**
     * Largest gap in ms between consecutive points that still counts as the same stroke; a larger
     * gap clears the queue.
     */
    private static final long MAX_POINT_INTERVAL = 17;

    /**
     * A stroke that begins less than this many ms after the previous fill's last point turns on
     * slow start.
     */
    private static final int WRITING_INTERVAL = 800;

    /**
     * Points more than this many ms older than the incoming point are dropped from the front.
     */
    private static final int MAX_USED_TIME = 250;

    private static final int ERROR_CODE = -1;

    private static final int MAX_LIST_SIZE = 120;

    private final float[] mAxisXs = new float[MAX_LIST_SIZE];

    private final float[] mAxisYs = new float[MAX_LIST_SIZE];

    private int start = 0;

    private int end = 0;

    private int queueSize = 0;

    /**
     * Path length of every point added since the last clear, including points later evicted from
     * the front.
     */
    private float sumDistance = 0f;

    private final float[] pressures = new float[MAX_LIST_SIZE];

    private final long[] times = new long[MAX_LIST_SIZE];

    /**
     * clear does not reset this, so it still holds the last time of the previous fill when the
     * next stroke starts.
     */
    private long lastTime = 0;

    private boolean isNeedSlowStart = false;

    private boolean isFirstTime = true;

    protected static int calcNext(final int index) {
        return (index + 1) % MAX_LIST_SIZE;
    }

    /**
     * Wraps below zero, so calcPre(0) is 119; calcPre(end) is the newest point.
     */
    private static int calcPre(final int index) {
        return (index - 1 + MAX_LIST_SIZE) % MAX_LIST_SIZE;
    }

    private void dump() {
        for (int i = 0, index = start; i < queueSize; i++, index = calcNext(index)) {
            Log.i(TAG, "i:" + (i + 1) + ", X:" + mAxisXs[index] + ", Y:"
                + mAxisYs[index] + ", time:" + times[index]);
        }
    }

    /**
     * 清除笔迹点队列
     */
    public void clear() {
        this.start = 0;
        this.end = 0;
        this.queueSize = 0;
        sumDistance = 0f;
        isFirstTime = true;
    }

    /**
     * 将笔迹点放入队列
     *
     * @param revMes 笔迹点
     *
     * @return 0 成功；-1 笔迹点为空
     */
    public int fill(List<CurvePoint> revMes) {
        if (revMes == null || revMes.isEmpty()) {
            return ERROR_CODE;
        }
        long firstTime = revMes.get(0).getEventTime();
        // Example: a newest queued time of 100 and a batch starting at 120 give a 20 ms gap, above
        // 17, so the old stroke is cleared.
        if (queueSize > 0 && firstTime - times[calcPre(end)] > MAX_POINT_INTERVAL) {
            clear();
        }
        if (isFirstTime) {
            // lastTime starts at 0, so the first stroke, arriving at a large event time, gets
            // false.
            isNeedSlowStart = firstTime - lastTime < WRITING_INTERVAL;
            isFirstTime = false;
        }
        lastTime = revMes.get(revMes.size() - 1).getEventTime();
        for (CurvePoint curveMessage : revMes) {
            if (queueSize > 0) {
                if (curveMessage.getEventTime() - times[calcPre(end)] > MAX_POINT_INTERVAL) {
                    clear();
                }
            }
            if (queueSize > 0) {
                sumDistance += HwPredictAlg.distance(curveMessage.getX(), curveMessage.getY(),
                    mAxisXs[calcPre(end)], mAxisYs[calcPre(end)]);
            }
            // When the buffer is full, start equals end, so the oldest slot is freed before it is
            // overwritten.
            if (start == end && queueSize == MAX_LIST_SIZE) {
                start = calcNext(start);
                queueSize--;
            }
            while (queueSize > 0 && curveMessage.getEventTime() - times[start] > MAX_USED_TIME) {
                start = calcNext(start);
                queueSize--;
            }

            mAxisXs[end] = curveMessage.getX();
            mAxisYs[end] = curveMessage.getY();
            pressures[end] = curveMessage.getPress();
            times[end] = curveMessage.getEventTime();
            end = calcNext(end);
            queueSize++;
        }
        return 0;
    }

    /**
     * 获取笔迹点的压力值
     *
     * @return 笔迹点的压力值
     */
    protected float[] getPress() {
        return pressures;
    }

    /**
     * 获取队列真实长度
     *
     * @return 队列真实长度
     */
    protected int getQueueSize() {
        return queueSize;
    }

    /**
     * 获取队列开始下标
     *
     * @return 队列开始下标
     */
    protected int getStart() {
        return start;
    }

    /**
     * 获取笔迹点累计距离
     *
     * @return 笔迹点累计距离
     */
    protected float getSumDistance() {
        return sumDistance;
    }

    /**
     * 获取笔迹点的时间
     *
     * @return 笔迹点的时间
     */
    protected long[] getT() {
        return times;
    }

    /**
     * 获取接点点的x坐标
     *
     * @return 笔迹点的x坐标
     */
    protected float[] getX() {
        return mAxisXs;
    }

    /**
     * 获取接点点的y坐标
     *
     * @return 笔迹点的y坐标
     */
    protected float[] getY() {
        return mAxisYs;
    }

    /**
     * 是否需要慢启动
     *
     * @return 是否需要慢启动
     */
    protected boolean isIsNeedSlowStart() {
        return isNeedSlowStart;
    }
}
