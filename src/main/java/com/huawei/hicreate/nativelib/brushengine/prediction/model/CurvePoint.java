/*
 * An immutable trajectory sample for stroke prediction. Position, pressure and event time are set
 * once by the constructor and only read afterwards.
 */
package com.huawei.hicreate.nativelib.brushengine.prediction.model;

/**
 * 笔迹预测使用的轨迹点
 *
 */
public class CurvePoint {
    private final float x;

    private final float y;

    private final float press;

    private final long eventTime;

    public CurvePoint(float x, float y, float press, float tilt, long eventTime) {
        this.x = x;
        this.y = y;
        this.press = press;
        this.eventTime = eventTime;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    public float getPress() {
        return press;
    }

    public long getEventTime() {
        return eventTime;
    }
}
