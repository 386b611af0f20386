/*
 * Base for press-type detectors. It keeps a per-instance pressedCount and a static pool of four
 * FingerPoints, built once when the class loads and shared by every press detector instance.
 */
package com.huawei.hicreate.gesturedetector;

/**
 * PressGestureDetector 按下手势，包涵TapGestureDetector和LongPressGestureDetector两个内容
 *
 */
public abstract class PressGestureDetector extends BaseGesture {
    // 已经历史上按下的指头数量
    protected int pressedCount = 0;

    // 历史上手的位置记录
    private final static FingerPoint[] pointPool;

    static {
        pointPool = new FingerPoint[4];
        for (int i = 0; i < 4; i++) {
            pointPool[i] = new FingerPoint(0, 0);
        }
    }
}
