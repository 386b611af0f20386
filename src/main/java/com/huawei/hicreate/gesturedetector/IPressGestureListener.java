package com.huawei.hicreate.gesturedetector;

/**
 * IPressGestureListener 长按操作
 *
 */
public interface IPressGestureListener {
}
