/*
 * Bridges a native liquefy filter and turns raw touch events into native stroke events. Its
 * settings (size, pressure, momentum, distortion) are range-checked to [0, 1] before being
 * forwarded, and its mode is sent as an int code. processMotionEvent routes each event by pointer
 * count to a one-finger or two-finger handler. The two handlers share static state: the first down
 * time, a pending-down flag and a two-finger flag. As a result, a single-finger stroke starts
 * natively only after 100 ms, and a second finger ends the stroke.
 */
package com.huawei.hicreate.nativelib.filterengine.liquefy;

import android.view.MotionEvent;

import androidx.annotation.NonNull;

import com.huawei.hicreate.nativelib.filterengine.BaseFilter;

/**
 * 液化滤镜
 *
 */
public class Liquefy extends BaseFilter<LiquefyOperCallback> {

    /**
     * Index of the first pointer, used both for the action-index test and for reading coordinates.
     */
    private static final int FIRST_POINTER_INDEX = 0;
    private static final int ONE_FINGER = 1;
    private static final int TWO_FINGERS = 2;
    /**
     * In milliseconds. Events arriving within this window after the first down are held back, so a
     * brief touch that turns into two fingers never starts a native stroke.
     */
    private static final int TIME_THRESHOLD = 100;
    /**
     * Static, so every Liquefy instance shares it. Before any down it is -1, which makes the
     * elapsed time huge and lets the threshold test pass.
     */
    private static long firstFingerDownTime = -1;
    /**
     * Set on ACTION_DOWN and cleared once a down has been sent natively, so native code gets one
     * down per stroke.
     */
    private static boolean firstFingerDown = false;
    /**
     * Set when a second pointer lands. While it is set, single-pointer events are dropped until
     * pointer 0 lifts.
     */
    private static boolean isDoubleFinger = false;

    public Liquefy(LiquefyMode mode, float size, float pressure, float momentum, float distortion) {
        // The mode becomes its raw code, so UNKNOWN sends -1.
        nativeInitLiquefy(mode.getRawValue(), size, pressure, momentum, distortion);
    }

    /**
     * Accepts only [0, 1] inclusive. The exception message calls the value an amount.
     */
    public boolean adjust(float delta) throws IllegalArgumentException {
        if (delta < 0f || delta > 1f) {
            throw new IllegalArgumentException("amount range should be [0.0, 1.0]");
        }

        return nativeAdjust(delta);
    }

    public boolean reconstruct() {
        return nativeReconstruct();
    }

    /**
     * The mode is not checked here, so UNKNOWN is forwarded as -1.
     */
    public int setMode(LiquefyMode mode) {
        return nativeSetLiquefyMode(mode.getRawValue());
    }

    /**
     * Liquefy 参数 distortion 调节回调
     *
     * @param distortion [0f, 1f]
     */
    public void setDistortion(float distortion) throws IllegalArgumentException {
        if (distortion < 0f || distortion > 1f) {
            throw new IllegalArgumentException("distortion range should be [0.0, 1.0]");
        }

        nativeSetDistortion(distortion);
    }

    /**
     * Liquefy 参数 momentum 调节回调
     *
     * @param momentum [0f, 1f]
     */
    public void setMomentum(float momentum) throws IllegalArgumentException {
        if (momentum < 0f || momentum > 1f) {
            throw new IllegalArgumentException("momentum range should be [0.0, 1.0]");
        }

        nativeSetMomentum(momentum);
    }

    /**
     * Liquefy 参数 pressure 调节回调。
     *
     * @param pressure [0f, 1f]
     */
    public void setPressure(float pressure) throws IllegalArgumentException {
        if (pressure < 0f || pressure > 1f) {
            throw new IllegalArgumentException("pressure range should be [0.0, 1.0]");
        }

        nativeSetPressure(pressure);
    }

    /**
     * Liquefy 参数 size 调节回调，限制范围[0, 1]。
     *
     * @param size [0f, 1f]
     */
    public void setSize(float size) throws IllegalArgumentException {
        if (size < 0f || size > 1f) {
            throw new IllegalArgumentException("size range should be [0.0, 1.0]");
        }

        nativeSetLiquefySize(size);
    }

    @Override
    public int registerOperCallback(@NonNull LiquefyOperCallback callback) {
        // The callback is stored by the base class first; the native registration status is what
        // is returned.
        super.registerOperCallback(callback);
        return nativeRegisterOperCallback(callback);
    }

