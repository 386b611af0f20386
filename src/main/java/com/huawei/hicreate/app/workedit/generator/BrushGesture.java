/*
 * Receives gesture callbacks from the native gesture engine and decides which of them reach the
 * brush engine. A pen swipe that starts by dismissing a popup is buffered until the pen has moved
 * 35 pixels, measured as |dx| + |dy|, and is then replayed; shorter swipes and taps are dropped.
 * handleGestureEvent ignores events near the top and bottom screen edges. On down or hover-move it
 * checks that the active layer is usable, and a locked, hidden or group layer gets a delayed toast
 * or dialog instead of drawing. It shows a one-time tip instead of drawing with a fluid brush
 * under a symmetry guide, then forwards the event and records the end point for the operation
 * ring. Non-stylus long presses open the global colour picker after the configured delay, at most
 * once per press.
 */
package com.huawei.hicreate.app.workedit.generator;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;

import com.huawei.hicreate.R;
import com.huawei.hicreate.app.common.view.dialog.SimpleDialog;
import com.huawei.hicreate.app.common.view.pop.HiCreatePopupManager;
import com.huawei.hicreate.app.layer.utils.LayerUtils;
import com.huawei.hicreate.app.workedit.WorkActivity;
import com.huawei.hicreate.app.workedit.data.viewmodel.WorkViewModel;
import com.huawei.hicreate.common.utils.Logger;
import com.huawei.hicreate.common.utils.ui.DisplayUtils;
import com.huawei.hicreate.common.utils.ui.StatusBarUtil;
import com.huawei.hicreate.common.utils.ui.ToastUtils;
import com.huawei.hicreate.common.utils.ui.resource.ResourceUtils;
import com.huawei.hicreate.data.sp.SpUtils;
import com.huawei.hicreate.nativelib.brushengine.BrushEngine;
import com.huawei.hicreate.nativelib.drawingguideengine.AuxiliaryLineType;
import com.huawei.hicreate.nativelib.gestureengine.GestureStatus;
import com.huawei.hicreate.nativelib.gestureengine.NativeGestureEvent;
import com.huawei.hicreate.nativelib.gestureengine.callback.NativeGestureEventCallback;
import com.huawei.hicreate.nativelib.paintengine.Point;

import java.util.ArrayList;
import java.util.List;

/**
 * BrushGesture description:By virtue of this class, Gesture control brush drawing
 */
public class BrushGesture implements NativeGestureEventCallback {
    private static final String TAG = "BrushGesture";

    /**
     * Stays null if the constructor receives null. handleGestureEvent and doubleTapMotionEvent
     * check for null before using it.
     */
    private BrushEngine brushEngine;

    /**
     * Main-thread handler for the delayed toasts and the group-layer dialog. Each post first
     * clears everything pending, so only the latest message is shown.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Holds the events of a buffered pen swipe. The list is emptied when it is replayed or when
     * the swipe ends another way.
     */
    private final List<NativeGestureEvent> penSwipeEventPendingQueue = new ArrayList<>();

    private final WorkViewModel workViewModel;

    // 长按触发取色
    private long colorGlobalListingDelay;

    /**
     * Time the current long press started, in milliseconds; reset to 0 at its end.
     */
    private long longPressDownTime;

    // 表示是否能够显示取色
    private boolean canShowGlobalColorListing = true;

    /**
     * True while pen events are being buffered rather than handled. It is set only when a swipe
     * start dismissed a popup.
     */
    private boolean isPenSwiping = false;

    /**
     * Captured from the start event of a buffered swipe and read by isMovedFar.
     */
    private Point swipeStartPoint;

    // 像素偏移量，移动范围超过阈值
    private static final int PIXEL_OFFSETS = 35;

    /**
     * The colour picker, the layer popup and the edge check only work when this is an Activity or
     * WorkActivity.
     */
    private final Context context;

