/*
 * Reports kneading moves as x/y deltas, reports state changes, and lets callers query the current
 * state.
 */
package com.huawei.hicreate.app.layer.callback;

public interface OnLayerKneadingListener
{
    void onKneadingMove(int deltaX, int deltaY, boolean isUpFinished);

    void onKneadingStateChanged(boolean isKneading);

    boolean isKneading();
}
