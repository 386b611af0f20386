/*
 * Connects MatrixGestureDetector's hooks to a single ITransGestureListener: canStart asks the
 * listener, shouldTransform calls onTransform, and notifyFling calls onFling. isStartAllowed
 * always returns true, so confirming a start depends only on the 40 ms timing check. Each hook
 * calls the listener directly, so one must be set before touch events reach them.
 */
package com.huawei.hicreate.gesturedetector;

import android.content.Context;

/**
 * 变换手势检测器
 *
 */
public class TransGestureDetector extends MatrixGestureDetector {
    ITransGestureListener listener = null;

    TransGestureDetector(Context context) {
        super(context);
    }

    @Override
    public void clearListeners() {
        listener = null;
    }

    @Override
    protected boolean canStart() {
        return listener.canStart(this);
    }

    @Override
    protected boolean isStartAllowed() {
        return true;
    }

    @Override
    protected boolean shouldTransform() {
        return listener.onTransform(this);
    }

    @Override
    protected void notifyFling(double velocity) {
        listener.onFling(this, velocity);
    }

    public void setListener(ITransGestureListener listener) {
        this.listener = listener;
    }

    /**
     * Allows every start and ignores flings. Its onTransform returns false, so the start snapshot
     * never moves and offsets stay measured from where the gesture began.
     */
    public static class SimpleTransGestureListener implements ITransGestureListener {
        @Override
        public boolean onTransform(TransGestureDetector detector) {
            return false;
        }

        @Override
        public void onFling(TransGestureDetector detector, double velocity) {
        }

        @Override
        public boolean canStart(TransGestureDetector detector) {
            return true;
        }
    }
}