    /**
     * Construction of method
     *
     * @param context       context
     * @param brushEngine   brushEngine
     * @param workViewModel workViewModel
     */
    public BrushGesture(Context context, BrushEngine brushEngine, WorkViewModel workViewModel) {
        this.context = context;
        this.workViewModel = workViewModel;
        setBrushEngine(brushEngine);

        // The stored delay is multiplied by 1000 to get milliseconds. For example, 0.5 becomes 500
        // ms.
        long delayTime = (long) (workViewModel.getColoringDelaySp() * 1000f);
        setColoringDelayTime(delayTime);
    }

    /**
     * penSwipe
     *
     * @param nativeGestureEvent nativeGestureEvent
     */
    @Override
    public int penSwipe(NativeGestureEvent nativeGestureEvent) {
        Logger.debug(TAG, "penSwipe start");

        // 开始滑动时如有弹窗显示，先关闭弹窗，后续事件进入缓存处理
        if (!isPenSwiping && nativeGestureEvent.getGestureStatus() == GestureStatus.STATUS_START) {
            isPenSwiping = hidePopupIfShowing();
        }

        // 缓存事件，滑动范围达到35像素后再统一进行渲染，
        // 如果触发的是点或者滑动范围小于35像素，将丢弃事件不渲染
        if (isPenSwiping) {
            // For example, a pen tap that closes a popup never draws, because its events are
            // discarded at the end of the gesture.
            handlePenSwipeBuffered(nativeGestureEvent);
        } else {
            handleGestureEvent(nativeGestureEvent);
        }

        return 0;
    }

    /**
     * fingerAndPenSwipe
     *
     * @param nativeGestureEvent nativeGestureEvent
     */
    @Override
    public int fingerAndPenSwipe(NativeGestureEvent nativeGestureEvent) {
        Logger.debug(TAG, "fingerAndPenSwipe start");
        // Takes the same path as a plain pen swipe, including the buffering.
        penSwipe(nativeGestureEvent);
        return 0;
    }

    /**
     * penAndFingerSwipe
     *
     * @param nativeGestureEvent nativeGestureEvent
     */
    @Override
    public int penAndFingerSwipe(NativeGestureEvent nativeGestureEvent) {
        Logger.debug(TAG, "penAndFingerSwipe start");
        return 0;
    }

    /**
     * rollBack
     *
     * @param nativeGestureEvent nativeGestureEvent
     */
    @Override
    public int rollBack(NativeGestureEvent nativeGestureEvent) {
        Logger.debug(TAG, "rollBack start");
        // Forwarded only when finger drawing is allowed or the tool type is 2.
        if (nativeGestureEvent.getFingerDrawAllowed() || nativeGestureEvent.getGestureToolType() == 2) {
            handleGestureEvent(nativeGestureEvent);
        }
        return 0;
    }

    /**
     * oneFingerSwipe
     *
     * @param nativeGestureEvent nativeGestureEvent
     */
    @Override
    public int oneFingerSwipe(NativeGestureEvent nativeGestureEvent) {
        Logger.debug(TAG, "oneFingerSwipe start");
        // Unlike tap, a finger swipe that dismisses a popup is still drawn.
        if (nativeGestureEvent.getFingerDrawAllowed()) {
            if (nativeGestureEvent.getGestureStatus() == GestureStatus.STATUS_START) {
                hidePopupIfShowing();
            }
            handleGestureEvent(nativeGestureEvent);
        }
        return 0;
    }

    /**
     * longPress
     *
     * @param nativeGestureEvent nativeGestureEvent
     */
    @Override
    public int longPress(NativeGestureEvent nativeGestureEvent) {
        Logger.debug(TAG, "longPress start");
        // Long presses with more than one pointer are ignored.
        if (nativeGestureEvent.getPointCount() != 1) {
            return 0;
        }
        // Tool type 2 draws as usual. Other tools use the press timing to decide when to open the
        // colour picker.
        if (nativeGestureEvent.getGestureToolType() == 2) {
            handleGestureEvent(nativeGestureEvent);
        } else {

            if (nativeGestureEvent.getGestureStatus() == GestureStatus.STATUS_START) {
                // A new press records its start time and re-arms the picker, so each press can
                // open it once.
                longPressDownTime = System.currentTimeMillis();
                canShowGlobalColorListing = true;
            } else if (nativeGestureEvent.getGestureStatus() == GestureStatus.STATUS_END) {
                longPressDownTime = 0L;
                canShowGlobalColorListing = true;
            } else {
                // Any status between start and end checks whether the delay has passed.
                checkLongPressColorPicker(nativeGestureEvent);
            }
        }

        return 0;
    }

