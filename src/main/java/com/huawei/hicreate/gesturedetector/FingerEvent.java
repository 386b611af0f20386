/*
 * Keeps a reusable snapshot of up to two touch pointers taken from a MotionEvent, plus values
 * derived from them: the x and y offset, the straight-line distance and the midpoint. Detectors
 * hold one instance for the start of a gesture and one for the current event, and copyFrom moves
 * values between them without allocating. update refills the points and then recomputes the
 * derived values, so they always match the latest points.
 */
package com.huawei.hicreate.gesturedetector;

import android.view.MotionEvent;

/**
 * FingerEvent 第一指和第二指事件的记录，包括位置和压力
 *
 */
public class FingerEvent {
    // 两指的坐标点
    private final FingerPoint firstPoint = new FingerPoint(0, 0);

    private final FingerPoint secondPoint = new FingerPoint(0, 0);

    // 中点
    private final FingerPoint midPoint = new FingerPoint(0, 0);

    // 两指的坐标点的相对偏移
    private float deltaX = 0;

    private float deltaY = 0;

    // 两指的距离的勾股距离
    private float distance = 0;

    // 当前按下的点的压力
    private float pressure = 0;

    // 事件时间
    private long timestamp;

    /**
     * pressure is not cleared here, so it keeps its last value.
     */
    public void reset() {
        firstPoint.x = 0;
        firstPoint.y = 0;
        secondPoint.x = 0;
        secondPoint.y = 0;
        midPoint.x = 0;
        midPoint.y = 0;
        timestamp = 0;
        deltaX = 0;
        deltaY = 0;
        distance = 0;
    }

    public void copyFrom(FingerEvent event) {
        firstPoint.x = event.firstPoint.x;
        firstPoint.y = event.firstPoint.y;
        secondPoint.x = event.secondPoint.x;
        secondPoint.y = event.secondPoint.y;
        deltaX = event.deltaX;
        deltaY = event.deltaY;
        distance = event.distance;
        midPoint.x = event.midPoint.x;
        midPoint.y = event.midPoint.y;
        timestamp = event.timestamp;
        pressure = event.pressure;
    }

    public void update(MotionEvent event) {
        // 如果是普通的
        int nullPosition = -1;
        // On ACTION_POINTER_UP the lifting pointer is still in the event at getActionIndex. It is
        // skipped so that only the fingers that remain fill the two slots.
        if (event.getActionMasked() == MotionEvent.ACTION_POINTER_UP) {
            // 多点的情况
            nullPosition = event.getActionIndex();
        }

        int count = event.getPointerCount();
        int fingerCount = 0;
        // Only the first two remaining pointers are taken. For example, with three pointers where
        // index 1 is lifting, firstPoint comes from index 0 and secondPoint from index 2. With one
        // finger, secondPoint keeps whatever value it had before.
        for (int i = 0; i < count && fingerCount < 2; i++) {
            if (nullPosition == i) {
                continue;
            }
            if (fingerCount == 0) {
                firstPoint.x = event.getX(i);
                firstPoint.y = event.getY(i);
            } else {
                secondPoint.x = event.getX(i);
                secondPoint.y = event.getY(i);
            }
            fingerCount++;
        }
        timestamp = event.getEventTime();
        pressure = event.getPressure(event.getActionIndex());
        updateDerived();
    }

    private void updateDerived() {
        deltaX = firstPoint.x - secondPoint.x;
        deltaY = firstPoint.y - secondPoint.y;
        // For example, a deltaX of 30 and a deltaY of 40 give a distance of 50; points (0,0) and
        // (30,40) give a midpoint of (15,20).
        distance = (float) Math.hypot(deltaX, deltaY);
        midPoint.x = (firstPoint.x + secondPoint.x) / 2.0f;
        midPoint.y = (firstPoint.y + secondPoint.y) / 2.0f;
    }

    /**
     * 求指定位置的坐标点
     *
     * @param index 指定的坐标序列
     * @return 坐标点
     */
    public FingerPoint pointAt(int index) {
        FingerPoint point;
        // Any index other than 0, including negative values or values above 1, returns the second
        // point.
        if (index == 0) {
            point = firstPoint;
        } else {
            point = secondPoint;
        }
        return point;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public float getX(int index) {
        return pointAt(index).getX();
    }

    public float getY(int index) {
        return pointAt(index).getY();
    }
}
