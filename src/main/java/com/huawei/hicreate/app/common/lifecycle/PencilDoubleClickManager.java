/*
 * Keeps one process-wide handler for the stylus double-press broadcast and turns each press into a
 * tool change on the drawing screen. At construction it seeds the tool history from the brush
 * engine's current brush type and builds the receiver. register attaches the receiver to a
 * WorkActivity and fetches that activity's view models, and unregister detaches it and drops them,
 * so register must run before any press is handled. Each broadcast passes through a chain of early
 * returns, then reads a mode from the app's settings store or the system setting. The mode becomes
 * an eraser toggle, a return to the previous tool or the color picker, each sent to
 * DrawStateMachine as a function-click event.
 */
package com.huawei.hicreate.app.common.lifecycle;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.provider.Settings;
import android.view.MotionEvent;

import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;

import com.huawei.hicreate.app.brush.data.viewmodel.BrushViewModel;
import com.huawei.hicreate.app.common.view.pop.HiCreatePopupManager;
import com.huawei.hicreate.app.filter.BaseFilterOperationManager;
import com.huawei.hicreate.app.workedit.WorkActivity;
import com.huawei.hicreate.app.workedit.data.viewmodel.WorkViewModel;
import com.huawei.hicreate.app.workedit.functionmanager.SelectionPopupWindowManager;
import com.huawei.hicreate.app.workedit.functionmanager.TransformPopupWindowManager;
import com.huawei.hicreate.app.workedit.statemachine.DrawStateMachine;
import com.huawei.hicreate.app.workedit.statemachine.constants.EventType;
import com.huawei.hicreate.app.workedit.statemachine.constants.State;
import com.huawei.hicreate.app.workedit.utils.MapUtils;
import com.huawei.hicreate.app.workmanage.data.FunctionType;
import com.huawei.hicreate.common.report.HiCreateReportManager;
import com.huawei.hicreate.common.utils.AppGlobalContext;
import com.huawei.hicreate.common.utils.Logger;
import com.huawei.hicreate.common.utils.OobeUtils;
import com.huawei.hicreate.common.utils.ui.DisplayUtils;
import com.huawei.hicreate.data.sp.SpUtils;
import com.huawei.hicreate.nativelib.brushengine.BrushEngine;
import com.huawei.hicreate.nativelib.brushengine.constants.BrushConstants;
import com.huawei.hicreate.nativelib.product.ProductInfo;

/**
 * Pencil double click manager
 *
 */
public class PencilDoubleClickManager {
    /**
     * Tag
     */
    private static final String TAG = "PencilDoubleClickManager";

    /**
     * Volatile so the double-checked locking in getInstance never hands another thread a partly
     * constructed manager.
     */
    private static volatile PencilDoubleClickManager instance;
    private final BrushEngine brushEngine;
    /**
     * Built once in the constructor and reused, so the same receiver object is registered and
     * unregistered for every activity.
     */
    private volatile BroadcastReceiver doubleClickReceiver;
    private WorkViewModel workViewModel;
    /**
     * Last non-eraser drawing tool, which toggleEraser returns to when leaving the eraser; stays
     * null if the engine started on the eraser and no drawing tool has been recorded since.
     */
    private FunctionType drawFunctionType;
    /**
     * Together with previousFunctionType this forms a two-entry tool history that addRecord shifts
     * and switchToLastFunction swaps.
     */
    private FunctionType lastFunctionType;
    private BrushViewModel brushViewModel;
    private FunctionType previousFunctionType;
    /**
     * Set only when register receives a WorkActivity and cleared by unregister; the receiver is
     * registered on it and it is used for the overlap and popup checks.
     */
    private WorkActivity workActivity;
    /**
     * Latest event handed in through setHoverEvent; handleHoverInk replays it as a double tap.
     */
    private MotionEvent hoverEvent;

    private PencilDoubleClickManager() {
        brushEngine = BrushEngine.getInstance(AppGlobalContext.getApplication());
        // brushEngine must be assigned before this call because initLastFunctionTypes reads the
        // current brush type from it.
        initLastFunctionTypes();
        initDoubleClickReceiver();
    }

    /**
     * Return PencilDoubleClickManager instance.
     *
     * @return PencilDoubleClickManager
     */
    public static PencilDoubleClickManager getInstance() {
        // The outer check skips the lock once the instance exists; the inner check stops two
        // threads that both saw null from each building a manager.
        if (instance == null) {
            synchronized (PencilDoubleClickManager.class) {
                if (instance == null) {
                    instance = new PencilDoubleClickManager();
                }
            }
        }
        return instance;
    }

