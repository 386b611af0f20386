/*
 * Tracks a two-finger gesture as a state machine and reports it through abstract hooks.
 * updateState moves IDLE to READY when a second finger goes down, READY to START on the next move,
 * and START to DOING once more than 40 ms have passed and isStartAllowed agrees; lifting a finger,
 * cancelling or adding a third finger moves it to FINISHED. updateEvent feeds a velocity tracker.
 * On START it asks canStart once and records the start snapshot; on DOING it rebases the start
 * onto the current event whenever shouldTransform returns true. On FINISHED it reports a fling
 * speed if the gesture had started.
 */
package com.huawei.hicreate.gesturedetector;

import android.content.Context;
import android.view.MotionEvent;
import android.view.VelocityTracker;

/**
 * 矩阵变换检测器
 *
 */
public abstract class MatrixGestureDetector extends BaseGesture {
    // 手势的开始事件
    protected FingerEvent startEvent = new FingerEvent();

    // 当前事件
    protected FingerEvent currentEvent = new FingerEvent();

    // 手势是否是有效手势
    private boolean gestureStarted = false;

    // 手势的状态
    enum GestureState {
        STATE_IDLE, STATE_READY, STATE_START, STATE_DOING, STATE_FINISHED
    }


    // 多指手势的状态
    private GestureState state = GestureState.STATE_IDLE;

    /**
     * Obtained once in the constructor and kept for the detector's whole life.
     */
    private VelocityTracker velocityTracker;

    /**
     * 可以开始变换的回调
     *
     * @return true表示能开始
     */
    protected abstract boolean canStart();

    /**
     * 是否允许开始，允许开始回调
     *
     * @return true表示允许开始
     */
    protected abstract boolean isStartAllowed();

    /**
     * 是否应该开始变换
     *
     * @return true表示需要变换，以当前事件作为新的起始事件
     */
    protected abstract boolean shouldTransform();

    /**
     * 快速滑动回调
     *
     * @param velocity 滑动速度
     */
    protected abstract void notifyFling(double velocity);

    public FingerEvent getCurrentEvent() {
        return currentEvent;
    }

    MatrixGestureDetector(Context context) {
        this.context = context;
        velocityTracker = VelocityTracker.obtain();
    }

    /**
     * 更新检测器状态
     *
     * @param event 手指的触摸点
     */
    private void updateEvent(MotionEvent event) {
        velocityTracker.addMovement(event);
        // 1000为1秒钟的量度，表示1秒的移动的像素
        velocityTracker.computeCurrentVelocity(1000);
        if (state == GestureState.STATE_FINISHED) {
            if (gestureStarted) {
                // 需要进行滑动的回调
                float xVelocity = velocityTracker.getXVelocity();
                float yVelocity = velocityTracker.getYVelocity();
                // Combines both axes into one speed; for example, an x velocity of 300 and a y
                // velocity of 400 give 500.
                double velocity = Math.sqrt((Math.pow(xVelocity, 2) + Math.pow(yVelocity, 2)));
                // reset runs before notifyFling, so the listener sees cleared start and current
                // events and gestureStarted set to false. The state field itself stays FINISHED.
                reset();
                notifyFling(velocity);
            }
            return;
        }

        // The gestureStarted flag makes canStart and the start snapshot happen only once per
        // gesture.
        if (state == GestureState.STATE_START) {
            if (gestureStarted) {
                return;
            }
            if (!canStart()) {
                return;
            }
            // 如果手势还没有开始，则需要进行起始点的设置
            gestureStarted = true;
            startEvent.update(event);
        } else if (state == GestureState.STATE_DOING) {
            if (!gestureStarted) {
                return;
            }
            if (!shouldTransform()) {
                return;
            }
            // When the listener has applied a transform, the current event becomes the new start.
            // Later offsets are then measured from this point rather than from the gesture's
            // origin.
            startEvent.copyFrom(currentEvent);
        }

    }

    /**
     * 更新手势的状态
     *
     * @param event 事件
     */
    private void updateState(MotionEvent event) {
        int t = event.getActionMasked();
        int numPointers = event.getPointerCount();
        // A new first finger returns the state to IDLE but leaves gestureStarted and both
        // snapshots as they were.
        if (t == MotionEvent.ACTION_DOWN) {
            state = GestureState.STATE_IDLE;
            touchActive = true;
        } else if (t == MotionEvent.ACTION_UP) {
            state = GestureState.STATE_FINISHED;
        } else if (t == MotionEvent.ACTION_CANCEL) {
            state = GestureState.STATE_FINISHED;
        } else if (t == MotionEvent.ACTION_POINTER_DOWN) {
            // The pointer count already includes the new finger, so 2 means a second finger just
            // went down; any other count ends the gesture.
            if (numPointers == 2) {
                state = GestureState.STATE_READY;
            } else {
                state = GestureState.STATE_FINISHED;
            }
        } else if (t == MotionEvent.ACTION_POINTER_UP) {
            // The count still includes the lifting finger, so 3 means two fingers remain and the
            // detector returns to READY.
            if (numPointers == 3) {
                state = GestureState.STATE_READY;
            } else {
                state = GestureState.STATE_FINISHED;
            }
        } else if (t == MotionEvent.ACTION_MOVE) {
            if (state == GestureState.STATE_READY) {
                if (BaseGesture.isInvalidFinger(event)) {
                    state = GestureState.STATE_FINISHED;
                    touchActive = false;
                    return;
                }
                // The first move after READY fills the current snapshot before START is checked.
                currentEvent.update(event);
                state = GestureState.STATE_START;
            } else if (state == GestureState.STATE_START) {
                currentEvent.update(event);
                // For example, with startEvent stamped at 1000 ms, a current event at 1041 ms
                // confirms the start, but one at 1040 ms does not.
                if (isStartConfirmed()) {
                    startEvent.copyFrom(currentEvent);
                    state = GestureState.STATE_DOING;
                }
            } else if (state == GestureState.STATE_DOING) {
                currentEvent.update(event);
            }
        }
    }

    /**
     * 重置
     */
    @Override
    public void reset() {
        // Only the flags and snapshots are cleared; state and the velocity tracker keep their
        // values.
        super.reset();
        gestureStarted = false;
        startEvent.reset();
        currentEvent.reset();
    }

    /**
     * judge start?
     *
     * @return true start
     */
    private boolean isStartConfirmed() {
        // 滑动时间超过阈值，并且允许开始
        return currentEvent.getTimestamp() - startEvent.getTimestamp() > 40L &&
                isStartAllowed();
    }
}
