/*
 * Holds one finger's position as a mutable pair. The public fields can be written directly, and
 * the getters read the same values.
 */
package com.huawei.hicreate.gesturedetector;

/**
 * FingerPoint 一个手指的坐标点
 *
 */
public class FingerPoint {
    public float x;

    public float y;

    public FingerPoint(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }
}
