/*
 * Carries one copied touch event, plus a map of per-pointer speeds in pixels per second keyed by
 * pointer id, from GestureEngine.processMotionEvent to the native process call.
 */
package com.huawei.hicreate.nativelib.gestureengine;

import android.view.MotionEvent;

import java.util.Map;

/**
 * 速度
 *
 */
public class GestureInfo {
    private Map<Integer, Double> mVelocityMap;
    private MotionEvent mMotionEvent;

    public Map<Integer, Double> getVelocityMap() {
        return mVelocityMap;
    }

    public void setVelocityMap(Map<Integer, Double> velocity) {
        this.mVelocityMap = velocity;
    }

    public MotionEvent getMotionEvent() {
        return mMotionEvent;
    }

    public void setMotionEvent(MotionEvent motionEvent) {
        this.mMotionEvent = motionEvent;
    }
}
