/*
 * Runs the shared lifecycle of an image-filter editing state: it decides whether the filter state
 * may be entered, shows the bottom operation panel, and routes the panel's confirm, cancel, reset
 * and compare-touch actions to the native BaseFilter held in filter. Subclasses supply the filter
 * through prepareFilter, its callback and its type code, and setupData wires them up in that
 * order. While in this state, handleEvent turns state-machine events into an apply of the pending
 * filter followed by a move to the draw, selection or transform state. Nonzero native result codes
 * are reported as fault events and logged. A static flag records whether any filter panel is
 * active.
 */
package com.huawei.hicreate.app.filter;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;

import com.huawei.hicreate.R;
import com.huawei.hicreate.app.colorpicker.data.ShowColorPickerParamsExt;
import com.huawei.hicreate.app.colorpicker.popup.ColorPickerPopupWindowManager;
import com.huawei.hicreate.app.common.BottomOperationManager;
import com.huawei.hicreate.app.filter.mode.FilterSelectMode;
import com.huawei.hicreate.app.layer.utils.LayerUtils;
import com.huawei.hicreate.app.workedit.WorkActivity;
import com.huawei.hicreate.app.workedit.data.TouchEventHandleMode;
import com.huawei.hicreate.app.workedit.data.constants.BaseTabData;
import com.huawei.hicreate.app.workedit.data.viewmodel.WorkViewModel;
import com.huawei.hicreate.app.workedit.statemachine.DrawStateMachine;
import com.huawei.hicreate.app.workedit.statemachine.constants.EventType;
import com.huawei.hicreate.app.workedit.statemachine.constants.State;
import com.huawei.hicreate.app.workedit.statemachine.states.StateBase;
import com.huawei.hicreate.app.workedit.utils.MapUtils;
import com.huawei.hicreate.app.workedit.view.widget.HiCreateSeekBar;
import com.huawei.hicreate.app.workedit.view.widget.ScreenTopLoadingView;
import com.huawei.hicreate.app.workmanage.data.FunctionType;
import com.huawei.hicreate.common.report.HiCreateReportManager;
import com.huawei.hicreate.common.report.event.FilterInterfaceFaultEvent;
import com.huawei.hicreate.common.report.event.FilterOperationFaultEvent;
import com.huawei.hicreate.common.thread.ThreadUtils;
import com.huawei.hicreate.common.utils.Logger;
import com.huawei.hicreate.databinding.ActivityWorkBinding;
import com.huawei.hicreate.nativelib.filterengine.BaseFilter;
import com.huawei.hicreate.nativelib.selectedregionengine.SelectedRegionEngine;

import java.util.Arrays;
import java.util.Map;
import java.util.Optional;

/**
 * 所有滤镜基类
 */