    /**
     * rapidPress
     *
     * @param nativeGestureEvent nativeGestureEvent
     */
    @Override
    public int tap(NativeGestureEvent nativeGestureEvent) {
        Logger.debug(TAG, "tap start");
        if (nativeGestureEvent.getPointCount() == 1) {
            // A single tap that closes a popup is consumed and does not draw.
            if (hidePopupIfShowing()) {
                return 0;
            }
            if (nativeGestureEvent.getFingerDrawAllowed() || nativeGestureEvent.getGestureToolType() == 2) {
                handleGestureEvent(nativeGestureEvent);
            }
        } else if (nativeGestureEvent.getGestureStatus() == GestureStatus.STATUS_START) {
            hidePopupIfShowing();
        }

        return 0;
    }

    /**
     * pinch
     *
     * @param nativeGestureEvent nativeGestureEvent
     */
    @Override
    public int pinch(NativeGestureEvent nativeGestureEvent) {
        Logger.debug(TAG, "pinch start");
        // Pinches never draw; they only close popups.
        hidePopupIfShowing();
        return 0;
    }

    /**
     * multiFingersSwipe
     *
     * @param nativeGestureEvent nativeGestureEvent
     */
    @Override
    public int multiFingersSwipe(NativeGestureEvent nativeGestureEvent) {
        Logger.debug(TAG, "multiFingersSwipe start");
        return 0;
    }

    public void setColoringDelayTime(long delayTime) {
        Logger.debug(TAG, "setColoringDelayTime {0}", delayTime);
        // Milliseconds, compared against the elapsed press time in checkLongPressColorPicker.
        colorGlobalListingDelay = delayTime;
    }

    /**
     * doubleTapMotionEvent
     *
     * @param motionEvent motionEvent
     */
    public void doubleTapMotionEvent(MotionEvent motionEvent) {
        hidePopupIfShowing();
        // The layer check only acts on down or hover-move events, and other actions pass straight
        // through to the engine.
        if (!checkActiveLayerAvailable(motionEvent)) {
            return;
        }

        if (brushEngine != null) {
            brushEngine.processDoubleTapEvent(motionEvent);
        }
    }

    private boolean isMovedFar(NativeGestureEvent nativeGestureEvent) {
        Point currentPoint = nativeGestureEvent.getPoint();
        float offsetX = Math.abs(currentPoint.getX() - swipeStartPoint.getX());
        float offsetY = Math.abs(currentPoint.getY() - swipeStartPoint.getY());
        // Uses the Manhattan distance, truncated to an int. For example, a swipe from (100,100) to
        // (120,116) gives 20 + 16 = 36, which is far enough, while a total of 34.9 truncates to 34
        // and is not.
        return (int) (offsetX + offsetY) >= PIXEL_OFFSETS;
    }

    private boolean shouldShowFluidSymmetryTip(NativeGestureEvent nativeGestureEvent) {
        boolean isActionDown = nativeGestureEvent.getMotionEvent().getActionMasked() == MotionEvent.ACTION_DOWN;

        boolean isFluidBrush = brushEngine.getSpecialBrushModel().isFluidBrush(brushEngine.getCurrentBrush());

        boolean isOpenDrawingGuide = workViewModel.getDrawingGuideModel().getOpenDrawingGuide()
                && workViewModel.getDrawingGuideModel().getOpenAuxiliaryDrawing();

        boolean isSymmetryDrawingGuide = workViewModel.getDrawingGuideModel().getAuxiliaryLineType()
                == AuxiliaryLineType.SYMMETRY.getRawValue();

        // The tip applies only to a down event with a fluid brush, while both the drawing guide
        // and auxiliary drawing are on and the guide line is of the symmetry type.
        if (!isActionDown || !isFluidBrush || !isOpenDrawingGuide || !isSymmetryDrawingGuide) {
            return false;
        }

        // Once showFluidSymmetryDialog's confirm button has stored the flag, the tip is never
        // shown again.
        return !SpUtils.getInstance().query("settings_page_db").getBoolean("is_fluid_symmetry_tip_show", false);
    }

