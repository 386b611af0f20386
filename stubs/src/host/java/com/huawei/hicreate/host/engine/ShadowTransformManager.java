// Stand-in for the native transform engine of the engine library (TransformManager natives): nothing is
// drawn; it keeps the registered callback, the mode and the flips while a transform is open, takes the
// transform gestures (the gesture engine hands it the canvas touches meanwhile) and tells the callback of
// the changes: notifyChanges(false) after a gesture or a flip, notifyChanges(true) on reset.
package com.huawei.hicreate.host.engine;

import android.graphics.PointF;
import android.view.MotionEvent;

import com.huawei.hicreate.nativelib.transformengine.TransformCallback;
import com.huawei.hicreate.nativelib.transformengine.TransformManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

@Implements(TransformManager.class)
public class ShadowTransformManager {
    private static final float TOUCH_SLOP = 10f;

    // the flip directions' raw values
    private static final int HORIZONTAL = 0;

    private static TransformCallback callback;

    private static boolean open;

    private static int mode = -1;

    private static boolean horizontalFlip;

    private static boolean verticalFlip;

    private static float downX;

    private static float downY;

    private static boolean moved;

    /** Named apart from the engine's own reset(), which a shadow method of that name would take over. */
    @Resetter
    public static synchronized void resetState() {
        callback = null;
        open = false;
        mode = -1;
        horizontalFlip = false;
        verticalFlip = false;
    }

    /** Whether a transform is open, so that the canvas touches are its gestures. */
    static synchronized boolean isOpen() {
        return open;
    }

    /** A drag of one finger beyond the touch slop moves the content; its lift ends the gesture. */
    @Implementation
    protected static boolean nativeProcessMotionEvent(int action, float x, float y, boolean isSingleFinger) {
        TransformCallback changed = null;
        synchronized (ShadowTransformManager.class) {
            if (action == MotionEvent.ACTION_DOWN) {
                downX = x;
                downY = y;
                moved = false;
            } else if (action == MotionEvent.ACTION_MOVE) {
                moved |= Math.hypot(x - downX, y - downY) >= TOUCH_SLOP;
            } else if (action == MotionEvent.ACTION_UP && moved && open) {
                moved = false;
                changed = callback;
            }
        }
        if (changed != null) {
            changed.notifyChanges(false);
        }
        return true;
    }

    /** A two-finger move, rotation or scale of the content. */
    @Implementation
    protected static boolean nativeHandleTransformGesture(float centerX, float centerY, PointF startPointF,
        PointF endPointF, boolean firstFinger) {
        TransformCallback changed;
        synchronized (ShadowTransformManager.class) {
            changed = open ? callback : null;
        }
        if (changed != null) {
            changed.notifyChanges(false);
        }
        return true;
    }

    @Implementation
    protected static synchronized int nativeRegisterCallback(TransformCallback transformCallback) {
        callback = transformCallback;
        open = true;
        return EngineStore.OK;
    }

    @Implementation
    protected static synchronized int nativeSetTransformMode(int transformMode) {
        mode = transformMode;
        return EngineStore.OK;
    }

    @Implementation
    protected static int nativeFlip(int flipDirection) {
        TransformCallback changed;
        synchronized (ShadowTransformManager.class) {
            if (flipDirection == HORIZONTAL) {
                horizontalFlip = !horizontalFlip;
            } else {
                verticalFlip = !verticalFlip;
            }
            changed = open ? callback : null;
        }
        if (changed != null) {
            changed.notifyChanges(false);
        }
        return EngineStore.OK;
    }

    /** The content goes back to where it was when the transform opened. */
    @Implementation
    protected static int nativeReset() {
        TransformCallback changed;
        synchronized (ShadowTransformManager.class) {
            horizontalFlip = false;
            verticalFlip = false;
            changed = open ? callback : null;
        }
        if (changed != null) {
            changed.notifyChanges(true);
        }
        return EngineStore.OK;
    }

    @Implementation
    protected static synchronized int nativeExitTransform(boolean isNeedRender, boolean isNeedSave) {
        open = false;
        horizontalFlip = false;
        verticalFlip = false;
        return EngineStore.OK;
    }
}
