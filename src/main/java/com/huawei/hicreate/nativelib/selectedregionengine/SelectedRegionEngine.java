/*
 * Connects the app to a native region-selection engine in the "nativelib" library, reached through
 * one lazily created singleton. Each setter for the three listener interfaces stores the listener
 * and, when it is non-null, also calls a native registration method. The private forwarders pass
 * status, undo/redo and loading-view events to the stored listener, and each does nothing while
 * that listener is null. Touch input goes through touchEvent, which drops finger presses that
 * follow a stylus too closely, hands the rest to the native motionEvent, and reports any non-zero
 * result as a fault.
 */
package com.huawei.hicreate.nativelib.selectedregionengine;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.MotionEvent;

import androidx.annotation.NonNull;

import com.huawei.hicreate.common.report.HiCreateReportManager;
import com.huawei.hicreate.nativelib.paintengine.WorksConstant;
import com.huawei.hicreate.nativelib.selectedregionengine.callback.SelectedRegionEventCallback;
import com.huawei.hicreate.nativelib.selectedregionengine.callback.SelectedRegionStatusCallback;
import com.huawei.hicreate.nativelib.selectedregionengine.callback.WandSelectionSyncCallback;

public class SelectedRegionEngine {
    /**
     * Time in milliseconds, compared with MotionEvent event times. With a last stylus event at
     * 5000, a finger down at 5050 (gap 50) is dropped and one at 5120 (gap 120) is passed on.
     */
    private static final int GESTURE_THRESHOLD = 100;
    /**
     * Volatile so that the double-checked locking in getInstance never hands another thread a
     * reference whose construction is not yet visible.
     */
    private static volatile SelectedRegionEngine sInstance;
    private SelectedRegionEventCallback selectedRegionEventCallback;
    private SelectedRegionStatusCallback selectedRegionStatusCallback;
    private WandSelectionSyncCallback wandSelectionSyncCallback;

    static {
        // Runs when the class is initialised, before any native method here can be called; if the
        // library cannot be loaded, an UnsatisfiedLinkError is thrown instead.
        System.loadLibrary("nativelib");
    }

    /**
     * Event time of the most recent stylus event of any action. It starts at 0, so a first finger
     * down with an event time of at least 100 ms is accepted.
     */
    private long mLastStylusTime;

    private void dismissLoadingView() {
        if (wandSelectionSyncCallback != null) {
            wandSelectionSyncCallback.dismissLoadingView();
        }
    }

    /**
     * Double-checked locking: the lock is taken only while no instance exists, and the second null
     * check stops two racing threads from both constructing one.
     */
    public static SelectedRegionEngine getInstance() {
        if (sInstance == null) {
            synchronized (SelectedRegionEngine.class) {
                if (sInstance == null) {
                    sInstance = new SelectedRegionEngine();
                }
            }
        }
        return sInstance;
    }

    /**
     * 开始结束框选回调接口
     *
     * @param beginOrEndSelectionEvent status
     */
    private void onBeginOrEndSelectRegion(boolean beginOrEndSelectionEvent) {
        if (selectedRegionStatusCallback != null) {
            selectedRegionStatusCallback.onBeginOrEndSelectRegion(beginOrEndSelectionEvent);
        }
    }

    /**
     * 蚂蚁线回调接口
     *
     * @param emptySelectedAntLineEvent status
     */
    private void onEmptyDrawAntLine(boolean emptySelectedAntLineEvent) {
        if (selectedRegionStatusCallback != null) {
            selectedRegionStatusCallback.onEmptyDrawAntLine(emptySelectedAntLineEvent);
        }
    }

    /**
     * 框选区域回调接口
     *
     * @param emptySelectedRegionEvent status
     */
    private void onEmptySelectedRegion(boolean emptySelectedRegionEvent, int fillColorStatus) {
        if (selectedRegionStatusCallback != null) {
            selectedRegionStatusCallback.onEmptySelectedRegion(emptySelectedRegionEvent, fillColorStatus);
        }
    }

