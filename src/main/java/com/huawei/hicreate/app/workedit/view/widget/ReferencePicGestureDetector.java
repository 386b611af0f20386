/*
 * Turns the raw MotionEvent stream of one view into tap, long-press, one-finger drag and
 * two-finger drag, scale and rotate callbacks on OnGestureListener. onTouchEvent is the only entry
 * point: ACTION_DOWN and ACTION_POINTER_DOWN record baseline points, and move and pointerUp read
 * and overwrite them. The baselines are firstPoint, secondPoint, midPoint, lastSpan and lastAngle.
 * Each move updates these baselines after reporting, so every drag, scale and rotation value is a
 * change since the previous event, not since the gesture began. With a null listener every event
 * is ignored.
 */
package com.huawei.hicreate.app.workedit.view.widget;

import android.content.Context;
import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import com.huawei.hicreate.app.common.view.pop.HiCreatePopupManager;
import com.huawei.hicreate.common.utils.data.NumberUtils;

import java.util.stream.IntStream;

public class ReferencePicGestureDetector {
    private final float touchSlop;

    private final OnGestureListener listener;

    private final PointF firstPoint = new PointF();

    private final PointF secondPoint = new PointF();

    private final PointF midPoint = new PointF();

    private boolean dragging;

    private float lastSpan = 1f;

    private float lastAngle;

    private boolean longPressed;

    private long downTime = 0;

    private int primaryPointerId = -1;

    private int secondaryPointerId = -1;

    /**
     * Long-press threshold in milliseconds, compared against time since ACTION_DOWN; stays 0 until
     * setLongPressTimeout is called.
     */
    private int longPressTimeout;

    private boolean stylusInput;

    public ReferencePicGestureDetector(Context context, OnGestureListener listener) {
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        this.listener = listener;
    }

    private void resetPointers() {
        primaryPointerId = -1;
        longPressed = false;
    }

    private void move(MotionEvent event) {
        // Once a long press has fired, later moves in the same gesture report nothing until UP,
        // CANCEL or another unhandled action clears the flag.
        if (longPressed) {
            return;
        }
        PointF firstMovePoint = new PointF(event.getX(0), event.getY(0));

        if (event.getPointerCount() > 1) {
            PointF secondMovePoint = new PointF(event.getX(1), event.getY(1));
            float span = computeDistanceBetween(firstMovePoint, secondMovePoint);
            PointF currentMidPoint = new PointF((firstMovePoint.x + secondMovePoint.x) / 2f,
                    (firstMovePoint.y + secondMovePoint.y) / 2f);

            // Drag is the midpoint shift since the last event, so the content follows the centre
            // of both fingers.
            listener.onDrag(currentMidPoint.x - midPoint.x, currentMidPoint.y - midPoint.y, event);
            // Incremental ratio: span 220 against a stored 200 reports 1.1, and the next event
            // compares against 220.
            float scale = span / lastSpan;
            if (!NumberUtils.isFloatEqual(scale, 0)) {
                listener.onScale(scale, midPoint.x, midPoint.y);
            }
            float currentAngle = computeSlopeBetween(firstMovePoint, secondMovePoint);
            // Rotation is the change in line angle from the slopes. Slope 0 to slope 1 gives atan
            // values of 0 and 45 degrees, so 45 degrees is reported. A vertical line yields an
            // infinite slope, whose atan is 90 degrees.
            double angle = Math.toDegrees(Math.atan(currentAngle)) - Math.toDegrees(Math.atan(lastAngle));

            // 限制一次 计算的旋转角度不能超过120度
            // The rotation angle calculated at a time cannot exceed 120 degrees
            if (Math.abs(angle) <= 120) {
                listener.onRotate((float) angle, currentMidPoint.x, currentMidPoint.y);
            }
            lastAngle = currentAngle;
            firstPoint.set(firstMovePoint);
            secondPoint.set(secondMovePoint);
            midPoint.set(currentMidPoint);
            lastSpan = span;
        } else {
            if (!dragging) {
                // Single-finger drag starts only after the finger leaves the down point by at
                // least the system touch slop; until then small jitter is not reported.
                dragging = computeDistanceBetween(firstMovePoint, firstPoint) >= touchSlop;
                // A long press is only detected on a MOVE event after the timeout; it is skipped
                // for stylus input and after a second finger set downTime to 0.
                if (!dragging && downTime != 0
                        && System.currentTimeMillis() - downTime > longPressTimeout
                        && !stylusInput) {
                    listener.onLongPress(firstMovePoint.x, firstMovePoint.y);
                    longPressed = true;
                }
            }
            if (dragging) {
                listener.onDrag(firstMovePoint.x - firstPoint.x, firstMovePoint.y - firstPoint.y, event);
                firstPoint.set(firstMovePoint);
            }
        }
    }

