/*
 * Declares one no-argument callback, onSnapshot, for implementers to receive.
 */
package com.huawei.hicreate.app.brush.adapter;

/**
 * snapshot listener.
 */
public interface DoubleBrushSnapshotListener {
    void onSnapshot();
}
