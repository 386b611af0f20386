/*
 * Closes dismissable floating popups when a gesture occurs in selection mode, passing the
 * gesture's point count to the popup manager. Tap does this only at gesture end and only for a
 * WorkActivity context. One-finger swipe, pen swipe, long press, pinch and roll back call it at
 * any status without checking the context type. Multi-finger and mixed finger and pen swipes do
 * nothing, and every callback returns 0.
 */
package com.huawei.hicreate.app.workedit.generator;

import android.content.Context;

import com.huawei.hicreate.app.common.view.pop.HiCreatePopupManager;
import com.huawei.hicreate.app.workedit.WorkActivity;
import com.huawei.hicreate.nativelib.gestureengine.GestureStatus;
import com.huawei.hicreate.nativelib.gestureengine.NativeGestureEvent;
import com.huawei.hicreate.nativelib.gestureengine.callback.NativeGestureEventCallback;

/**
 * 选区手势
 *
 */
public class SelectionGesture implements NativeGestureEventCallback {
    // 执行对象
    private final Context context;

    /**
     * 初始化方法
     *
     * @param context context
     */
    public SelectionGesture(Context context) {
        this.context = context;
    }

    /**
     * 关闭弹窗
     *
     * @param pointCount 手指个数
     */
    private void showPopup(int pointCount) {
        // 关闭悬浮菜单
        if (HiCreatePopupManager.isPopupWindowShowing(context) && HiCreatePopupManager.hasDismissablePopup()) {
            // Reached only when a popup is showing for this context and at least one popup can be
            // dismissed; despite the method name, nothing is ever shown.
            HiCreatePopupManager.dismissAll(pointCount);
        }
    }

    /**
     * 触摸事件
     *
     * @param nativeGestureEvent 手势点信息
     * @return 执行结果
     */
    @Override
    public int tap(NativeGestureEvent nativeGestureEvent) {
        // 非workActivity类型不处理
        if (context instanceof WorkActivity) {
            // Only a finished tap closes popups, so a tap still in progress leaves them open.
            if (nativeGestureEvent.getGestureStatus() == GestureStatus.STATUS_END) {
                showPopup(nativeGestureEvent.getPointCount());
            }
        }
        return 0;
    }

    /**
     * 单指滑动
     *
     * @param nativeGestureEvent 手势点信息
     * @return 执行结果
     */
    @Override
    public int oneFingerSwipe(NativeGestureEvent nativeGestureEvent) {
        // Called whatever the gesture status, with no check on the context type.
        showPopup(nativeGestureEvent.getPointCount());
        return 0;
    }

    /**
     * 笔滑动
     *
     * @param nativeGestureEvent 手势点信息
     * @return 执行结果
     */
    @Override
    public int penSwipe(NativeGestureEvent nativeGestureEvent) {
        showPopup(nativeGestureEvent.getPointCount());
        return 0;
    }

    /**
     * 长按事件
     *
     * @param nativeGestureEvent 手势点信息
     * @return 执行结果
     */
    @Override
    public int longPress(NativeGestureEvent nativeGestureEvent) {
        showPopup(nativeGestureEvent.getPointCount());
        return 0;
    }

    /**
     * Multi-finger and mixed finger and pen swipes leave popups open.
     */
    @Override
    public int multiFingersSwipe(NativeGestureEvent nativeGestureEvent) {
        return 0;
    }

    @Override
    public int pinch(NativeGestureEvent nativeGestureEvent) {
        // A pinch closes popups at any status.
        showPopup(nativeGestureEvent.getPointCount());
        return 0;
    }

    @Override
    public int fingerAndPenSwipe(NativeGestureEvent nativeGestureEvent) {
        return 0;
    }

    @Override
    public int penAndFingerSwipe(NativeGestureEvent nativeGestureEvent) {
        return 0;
    }

    @Override
    public int rollBack(NativeGestureEvent nativeGestureEvent) {
        // Roll back closes popups like the other handled gestures.
        showPopup(nativeGestureEvent.getPointCount());
        return 0;
    }
}
