// Stand-in for the native gesture recogniser of the engine library (GestureEngine natives): it reads the
// motion events, recognises pen and finger swipes, taps (with their finger count), long presses, pinches
// and multi-finger swipes, and hands each as a NativeGestureEvent to every registered mode's listener.
// While the selection's mode is registered, the selection engine also gets the touches, as it draws the
// selection itself; while a transform is open, the transform engine gets them as its gestures, and while
// a liquefy filter is open, the filter gets them as its strokes.
package com.huawei.hicreate.host.engine;

import android.view.MotionEvent;

import com.huawei.hicreate.nativelib.filterengine.liquefy.Liquefy;
import com.huawei.hicreate.nativelib.gestureengine.GestureEngine;
import com.huawei.hicreate.nativelib.gestureengine.GestureInfo;
import com.huawei.hicreate.nativelib.gestureengine.GestureOpt;
import com.huawei.hicreate.nativelib.gestureengine.GestureStatus;
import com.huawei.hicreate.nativelib.gestureengine.NativeGestureEvent;
import com.huawei.hicreate.nativelib.paintengine.Point;
import com.huawei.hicreate.nativelib.selectedregionengine.SelectedRegionEngine;
import com.huawei.hicreate.nativelib.transformengine.TransformManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

@Implements(GestureEngine.class)
public class ShadowGestureEngine {
    private static final float TOUCH_SLOP = 10f;

    private static final long LONG_PRESS_MS = 500L;

    private static final int SELECTION_MODE = 11;

    @RealObject
    private GestureEngine realEngine;

    private final Set<Integer> modes = new LinkedHashSet<>();

    private boolean fingerDrawAllowed;

    // the gesture in progress: its kind (null until recognised), first event and every pointer seen
    private String kind;

    private MotionEvent down;

    private final Map<Integer, Point> points = new LinkedHashMap<>();

    private final Map<Integer, Integer> toolTypes = new LinkedHashMap<>();

    private int maxPointers;

    private boolean longPressed;

    /**
     * The action is ignored and success is always returned.
     */
    @Implementation
    protected int initGesture(int action) {
        return GestureEngine.GESTURE_SUCCESS;
    }

    /**
     * The mode is ignored; gestures go to every mode registered through
     * setNativeGestureEventCallback instead.
     */
    @Implementation
    protected int setCurrentEventMode(int eventMode) {
        return GestureEngine.GESTURE_SUCCESS;
    }

    /**
     * isGpu is ignored; only the mode is kept, and success is always returned.
     */
    @Implementation
    protected int setNativeGestureEventCallback(int eventMode, boolean isGpu) {
        modes.add(eventMode);
        return GestureEngine.GESTURE_SUCCESS;
    }

    @Implementation
    protected int unNativeGestureEventCallback(int eventMode) {
        modes.remove(eventMode);
        return GestureEngine.GESTURE_SUCCESS;
    }

    /**
     * The flag is only copied onto each dispatched NativeGestureEvent; recognition here never
     * looks at it.
     */
    @Implementation
    protected int setFingerDrawAllowed(boolean allowed) {
        fingerDrawAllowed = allowed;
        return GestureEngine.GESTURE_SUCCESS;
    }

