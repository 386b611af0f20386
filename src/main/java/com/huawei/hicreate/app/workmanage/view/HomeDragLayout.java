/*
 * Coordinator layout that lets a DragController take over touches during a drag.
 * onInterceptTouchEvent takes the gesture when the controller reports a drag end or when the
 * external intercept flag is set. After that, onTouchEvent offers each event to the controller
 * before the default handling. setup must run before any touch arrives, because both paths call
 * the controller without a null check.
 */
package com.huawei.hicreate.app.workmanage.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.huawei.hicreate.app.workmanage.drag.DragController;
import com.huawei.hicreate.common.utils.Logger;

/**
 * HomeDragLayout
 *
 */
public class HomeDragLayout extends CoordinatorLayout {
    private static final String TAG = "HomeDragLayout";

    private DragController dragController;

    /**
     * Forces interception while true. dispatchTouchEvent resets it on each ACTION_DOWN, so a value
     * set during a gesture lasts only until the next gesture starts.
     */
    private boolean intercept;

    public HomeDragLayout(@NonNull Context context) {
        this(context, null);
    }

    public HomeDragLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomeDragLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Intercepts when the controller's onDragTouchEnd returns true for this event.
     */
    private boolean shouldInterceptDrag(MotionEvent ev) {
        if (dragController.onDragTouchEnd(ev)) {
            Logger.logInfoFormatted(TAG, "dragController intercept touch event");
            return true;
        }

        return false;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            intercept = false;
        }

        boolean result = false;
        try {
            // An IllegalStateException thrown during child dispatch is logged and swallowed, and
            // the event is then reported as not consumed.
            result = super.dispatchTouchEvent(ev);
        } catch (IllegalStateException e) {
            Logger.logError(TAG, "dispatchTouchEvent: catch IllegalStateException");
        }

        return result;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (shouldInterceptDrag(ev) || intercept) {
            return true;
        }

        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // The controller gets first claim on every event; only events it declines reach the
        // default coordinator handling.
        if (dragController.onDragTouchEvent(ev)) {
            return true;
        }

        return super.onTouchEvent(ev);
    }

    /**
     * setIntercept
     *
     * @param intercept intercept
     */
    public void setIntercept(boolean intercept) {
        this.intercept = intercept;
    }

    /**
     * setup
     *
     * @param dragController dragController
     */
    public void setup(DragController dragController) {
        this.dragController = dragController;
    }
}
