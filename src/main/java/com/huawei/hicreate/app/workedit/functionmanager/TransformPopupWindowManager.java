/*
 * Runs the transform panel for the drawing screen as a single shared instance that is also the
 * draw state machine's STATE_TRANSFORM state. enter registers this object as the TransformManager
 * callback and shows the panel, and setupViews builds the tab selector and tool buttons. The tab
 * choice sets the engine's transform mode and is stored in preferences under
 * "transform_mode_db"/"mode_key", so the next session opens in the same mode. Engine callbacks
 * (notifyChanges, notifyTransforming) show, hide or lock parts of the panel. Events from
 * handleEvent and function clicks all leave through exitTransformAndChangeState, which applies or
 * discards the transform, ends any active selection, and then asks DrawStateMachine for the next
 * state.
 */
package com.huawei.hicreate.app.workedit.functionmanager;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;

import com.huawei.hicreate.R;
import com.huawei.hicreate.app.common.BottomOperationManager;
import com.huawei.hicreate.app.common.view.loading.LoadingTask;
import com.huawei.hicreate.app.layer.utils.LayerUtils;
import com.huawei.hicreate.app.workedit.WorkActivity;
import com.huawei.hicreate.app.workedit.data.TouchEventHandleMode;
import com.huawei.hicreate.app.workedit.data.constants.TransformMode;
import com.huawei.hicreate.app.workedit.statemachine.DrawStateMachine;
import com.huawei.hicreate.app.workedit.statemachine.constants.EventType;
import com.huawei.hicreate.app.workedit.statemachine.constants.State;
import com.huawei.hicreate.app.workedit.statemachine.states.StateBase;
import com.huawei.hicreate.app.workedit.utils.MapUtils;
import com.huawei.hicreate.app.workedit.view.widget.HiCreateSelector;
import com.huawei.hicreate.app.workedit.view.widget.ScreenTopLoadingView;
import com.huawei.hicreate.app.workmanage.data.FunctionType;
import com.huawei.hicreate.common.report.HiCreateReportManager;
import com.huawei.hicreate.common.report.event.TransformInterfaceFaultEvent;
import com.huawei.hicreate.common.thread.ThreadUtils;
import com.huawei.hicreate.common.utils.Logger;
import com.huawei.hicreate.common.utils.OobeUtils;
import com.huawei.hicreate.common.utils.data.CollectionUtils;
import com.huawei.hicreate.data.sp.SpUtils;
import com.huawei.hicreate.databinding.ActivityWorkBinding;
import com.huawei.hicreate.databinding.LayoutTransformPopupBinding;
import com.huawei.hicreate.gesturedetector.GestureManager;
import com.huawei.hicreate.gesturedetector.ITapGestureListener;
import com.huawei.hicreate.nativelib.selectedregionengine.SelectedRegionEngine;
import com.huawei.hicreate.nativelib.transformengine.FlipDirection;
import com.huawei.hicreate.nativelib.transformengine.TransformCallback;
import com.huawei.hicreate.nativelib.transformengine.TransformManager;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * Manages the Transform operation panel.
 */