    @Implementation
    protected int process(GestureInfo gestureInfo) {
        MotionEvent event = gestureInfo.getMotionEvent();
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            kind = isPen(event) ? "penSwipe" : null;
            down = MotionEvent.obtain(event);
            points.clear();
            toolTypes.clear();
            maxPointers = 1;
            longPressed = false;
        }
        if (down == null) {
            return GestureEngine.GESTURE_SUCCESS;
        }
        if (modes.contains(SELECTION_MODE) && action != MotionEvent.ACTION_POINTER_UP) {
            ReflectionHelpers.callInstanceMethod(SelectedRegionEngine.getInstance(), "motionEvent",
                ClassParameter.from(int.class, action), ClassParameter.from(float.class, event.getX()),
                ClassParameter.from(float.class, event.getY()));
        }
        if (ShadowTransformManager.isOpen()) {
            TransformManager.processMotionEvent(event);
        }
        Liquefy liquefy = ShadowLiquefy.open();
        if (liquefy != null) {
            liquefy.processMotionEvent(event);
        }
        track(event);
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                if (kind != null) {
                    dispatch(kind, GestureStatus.STATUS_START, event, current(event));
                }
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                maxPointers = Math.max(maxPointers, event.getPointerCount());
                if ("oneFingerSwipe".equals(kind)) {
                    dispatch(kind, GestureStatus.STATUS_CANCEL, event, current(event));
                    kind = "";
                }
                break;
            case MotionEvent.ACTION_MOVE:
                move(event);
                break;
            case MotionEvent.ACTION_POINTER_UP:
                if ("pinch".equals(kind) || "multiFingersSwipe".equals(kind)) {
                    dispatch(kind, GestureStatus.STATUS_END, event, current(event));
                    kind = "";
                }
                break;
            case MotionEvent.ACTION_UP:
                up(event);
                down = null;
                break;
            case MotionEvent.ACTION_CANCEL:
                if (kind != null && !kind.isEmpty()) {
                    dispatch(kind, GestureStatus.STATUS_CANCEL, event, current(event));
                }
                down = null;
                break;
            default:
                break;
        }
        return GestureEngine.GESTURE_SUCCESS;
    }

    private void move(MotionEvent event) {
        if (kind != null) {
            if (!kind.isEmpty()) {
                dispatch(kind, GestureStatus.STATUS_DOING, event, current(event));
            }
            return;
        }
        float dx = event.getX() - down.getX();
        float dy = event.getY() - down.getY();
        if (Math.hypot(dx, dy) < TOUCH_SLOP) {
            if (maxPointers == 1 && event.getEventTime() - down.getEventTime() >= LONG_PRESS_MS) {
                dispatch("longPress", longPressed ? GestureStatus.STATUS_DOING : GestureStatus.STATUS_START, event,
                    current(event));
                longPressed = true;
            }
            return;
        }
        if (longPressed) {
            return;
        }
        if (maxPointers == 1) {
            kind = "oneFingerSwipe";
            dispatch(kind, GestureStatus.STATUS_START, down, current(down));
            dispatch(kind, GestureStatus.STATUS_DOING, event, current(event));
        } else {
            kind = event.getPointerCount() == 2 ? "pinch" : "multiFingersSwipe";
            dispatch(kind, GestureStatus.STATUS_START, event, current(event));
        }
    }

    private void up(MotionEvent event) {
        if (kind != null) {
            if (!kind.isEmpty()) {
                dispatch(kind, GestureStatus.STATUS_END, event, current(event));
            }
            return;
        }
        if (longPressed || maxPointers == 1 && event.getEventTime() - down.getEventTime() >= LONG_PRESS_MS) {
            if (!longPressed) {
                dispatch("longPress", GestureStatus.STATUS_START, down, current(down));
            }
            dispatch("longPress", GestureStatus.STATUS_END, event, current(event));
            return;
        }
        // a tap reports every finger that touched
        dispatch("tap", GestureStatus.STATUS_START, down, new LinkedHashMap<>(points));
        dispatch("tap", GestureStatus.STATUS_END, event, new LinkedHashMap<>(points));
    }

    private static boolean isPen(MotionEvent event) {
        int tool = event.getToolType(0);
        return tool == MotionEvent.TOOL_TYPE_STYLUS || tool == MotionEvent.TOOL_TYPE_ERASER;
    }

    private void track(MotionEvent event) {
        for (int i = 0; i < event.getPointerCount(); i++) {
            points.put(event.getPointerId(i), new Point(event.getX(i), event.getY(i)));
            int tool = event.getToolType(i);
            toolTypes.put(event.getPointerId(i), tool == MotionEvent.TOOL_TYPE_ERASER ? 2 : Math.min(tool, 3));
        }
    }

    private static Map<Integer, Point> current(MotionEvent event) {
        Map<Integer, Point> map = new LinkedHashMap<>();
        for (int i = 0; i < event.getPointerCount(); i++) {
            if (event.getActionMasked() != MotionEvent.ACTION_POINTER_UP || i != event.getActionIndex()) {
                map.put(event.getPointerId(i), new Point(event.getX(i), event.getY(i)));
            }
        }
        return map;
    }

    private static GestureOpt opt(String kind) {
        switch (kind) {
            case "penSwipe":
                return GestureOpt.PROCESS_PEN_DRAW;
            case "oneFingerSwipe":
                return GestureOpt.ONE_FINGER_DRAW;
            case "multiFingersSwipe":
                return GestureOpt.MULTI_FINGER_DRAW;
            case "pinch":
                return GestureOpt.AFFINE_MATRIX_FORM;
            default:
                return GestureOpt.DEFAULT;
        }
    }

    private void dispatch(String kind, GestureStatus status, MotionEvent event, Map<Integer, Point> pointMap) {
        for (int mode : new ArrayList<>(modes)) {
            NativeGestureEvent gesture = ReflectionHelpers.callConstructor(NativeGestureEvent.class,
                ClassParameter.from(Map.class, pointMap), ClassParameter.from(GestureStatus.class, status),
                ClassParameter.from(GestureOpt.class, opt(kind)), ClassParameter.from(int.class, mode),
                ClassParameter.from(MotionEvent.class, event));
            gesture.setGestureToolTypeMap(new LinkedHashMap<>(toolTypes));
            gesture.setFingerDrawAllowed(fingerDrawAllowed);
            ReflectionHelpers.callInstanceMethod(realEngine, kind,
                ClassParameter.from(NativeGestureEvent.class, gesture));
        }
    }
}
