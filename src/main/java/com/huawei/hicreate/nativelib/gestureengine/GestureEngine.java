/*
 * Bridges Android touch input to a native gesture recognizer and routes recognized gestures back
 * to Java listeners keyed by gesture mode. One lazily created instance holds the mode-to-listener
 * map, while a static VelocityTracker and a static enable flag are shared by every caller.
 * processMotionEvent feeds each event to the tracker and computes per-pointer speed. It then
 * passes a copy of the event with those speeds to the native process call. The private dispatch
 * methods forward gesture events to the listener registered for the event's mode, and a mode with
 * no listener gets no Java dispatch.
 */
package com.huawei.hicreate.nativelib.gestureengine;

import android.view.MotionEvent;
import android.view.VelocityTracker;

import com.huawei.hicreate.common.report.HiCreateReportManager;
import com.huawei.hicreate.common.utils.Logger;
import com.huawei.hicreate.nativelib.gestureengine.callback.NativeGestureEventCallback;

import java.util.HashMap;
import java.util.Map;

/**
 * 手势引擎。引擎分发不同的手势，处理后上报手势事件。
 *
 */
public class GestureEngine {
    /**
     * 手势处理成功。
     */
    public static final int GESTURE_SUCCESS = 0;

    /**
     * 手势引擎失效，直接返回 401。
     */
    public static final int GESTURE_ERROR_DISABLED = 401;
    private static final String TAG = "GestureEngine";
    /**
     * Units argument for computeCurrentVelocity: 1000 makes the velocities pixels per second.
     */
    private static final int PIXELS_PER_SECOND = 1000;
    /**
     * The flag is static and volatile, so setEnable on the instance changes it for all callers,
     * and the check in processMotionEvent sees the latest value without locking.
     */
    private static volatile boolean mEnable = true;
    private static volatile GestureEngine sInstance;
    /**
     * Holds at most one listener per gesture mode, and a later registration for the same mode
     * replaces the earlier one.
     */
    private final Map<Integer, NativeGestureEventCallback> mListenerMap = new HashMap<>();

    /**
     * Shared by all calls and accumulates movements across events until an ACTION_UP clears it.
     */
    private static VelocityTracker sVelocityTracker;

    /**
     * 获取手势引擎实例。
     *
     * @return 手势引擎实例。
     */
    public static GestureEngine getInstance() {
        // Double-checked locking on the volatile field creates the instance once, and the velocity
        // tracker is obtained lazily on the same early calls.
        if (sInstance == null) {
            synchronized (GestureEngine.class) {
                if (sInstance == null) {
                    sInstance = new GestureEngine();
                }
            }
        }
        if (sVelocityTracker == null) {
            sVelocityTracker = VelocityTracker.obtain();
        }
        return sInstance;
    }

    /**
     * Forwards the event to the listener registered for its gesture mode, and drops it if that
     * mode has none. Every dispatch method below follows this same pattern.
     */
    private void penSwipe(NativeGestureEvent event) {
        if (!mListenerMap.isEmpty() && mListenerMap.containsKey(event.getGestureMode())) {
            Logger.debug(TAG, "penSwipe send mode: {0}", event.getGestureMode());
            mListenerMap.get(event.getGestureMode()).penSwipe(event);
        }
    }

    private void penAndFingerSwipe(NativeGestureEvent event) {
        if (!mListenerMap.isEmpty() && mListenerMap.containsKey(event.getGestureMode())) {
            Logger.debug(TAG, "penAndFingerSwipe send mode: {0}", event.getGestureMode());
            mListenerMap.get(event.getGestureMode()).penAndFingerSwipe(event);
        }
    }

    private void multiFingersSwipe(NativeGestureEvent event) {
        if (!mListenerMap.isEmpty() && mListenerMap.containsKey(event.getGestureMode())) {
            Logger.debug(TAG, "multiFingersSwipe send mode: {0}", event.getGestureMode());
            mListenerMap.get(event.getGestureMode()).multiFingersSwipe(event);
        }
    }

    private void oneFingerSwipe(NativeGestureEvent event) {
        if (!mListenerMap.isEmpty() && mListenerMap.containsKey(event.getGestureMode())) {
            Logger.debug(TAG, "oneFingerSwipe send mode: {0}", event.getGestureMode());
            mListenerMap.get(event.getGestureMode()).oneFingerSwipe(event);
        }
    }

    private void fingerAndPenSwipe(NativeGestureEvent event) {
        if (!mListenerMap.isEmpty() && mListenerMap.containsKey(event.getGestureMode())) {
            Logger.debug(TAG, "fingerAndPenSwipe send mode: {0}", event.getGestureMode());
            mListenerMap.get(event.getGestureMode()).fingerAndPenSwipe(event);
        }
    }

    private void pinch(NativeGestureEvent event) {
        if (!mListenerMap.isEmpty() && mListenerMap.containsKey(event.getGestureMode())) {
            Logger.debug(TAG, "pinch send mode: {0}", event.getGestureMode());
            mListenerMap.get(event.getGestureMode()).pinch(event);
        }
    }

    private void longPress(NativeGestureEvent event) {
        if (!mListenerMap.isEmpty() && mListenerMap.containsKey(event.getGestureMode())) {
            Logger.debug(TAG, "longPress send mode: {0}", event.getGestureMode());
            mListenerMap.get(event.getGestureMode()).longPress(event);
        }
    }

    private void tap(NativeGestureEvent event) {
        if (!mListenerMap.isEmpty() && mListenerMap.containsKey(event.getGestureMode())) {
            Logger.debug(TAG, "tap send mode: {0}", event.getGestureMode());
            mListenerMap.get(event.getGestureMode()).tap(event);
        }
    }