    private void checkLongPressColorPicker(NativeGestureEvent nativeGestureEvent) {
        long currentTime = System.currentTimeMillis();
        // 本次长按已显示过取色盘时无需响应
        if (!canShowGlobalColorListing) {
            return;
        }

        // 超过长按触发时间
        if (context instanceof WorkActivity && currentTime - longPressDownTime + 200L >= colorGlobalListingDelay) {
            Logger.logInfoFormatted(TAG, "longPress start showGlobalColorPicker");
            Point point = nativeGestureEvent.getPoint();
            // The touch point is truncated to whole-pixel screen coordinates for the picker.
            int[] location = new int[]{(int) point.getX(), (int) point.getY()};
            WorkActivity workActivity = (WorkActivity) context;

            // 显示取色盘
            workActivity.showGlobalColorPicker(location, true, 1, true);
            // Disarms the picker until the next long-press start or end re-arms it.
            canShowGlobalColorListing = false;
        }
    }

    private void handleGestureEvent(NativeGestureEvent nativeGestureEvent) {
        // End and cancel events skip the edge check, so a stroke can still be closed when it is
        // lifted near an edge.
        if (nativeGestureEvent.getGestureStatus() != GestureStatus.STATUS_END &&
            nativeGestureEvent.getGestureStatus() != GestureStatus.STATUS_CANCEL &&
            isOutsideDrawArea(nativeGestureEvent.getPoint().getY())) {
            Logger.logInfoFormatted(TAG, "touch is outside draw area");
            return;
        }

        if (!checkActiveLayerAvailable(nativeGestureEvent.getMotionEvent())) {
            return;
        }

        // The tip replaces the event, and the event itself is dropped.
        if (shouldShowFluidSymmetryTip(nativeGestureEvent)) {
            showFluidSymmetryDialog();
            return;
        }

        if (brushEngine != null) {
            brushEngine.processEvent(nativeGestureEvent);
        }
        // A copy of the end point is stored, not the event's own Point object.
        if (workViewModel != null && nativeGestureEvent.getGestureStatus() == GestureStatus.STATUS_END) {
            workViewModel.setOperationRingDisplayPoint(new Point(nativeGestureEvent.getPoint().getX(),
                    nativeGestureEvent.getPoint().getY()));
        }
    }

    private void handlePenSwipeBuffered(NativeGestureEvent nativeGestureEvent) {
        switch (nativeGestureEvent.getGestureStatus()) {
            case STATUS_START:
                swipeStartPoint = nativeGestureEvent.getPoint();
                penSwipeEventPendingQueue.add(nativeGestureEvent);
                break;
            case STATUS_DOING:
                penSwipeEventPendingQueue.add(nativeGestureEvent);
                if (isMovedFar(nativeGestureEvent)) {
                    // Replays every buffered event in order, starting with the start event, so the
                    // stroke begins where the pen first touched. Each replayed event passes
                    // through handleGestureEvent's checks again.
                    for (NativeGestureEvent swipeEvent : penSwipeEventPendingQueue) {
                        handleGestureEvent(swipeEvent);
                    }
                    penSwipeEventPendingQueue.clear();
                    // Leaving buffer mode sends the rest of this swipe straight to
                    // handleGestureEvent.
                    isPenSwiping = false;
                }
                break;
            default:
                // End, cancel and any other status discard the buffer, so a swipe that never
                // reached 35 pixels is never drawn.
                penSwipeEventPendingQueue.clear();
                isPenSwiping = false;
                break;
        }
    }

    private void setBrushEngine(BrushEngine brushEngine) {
        // A null engine is ignored and the current reference is kept.
        if (brushEngine == null) {
            return;
        }
        this.brushEngine = brushEngine;
    }