    private void initLastFunctionTypes() {
        // Example: if the engine starts on ERASURE, lastFunctionType becomes ERASER and
        // drawFunctionType stays null; previousFunctionType always starts null, so switching to
        // the last tool does nothing until a second, different tool is recorded.
        BrushConstants.BrushType brushType = brushEngine.getCurrentBrushType();
        switch (brushType) {
            case DRAW:
                lastFunctionType = FunctionType.BRUSH;
                drawFunctionType = FunctionType.BRUSH;
                break;
            case DOODLE:
                lastFunctionType = FunctionType.DAUB;
                drawFunctionType = FunctionType.DAUB;
                break;
            case FLUID:
                lastFunctionType = FunctionType.FLUID;
                drawFunctionType = FunctionType.FLUID;
                break;
            case ERASURE:
                lastFunctionType = FunctionType.ERASER;
                break;
            default:
                break;
        }
    }

    private void initDoubleClickReceiver() {
        if (doubleClickReceiver != null) {
            return;
        }

        doubleClickReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (OobeUtils.getOobeCompleted()) {
                    Logger.logInfo(TAG, "OOBE mode, pencil double click return");
                    return;
                }

                // force return for clip mode
                if (DrawStateMachine.getInstance().getCurrentState() == State.STATE_CLIP) {
                    Logger.logInfo(TAG, "canvas clip mode, pencil double click return");
                    return;
                }

                // force return for drawing
                if (brushEngine.isDrawingState()) {
                    Logger.logInfo(TAG, "Brush drawing state, pencil double click return");
                    return;
                }

                // Read here with a default of false, so double click stays off until the setting
                // is stored, but the value is only consulted after the hover ink check.
                boolean isEnabledStatus = SpUtils.getInstance()
                        .query("settings_page_db").getBoolean("double_click_enable", false);
                // judge whether hover ink switch is open, it takes precedence over the double-click switch
                if (ProductInfo.isSupportInkSplash()
                        && brushViewModel.isHoverInkBrushEnabled()) {
                    // The hover ink path skips the switch setting, the mode lookup and the
                    // window-overlap checks.
                    handleHoverInk();
                    return;
                }
                // judge double-click switch
                if (!isEnabledStatus) {
                    Logger.logInfo(TAG, "double click switch is not checked!");
                    return;
                }

                int mode;
                // Ink-splash products take the mode from the app's own settings store; other
                // products read the system global setting, both defaulting to 0.
                if (ProductInfo.isSupportInkSplash()) {
                    mode = SpUtils.getInstance().query("settings_page_db")
                            .getInt("double_click_switch_mode", 0);
                } else {
                    mode = getSystemDoubleClickMode(context);
                }
                Logger.logInfo(TAG, "pencil double click:mode-{0}", mode);

                // judge alert window condition
                if (DisplayUtils.isActivityWindowOverlapped(workActivity)
                        || HiCreatePopupManager.isPopupWindowShowing(workActivity)) {
                    Logger.logInfo(TAG, "judge alert window return");
                    return;
                }

                Logger.logInfo(TAG, "execute double click event");
                // Reports the chosen mode as a JSON argument, so mode 1 yields {"type":1}.
                HiCreateReportManager.getInstance().reportFaultWithArgs(205, "{\"type\":%d}", mode);

                // The same number maps to different actions: in legacy mode 1 returns to the last
                // tool, while on ink-splash products 1 opens the color picker.
                if (ProductInfo.isSupportInkSplash()) {
                    handleInkSplashDoubleClick(mode);
                } else {
                    handleLegacyDoubleClick(mode);
                }
            }
        };
    }

    /**
     * Record the functionType if it is a drawing or eraser type.
     *
     * @param functionType functionType
     */
    public void addRecord(FunctionType functionType) {
        // Only the three drawing tools and the eraser enter the history; a color picker switch,
        // for example, leaves it untouched.
        if (functionType != FunctionType.ERASER && functionType != FunctionType.BRUSH
                && functionType != FunctionType.DAUB && functionType != FunctionType.FLUID) {
            Logger.logInfo(TAG, "addRecord invalid functionType!");
            return;
        }

        // The eraser never overwrites drawFunctionType, so toggling back from the eraser always
        // restores a drawing tool.
        if (functionType != FunctionType.ERASER) {
            drawFunctionType = functionType;
        }
        // Repeating the current tool leaves the history alone. Example: BRUSH then ERASER gives
        // previous BRUSH and last ERASER, and a second ERASER changes nothing.
        if (functionType != lastFunctionType) {
            // record function type
            previousFunctionType = lastFunctionType;
            lastFunctionType = functionType;
        }
    }

    /**
     * registerReceiver
     *
     * @param activity activity
     */
    public void register(Activity activity) {
        // A non-WorkActivity does not replace the stored activity, so any registration below goes
        // to the WorkActivity already held, if there is one.
        if (activity instanceof WorkActivity) {
            workActivity = (WorkActivity) activity;
        }
        if (doubleClickReceiver != null) {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("com.huawei.stylus.action.BUTTON_DOUBLE_PRESSED");
            if (workActivity != null) {
                workActivity.registerReceiver(doubleClickReceiver, intentFilter);
                // View models come from the activity's own store, so they are the same instances
                // that activity's UI observes.
                if (activity instanceof ViewModelStoreOwner) {
                    ViewModelStoreOwner storeOwner = (ViewModelStoreOwner) activity;
                    ViewModelProvider viewModelProvider = new ViewModelProvider(storeOwner);
                    brushViewModel = viewModelProvider.get(BrushViewModel.class);
                    workViewModel = viewModelProvider.get(WorkViewModel.class);
                }
            }
        }
    }

    /**
     * unregisterReceiver
     */
    public void unregister() {
        // The receiver is unregistered from the stored activity, and all three references are
        // cleared even when nothing was registered.
        if (doubleClickReceiver != null && workActivity != null) {
            Activity activity = workActivity;
            activity.unregisterReceiver(doubleClickReceiver);
        }

        workActivity = null;
        brushViewModel = null;
        workViewModel = null;
    }

    /**
     * True while a filter is active or a selection or transform popup is open; this blocks the
     * eraser toggle and last-tool switch but not the color picker.
     */
    private boolean isPopupShowing() {
        return BaseFilterOperationManager.isFilterActive()
                || SelectionPopupWindowManager.getInstance().isShowing()
                || TransformPopupWindowManager.getInstance().isShowing();
    }

    private void handleHoverInk() {
        // The hover ink report is sent on every call; the double tap and success notice happen
        // only when an event was stored.
        workViewModel.reportHoverInk();
        if (hoverEvent != null) {
            workActivity.dispatchDoubleTapEvent(hoverEvent);
            workViewModel.notifyHoverSuccess();
        }
        // Logs -1 when no hover event is stored, otherwise the event's masked action.
        Logger.logInfo(TAG, "handleHoverInk mHoverEvent:{0}", hoverEvent == null ? -1 : hoverEvent.getActionMasked());
    }

    /**
     * System setting modes: 0 toggles the eraser, 1 returns to the previous tool, 2 selects the
     * color picker, and any other value is ignored.
     */
    private void handleLegacyDoubleClick(int mode) {
        switch (mode) {
            case 0:
                toggleEraser();
                break;
            case 1:
                switchToLastFunction();
                break;
            case 2:
                handleSwitchFunctionType(FunctionType.COLOR_PICKER);
                break;
            default:
                break;
        }
    }

    private void handleInkSplashDoubleClick(int mode) {
        switch (mode) {
            // Ink Splash eraser function
            case 0:
                toggleEraser();
                break;
            // Ink Splash color pick function
            case 1:
                handleSwitchFunctionType(FunctionType.COLOR_PICKER);
                break;
            default:
                break;
        }
    }

    private void toggleEraser() {
        if (isPopupShowing()) {
            Logger.logInfo(TAG, "pencil double click no need to change");
            return;
        }
        BrushConstants.BrushType brushType = brushEngine.getCurrentBrushType();
        // Example: on DOODLE this switches to ERASER; on ERASURE with drawFunctionType DAUB it
        // switches back to DAUB, or to BRUSH if none was recorded.
        switch (brushType) {
            case DRAW:
            case DOODLE:
            case FLUID:
                handleSwitchFunctionType(FunctionType.ERASER);
                break;
            case ERASURE:
                if (drawFunctionType == null) {
                    handleSwitchFunctionType(FunctionType.BRUSH);
                } else {
                    handleSwitchFunctionType(drawFunctionType);
                }
                break;
            default:
                break;
        }
    }

    private void switchToLastFunction() {
        if (isPopupShowing()) {
            Logger.logInfo(TAG, "pencil double click no need to change");
            return;
        }
        if (previousFunctionType == null) {
            Logger.logInfo(TAG, "handleSwitchLast but no prev!");
            return;
        }

        // Recording the previous tool swaps the two history entries. Example: last BRUSH and
        // previous ERASER become last ERASER and previous BRUSH, and ERASER is then selected.
        addRecord(previousFunctionType);
        handleSwitchFunctionType(lastFunctionType);
    }

    private void handleSwitchFunctionType(FunctionType functionType) {
        // The popup manager hears the tool request first, then the state machine gets the click
        // with the tool stored under the event's own name as map key.
        HiCreatePopupManager.onToolbarRequest(functionType);
        DrawStateMachine.getInstance().dispatchEvent(EventType.EVENT_FUNCTION_CLICK,
                MapUtils.create().putValue(EventType.EVENT_FUNCTION_CLICK.name(), functionType).getMap());
    }

    /**
     * query double click mode
     *
     * @param context The context
     * @return 双击模式
     */
    private int getSystemDoubleClickMode(Context context) {
        // A null context yields mode 0, which the legacy handler treats as an eraser toggle.
        if (context == null) {
            return 0;
        }
        return Settings.Global.getInt(
                context.getContentResolver(), "double_click_switch_mode", 0);
    }

    /**
     * 传递hover点击事件
     *
     * @param event MotionEvent
     */
    public void setHoverEvent(MotionEvent event) {
        // Stored as the given reference with no copy, and kept until replaced.
        this.hoverEvent = event;
    }
}