    private void rollBack(NativeGestureEvent event) {
        if (!mListenerMap.isEmpty() && mListenerMap.containsKey(event.getGestureMode())) {
            Logger.debug(TAG, "rollBack send mode: {0}", event.getGestureMode());
            mListenerMap.get(event.getGestureMode()).rollBack(event);
        }
    }

    private void dfxEventCallback() {
        Logger.debug(TAG, "dfxEventCallback start");
        // Reports a fault with a fixed code and a type argument of 0, and no gesture data is
        // passed along.
        HiCreateReportManager.getInstance().reportFaultWithArgs(229, "{\"type\":%d}", 0);
    }

    /**
     * 清除监听，在释放 listener 之前，停止继续分发和上报事件。
     */
    public void clearListenerMap() {
        // Clears only the Java listeners, so native registrations made by setGestureEventCallback
        // stay in place and later gestures for those modes simply find no listener.
        mListenerMap.clear();
    }

    /**
     * 初始化手势引擎，手势引擎在 native 中已经是一个单例。
     *
     * @param action 初始化动作。取值为 0 时，表示使用重置操作属性初始化；取值为 1 时，表示使用 native 中的操作属性初始化。
     * @return 成功返回 0。
     */
    public int initGestureEngine(int action) {
        return initGesture(action);
    }

    private native int initGesture(int action);

    /**
     * 手势处理方法。外部获取手指或手写笔信息后，传入该函数，上报后处理。
     *
     * @param motionEvent 触屏事件对象
     * @return 成功返回 0；引擎失效，直接返回 {@link GestureEngine#GESTURE_ERROR_DISABLED}。
     */
    public int processMotionEvent(MotionEvent motionEvent) {
        // Returns before the tracker is touched, so events that arrive while the engine is
        // disabled never enter the velocity history.
        if (!mEnable) {
            return GestureEngine.GESTURE_ERROR_DISABLED;
        }

        sVelocityTracker.addMovement(motionEvent);
        // Velocities must be recomputed after each added movement before they are read per pointer
        // below.
        sVelocityTracker.computeCurrentVelocity(PIXELS_PER_SECOND);

        Map<Integer, Double> map = new HashMap<>();

        for (int i = 0; i < motionEvent.getPointerCount(); i++) {
            float x = sVelocityTracker.getXVelocity(motionEvent.getPointerId(i));
            float y = sVelocityTracker.getYVelocity(motionEvent.getPointerId(i));

            // Speed is the magnitude of the velocity vector; for example, x = 300 and y = 400 px/s
            // give 500.
            double velocity = Math.sqrt(Math.pow(x, 2) + Math.pow(y, 2));
            // Keyed by pointer id rather than pointer index, so each finger keeps the same key
            // while other fingers lift.
            map.put(motionEvent.getPointerId(i), velocity);
        }

        if (motionEvent.getActionMasked() == MotionEvent.ACTION_UP) {
            // Cleared only after the speeds are read, so this event still reports the gesture's
            // final speeds while the next gesture starts with no history.
            sVelocityTracker.clear();
        }

        GestureInfo gestureInfo = new GestureInfo();
        gestureInfo.setVelocityMap(map);
        // A copy is handed on so the native side does not keep the caller's event, which the
        // framework may recycle after dispatch.
        gestureInfo.setMotionEvent(MotionEvent.obtain(motionEvent));
        return process(gestureInfo);
    }

    private native int process(GestureInfo gestureInfo);

    /**
     * 处理手势事件。
     *
     * @param eventMode 手势事件
     * @return 成功返回 0。
     */
    public int setEventMode(int eventMode) {
        return setCurrentEventMode(eventMode);
    }

    private native int setCurrentEventMode(int eventMode);

    /**
     * 手势注册回调。
     *
     * @param eventCallback 手势事件回调对象
     * @param eventMode     手势事件
     * @param isGPU         是否使用 GPU 计算。
     * @return 成功返回 0。
     */
    public int setGestureEventCallback(NativeGestureEventCallback eventCallback, int eventMode, boolean isGPU) {
        Logger.logInfoFormatted(TAG, "setGestureEventCallback start");
        // A null callback is ignored and 0 is returned, with no native registration.
        if (eventCallback != null) {
            // The Java listener is stored first and stays stored even if the native registration
            // returns an error.
            mListenerMap.put(eventMode, eventCallback);
            return setNativeGestureEventCallback(eventMode, isGPU);
        }
        return 0;
    }

    /**
     * 取消手势注册回调。
     *
     * @param gestureMode 手势模式
     * @return 成功返回 0。
     */
    public int unGestureEventCallback(int gestureMode) {
        // The Java listener is removed before the native call, so Java dispatch for this mode
        // stops whatever the native result is.
        mListenerMap.remove(gestureMode);
        return unNativeGestureEventCallback(gestureMode);
    }

    private native int setNativeGestureEventCallback(int eventMode, boolean isGPU);

    private native int unNativeGestureEventCallback(int gestureMode);

    /**
     * 获取引擎状态。
     *
     * @return 可用状态返回 true，其余场景返回 false。
     */
    public boolean isEnable() {
        return mEnable;
    }

    /**
     * 设置引擎是否可用。
     *
     * @param enable 可用状态设置为 true，不可用设置为 false。
     */
    public void setEnable(boolean enable) {
        // Writes the static flag, so the change applies to every caller of the engine.
        mEnable = enable;
    }

    /**
     * 设置是否允许手指绘图。
     *
     * @param allowed 手指信息回调标识
     * @return 成功返回 0。
     */
    public int setFingerAllowed(boolean allowed) {
        return setFingerDrawAllowed(allowed);
    }

    private native int setFingerDrawAllowed(boolean allowed);
}
