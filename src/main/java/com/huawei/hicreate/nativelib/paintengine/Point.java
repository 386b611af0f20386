/*
 * A mutable point: every setter writes in place, so anyone holding the same instance sees the
 * change. set() changes both coordinates in one call.
 */
package com.huawei.hicreate.nativelib.paintengine;

/**
 * 点坐标，屏幕或画布坐标系下的一个点
 *
 */
public class Point {
    private float x;

    private float y;

    public Point(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public float getX() {
        return x;
    }

    public void setX(float x) {
        this.x = x;
    }

    public float getY() {
        return y;
    }

    public void setY(float y) {
        this.y = y;
    }

    /**
     * 同时设置坐标
     *
     * @param x 横坐标
     * @param y 纵坐标
     */
    public void set(float x, float y) {
        this.x = x;
        this.y = y;
    }
}