    /**
     * 撤销重做框选区域回调
     *
     * @param drawType 撤销重做的框选区域
     */
    private void onUndoOrRedoDrawRegionType(int drawType) {
        if (selectedRegionStatusCallback != null) {
            selectedRegionStatusCallback.onUndoOrRedoDrawRegionType(drawType);
        }
    }

    /**
     * 撤销重做羽化值回调
     *
     * @param featherValue 羽化值
     */
    private void onUndoOrRedoFeather(int featherValue) {
        if (selectedRegionStatusCallback != null) {
            selectedRegionStatusCallback.onUndoOrRedoFeather(featherValue);
        }
    }

    /**
     * 撤销重做填充色回调
     *
     * @param isFillColor 是否色彩填充
     */
    private void onUndoOrRedoFillColor(boolean isFillColor) {
        if (selectedRegionStatusCallback != null) {
            selectedRegionStatusCallback.onUndoOrRedoFillColor(isFillColor);
        }
    }

    private void showLoadingView() {
        if (wandSelectionSyncCallback != null) {
            wandSelectionSyncCallback.showLoadingView();
        }
    }

    private void showToleranceSeekBar() {
        if (wandSelectionSyncCallback != null) {
            wandSelectionSyncCallback.showToleranceSeekBar();
        }
    }

    /**
     * Public so the fault can be raised from outside as well as from touchEvent; it is silently
     * dropped when no event listener is set.
     */
    public void faultEventCallback(int module, int faultCode, String errorMessage) {
        if (selectedRegionEventCallback != null) {
            selectedRegionEventCallback.faultEventCallback(module, faultCode, errorMessage);
        }
    }

    /**
     * Passing null clears the Java listener, so later faults are dropped, but it makes no native
     * call.
     */
    public void setSelectedRegionEventCallback(SelectedRegionEventCallback callback) {
        this.selectedRegionEventCallback = callback;
        if (callback != null) {
            setSelectedEventCallback();
        }
    }
    private native void setSelectedEventCallback();

    /**
     * The public Java overload and the native no-argument overload share a name; Java picks
     * between them by the number of arguments.
     */
    public void setSelectedRegionStatusCallback(SelectedRegionStatusCallback callback) {
        this.selectedRegionStatusCallback = callback;
        if (callback != null) {
            setSelectedRegionStatusCallback();
        }
    }
    public native void setSelectedRegionStatusCallback();

    public void setWandSelectionSyncCallback(WandSelectionSyncCallback callback) {
        this.wandSelectionSyncCallback = callback;
        if (callback != null) {
            setWandSelectionSyncCallback();
        }
    }
    private native void setWandSelectionSyncCallback();

    public native int setSelectionType(int selectionTypeValue);

    public native int getSelectionType();

    public native int setSelectionDrawType(int selectionDrawTypeValue, boolean isFromUser);

    public native int getSelectionDrawType();

    public native int createSelectionFromLayer();

    public native void nativeInitWandSelectionTolerance(float tolerance);

    public native void nativeDrawAntLine4WandSelection();

    public native void nativeUpdateWandSelectionTolerance(float tolerance, boolean update, boolean isPreview);

    public native void nativeCleanAntLine4WandSelection();

    public native void nativeFinishWandToleranceSetting();

    public native int beginSelectionFromLayer(boolean selectType, Color color);

    /**
     * 开始框选接口
     *
     * @param selectionType 框选类型
     * @param enableAntiAliase 是否平滑
     * @param antLineColor 蚂蚁线颜色
     * @return 框选初始化结果
     */
    public native int beginSelection(boolean selectionType, boolean enableAntiAliase, Color antLineColor);

    public native int endSelection();

    /**
     * 羽化操作
     *
     * @param featherValue 羽化值
     * @param slideState 进/出过程
     * @return 羽化是否成功
     */
    public native int setFeatherValue(int featherValue, WorksConstant.SlideState slideState);

    public native Bitmap getSelectedRegion();

    public native boolean isInEditState();