    private boolean processOneFingerEvent(MotionEvent motionEvent) {
        // A single-pointer ACTION_UP always has action index 0. After a two-finger gesture, this
        // clears the flag and swallows the lift, so the next down starts a fresh stroke.
        if (motionEvent.getActionIndex() == FIRST_POINTER_INDEX && motionEvent.getActionMasked() == MotionEvent.ACTION_UP
            && isDoubleFinger) {
            isDoubleFinger = false;
            return false;
        }
        // For example, the finger left behind after the second one lifts keeps moving; those moves
        // are ignored.
        if (isDoubleFinger) {
            return false;
        }
        float x = motionEvent.getX();
        float y = motionEvent.getY();
        // A down only records the time and arms the pending flag. Nothing is sent yet, because a
        // second finger may still follow.
        if (motionEvent.getActionMasked() == MotionEvent.ACTION_DOWN) {
            firstFingerDownTime = System.currentTimeMillis();
            firstFingerDown = true;
            return false;
        }
        if (motionEvent.getActionMasked() == MotionEvent.ACTION_MOVE || motionEvent.getActionMasked() == MotionEvent.ACTION_UP) {
            // Example: down at t=1000 and a move at t=1080 gives 80 ≤ 100, so the move is dropped.
            // A move at t=1150 gives 150, so a down is sent first and then the move.
            if (System.currentTimeMillis() - firstFingerDownTime <= TIME_THRESHOLD) {
                return false;
            }
            if (firstFingerDown) {
                // The deferred down uses the current event's coordinates, not the position of the
                // original touch.
                nativeProcessMotionEvent(MotionEvent.ACTION_DOWN, x, y);
                firstFingerDown = false;
            }
        }
        // Actions other than down, move and up (for example ACTION_CANCEL) reach this line without
        // the time test.
        return nativeProcessMotionEvent(motionEvent.getActionMasked(), x, y);
    }

    private boolean processTwoFingerEvent(MotionEvent motionEvent) {
        // Restarts the timer used by the POINTER_DOWN test below.
        if (motionEvent.getActionMasked() == MotionEvent.ACTION_DOWN) {
            firstFingerDownTime = System.currentTimeMillis();
        }
        // Only the first extra pointer acts. Later POINTER_DOWNs, and any while the flag is
        // already set, fall through to false.
        if (motionEvent.getActionMasked() == MotionEvent.ACTION_POINTER_DOWN && !isDoubleFinger) {
            isDoubleFinger = true;
            float x = motionEvent.getX(FIRST_POINTER_INDEX);
            float y = motionEvent.getY(FIRST_POINTER_INDEX);
            // Example: down at 1000 and a second finger at 1050 gives 50 < 100, so no up is sent,
            // since no native down was issued. At 1200, an up is sent at pointer 0's position.
            // This test is strict <, while the one-finger test is ≤.
            if (System.currentTimeMillis() - firstFingerDownTime < TIME_THRESHOLD) {
                return false;
            }

            // Closes the native stroke begun by the one-finger path.
            return nativeProcessMotionEvent(MotionEvent.ACTION_UP, x, y);
        }
        // Every other two-finger event, including moves, is not forwarded and reports unconsumed.
        return false;
    }

    @Override
    public boolean processMotionEvent(MotionEvent motionEvent) {
        // Three or more pointers reach neither handler and return false.
        final int pointerCount = motionEvent.getPointerCount();
        boolean isProcessed = false;
        if (pointerCount == ONE_FINGER) {
            isProcessed = processOneFingerEvent(motionEvent);
        } else if (pointerCount == TWO_FINGERS) {
            isProcessed = processTwoFingerEvent(motionEvent);
        }
        return isProcessed;
    }

    @Override
    protected void unregisterOperCallback() {
        // Unregistration goes only to the native side.
        nativeUnregisterOperCallback();
    }

    private native int nativeRegisterOperCallback(@NonNull LiquefyOperCallback callback);

    private native void nativeUnregisterOperCallback();

    private native boolean nativeAdjust(float delta);

    private native boolean nativeReconstruct();

    private native int nativeSetLiquefyMode(int mode);

    private native void nativeInitLiquefy(int mode, float size, float pressure, float momentum, float distortion);

    private native void nativeSetDistortion(float distortion);

    private native void nativeSetMomentum(float momentum);

    private native void nativeSetPressure(float pressure);

    private native void nativeSetLiquefySize(float size);
}