public class TransformPopupWindowManager extends BottomOperationManager
        implements StateBase, TransformCallback, HiCreateSelector.OnTabSelectListener, ITapGestureListener {
    private static final String TAG = "TransformPopupWindowManager";
    /**
     * Preference helper shared by getSavedMode and saveTransformMode, which read and write the
     * same file and key.
     */
    private static final SpUtils spUtils = SpUtils.getInstance();
    /**
     * Volatile so that, under the double-checked locking in getInstance, a thread that sees a
     * non-null reference also sees a fully constructed object.
     */
    private static volatile TransformPopupWindowManager instance;
    /**
     * Created in initPopupView and cleared in exit; methods reached from engine callbacks check it
     * for null because it is null before setupViews runs and after exit.
     */
    private LayoutTransformPopupBinding binding;

    /**
     * Set in changeToNextState from SelectedRegionEngine.isInSelection(); enableSideBarDrag reads
     * it to also remove the SELECTION highlight, then resets it to false.
     */
    private boolean isInSelectionMode;

    /**
     * constructor.
     */
    private TransformPopupWindowManager() {
    }

    /**
     * Lazily creates the singleton; the second null check inside the lock stops two threads that
     * both saw null from each creating an instance.
     */
    public static TransformPopupWindowManager getInstance() {
        if (instance == null) {
            synchronized (TransformPopupWindowManager.class) {
                if (instance == null) {
                    instance = new TransformPopupWindowManager();
                }
            }
        }
        return instance;
    }

    /**
     * Boxed result so it can serve as the background supplier of a LoadingTask<Integer>; it passes
     * the same flags as the synchronous branch of exitTransformAndChangeState.
     */
    private static Integer exitTransform(boolean applyTransform) {
        return TransformManager.exitTransform(applyTransform, true);
    }

    /**
     * Static helper used as the target of Optional.ifPresent in initPopupView, switching the
     * canvas surface to transform touch handling.
     */
    private static void setTouchMode(ActivityWorkBinding activityWorkBinding) {
        activityWorkBinding.canvasSurface.setTouchEventHandleMode(TouchEventHandleMode.TRANSFORM_MODE);
    }

    @Override
    protected View getContentView() {
        // Dereferences binding, so it relies on setupViews having run and exit not yet having
        // cleared it.
        return this.binding.getRoot();
    }

    @Override
    protected void setupData() {
    }

    @Override
    protected void setupViews() {
        // Inflation must come first, because setListener and every later binding access need the
        // binding it creates.
        initPopupView();
        this.binding.setListener(this::onToolClick);
    }

    /**
     * Close transform mode.
     */
    @Override
    public void closeTransform() {
        Logger.logInfoFormatted(TAG, "closeTransform");
        // Discards the transform (first flag false) and passes false as the second flag, unlike
        // exitTransformAndChangeState, which passes true.
        int result = TransformManager.exitTransform(false, false);
        if (result != 0) {
            // A failed exit is only logged and reported; the state still returns to selection or
            // drawing below.
            Logger.logErrorFormatted(TAG, "closeTransform: exitTransform result {0} ", result);
            TransformInterfaceFaultEvent.create(result).report();
        }
        Logger.logInfoFormatted(TAG, "closeTransform, done");

        // Back to selection or drawing
        ThreadUtils.runOnMainThread(this::resumeDrawState);
    }

    @Override
    public void enter(@NonNull Context context) {
        // Only a WorkActivity gets touch mode and sidebar highlight changes; any other context
        // just registers the callback and shows the window.
        if (context instanceof WorkActivity) {
            WorkActivity activity = (WorkActivity) context;
            activity.setTouchEventHandleMode(TouchEventHandleMode.TRANSFORM_MODE);
            activity.addRightSelectedType(FunctionType.TRANSFORM);
            activity.clearBrushSelectedType();
        }
        int result = TransformManager.registerCallback(this);
        // If registration fails the panel is not shown, but the touch mode and selected-type
        // changes made above stay in place.
        if (result != 0) {
            Logger.logErrorFormatted(TAG, "enter: registerCallback result {0} ", result);
            TransformInterfaceFaultEvent.create(result).report();
            return;
        }
        showOperationWindow(context);
    }

    @Override
    public void exit() {
        // Dismisses before dropping the binding; callbacks that arrive later see a null binding
        // and do nothing.
        dismissOperationWindow();
        this.binding = null;
    }

    @Override
    public void enableSideBarDrag() {
        // Undoes what disableSideBarDrag and enter set up: it removes the TRANSFORM highlight,
        // removes SELECTION too when a selection was ended on the way out, and stops listening for
        // taps.
        super.enableSideBarDrag();
        Logger.logInfoFormatted(TAG, "onDismiss");
        if (getContext2() instanceof WorkActivity) {
            WorkActivity activity = (WorkActivity) getContext2();
            activity.removeRightSelectedType(FunctionType.TRANSFORM);
            if (this.isInSelectionMode) {
                Logger.logInfoFormatted(TAG, "InSelectionMode, removeLeftSelectedType SELECTION");
                activity.removeRightSelectedType(FunctionType.SELECTION);
                this.isInSelectionMode = false;
            }
        }
        GestureManager.getInstance().removeTapListener(this);
    }

    @Override
    public void disableSideBarDrag() {
        // Registers for tap gestures while the panel is shown and reports event 158 with the saved
        // mode's index and action 0.
        super.disableSideBarDrag();
        Logger.logInfoFormatted(TAG, "onShown");
        GestureManager.getInstance().addTapListener(this);
        HiCreateReportManager.getInstance().reportFaultWithArgs(
            158,
            "{\"otype\":%d,\"action\":%d}",
            getSavedMode().getIndex(), 0);
    }

    @Override
    public void onTabSelect2(int index, boolean isFromUser) {
        // Unknown indexes are ignored. When WARPFORM is chosen during a multi-selection transform,
        // freeform is applied, saved and reported instead, without moving the tab selector.
        TransformMode mode = TransformMode.fromIndex(index);
        if (mode == null) {
            Logger.logError(TAG, "onTabSelect, mode is null");
            return;
        }
        if (mode == TransformMode.WARPFORM && TransformManager.isMultipleSelectTransform()) {
            // Switch to freeform mode when multi-selection.
            mode = TransformMode.FREEFORM;
        }
        refreshViewAndSaveMode(mode);

        HiCreateReportManager.getInstance().reportFaultWithArgs(
            158,
            "{\"otype\":%d,\"action\":%d}",
            mode.getIndex(), 0);
    }

    @Override
    public void notifyChanges(boolean isReset) {
        Logger.logInfoFormatted(TAG, "notifyChanges - reset: {0}", isReset);
        // Engine callbacks are moved to the main thread before touching views; a reset hides the
        // panel, any other change shows it.
        ThreadUtils.runOnMainThread(() -> refreshPanel(isReset));
    }

    @Override
    public void notifyTransforming(boolean isTransforming) {
        // While a transform gesture runs, the tabs are disabled and dimmed to 0.4 alpha and the
        // confirm button and panel are hidden; passing false restores all four.
        if (this.binding != null && !OobeUtils.getOobeCompleted()) {
            this.binding.tabSelector.setEnabled(!isTransforming);
            this.binding.tabSelector.setAlpha(isTransforming ? 0.4f : 1f);
            this.binding.setConfirmEnabled(!isTransforming);
            this.binding.setPanelVisible(!isTransforming);
        }
    }

    @Override
    public void notifyTransformAction(int action) {
        // Report transform action
        HiCreateReportManager.getInstance().reportFaultWithArgs(
            158,
            "{\"otype\":%d,\"action\":%d}",
            getSavedMode().getIndex(), action);
    }

    @Override
    public boolean canChangeTo(Context context, Map<String, Object> params) {
        // A missing or non-Boolean flag counts as an empty region and no fill colour. With empty
        // params, for example, the check gets false, and it gets true only when the region is
        // non-empty and fill colour is set.
        Object o = params.get("isEmptySelectedRegion");
        boolean isEmpty = (o instanceof Boolean) ? (Boolean) o : true;
        o = params.get("isFillColorStatus");
        boolean isFillColor = (o instanceof Boolean) ? (Boolean) o : false;
        return LayerUtils.checkSelectedLayersEditable(context, !isEmpty && isFillColor);
    }

    @Override
    public void onChangeFailed(State currentState) {
    }

    @Override
    public State getState() {
        return State.STATE_TRANSFORM;
    }

    @Override
    public void handleEvent(EventType eventType, Map<String, Object> params) {
        Logger.logInfoFormatted(TAG, "handleEvent eventType={0}", eventType);
        // Every leaving path goes through exitTransformAndChangeState; only copy/cut discards the
        // transform, and all other paths apply it.
        switch (eventType) {
            case EVENT_FUNCTION_CLICK:
                Object param = params.get(eventType.name());
                if (param instanceof FunctionType) {
                    handleFunctionClick((FunctionType) param);
                }
                break;
            case EVENT_ENTER_FILTER:
                // Only the filter transition forwards the caller's params to the next state; the
                // other transitions build their own maps.
                exitTransformAndChangeState(State.STATE_FILTER, params, true);
                break;
            case EVENT_COPY_OR_CUT:
                exitTransformAndChangeState(State.STATE_DRAW, CollectionUtils.createMap(), false);
                break;
            case EVENT_BACK_PRESS:
                // Back is swallowed while the top loading view is displayed, so a running
                // transform is not exited midway; otherwise it falls through to apply and return
                // to drawing.
                if (ScreenTopLoadingView.isDisplayed()) {
                    Logger.logWarning(TAG, "Transform processing, can not back");
                    return;
                }
                // fall through
            case EVENT_COPY_TO_NEW_LAYER:
            case EVENT_COLOR_QUICK_FILL:
            case EVENT_PASTE:
            case EVENT_ACTIVITY_DESTROY:
            case EVENT_OOBE_TRANSFORM_EXIT:
            case EVENT_OOBE_FINISH:
            case EVENT_LAYER_DETECTION_SHOW:
                exitTransformAndChangeState(State.STATE_DRAW, CollectionUtils.createMap(), true);
                break;
            case EVENT_SELECTION_OPERATION:
                // Leaves for selection only when the param is Boolean true; false, absent or
                // non-Boolean values leave the transform state unchanged.
                Object enterSelectionOp = params.get(eventType.name());
                if (enterSelectionOp instanceof Boolean && (Boolean) enterSelectionOp) {
                    exitTransformAndChangeState(State.STATE_SELECTION,
                        MapUtils.create().putValue(EventType.EVENT_SELECTION_OPERATION.name(), true).getMap(), true);
                }
                break;
            case EVENT_LOAD_SELECTION:
                // Always applies and enters selection, marking the params so the selection state
                // knows a selection load triggered it.
                exitTransformAndChangeState(State.STATE_SELECTION,
                    MapUtils.create().putValue(EventType.EVENT_LOAD_SELECTION.name(), true).getMap(), true);
                break;
            default:
                break;
        }
    }

    /**
     * The panel has no warp menu, calculator, rotation or resize handling; these engine callbacks
     * are accepted and do nothing.
     */
    @Override
    public void showWarpMenu(float screenX, float screenY) {
        // Ignored
    }

    @Override
    public void showCalculator(float screenX, float screenY, float x, float y) {
        // Ignored
    }

    @Override
    public void rotate(float deltaRotation, float preScale, float degree, boolean isRecord) {
        // Ignored
    }

    @Override
    public void resizing(float x, float y, float x1, float y1) {
        // Ignored
    }

    private TransformMode getSavedMode() {
        // An empty stored value defaults to FREEFORM; a non-empty one must be an exact
        // TransformMode constant name, because Enum.valueOf throws IllegalArgumentException
        // otherwise.
        String result = spUtils.query("transform_mode_db").getString("mode_key", "");
        return TextUtils.isEmpty(result) ? TransformMode.FREEFORM : TransformMode.valueOf(result);
    }

    private void showRingWindow() {
        if (getContext2() instanceof WorkActivity) {
            ((WorkActivity) getContext2()).showRingWindow(true);
        }
    }

    private void initPopupView() {
        // Inflated without a parent; getContentView hands the root to the base class.
        this.binding = DataBindingUtil.inflate(LayoutInflater.from(getContext2()), R.layout.layout_transform_popup,
            null, false);

        HiCreateSelector tabSelector = this.binding.tabSelector;
        List<TransformMode> data = CollectionUtils.createList();
        // Tabs list every TransformMode in declaration order, minus WARPFORM for multi-selection
        // transforms, so tab positions can differ from mode indexes in that case.
        data.addAll(Arrays.asList(TransformMode.values()));
        if (TransformManager.isMultipleSelectTransform()) {
            // Warp mode is not supported in multi-selection.
            data.remove(TransformMode.WARPFORM);
        }
        tabSelector.setTabData(data);
        tabSelector.setOnTabSelectListener(this);

        // Restores the saved mode by selecting its tab and applying it through onTabSelect2 with
        // isFromUser false, which sets the engine mode, saves it again and reports it.
        TransformMode mode = getSavedMode();
        tabSelector.setCurrentTab(mode.getIndex());
        this.onTabSelect2(mode.getIndex(), false);

        getActivityBinding().ifPresent(TransformPopupWindowManager::setTouchMode);

        // The panel starts hidden with confirm enabled; the branch below then overrides confirm
        // and the tabs when OobeUtils.getOobeCompleted() returns true.
        refreshPanelVisibility(false);
        this.binding.setConfirmEnabled(true);
        if (OobeUtils.getOobeCompleted()) {
            disableTabForOobe();
        }
    }

    private void resumeDrawState() {
        // When a selection is still active, the shadow is forced off and selection is entered with
        // the selection-operation flag; otherwise the state returns to drawing.
        if (SelectedRegionEngine.getInstance().isInSelection()) {
            SelectedRegionEngine.getInstance().forceDisableShadow(true);
            DrawStateMachine.getInstance().changeStateWithParams(getContext2(), State.STATE_SELECTION,
                    MapUtils.create().putValue(EventType.EVENT_SELECTION_OPERATION.name(), true).getMap());
        } else {
            DrawStateMachine.getInstance().changeState(getContext2(), State.STATE_DRAW);
        }
    }

    private void onExitTransformResult(State nextState, Map<String, Object> params, Integer exitTransformResult) {
        // Continuation of the LoadingTask path; like the synchronous path, it still changes state
        // after reporting a non-zero result.
        if (exitTransformResult != 0) {
            Logger.logErrorFormatted(TAG, "changeToNextState: exitTransform result {0} ", exitTransformResult);
            TransformInterfaceFaultEvent.create(exitTransformResult).report();
        }
        changeToNextState(nextState, params);
    }

    private void onToolClick(View view) {
        // Stays -1 for unrecognised views and is reported as-is; the rotate and canvas buttons
        // only set a code for the report (3 and 4).
        int operationType = -1;
        switch (view.getId()) {
            case R.id.iv_transform_reset:
                operationType = 0;
                resetTransform();
                break;
            case R.id.iv_transform_horizontal:
                operationType = 1;
                int result = TransformManager.flip(FlipDirection.HORIZONTAL);
                if (result != 0) {
                    Logger.logErrorFormatted(TAG, "flipHorizontal: {0} ", result);
                    TransformInterfaceFaultEvent.create(result).report();
                }
                break;
            case R.id.iv_transform_vertical:
                operationType = 2;
                int ret = TransformManager.flip(FlipDirection.VERTICAL);
                if (ret != 0) {
                    Logger.logErrorFormatted(TAG, "flipVertical: {0} ", ret);
                    TransformInterfaceFaultEvent.create(ret).report();
                }
                break;
            case R.id.iv_transform_rotate:
                operationType = 3;
                break;
            case R.id.iv_transform_accord_canvas:
                operationType = 4;
                break;
            default:
                break;
        }
        HiCreateReportManager.getInstance().reportFaultWithArgs(
            159, "{\"otype\":%d}", operationType);
    }

    private void resetTransform() {
        // The panel is hidden only after a successful reset; on failure it is left as it was.
        int result = TransformManager.reset();
        if (result != 0) {
            Logger.logErrorFormatted(TAG, "onTransformResetClick, resetResult: {0} ", result);
            TransformInterfaceFaultEvent.create(result).report();
        } else {
            refreshPanelVisibility(false);
        }
    }

    private void disableTabForOobe() {
        // Dims and disables the tabs, moves the selector to position 1 without calling
        // onTabSelect2 (so no engine mode is set here), and disables confirm.
        this.binding.tabSelector.setAlpha(0.4f);
        this.binding.tabSelector.setEnabled(false);
        this.binding.tabSelector.setCurrentTab(1);
        this.binding.setConfirmEnabled(false);
    }

    private void refreshViewAndSaveMode(TransformMode transformMode) {
        // Each case sets the engine mode first and saves it only on success, so a failed switch
        // leaves the previous mode stored and returns early.
        switch (transformMode) {
            case FREEFORM:
                int result = TransformManager.setFreeformMode();
                if (result != 0) {
                    Logger.logErrorFormatted(TAG, "setFreeformMode: {0} ", result);
                    TransformInterfaceFaultEvent.create(result).report();
                    return;
                }
                saveTransformMode(TransformMode.FREEFORM);
                break;
            case UNIFORM:
                int ret = TransformManager.setUniformMode();
                if (ret != 0) {
                    Logger.logErrorFormatted(TAG, "setUniformMode: {0} ", ret);
                    TransformInterfaceFaultEvent.create(ret).report();
                    return;
                }
                saveTransformMode(TransformMode.UNIFORM);
                break;
            case DISTORFORM:
                int r = TransformManager.setDistorformMode();
                if (r != 0) {
                    Logger.logErrorFormatted(TAG, "setDistorformMode: {0} ", r);
                    TransformInterfaceFaultEvent.create(r).report();
                    return;
                }
                saveTransformMode(TransformMode.DISTORFORM);
                break;
            case WARPFORM:
                int warpresult = TransformManager.setWarpformMode();
                if (warpresult != 0) {
                    Logger.logErrorFormatted(TAG, "setWarpformMode: {0} ", warpresult);
                    TransformInterfaceFaultEvent.create(warpresult).report();
                    return;
                }
                saveTransformMode(TransformMode.WARPFORM);
                break;
            default:
                break;
        }
    }

    private void saveTransformMode(TransformMode transformMode) {
        // Stores the enum name, which getSavedMode turns back into a mode with valueOf.
        if (transformMode == null) {
            Logger.logError(TAG, "saveTransformMode, mode is null");
            return;
        }
        spUtils.editor("transform_mode_db").putString("mode_key", transformMode.name());
    }

    private void changeToNextState(State nextState, Map<String, Object> params) {
        // End the active selection before leaving
        this.isInSelectionMode = SelectedRegionEngine.getInstance().isInSelection();
        if (this.isInSelectionMode) {
            int ret = SelectedRegionEngine.getInstance().endSelection();
            if (ret != 0) {
                Logger.logErrorFormatted(TAG, "changeToNextState: endSelection result {0} ", ret);
                TransformInterfaceFaultEvent.create(ret).report();
            }
        }

        // Notify state machine to change state
        DrawStateMachine.getInstance().changeStateWithParams(getContext2(), nextState, params);
    }

    private void closeRingWindow() {
        if (getContext2() instanceof WorkActivity) {
            ((WorkActivity) getContext2()).closeRingWindow();
        }
    }

    private void exitTransformAndChangeState(State nextState, Map<String, Object> params, boolean applyTransform) {
        // Multi-selection exits run through a LoadingTask with a saving message and zero delay,
        // and the state change happens in its result callback. Single-selection exits run inline
        // and change state straight away, so the state change always follows the exit.
        if (TransformManager.isMultipleSelectTransform()) {
            new LoadingTask<Integer>(getContext2(), R.string.brush_loading_saving,
                    exitTransformResult -> onExitTransformResult(nextState, params, exitTransformResult))
                .executeWithDelay(() -> exitTransform(applyTransform), 0L);
        } else {
            int result = TransformManager.exitTransform(applyTransform, true);
            if (result != 0) {
                Logger.logErrorFormatted(TAG, "changeToNextState: exitTransform result {0} ", result);
                TransformInterfaceFaultEvent.create(result).report();
            }
            changeToNextState(nextState, params);
        }
    }

    private void refreshPanel(boolean isResetMode) {
        // Reset mode hides the panel; any other change shows it.
        refreshPanelVisibility(!isResetMode);
    }

    private void refreshPanelVisibility(boolean isVisible) {
        // Ignored before setupViews and after exit, when binding is null, and whenever
        // OobeUtils.getOobeCompleted() returns true.
        if (this.binding != null && !OobeUtils.getOobeCompleted()) {
            this.binding.setPanelVisible(isVisible);
        }
    }

    private void handleFunctionClick(FunctionType functionType) {
        // The ring window is closed first for every function type, including RING, which then
        // reopens it.
        Logger.logInfoFormatted(TAG, "handleFunctionClick FunctionType={0}", functionType);
        closeRingWindow();
        switch (functionType) {
            case MORE:
            case FILTERS:
            case FLUID:
            case BRUSH:
            case DAUB:
            case ERASER:
            case LAYERS:
            case OPERATION:
            case COLOR_PICKER:
                // These types open their own window and then fall through, applying the transform
                // and returning to drawing.
                if (getContext2() instanceof WorkActivity) {
                    ((WorkActivity) getContext2()).showFunctionWindow(functionType);
                }
                // Fall through, exit transform state
            case BACK:
            case TRANSFORM:
                // Both paths apply the transform; SELECTION differs only in the target state, and
                // RING keeps the transform state active.
                exitTransformAndChangeState(State.STATE_DRAW, CollectionUtils.createMap(), true);
                break;
            case SELECTION:
                exitTransformAndChangeState(State.STATE_SELECTION, CollectionUtils.createMap(), true);
                break;
            case RING:
                showRingWindow();
                break;
            default:
                break;
        }
    }

    /**
     * Interface callback when popup window operation.
     */
    public interface OnFunctionClickListener {
        /**
         * Click operation.
         *
         * @param view view
         */
        void onFunctionClick(View view);
    }
}
