/*
 * Holds the state common to gesture detectors: an optional context, an enabled flag and a
 * touchActive flag. Subclasses clear their own listeners through clearListeners.
 */
package com.huawei.hicreate.gesturedetector;

import android.content.Context;
import android.view.MotionEvent;

import com.huawei.hicreate.common.utils.Logger;

/**
 * 手势基类
 *
 */
public abstract class BaseGesture {
    protected Context context = null;

    protected boolean enabled = true;

    protected boolean touchActive = false;

    public final void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * Resetting also turns the detector back on, undoing an earlier setEnabled(false).
     */
    public void reset() {
        enabled = true;
        touchActive = false;
    }

    /**
     * 清除监听
     *
     */
    public abstract void clearListeners();


    /**
     * The only check made is for a null event, which is logged and reported as invalid; any
     * non-null event passes.
     */
    public static boolean isInvalidFinger(MotionEvent event) {
        if (event == null) {
            Logger.logError("BaseGesture",
                "isInvalidFinger: event is null!");
            return true;
        }
        return false;
    }
}
