/*
 * Forwards multi-finger gestures to WorkActivity. Pinch passes whether the gesture has ended, and
 * roll back always signals an ended pinch. Taps with two, three or four points at gesture end call
 * the matching activity handler. Contexts of any other type are ignored, every callback returns 0,
 * and the swipe and long-press callbacks do nothing.
 */
package com.huawei.hicreate.app.workedit.generator;

import android.content.Context;

import com.huawei.hicreate.app.workedit.WorkActivity;
import com.huawei.hicreate.common.report.HiCreateReportManager;
import com.huawei.hicreate.common.utils.Logger;
import com.huawei.hicreate.nativelib.gestureengine.GestureStatus;
import com.huawei.hicreate.nativelib.gestureengine.NativeGestureEvent;
import com.huawei.hicreate.nativelib.gestureengine.callback.NativeGestureEventCallback;

/**
 * 手指手势相关操作
 *
 */
public class UiOptGesture implements NativeGestureEventCallback {
    // 执行对象
    private final Context context;

    /**
     * 初始化方法
     *
     * @param context context
     */
    public UiOptGesture(Context context) {
        this.context = context;
    }

    /*
     * 双指捏合
     *
     */
    @Override
    public int pinch(NativeGestureEvent nativeGestureEvent) {
        // Contexts other than WorkActivity make pinch a no-op.
        if (context instanceof WorkActivity) {
            GestureStatus gestureStatus = nativeGestureEvent.getGestureStatus();
            // 手势结束时传入true
            ((WorkActivity) context).pinch(gestureStatus == GestureStatus.STATUS_END);
        }
        return 0;
    }

    /**
     * 双指回弹
     *
     */
    @Override
    public int rollBack(NativeGestureEvent nativeGestureEvent) {
        // Roll back is passed on as a finished pinch.
        if (context instanceof WorkActivity) {
            ((WorkActivity) context).pinch(true);
        }
        return 0;
    }

    @Override
    public int tap(NativeGestureEvent nativeGestureEvent) {
        // Single-point taps and taps not yet ended are ignored, so only a completed multi-finger
        // tap reaches the activity.
        if (nativeGestureEvent.getPointCount() > 1 && context instanceof WorkActivity
                && nativeGestureEvent.getGestureStatus() == GestureStatus.STATUS_END) {
            if (nativeGestureEvent.getPointCount() == 2) {
                ((WorkActivity) context).doubleFingerTap();
            } else if (nativeGestureEvent.getPointCount() == 3) {
                ((WorkActivity) context).threeFingerTap();
            } else if (nativeGestureEvent.getPointCount() == 4) {
                ((WorkActivity) context).fourFingerTap();
                // A four-finger tap also reports fault code 230 with type 0 through the report
                // manager.
                HiCreateReportManager.getInstance().reportFaultWithArgs(230, "{\"type\":%d}", 0);
            } else {
                // Taps with five or more points are only logged.
                Logger.logInfoFormatted("UIOptGesture", "not UIOptGesture");
            }
        }
        return 0;
    }

    /**
     * This and the callbacks below take no action and return 0.
     */
    @Override
    public int fingerAndPenSwipe(NativeGestureEvent nativeGestureEvent) {
        return 0;
    }

    @Override
    public int longPress(NativeGestureEvent nativeGestureEvent) {
        return 0;
    }

    @Override
    public int multiFingersSwipe(NativeGestureEvent nativeGestureEvent) {
        return 0;
    }

    @Override
    public int oneFingerSwipe(NativeGestureEvent nativeGestureEvent) {
        return 0;
    }

    @Override
    public int penAndFingerSwipe(NativeGestureEvent nativeGestureEvent) {
        return 0;
    }

    @Override
    public int penSwipe(NativeGestureEvent nativeGestureEvent) {
        return 0;
    }
}
