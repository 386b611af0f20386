/*
 * Static front end to a native transform engine, sharing gesture state across calls in static
 * fields. processMotionEvent sends events by pointer count: single-finger events always reach
 * native code, and a second finger is classed on its press by how soon it follows the first. A
 * late second finger counts as a stray touch, so only the primary pointer keeps being forwarded. A
 * prompt one counts as a two-finger gesture, and the primary stroke is ended. Because the state is
 * static, events must arrive in order from one stream. The remaining methods pass settings, mode
 * and flip codes straight through to native functions.
 */
package com.huawei.hicreate.nativelib.transformengine;

import android.graphics.PointF;
import android.util.Log;
import android.view.MotionEvent;

import androidx.annotation.NonNull;

/**
 * 变形统一接口，通过静态方法进行调用
 */

public class TransformManager {
    public static final String LOG_TAG = "TransformEngine";

    private static final int ONE_FINGER = 1;
    private static final int TWO_FINGERS = 2;
    private static final int SUCCESS = 0;

    /**
     * Milliseconds between the first finger down and the second pointer down. Down at 1000 and
     * second at 1080 (gap 80) gives a two-finger gesture; second at 1150 (gap 150) gives single
     * touch.
     */
    private static final int TWO_FINGER_TOGETHER_CLICK_THRESHOLD = 100;
    private static final int MORE_FINGER_CLICK_THRESHOLD = 350;

    /**
     * -1 means no first-finger press has been recorded. If a second pointer arrives in that state
     * the gap is huge, so it is classed as single touch.
     */
    private static long firstFingerDownTime = -1;
    /**
     * True when a late second finger is treated as a stray touch, so only the primary pointer is
     * forwarded and the gesture queries return true without native calls.
     */
    private static boolean isRecognizedAsSingleTouch = false;
    /**
     * Id, not index, because pointer indices can shift between events while ids stay fixed.
     */
    private static int primaryPointerId = 0;

    /**
     * Set by revertGestureAction so that the next single-finger up is consumed instead of being
     * forwarded.
     */
    private static boolean isUndoOrRedoGesture = false;

    static {
        // Loads the native library when the class is initialised, before any native method is
        // used.
        System.loadLibrary("nativelib");
    }

    /**
     * Returns false without a native call when the index is -1 (pointer id not found) or 2 or
     * more, so only the first two pointers ever reach native code.
     */
    private static boolean handleProcessMotionEvent(MotionEvent event, int action, int pointerIndex, boolean isSingleFinger) {
        if (pointerIndex < 0 || pointerIndex >= TWO_FINGERS) {
            Log.i(LOG_TAG, "pointer has lifted");
            return false;
        }
        float x = event.getX(pointerIndex);
        float y = event.getY(pointerIndex);
        return nativeProcessMotionEvent(action, x, y, isSingleFinger);
    }

    /**
     * While single touch is in effect, this returns true without asking native code.
     */
    public static boolean handleTransformGesture(float centerX, float centerY, PointF firstTouchPoint, PointF nextTouchPoint, boolean isFirst) {
        if (isRecognizedAsSingleTouch) {
            return true;
        }
        return nativeHandleTransformGesture(centerX, centerY, firstTouchPoint, nextTouchPoint, isFirst);
    }

    /**
     * Null points give false. Single touch gives true. Otherwise native code decides from the two
     * points' coordinates.
     */
    public static boolean isTransformGesture(PointF point1, PointF point2) {
        if (point1 == null || point2 == null) {
            return false;
        }
        if (isRecognizedAsSingleTouch) {
            return true;
        }
        return nativeIsTransformGesture(point1.x, point1.y, point2.x, point2.y);
    }

    /**
     * 第一根手指按下
     *
     * @param motionEvent 按下事件
     */
    private static void processActionDownEvent(MotionEvent motionEvent) {
        // Uses the wall clock, not the event time; it is compared only with the same clock at the
        // second finger's press.
        firstFingerDownTime = System.currentTimeMillis();
        isRecognizedAsSingleTouch = false;
        primaryPointerId = motionEvent.getPointerId(motionEvent.getActionIndex());
        isUndoOrRedoGesture = false;
    }

    /**
     * 最后一根手指抬起
     */
    private static void processActionUpEvent(){
        firstFingerDownTime = -1;
        isRecognizedAsSingleTouch = false;
        primaryPointerId = 0;
        isUndoOrRedoGesture = false;
    }

    /**
     * Events with zero or three or more pointers return false and leave the shared state
     * untouched.
     */
    public static boolean processMotionEvent(MotionEvent event) {
        boolean result = false;
        int pointerCount = event.getPointerCount();
        switch (pointerCount) {
            case ONE_FINGER:
                result = processOneFingerEvent(event);
                break;
            case TWO_FINGERS:
                result = processTwoFingerEvent(event);
                break;
        }
        return result;
    }