    public native int finishRegionEdit();

    /**
     * Shorthand that always passes true as the second native flag.
     */
    public int enableFillColor(boolean enable) {
        return enableFillColor(enable, true);
    }

    public native int enableFillColor(boolean isColorFill, boolean enableTestAntiAliase);

    public native boolean getFillColorStatus();

    public native int reloadSelection();

    public native int clearRegion();

    public native int reverseRegion();

    public native boolean isEmptySelectedRegion();

    public native boolean isEmptySelectedContent();

    public native boolean isInSelection();

    public native int fillColor(int direction, int x, int y, int tolerantValue);

    public native void clearSelectRegionPixelMap();

    public native void forceDisableShadow(boolean shadowOn);

    public native Bitmap getActiveLayerPixelMap();

    /**
     * Reports only while an event listener is registered, although the listener itself is not
     * called. The current draw type is read from native code. For example, draw type 2 with
     * success passes type 2 and action 7 with code 211; with failure the action is 6.
     */
    public void statisticsEventCallback(boolean operateSuccessfully) {
        if (selectedRegionEventCallback != null) {
            int eventType = SelectedRegionEngine.getInstance().getSelectionDrawType();
            if (operateSuccessfully) {
                HiCreateReportManager.getInstance().reportFaultWithArgs(211,
                        "{\"type\":%d,\"action\":%d}", eventType,
                        7);
            } else {
                HiCreateReportManager.getInstance().reportFaultWithArgs(211,
                        "{\"type\":%d,\"action\":%d}", eventType,
                        6);
            }
        }
    }

    /**
     * 获取触摸相关事件
     *
     * @param motionEvent 手势类型
     */
    public void touchEvent(@NonNull MotionEvent motionEvent) {
        // Starts as success, so actions not handled below, such as ACTION_POINTER_UP, never lead
        // to a fault report.
        int result = SelectionOperationConstants.SELECTED_REGION_SUCCESS;
        switch (motionEvent.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // A stylus down is always accepted. A finger down is accepted only once
                // GESTURE_THRESHOLD has passed since the last stylus event. Otherwise the method
                // returns early, so nothing is forwarded or reported.
                if (motionEvent.getToolType(0) == MotionEvent.TOOL_TYPE_STYLUS
                    || motionEvent.getEventTime() - mLastStylusTime >= GESTURE_THRESHOLD) {
                    result = motionEvent(MotionEvent.ACTION_DOWN, motionEvent.getX(), motionEvent.getY());
                } else {
                    return;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                result = motionEvent(MotionEvent.ACTION_MOVE, motionEvent.getX(), motionEvent.getY());
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                // getX()/getY() give the coordinates of pointer index 0, not of the pointer that
                // just went down.
                result = motionEvent(MotionEvent.ACTION_POINTER_DOWN, motionEvent.getX(), motionEvent.getY());
                break;
            case MotionEvent.ACTION_CANCEL:
                result = motionEvent(MotionEvent.ACTION_CANCEL, motionEvent.getX(), motionEvent.getY());
                break;
            case MotionEvent.ACTION_UP:
                result = motionEvent(MotionEvent.ACTION_UP, motionEvent.getX(), motionEvent.getY());
                break;
            default:
                break;
        }
        // Updated after forwarding, for every stylus action including ones the switch ignores, so
        // the next finger down is measured from here.
        if (motionEvent.getToolType(0) == MotionEvent.TOOL_TYPE_STYLUS) {
            mLastStylusTime = motionEvent.getEventTime();
        }
        // Any non-zero native result is reported under the MOTION_EVENT module with an empty
        // message.
        if (result != SelectionOperationConstants.SELECTED_REGION_SUCCESS) {
            faultEventCallback(SelectionOperationConstants.MOTION_EVENT, result, "");
        }
    }

    /**
     * 触摸画板
     *
     * @param motionEventType 触摸类型
     * @param x x
     * @param y y
     * @return 是否触摸成功
     */
    private native int motionEvent(int motionEventType, float x, float y);
}