    private float computeSlope(float x1, float y1, float x2, float y2) {
        return (y2 - y1) / (x2 - x1);
    }

    private float computeSlopeBetween(PointF firstPoint, PointF secondPoint) {
        return computeSlope(firstPoint.x, firstPoint.y, secondPoint.x, secondPoint.y);
    }

    private static boolean isOtherPointer(int index, int pointer) {
        return pointer != index;
    }

    private void pointerUp(MotionEvent event) {
        // Decodes the index of the lifted pointer from the action bits.
        int index = (event.getAction() & MotionEvent.ACTION_POINTER_INDEX_MASK) >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
        int pointerId = event.getPointerId(index);
        // Lifting a third or later finger that is not being tracked leaves the two-finger
        // baselines untouched.
        if (primaryPointerId != pointerId && secondaryPointerId != pointerId) {
            return;
        }
        // Keeps the indices of the pointers still down. Lifting index 1 of indices 0, 1 and 2
        // leaves 0 and 2 as the new pair. If only one remains, both slots take it, giving a span
        // of 0.
        int[] refindedPointers = IntStream.range(0, event.getPointerCount())
                .filter(pointer -> isOtherPointer(index, pointer))
                .toArray();
        int newIndex0 = refindedPointers[0];
        int newIndex1 = 1 >= refindedPointers.length ? refindedPointers[0] : refindedPointers[1];

        primaryPointerId = event.getPointerId(newIndex0);
        secondaryPointerId = event.getPointerId(newIndex1);
        firstPoint.set(event.getX(newIndex0), event.getY(newIndex0));
        secondPoint.set(event.getX(newIndex1), event.getY(newIndex1));
        lastSpan = computeDistanceBetween(firstPoint, secondPoint);
        midPoint.set((firstPoint.x + secondPoint.x) / 2f, (firstPoint.y + secondPoint.y) / 2f);
        lastAngle = computeSlopeBetween(firstPoint, secondPoint);
    }

    private float computeDistance(float x1, float y1, float x2, float y2) {
        float dx = x1 - x2;
        float dy = y1 - y2;
        return (float) Math.sqrt(dx * dx + dy * dy);
    }

    private float computeDistanceBetween(PointF firstPoint, PointF secondPoint) {
        return computeDistance(firstPoint.x, firstPoint.y, secondPoint.x, secondPoint.y);
    }

    public void onTouchEvent(MotionEvent event) {
        if (listener == null) {
            return;
        }
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                stylusInput = event.getToolType(0) == MotionEvent.TOOL_TYPE_STYLUS;
                primaryPointerId = event.getPointerId(0);
                firstPoint.set(event.getX(), event.getY());
                secondPoint.set(event.getX(), event.getY());
                downTime = System.currentTimeMillis();
                dragging = false;
                HiCreatePopupManager.requestDismissByIndex(4);
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                downTime = 0;
                int index = event.getActionIndex();
                // Only the second finger re-seeds the pinch baselines; a third or later finger is
                // ignored for tracking.
                if (index > 1) {
                    return;
                }
                primaryPointerId = event.getPointerId(0);
                secondaryPointerId = event.getPointerId(1);
                firstPoint.set(event.getX(0), event.getY(0));
                secondPoint.set(event.getX(1), event.getY(1));
                lastSpan = computeDistanceBetween(firstPoint, secondPoint);
                midPoint.set((firstPoint.x + secondPoint.x) / 2f, (firstPoint.y + secondPoint.y) / 2f);
                lastAngle = computeSlopeBetween(firstPoint, secondPoint);
                break;
            case MotionEvent.ACTION_CANCEL:
            default:
                resetPointers();
                break;
            case MotionEvent.ACTION_UP:
                // A tap needs a single finger (downTime is non-zero), no drag, no long press and
                // release within 500 ms.
                if (!dragging && !longPressed && downTime != 0 && System.currentTimeMillis() - downTime < 500) {
                    listener.onTap();
                }
                resetPointers();
                break;
            case MotionEvent.ACTION_POINTER_UP:
                pointerUp(event);
                break;
            case MotionEvent.ACTION_MOVE:
                move(event);
                break;
        }
    }

    public void setLongPressTimeout(int timeout) {
        longPressTimeout = timeout;
    }

    interface OnGestureListener {
        void onLongPress(float x, float y);

        void onDrag(float distX, float distY, MotionEvent event);

        void onScale(float scaleFactor, float focusX, float focusY);

        void onRotate(float degrees, float anchorX, float anchorY);

        void onTap();
    }
}