    private static boolean processOneFingerEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_UP:
                // After revertGestureAction, the up resets state and returns true without
                // forwarding, so native code never receives this release.
                if (isUndoOrRedoGesture) {
                    processActionUpEvent();
                    return true;
                }
                processActionUpEvent();
                break;
            case MotionEvent.ACTION_DOWN:
                processActionDownEvent(event);
                break;
        }
        // In both the down and normal up paths the event is forwarded; with one pointer, getAction
        // carries no index bits and equals the masked action.
        return handleProcessMotionEvent(event, event.getAction(), 0, true);
    }

    private static boolean processTwoFingerEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_POINTER_DOWN:
                // The classification is made once, at the second finger's press, and held until
                // the next first-finger down or last-finger up.
                isRecognizedAsSingleTouch = (System.currentTimeMillis() - firstFingerDownTime) > TWO_FINGER_TOGETHER_CLICK_THRESHOLD;
                Log.i(LOG_TAG, "pointer down action, isRecognizedAsSingleTouch: " + isRecognizedAsSingleTouch);
                if (!isRecognizedAsSingleTouch) {
                    // For a two-finger gesture, an up is sent for the primary pointer so the
                    // native single-finger stroke it started is ended.
                    handleProcessMotionEvent(event, MotionEvent.ACTION_UP, event.findPointerIndex(primaryPointerId), false);
                }
                return true;
            case MotionEvent.ACTION_POINTER_UP:
                Log.i(LOG_TAG, "pointer up action, isRecognizedAsSingleTouch: " + isRecognizedAsSingleTouch);
                if (isRecognizedAsSingleTouch) {
                    // The lifting pointer is still present in a POINTER_UP event, so
                    // findPointerIndex can still locate the primary pointer here.
                    handleProcessMotionEvent(event, MotionEvent.ACTION_UP, event.findPointerIndex(primaryPointerId), false);
                }
                // Send a down event for the remaining finger, which becomes the new primary pointer.
                int pointerIndexForNextDownEvent = (event.getActionIndex() == 0) ? 1 : 0;
                // The down is sent in both modes, and the remaining index is the one that is not
                // lifting: lifting index 0 gives 1, lifting index 1 gives 0.
                handleProcessMotionEvent(event, MotionEvent.ACTION_DOWN, pointerIndexForNextDownEvent, false);

                // isRecognizedAsSingleTouch is not reset here; later one-finger events are
                // forwarded anyway by processOneFingerEvent.
                primaryPointerId = event.getPointerId(pointerIndexForNextDownEvent);
                return true;
        }
        // Other two-pointer actions, chiefly moves, reach native code only in single-touch mode;
        // either way true is returned.
        if (isRecognizedAsSingleTouch) {
            int pointerIndex = event.findPointerIndex(primaryPointerId);
            handleProcessMotionEvent(event, event.getAction(), pointerIndex, false);
        }
        return true;
    }

    /**
     * 退出 变形编辑
     * @param isNeedRender true：推送编辑结果，false：不推送编辑结果
     * @param isNeedSave true：保存当前变形态，false：不保存当前变形态
     * @return 处理结果码
     */
    public static int exitTransform(boolean isNeedRender, boolean isNeedSave) {
        return nativeExitTransform(isNeedRender, isNeedSave);
    }

    public static boolean isMultipleSelectTransform() {
        return isMultipleSelect();
    }

    private static native boolean isMultipleSelect();

    /**
     * The flag is read at the next single-finger up and cleared by the next first-finger down or
     * last-finger up.
     */
    public static void revertGestureAction() {
        isUndoOrRedoGesture = true;
    }

    /**
     * 注册变形 接口类，
     *
     * @param callback 变形接口类
     * @return 注册结果码
     */
    public static int registerCallback(@NonNull TransformCallback callback) {
        return nativeRegisterCallback(callback);
    }

    /**
     * 重置变形
     *
     * @return 重置结果码
     */
    public static int reset() {
        return nativeReset();
    }

    /**
     * 自由变形模式
     *
     * @return 设置结果码
     */
    public static int setFreeformMode() {
        return setTransformMode(TransformMode.FREEFORM);
    }
    /**
     * 等比自由变形模式
     *
     * @return 设置结果码
     */
    public static int setUniformMode() {
        return setTransformMode(TransformMode.UNIFORM);
    }
    /**
     * 透视变形模式
     *
     * @return 设置结果码
     */
    public static int setDistorformMode() {
        return setTransformMode(TransformMode.DISTORFORM);
    }
    /**
     * 弯曲变形模式
     *
     * @return 设置结果码
     */
    public static int setWarpformMode() {
        return setTransformMode(TransformMode.WARPFORM);
    }

    /**
     * 切换变形模式
     *
     * @param mode 变形模式
     * @return 设置结果码
     */
    protected static int setTransformMode(TransformMode mode) {
        // Sends the mode's raw int code; UNKNOWN would send -1.
        return nativeSetTransformMode(mode.getRawValue());
    }

    /**
     * 镜像按钮触发
     * @param direction 镜像方向，水平|垂直
     * @return 设置结果码，SUCCESS：成功 其余：失败
     */
    public static int flip(FlipDirection direction) {
        // Sends the raw code: 0 for horizontal, 1 for vertical.
        return nativeFlip(direction.getRawValue());
    }


    private static native boolean nativeIsTransformGesture(float sx, float sy, float ex, float ey);

    private static native boolean nativeHandleTransformGesture(float centerX, float centerY, PointF startPointF, PointF endPointF, boolean firstFinger);

    private static native boolean nativeProcessMotionEvent(int action, float x, float y, boolean isSingleFinger);

    private static native int nativeRegisterCallback(@NonNull TransformCallback callback);

    private static native int nativeReset();

    private static native int nativeSetTransformMode(int transformMode);

    private static native int nativeFlip(int flipDirection);

    private static native int nativeExitTransform(boolean isNeedRender, boolean isNeedSave);

}