    private boolean hidePopupIfShowing() {
        boolean isDismiss = false;
        // Popups are closed only when one is showing and at least one can be dismissed. The return
        // value tells callers whether the touch was used up for that.
        if (HiCreatePopupManager.isPopupWindowShowing(context) && HiCreatePopupManager.hasDismissablePopup()) {
            isDismiss = true;
            HiCreatePopupManager.dismissAll(1);
        }
        return isDismiss;
    }

    private void showDelayedToast(String text) {
        // Drops any pending toast or dialog, so quickly repeated touches show only the last
        // message, after 50 ms.
        handler.removeCallbacksAndMessages(null);

        handler.postDelayed(() -> showLayerToastAndPopup(text), 50);
    }

    private void showGroupLayerDialog() {
        new SimpleDialog.Builder(context)
                .setType(2)
                .setMessageRes(R.string.layer_active_is_group)
                .setPositiveTextRes(R.string.dialog_confirm_got_it)
                .show2();
    }

    private void showLayerToastAndPopup(String text) {
        ToastUtils.showToast(context, text);
        if (context instanceof WorkActivity) {
            WorkActivity workActivity = (WorkActivity) context;
            // A WorkActivity also opens the layer popup after the toast, next to the layer
            // message.
            workActivity.showLayerPopWindow();
        }
    }

    private boolean isOutsideDrawArea(float touchYPosition) {
        if (!(context instanceof Activity)) {
            return false;
        }

        int deviceHeightPx = DisplayUtils.getDeviceHeightPx(((Activity) context));
        // Touches above y = 20 are always treated as outside. Near the bottom, a touch counts as
        // outside only when gesture navigation is off. For example, with a 2400 px screen, y =
        // 2390 is outside only then. A context that is not an Activity never blocks a touch.
        if (Float.compare(touchYPosition, 20) >= 0) {
            return StatusBarUtil.isGestureNavigationOff(context) &&
                    Float.compare(touchYPosition, deviceHeightPx - 20) > 0;
        }
        return true;
    }

    private boolean checkActiveLayerAvailable(MotionEvent motionEvent) {
        if (workViewModel != null && motionEvent != null) {
            // 只有按下或悬停移动时才做判断
            if (motionEvent.getActionMasked() != MotionEvent.ACTION_DOWN &&
                    motionEvent.getActionMasked() != MotionEvent.ACTION_HOVER_MOVE) {
                return true;
            }

            // 锁定图层
            if (workViewModel.isActiveLayerLocked()) {
                Logger.logInfoFormatted(TAG, "current active layer has locked");
                showDelayedToast(ResourceUtils.getStringRes(context, R.string.active_layer_locked));
                return false;
            }
            // 隐藏图层
            if (!workViewModel.isActiveLayerVisible()) {
                Logger.logInfoFormatted(TAG, "current active layer is invisible");
                showDelayedToast(ResourceUtils.getStringRes(context, R.string.active_layer_invisible));
                return false;
            }
            // 组图层
            if (LayerUtils.isActiveLayerGroup(context, false)) {
                Logger.logInfoFormatted(TAG, "current active layer is group");
                // A group layer gets a dialog instead of a toast, posted the same way so that
                // earlier pending messages are cleared first.
                handler.removeCallbacksAndMessages(null);
                handler.postDelayed(this::showGroupLayerDialog, 50);
                return false;
            }

            return true;
        }
        // A null view model or motion event blocks the event.
        Logger.logError(TAG, "isActiveLayerAvailable(), workViewModel is null");
        return false;
    }

    private void showFluidSymmetryDialog() {
        new SimpleDialog.Builder(context)
                .setMessageRes(R.string.fluid_symmetry_not_support)
                .setType(2)
                .setPositiveTextRes(R.string.dialog_confirm_got_it).setOnClickListener(
                        new SimpleDialog.OnSimpleDialogClickListener() {
                            @Override
                            public void onPositive() {
                                // The flag is stored only when the confirm button is pressed, so
                                // dismissing the dialog another way lets the tip appear again.
                                SpUtils.getInstance().editor("settings_page_db")
                                        .putBoolean("is_fluid_symmetry_tip_show", true);
                            }
                        })
                .show2();
    }
}
