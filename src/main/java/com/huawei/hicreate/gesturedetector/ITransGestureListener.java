package com.huawei.hicreate.gesturedetector;

/**
 * 变换手势监听
 *
 */
public interface ITransGestureListener {
    /**
     * transform
     *
     * @param detector detector
     * @return transform
     */
    boolean onTransform(TransGestureDetector detector);

    /**
     * fling
     *
     * @param detector detector
     * @param velocity velocity
     */
    void onFling(TransGestureDetector detector, double velocity);

    /**
     * whether the transform may start
     *
     * @param detector detector
     * @return start?
     */
    boolean canStart(TransGestureDetector detector);
}
