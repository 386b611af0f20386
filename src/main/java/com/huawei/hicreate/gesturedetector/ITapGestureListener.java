package com.huawei.hicreate.gesturedetector;

/**
 * ITapGestureListener
 *
 */
public interface ITapGestureListener {
}
