/*
 * Drawing surface whose touch events go first to the native GestureEngine. Events the engine
 * rejects (non-zero result) are not consumed. Accepted events track whether a touch sequence is in
 * progress, which isInEditMode reports. Pencil hover events are handed to
 * PencilDoubleClickManager. A transform listener on the shared GestureManager records the first
 * two finger positions each time a two-finger gesture begins. The touch handling mode is kept here
 * only for callers to read.
 */
package com.huawei.hicreate.app.workedit.view;

import android.content.Context;
import android.graphics.PointF;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.SurfaceView;

import androidx.annotation.NonNull;

import com.huawei.hicreate.app.common.lifecycle.PencilDoubleClickManager;
import com.huawei.hicreate.app.workedit.data.TouchEventHandleMode;
import com.huawei.hicreate.common.utils.Logger;
import com.huawei.hicreate.gesturedetector.FingerEvent;
import com.huawei.hicreate.gesturedetector.GestureManager;
import com.huawei.hicreate.gesturedetector.ITransGestureListener;
import com.huawei.hicreate.gesturedetector.TransGestureDetector;
import com.huawei.hicreate.nativelib.gestureengine.GestureEngine;

/**
 * 绘制用SurfaceView，触摸事件交给手势引擎处理。
 */
public class VulKanSurfaceView extends SurfaceView {
    private GestureManager gestureManager;
    /**
     * Starts in brush mode. This class only stores and returns it.
     */
    private TouchEventHandleMode touchEventHandleMode = TouchEventHandleMode.BRUSH_MODE;
    /**
     * canStart clears every pending callback and message on this handler each time a transform
     * gesture begins.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private boolean touching = false;
    /**
     * Overwritten with pointers 0 and 1 at the start of each transform gesture.
     */
    private final PointF firstPoint = new PointF(0.f, 0.f);
    private final PointF secondPoint = new PointF(0.f, 0.f);

    private final ITransGestureListener gestureListener = new ITransGestureListener() {
        @Override
        public boolean canStart(TransGestureDetector transGestureDetector) {
            // Reads pointer indexes 0 and 1, so it relies on the current event holding at least
            // two fingers.
            FingerEvent event = transGestureDetector.getCurrentEvent();
            firstPoint.set(event.getX(0), event.getY(0));
            secondPoint.set(event.getX(1), event.getY(1));
            mainHandler.removeCallbacksAndMessages(null);
            // Returning true lets every transform gesture start, and onTransform accepts every
            // step.
            return true;
        }

        @Override
        public boolean onTransform(TransGestureDetector transGestureDetector) {
            return true;
        }

        @Override
        public void onFling(TransGestureDetector transGestureDetector, double curveSpeed) {
        }
    };

    public VulKanSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initGesture();
    }


    private void initGesture() {
        gestureManager = GestureManager.getInstance();
        gestureManager.setTransListener(gestureListener);
    }

    @Override
    public boolean onHoverEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_HOVER_ENTER
                || event.getActionMasked() == MotionEvent.ACTION_HOVER_MOVE) {
            // A copy is stored via MotionEvent.obtain because the framework recycles the original
            // after dispatch.
            PencilDoubleClickManager.getInstance().setHoverEvent(MotionEvent.obtain(event));
        } else {
            // Any other hover action, such as exit, clears the stored hover event. Every hover
            // event is consumed.
            PencilDoubleClickManager.getInstance().setHoverEvent(null);
        }
        return true;
    }

    @Override
    public boolean onTouchEvent(@NonNull MotionEvent event) {
        // A non-zero result from the engine means the event is not consumed and touching is left
        // unchanged.
        if (0 != GestureEngine.getInstance().processMotionEvent(event)) {
            return false;
        }
        // ACTION_DOWN has no pointer index bits, so getAction matches it the same way
        // getActionMasked would.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            touching = true;
        }
        // Up or cancel ends the sequence, so touching is false between gestures.
        if (event.getActionMasked() == MotionEvent.ACTION_UP
                || event.getActionMasked() == MotionEvent.ACTION_CANCEL) {
            touching = false;
        }
        return true;
    }

    /**
     * 设置触摸事件处理模式。
     */
    public void setTouchEventHandleMode(TouchEventHandleMode touchEventHandleMode) {
        Logger.logInfoFormatted("VulKanSurfaceView", "setTouchEventHandleMode:{0}",
                touchEventHandleMode);
        this.touchEventHandleMode = touchEventHandleMode;
    }

    public TouchEventHandleMode getTouchEventHandleMode() {
        return touchEventHandleMode;
    }

    @Override
    public boolean isInEditMode() {
        return touching;
    }
}