public abstract class BaseFilterOperationManager<T> extends BottomOperationManager
    implements StateBase, HiCreateSeekBar.OnSeekBarChangeListener {

    private static final String TAG = "BaseFilterOperationManager";

    /**
     * Set by the subclass in prepareFilter and closed and nulled in enableSideBarDrag; while null,
     * every apply, cancel, reset and preview call below only logs and returns.
     */
    protected BaseFilter<T> filter;

    /**
     * Static, so it is shared by every filter manager: true from disableSideBarDrag until
     * enableSideBarDrag, and read through isFilterActive.
     */
    private static boolean filterActive;

    /**
     * Filled from the transition map in canChangeTo; getTitleResId dereferences it, so it must be
     * set before the title is requested.
     */
    private FilterType filterType;

    /**
     * Set true only for the duration of the synchronous filter.reset() in resetFilter; subclasses
     * read it through isProcessing().
     */
    private boolean isProcessing = false;

    private boolean isApplying = false;

    /**
     * Gates enableTabs; while false, disableSideBarDrag leaves the filterMode tab bar untouched.
     */
    private boolean isEnableTabs = false;

    @Override
    protected boolean isShowTitle() {
        return true;
    }

    @Override
    protected int getTitleResId() {
        return filterType.getNameResId();
    }

    @Override
    protected boolean isShowApply() {
        return true;
    }

    @Override
    protected boolean isShowConfirm() {
        return true;
    }

    @Override
    protected boolean isShowReset() {
        return true;
    }

    protected boolean isApplying() {
        return isApplying;
    }

    protected void setApplying(boolean status) {
        isApplying = status;
    }

    protected boolean isProcessing() {
        return isProcessing;
    }

    protected void setProcessing(boolean status) {
        isProcessing = status;
    }

    /**
     * Empty when the context is not a ViewModelStoreOwner; otherwise the WorkViewModel scoped to
     * that owner, so subclasses share it with the activity.
     */
    protected Optional<WorkViewModel> getWorkViewModel() {
        if (!(getContext() instanceof ViewModelStoreOwner)) {
            return Optional.empty();
        }
        return Optional.ofNullable(new ViewModelProvider((ViewModelStoreOwner)getContext()).get(WorkViewModel.class));
    }

    /**
     * Clears filterType first so a type from an earlier entry cannot survive a map that lacks one.
     * The type is read before the layer checks, and the checks run in order (group layer, editable
     * layer, non-empty layer), the first failure returning false. For example, a map holding a
     * FilterType on an editable, non-empty, non-group layer returns true, while the same layer
     * with no FilterType entry returns false.
     */
    @Override
    public boolean canChangeTo(Context context, Map<String, Object> mapData) {
        filterType = null;
        Object typeObj = mapData.get(FilterType.class.getName());
        if (typeObj instanceof FilterType) {
            filterType = (FilterType)typeObj;
        }
        if (LayerUtils.isActiveLayerGroupAndWarn(context)) {
            Logger.logInfoFormatted(TAG, "active layer is group!");
            return false;
        }
        // 未找到当前可操作图层 不进行滤镜处理
        if (!LayerUtils.checkActiveLayerEditable(context)) {
            Logger.logInfoFormatted(TAG, "no available layer!");
            return false;
        }

        // 空图层不进行滤镜处理
        if (!LayerUtils.checkActiveLayerNotEmpty(context)) {
            Logger.logInfoFormatted(TAG, "Empty layer!");
            return false;
        }

        // 滤镜类型未找到 不触发滤镜
        return filterType != null;
    }

    /**
     * prepareFilter must assign filter before registerOperCallback runs, or registration is
     * skipped because filter is null. Confirm stays disabled until a subclass enables it.
     */
    @Override
    protected void setupData() {
        prepareFilter();
        registerOperCallback();
        setConfirmEnabled(false);
    }

    /**
     * The exit event comes back through handleEvent, which moves to the selection or draw state
     * after the cancel has discarded the changes.
     */
    @Override
    protected void onCancel() {
        cancelFilter();
        DrawStateMachine.getInstance().sendEvent(EventType.EVENT_EXIT_FILTER);
    }

    /**
     * Applies before the exit event so the state change does not happen with the filter result
     * still pending.
     */
    @Override
    protected void onConfirm() {
        applyFilter();
        DrawStateMachine.getInstance().sendEvent(EventType.EVENT_EXIT_FILTER);
    }

    /**
     * Confirm is disabled again because after a reset there is nothing new to commit.
     */
    @Override
    protected void onReset() {
        resetFilter();
        setConfirmEnabled(false);
    }

    /**
     * Called by resetFilter only when the native reset returned 0, so subclasses can restore their
     * controls to defaults.
     */
    protected abstract void onFilterReset();

    /**
     * Press-and-hold compare: ACTION_DOWN calls preview(false) and shows the pressed background,
     * and UP or CANCEL restores the background and calls preview(true). CANCEL is handled so an
     * aborted gesture does not leave the view pressed. Other actions such as MOVE return false and
     * are not consumed.
     */
    @Override
    protected boolean onInterceptTouch(View view, MotionEvent motionEvent) {
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:
                onFilterReview();
                view.setBackgroundResource(R.drawable.ic_filter_contrast_circle_pressed);
                return true;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                view.setBackgroundResource(R.drawable.shape_icon_around_background);
                onFilterPreview();
                return true;
            default:
                return false;
        }
    }

    @Override
    public void enter(@NonNull Context context) {
        showOperationWindow(context);
        // Reports fault code 143 with the subclass's filter type as otype each time the state is
        // entered.
        HiCreateReportManager.getInstance().reportFaultWithArgs(143, "{\"otype\":%d}", getFilterType());

        // 隐藏调色板弹窗
        ShowColorPickerParamsExt.ColorPickerType colorPickerType = ShowColorPickerParamsExt.ColorPickerType.TOOLBAR;
        // Dismisses the toolbar color picker if it is open when the filter panel appears.
        if (ColorPickerPopupWindowManager.getInstance().isColorPickerShowing(colorPickerType)) {
            ColorPickerPopupWindowManager.getInstance().dismissColorPickerPopupWindow(colorPickerType);
        }
    }

    @Override
    protected void onOrientationChanged(int oldOrientation, int newOrientation) {
        // Rebuilds the layout params so the panel fits the new orientation.
        rootView.setLayoutParams(createLayoutParams());
    }

    @Override
    public void exit() {
        dismissOperationWindow();
    }

    /**
     * Clears the static flag and closes the native filter; once filter is null, later apply or
     * cancel calls become logged no-ops. It also removes the filters highlight from the side bar
     * and hides the tab bar.
     */
    @Override
    public void enableSideBarDrag() {
        super.enableSideBarDrag();
        filterActive = false;
        if (filter != null) {
            filter.close();
            filter = null;
        }
        // 取消右边栏滤镜选中
        if (getContext() instanceof WorkActivity) {
            ((WorkActivity)getContext()).removeRightSelectedType(FunctionType.FILTERS);
        }
        getActivityBinding().ifPresent(activityWorkBinding -> {
            hideTabs(activityWorkBinding);
        });
    }

    /**
     * Marks filtering active, puts the activity in filter touch mode, highlights filters and
     * clears the brush highlight; the tab bar is shown only if isEnableTabs is set.
     */
    @Override
    public void disableSideBarDrag() {
        super.disableSideBarDrag();
        filterActive = true;
        // 进入滤镜，选中右边栏滤镜
        if (getContext() instanceof WorkActivity) {
            ((WorkActivity)getContext()).setTouchEventHandleMode(TouchEventHandleMode.FILTER_MODE);
            ((WorkActivity)getContext()).addRightSelectedType(FunctionType.FILTERS);
            ((WorkActivity)getContext()).clearBrushSelectedType();
        }
        getActivityBinding().ifPresent(activityWorkBinding -> {
            enableTabs(activityWorkBinding);
        });
    }

    @Override
    public void onProgressChanged2(HiCreateSeekBar seekBar, int process, boolean isFromUser) {
    }

    /**
     * Static, so other code can ask whether a filter panel is open without holding an instance.
     */
    public static boolean isFilterActive() {
        return filterActive;
    }

    /**
     * Most events commit the pending filter before leaving the state, so switching tools never
     * drops an unapplied result.
     */
    @Override
    public void handleEvent(EventType eventType, Map<String, Object> eventDataMap) {
        Logger.logInfoFormatted(TAG, "handleEvent eventType={0}", eventType);
        switch (eventType) {
            // Applies before exit so edits are kept when the activity is destroyed.
            case EVENT_ACTIVITY_DESTROY:
                applyFilter();
                exit();
                break;
            case EVENT_FUNCTION_CLICK:
                // The payload is stored under the event's own name; a value that is not a
                // FunctionType is ignored.
                Object value = eventDataMap.get(eventType.name());
                if (value instanceof FunctionType) {
                    handleFunctionClick((FunctionType)value);
                }
                break;
            case EVENT_BACK_PRESS:
                handleBackPress();
                break;
            case EVENT_EXIT_FILTER:
                // Returns to the selection state when a selection is active, otherwise to drawing.
                DrawStateMachine.getInstance().changeState(getContext(),
                    SelectedRegionEngine.getInstance().isInSelection() ? State.STATE_SELECTION : State.STATE_DRAW);
                break;
            case EVENT_APPLY_FILTER:
                applyFilter();
                break;
            case EVENT_PASTE:
                DrawStateMachine.getInstance().changeState(getContext(),  State.STATE_TRANSFORM);
                break;
            case EVENT_COPY_OR_CUT:
            case EVENT_COPY_TO_NEW_LAYER:
            case EVENT_LAYER_DETECTION_SHOW:
                handleCopyOrCut();
                break;
            case EVENT_SELECTION_OPERATION:
                handleSelectionOperationEvent(eventType, eventDataMap);
                break;
            case EVENT_LOAD_SELECTION:
                handleLoadSelection();
                break;
            case EVENT_COLOR_QUICK_FILL:
                handleColorQuickFill();
                break;
            default:
                break;
        }
    }

    /**
     * Any current selection is ended first, and the filter is applied before the selection state
     * is entered with the load flag, so the loaded selection replaces the old one.
     */
    private void handleLoadSelection() {
        if (SelectedRegionEngine.getInstance().isInSelection()) {
            SelectedRegionEngine.getInstance().endSelection();
        }
        applyFilter();
        DrawStateMachine.getInstance().changeStateWithParams(getContext(), State.STATE_SELECTION,
            MapUtils.create().putValue(EventType.EVENT_LOAD_SELECTION.name(), true).getMap());
    }

    private void handleSelectionOperationEvent(EventType eventType, Map<String, Object> eventDataMap) {
        Object value = eventDataMap.get(eventType.name());
        // Only a Boolean true payload triggers the switch; false, null or another type does
        // nothing.
        if (value instanceof Boolean && (Boolean)value) {
            handleSelectionOperation();
        }
    }

    private void handleBackPress() {
        // 滤镜处理中不响应返回键
        if (ScreenTopLoadingView.isDisplayed()) {
            Logger.logWarning(TAG, "Filter processing, can not back");
            return;
        }
        applyFilter();
        // 如果是有选区，则切换套索状态，否则切回 DRAW 状态
        DrawStateMachine.getInstance().changeState(getContext(),
            SelectedRegionEngine.getInstance().isInSelection() ? State.STATE_SELECTION : State.STATE_DRAW);
    }

    /**
     * UNDO and REDO return before anything else, so the ring window stays open and nothing is
     * applied. RING opens the ring without applying, keeping the filter session; every other type
     * applies first.
     */
    private void handleFunctionClick(FunctionType type) {
        if (type == FunctionType.UNDO || type == FunctionType.REDO) {
            return;
        }
        // 关闭轮盘窗口
        closeRingWindow();
        if (type != FunctionType.RING) {
            applyFilter();
        }
        switch (type) {
            case BRUSH:
            case DAUB:
            case FLUID:
            case ERASER:
                handleBrushClick(type);
                break;
            case RING:
                handleRingClick();
                break;
            case TRANSFORM:
                // Shadow forcing is turned off before entering the transform state with a
                // selection active.
                if (SelectedRegionEngine.getInstance().isInSelection()) {
                    SelectedRegionEngine.getInstance().forceDisableShadow(false);
                }
                DrawStateMachine.getInstance().changeState(getContext(), State.STATE_TRANSFORM);
                break;
            case SELECTION: // 切换套索状态/切换DRAW状态
                // SELECTION toggles: with an active selection it ends it, removes its highlight
                // and goes to draw; otherwise it enters the selection state.
                if (SelectedRegionEngine.getInstance().isInSelection()) {
                    SelectedRegionEngine.getInstance().endSelection();
                    if (getContext() instanceof WorkActivity) {
                        ((WorkActivity)getContext()).removeRightSelectedType(FunctionType.SELECTION);
                    }
                    DrawStateMachine.getInstance().changeState(getContext(), State.STATE_DRAW);
                } else {
                    DrawStateMachine.getInstance().changeState(getContext(), State.STATE_SELECTION);
                }
                break;
            case FILTERS:
                // Clicking FILTERS again leaves filter mode, going to the selection state if one
                // is active.
                if (SelectedRegionEngine.getInstance().isInSelection()) {
                    DrawStateMachine.getInstance().changeState(getContext(), State.STATE_SELECTION);
                } else {
                    DrawStateMachine.getInstance().changeState(getContext(), State.STATE_DRAW);
                }
                break;
            default:
                handleOtherClick(type);
                break;
        }
    }

    private void closeRingWindow() {
        if (getContext() instanceof WorkActivity) {
            ((WorkActivity)getContext()).closeRingWindow();
        }
    }

    /**
     * Opens the clicked tool's window, ends any selection, and always lands in the draw state.
     */
    private void handleOtherClick(FunctionType type) {
        if (getContext() instanceof WorkActivity) {
            ((WorkActivity)getContext()).showFunctionWindow(type);
        }
        // 关闭套索后切回到DRAW状态
        if (SelectedRegionEngine.getInstance().isInSelection()) {
            SelectedRegionEngine.getInstance().endSelection();
            if (getContext() instanceof WorkActivity) {
                ((WorkActivity)getContext()).removeRightSelectedType(FunctionType.SELECTION);
            }
        }
        DrawStateMachine.getInstance().changeState(getContext(), State.STATE_DRAW);
    }

    private void handleRingClick() {
        if (getContext() instanceof WorkActivity) {
            ((WorkActivity)getContext()).showRingWindow(true);
        }
    }

    /**
     * With a selection, the click is re-dispatched after changing state so the selection state
     * opens the brush itself; without one, the brush window is shown here before switching to
     * draw.
     */
    private void handleBrushClick(FunctionType type) {
        // 如果是有选区，则切换套索状态并发送画笔状态点击事件，否则切换DRAW状态并且显示画笔操作盘
        if (SelectedRegionEngine.getInstance().isInSelection()) {
            DrawStateMachine.getInstance().changeState(getContext(), State.STATE_SELECTION);
            DrawStateMachine.getInstance().dispatchEvent(EventType.EVENT_FUNCTION_CLICK,
                MapUtils.create().putValue(EventType.EVENT_FUNCTION_CLICK.name(), type).getMap());
        } else {
            if (getContext() instanceof WorkActivity) {
                ((WorkActivity)getContext()).showFunctionWindow(type);
            }
            DrawStateMachine.getInstance().changeState(getContext(), State.STATE_DRAW);
        }
    }

    /**
     * Shared by copy, cut, copy-to-new-layer and layer-detection events: apply, end any selection,
     * then draw.
     */
    private void handleCopyOrCut() {
        applyFilter();
        // 如果有选区，则结束选区，然后切回 DRAW 状态
        if (SelectedRegionEngine.getInstance().isInSelection()) {
            SelectedRegionEngine.getInstance().endSelection();
            if (getContext() instanceof WorkActivity) {
                ((WorkActivity)getContext()).removeRightSelectedType(FunctionType.SELECTION);
            }
        }
        DrawStateMachine.getInstance().changeState(getContext(), State.STATE_DRAW);
    }

    private void handleSelectionOperation() {
        DrawStateMachine.getInstance().changeStateWithParams(getContext(), State.STATE_SELECTION,
            MapUtils.create().putValue(EventType.EVENT_SELECTION_OPERATION.name(), true).getMap());
    }

    /**
     * The selection is kept, unlike copy or cut, so the quick fill can act within it.
     */
    private void handleColorQuickFill() {
        applyFilter();
        // 如果是有选区，则切换套索状态，否则切回 DRAW 状态
        if (SelectedRegionEngine.getInstance().isInSelection()) {
            DrawStateMachine.getInstance().changeState(getContext(), State.STATE_SELECTION);
        } else {
            DrawStateMachine.getInstance().changeState(getContext(), State.STATE_DRAW);
        }
    }

    public abstract void prepareFilter();

    protected abstract int getFilterType();

    /**
     * Skipped when either the filter or the callback is null; a nonzero registration result is
     * reported as an interface fault, not an operation fault.
     */
    public void registerOperCallback() {
        if (filter != null && getFilterCallback() != null) {
            reportRegisterFault(filter.registerOperCallback(getFilterCallback()), "registerFilterOperationCallback");
        }
    }

    public abstract T getFilterCallback();

    /**
     * 0 means success and reports nothing. Any other code raises an operation fault event with the
     * filter type and code, plus an error log; for example apply returning -1 produces an event of
     * (type, -1).
     */
    protected void reportFilterFault(int result, String methodName) {
        if (result == 0) {
            return;
        }
        FilterOperationFaultEvent.create(getFilterType(), result).report();
        Logger.logErrorFormatted(TAG, "filterType:{0}, method:{1}, result: {2}",
            getFilterType(), methodName, result);
    }

    /**
     * Differs from reportFilterFault by carrying only the result code, with no filter type.
     */
    private void reportRegisterFault(int result, String methodName) {
        if (result == 0) {
            return;
        }
        FilterInterfaceFaultEvent.create(result).report();
        Logger.logErrorFormatted(TAG, "method:{0}, result: {1}", methodName, result);
    }

    /**
     * preview(false) runs while the compare button is held down.
     */
    private void onFilterReview() {
        if (filter == null) {
            Logger.logInfoFormatted(TAG, "onFilterPreview(), mFilter is null");
            return;
        }
        reportFilterFault(filter.preview(false), "onFilterReview");
    }

    /**
     * preview(true) runs when the compare button is released or the gesture is cancelled.
     */
    private void onFilterPreview() {
        if (filter == null) {
            Logger.logInfoFormatted(TAG, "onFilterPreview(), mFilter is null");
            return;
        }
        reportFilterFault(filter.preview(true), "onFilterPreview");
    }

    /**
     * The state change is posted to the main thread, so this may be called from another thread.
     */
    public void closeFilter() {
        Logger.logInfoFormatted(TAG, "operation stack close filter");
        ThreadUtils.runOnMainThread(this::returnToDrawOrSelection);
    }

    /**
     * Same target choice as the exit event: selection if a selection is active, otherwise draw.
     */
    private void returnToDrawOrSelection() {
        DrawStateMachine.getInstance().changeState(getContext(),
            SelectedRegionEngine.getInstance().isInSelection() ? State.STATE_SELECTION : State.STATE_DRAW);
    }

    /**
     * Shows a two-tab bar (LAYER, BRUSH). The listener only logs the choice, position 0 meaning
     * layer mode and any other position brush mode.
     */
    private void enableTabs(@NonNull ActivityWorkBinding activityWorkBinding) {
        if (!isEnableTabs) {
            return;
        }
        activityWorkBinding.filterMode.setVisibility(View.VISIBLE);
        activityWorkBinding.filterMode.setTabData(
            Arrays.asList(new BaseTabData[] {FilterSelectMode.LAYER, FilterSelectMode.BRUSH}));
        activityWorkBinding.filterMode.setOnTabSelectListener((position, isSelected) -> {
            Logger.logInfoFormatted(TAG, position == 0 ? "filter apply to layer mode" : "Filter apply to Brush Mode");
        });
    }

    /**
     * Clears isEnableTabs whatever the argument, so later disableSideBarDrag calls leave the tab
     * bar hidden.
     */
    protected void disableTabs(boolean isDisableTabs) {
        isEnableTabs = false;
    }

    /**
     * Static because it touches only the binding; called when filter mode ends.
     */
    private static void hideTabs(@NonNull ActivityWorkBinding activityWorkBinding) {
        activityWorkBinding.filterMode.setVisibility(View.GONE);
    }

    /**
     * Commits the filter result and reports outcome 1, even when the native apply returned an
     * error code.
     */
    private void applyFilter() {
        if (filter == null) {
            Logger.logError(TAG, "filterCancel, mFilter is null");
            return;
        }
        reportFilterFault(filter.apply(), "filterApply");
        reportFilterResult(1);
    }

    /**
     * Reports fault code 137 with the filter type and outcome: 1 for apply, 0 for cancel and 2 for
     * reset.
     */
    private void reportFilterResult(int result) {
        HiCreateReportManager.getInstance().reportFaultWithArgs(137, "{\"otype\":%d,\"result\":%d}",
            getFilterType(), result);
    }

    /**
     * Discards the pending filter result and reports outcome 0.
     */
    private void cancelFilter() {
        if (filter == null) {
            Logger.logError(TAG, "filterCancel, mFilter is null");
            return;
        }
        reportFilterFault(filter.cancel(), "filterCancel");
        reportFilterResult(0);
    }

    /**
     * The processing flag brackets the synchronous reset. onFilterReset runs only on result 0,
     * while outcome 2 is reported either way.
     */
    private void resetFilter() {
        if (filter == null) {
            Logger.logError(TAG, "filterReset, mFilter is null");
            return;
        }
        setProcessing(true);
        int result = filter.reset();
        reportFilterFault(result, "filterReset");
        reportFilterResult(2);
        if (result == 0) {
            onFilterReset();
        }
        setProcessing(false);
    }

    /**
     * Identifies this manager to the state machine as the filter state.
     */
    @Override
    public State getState() {
        return State.STATE_FILTER;
    }

    @Override
    public void onChangeFailed(State state) {

    }
}
