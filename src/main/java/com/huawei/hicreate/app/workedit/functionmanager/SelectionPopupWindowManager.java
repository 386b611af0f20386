/*
 * Runs the selection state of the drawing state machine and the bottom panel that goes with it.
 * Entering the state begins, reloads or builds a selection through the singleton
 * SelectedRegionEngine; exiting ends that selection unless a hand-off to transform or filter has
 * cleared mNeedEndSelection. Slow engine calls run on the selection thread behind a loading
 * overlay that is shown and dismissed on the main thread, so each such path pairs showLoadingView
 * with a later dismissLoadingView. LiveData observers registered in enter keep the panel's binding
 * flags in step with engine and undo/redo changes. canChangeTo resets the per-entry flags from the
 * event params, and enter and exit then read them.
 */
package com.huawei.hicreate.app.workedit.functionmanager;

import android.animation.ValueAnimator;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;

import com.huawei.hicreate.R;
import com.huawei.hicreate.app.brush.FluidPopupWindowManager;
import com.huawei.hicreate.app.common.BottomOperationManager;
import com.huawei.hicreate.app.common.view.pop.HiCreatePopupManager;
import com.huawei.hicreate.app.common.view.pop.HiCreatePopupWindow;
import com.huawei.hicreate.app.layer.utils.LayerUtils;
import com.huawei.hicreate.app.workedit.WorkActivity;
import com.huawei.hicreate.app.workedit.data.TouchEventHandleMode;
import com.huawei.hicreate.app.workedit.data.constants.BaseMode;
import com.huawei.hicreate.app.workedit.data.constants.SelectionMode;
import com.huawei.hicreate.app.workedit.data.constants.SelectionMode.SelectionOperationMode;
import com.huawei.hicreate.app.workedit.data.constants.SelectionMode.SelectionShapeMode;
import com.huawei.hicreate.app.workedit.data.viewmodel.WorkViewModel;
import com.huawei.hicreate.app.workedit.generator.SelectionGesture;
import com.huawei.hicreate.app.workedit.statemachine.DrawStateMachine;
import com.huawei.hicreate.app.workedit.statemachine.constants.EventType;
import com.huawei.hicreate.app.workedit.statemachine.constants.State;
import com.huawei.hicreate.app.workedit.statemachine.states.StateBase;
import com.huawei.hicreate.app.workedit.utils.MapUtils;
import com.huawei.hicreate.app.workedit.view.widget.HiCreateModeSelector;
import com.huawei.hicreate.app.workedit.view.widget.HiCreateSeekBar;
import com.huawei.hicreate.app.workedit.view.widget.HiCreateSelector;
import com.huawei.hicreate.app.workedit.view.widget.ScreenTopLoadingView;
import com.huawei.hicreate.app.workmanage.data.FunctionType;
import com.huawei.hicreate.common.report.HiCreateReportManager;
import com.huawei.hicreate.common.report.event.LayerOperationFaultEvent;
import com.huawei.hicreate.common.thread.ThreadUtils;
import com.huawei.hicreate.common.utils.AppGlobalContext;
import com.huawei.hicreate.common.utils.Logger;
import com.huawei.hicreate.common.utils.OobeUtils;
import com.huawei.hicreate.common.utils.data.CollectionUtils;
import com.huawei.hicreate.common.utils.ui.ToastUtils;
import com.huawei.hicreate.common.utils.ui.resource.DimenUtils;
import com.huawei.hicreate.data.sp.SpUtils;
import com.huawei.hicreate.databinding.ActivityWorkBinding;
import com.huawei.hicreate.databinding.LayoutFeatherPopupBinding;
import com.huawei.hicreate.databinding.LayoutOpenSmartSelectionBinding;
import com.huawei.hicreate.databinding.LayoutSelectionPopupBinding;
import com.huawei.hicreate.databinding.WandSelectionContentBinding;
import com.huawei.hicreate.nativelib.gestureengine.GestureEngine;
import com.huawei.hicreate.nativelib.paintengine.Works;
import com.huawei.hicreate.nativelib.paintengine.WorksConstant;
import com.huawei.hicreate.nativelib.selectedregionengine.SelectedRegionEngine;

import java.text.NumberFormat;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * Process-wide singleton that is at once the selection state, the AI selection callback, the
 * draw-type tab listener and an undo/redo listener. Because one instance is reused across entries,
 * every per-entry flag is reset in canChangeTo, and view references are dropped in exit.
 */
public class SelectionPopupWindowManager extends BottomOperationManager
    implements StateBase, AISelectionManager.AiSelectionCallback, HiCreateSelector.OnTabSelectListener, UndoRedoManager.IUndoRedoListener {
    private static final String TAG = "SelectionPopupWindowManager";

    /**
     * Volatile so the double-checked locking in getInstance never hands out a partly built
     * instance.
     */
    private static volatile SelectionPopupWindowManager sInstance;

    /**
     * Context passed to enter and cleared in exit. It drives the loading overlay and is the
     * fallback returned by getContext2 when the base class has no context.
     */
    private Context mStateContext;

    private WorkViewModel mViewModel;

    private LayoutSelectionPopupBinding mContentBinding;

    private LayoutFeatherPopupBinding mFeatherPopupBinding;

    /**
     * Animator that moves the overlay's progress from 0 to 90. It is cancelled and nulled when the
     * overlay is dismissed.
     */
    private ValueAnimator mAnimator;

    /**
     * Overlay returned by the activity while a slow engine call is running. A null value means no
     * overlay is being tracked.
     */
    private ScreenTopLoadingView mLoadingView;

    private HiCreateSelector mDrawTypeSelector;

    /**
     * Wand tolerance as a fraction, where seek-bar progress 45 is stored as 0.45. It is read from
     * shared preferences each time a selection may begin, and written back when the wand popup
     * closes.
     */
    private float mTolerance = 0.0f;

    /**
     * Wand tolerance popup. It stays non-null after dismissal, so the slider can still be enabled
     * or disabled through it.
     */
    private HiCreatePopupWindow mToleranceSettingWindow;

    /**
     * Feather popup. It is nulled in its dismiss listener, so the next feather click builds a new
     * one instead of toggling a stale one.
     */
    private HiCreatePopupWindow mPopupWindow;

    private HiCreateModeSelector mSelectionOperationModeSelector;

    private static final SpUtils SP = SpUtils.getInstance();

    /**
     * Latest Works from the view model. Copying to a new layer does nothing while this is null.
     */
    private Works mWorks;

    /**
     * Set in canChangeTo when the params carry a Boolean for EVENT_SELECTION_OPERATION. enter then
     * only restores the sidebar and touch mode and does not begin a selection.
     */
    private boolean mCached = false;

    private boolean mHasSelectedRegion = false;

    /**
     * Cleared when the selection is handed to transform or filter, so exit leaves the SELECTION
     * marker on the right menu. onChangeFailed restores it.
     */
    private boolean mIsExitAllow = true;

    /**
     * Taken from the EVENT_LOAD_SELECTION param and passed to beginSelection. It is ignored when
     * mNeedCreateSelection is set, because that path builds the selection from the layer instead.
     */
    private boolean mNeedLoadSelection = false;

    private boolean mNeedCreateSelection = false;

    /**
     * exit ends the engine selection only while this is true. It is cleared on a hand-off to
     * transform or filter and on a cancelled selection operation, so the region survives the state
     * change.
     */
    private boolean mNeedEndSelection = true;

    /**
     * Feather value mirrored from the view model. canChangeTo resets it to 0 on every entry before
     * it is formatted into the panel.
     */
    private Integer mFeather;

    /**
     * Touch mode the activity gets back when the panel closes (see activeBrushMode). It is chosen
     * by the path that leaves the panel: brush, transform, filter or color quick fill.
     */
    private TouchEventHandleMode mTouchEventHandleMode = TouchEventHandleMode.BRUSH_MODE;

    /**
     * Main-looper handler used only to delay revealing the overlay's progress bar.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * True while the engine reports non-empty line data. It keeps the confirm button enabled and
     * changes how handleTransformClick resets the fill and shadow.
     */
    private boolean mFormManager = false;

    /**
     * Kept as a field so the same Runnable instance is posted each time.
     */
    private final Runnable showProgress = () -> showProgress();

    private final SelectionPopupWindowManager.OnFunctionClickListener mClickListener = v -> onViewClick(v);

    private SelectionPopupWindowManager() {
    }

    /**
     * Observers are fields so that each call to bindViewModel registers the same instances.
     * LiveData ignores a repeat registration of the same observer with the same owner.
     */
    private final Observer<? super Integer> mFillColorObserver = integer -> applyFillColor(integer);

    private final Observer<? super Works> mWorksObserver = works -> setWorks(works);

    private final Observer<? super Boolean> mSelectionRegionObserver = b -> onEmptySelectedRegion(b);

    private final Observer<? super Integer> mFeatherObserver = integer -> onFeatherChanged(integer);

    private final Observer<? super Integer> mSelectionTypeObserver = integer -> onUndoRedoDrawType(integer);

    private final Observer<? super Boolean> mSelectionFillColorObserver = b -> onUndoRedoFillColor(b);

    private final Observer<? super Boolean> mSelectionDrawRegionObserver = b -> onEmptyDrawAntLine(b);

    private void showRingWindow() {
        if (getContext2() instanceof WorkActivity) {
            ((WorkActivity) getContext2()).showRingWindow(true);
        }
    }

    /**
     * Refuses to fill while a layer group or several layers are selected. Otherwise it shows the
     * overlay and toggles the fill on the selection thread, where switchFillColor dismisses the
     * overlay.
     */
    private void startFillColor() {
        if (LayerUtils.isActiveLayerGroupAndWarn(getContext2())) {
            Logger.logInfoFormatted(TAG, "Color Filling Cannot Be Used When Layer Group Are Selected.");
            return;
        }
        if (LayerUtils.isMultipleLayersSelectedAndWarn(getContext2())) {
            Logger.logInfoFormatted(TAG, "Color Filling Cannot Be Used When Multiple Layers Are Selected.");
            return;
        }
        showLoadingView();
        ThreadUtils.runOnSelectionThread(() -> switchFillColor());
    }

    /**
     * Only a false value leaves the state, and mNeedEndSelection is cleared first so exit does not
     * end the engine selection. A true value is only logged.
     */
    private void handleSelectionOperationEvent(Map<String, Object> param) {
        Object selectionOperationObj = param.get(EventType.EVENT_SELECTION_OPERATION.name());
        if (selectionOperationObj instanceof Boolean) {
            boolean confirm = (boolean) selectionOperationObj;
            Logger.logInfoFormatted(TAG, "handleSelectionOperationEvent actionType={0}", confirm);
            if (!confirm) {
                mNeedEndSelection = false;
                changeToNextState(State.STATE_DRAW);
            }
        }
    }

    /**
     * Builds the tabs from every SelectionShapeMode, dropping AUTO when AI selection is
     * unavailable. After that, a tab index equals the mode index up to AUTO and is one less after
     * it. For example, if AUTO has index 3, the mode at index 4 sits on tab 3. selectDrawType,
     * onUndoRedoDrawType and disableSideBarDrag all apply this shift.
     */
    private void setupDrawTypeSelector() {
        List<SelectionMode.SelectionShapeMode> spinnerEntries = CollectionUtils.createList();
        spinnerEntries.addAll(Arrays.asList(SelectionShapeMode.values()));
        // Remove AUTO Smart Selection mode if ai selection unavailable.
        if (!AISelectionManager.getInstance().isAvailable()) {
            spinnerEntries.remove(SelectionMode.SelectionShapeMode.AUTO);
        }
        mDrawTypeSelector = mContentBinding.drawTypeSelector;
        mDrawTypeSelector.setTabData(spinnerEntries);
        mDrawTypeSelector.setOnTabSelectListener(this);
        mDrawTypeSelector.selectTab(SelectionMode.SelectionShapeMode.HAND_PAINTED.getIndex(), false);
    }

    /**
     * Copies the engine's current region emptiness and fill status into the binding. It does
     * nothing once exit has nulled the binding.
     */
    private void refreshSelectionBinding() {
        if (mContentBinding != null) {
            mContentBinding.setHasSelectedRegion(!SelectedRegionEngine.getInstance().isEmptySelectedRegion());
            mContentBinding.setIsFillColor(SelectedRegionEngine.getInstance().getFillColorStatus());
        }
    }

    /**
     * Only ADD and REDUCE are offered. After either call, the selector is re-synced from the
     * engine's selection type, so it shows what the engine actually holds even if the engine call
     * failed.
     */
    private void setupModeSelector() {
        mSelectionOperationModeSelector = mContentBinding.operationModeSelector;
        mSelectionOperationModeSelector.setData(
            Arrays.<BaseMode>asList(SelectionOperationMode.ADD, SelectionOperationMode.REDUCE), true, true);
        mSelectionOperationModeSelector.setOnModeSelectListener(mode -> {
            dismissWandPopup();
            if (mode == SelectionOperationMode.ADD) {
                addSelectionRegion();
            } else {
                reduceSelectionRegion();
            }
            changeModeSelectorMode();
        });
    }

    private void changeModeSelectorMode() {
        if (mSelectionOperationModeSelector != null) {
            mSelectionOperationModeSelector
                .setModeSelected(SelectedRegionEngine.getInstance().getSelectionType());
        }
    }

    /**
     * Runs only when the context is both a ViewModelStoreOwner and a LifecycleOwner. The observers
     * are tied to that lifecycle, so they stop with the activity without being removed by exit.
     * isActiveLayerLocked(false) relies on mViewModel being set here.
     */
    private void bindViewModel() {
        if (getContext2() instanceof ViewModelStoreOwner && getContext2() instanceof LifecycleOwner) {
            ViewModelStoreOwner owner = (ViewModelStoreOwner) getContext2();
            LifecycleOwner lifecycleOwner = (LifecycleOwner) getContext2();
            mViewModel = new ViewModelProvider(owner).get(WorkViewModel.class);
            mViewModel.getCurrentColorData().observe(lifecycleOwner, mFillColorObserver);
            mViewModel.getWorksData().observe(lifecycleOwner, mWorksObserver);
            mViewModel.getSelectionRegionData().observe(lifecycleOwner, mSelectionRegionObserver);
            mViewModel.getSelectionFillCorData().observe(lifecycleOwner, mSelectionFillColorObserver);
            mViewModel.getSelectionDrawTypeData().observe(lifecycleOwner, mSelectionTypeObserver);
            mViewModel.getSelectionDrawLineData().observe(lifecycleOwner, mSelectionDrawRegionObserver);
            mViewModel.getSelectionFeatherData().observe(lifecycleOwner, mFeatherObserver);
        }
    }

    private void startReverseSelection() {
        showLoadingView();
        ThreadUtils.runOnSelectionThread(this::reverseRegion);
    }

    /**
     * With formBinding true the activity answers; otherwise the view model answers, which needs
     * bindViewModel to have run first.
     */
    private boolean isActiveLayerLocked(boolean formBinding) {
        return formBinding
            ? (getContext2() instanceof WorkActivity && ((WorkActivity) getContext2()).isActiveLayerLocked())
            : mViewModel.isActiveLayerLocked();
    }

    /**
     * Runs on the selection thread. It takes the activity's paint color, or opaque black
     * 0xFF000000 without a WorkActivity, and either builds the selection from the layer or begins
     * one, optionally reloading. A non-zero result is logged and reported, but the overlay is
     * dismissed in every case.
     */
    private void beginSelection(boolean isEnableFillColor) {
        Color color = Color.valueOf((getContext2() instanceof WorkActivity) ? (((WorkActivity)
            getContext2()).getCurrentPaintColor()) : 0xFF000000);
        int ret;
        if (mNeedCreateSelection) {
            ret = SelectedRegionEngine.getInstance().beginSelectionFromLayer(isEnableFillColor, color);
        } else {
            ret = SelectedRegionEngine.getInstance().beginSelection(mNeedLoadSelection, isEnableFillColor, color);
        }
        if (ret != 0) {
            Logger.logError(TAG, "beginSelection: failed");
            SelectedRegionEngine.getInstance().faultEventCallback(6,
                ret, "");
        }
        dismissLoadingView();
    }

    /**
     * Main-thread half of dismissLoadingView. It cancels the progress animation first so no
     * further progress updates reach the activity. It then re-enables the wand slider that
     * showLoadingViewInternal disabled, hides the overlay and drops the overlay and animator
     * references.
     */
    private void dismissLoadingViewInternal() {
        if (mAnimator != null && mAnimator.isRunning()) {
            mAnimator.cancel();
        }
        Context context = mStateContext;
        if (context == null) {
            Logger.logError("SelectionPopupWindowManager", "dismissLoadingView(), mActivity is null");
            return;
        }
        if (!(context instanceof WorkActivity)) {
            Logger.logError("SelectionPopupWindowManager", "dismissLoadingView() not an instance of  WorkActivity");
            return;
        }
        Logger.logInfoFormatted(TAG, "dismissLoadingView()");
        setWandPopupSeekBarEnable(true);
        ((WorkActivity) mStateContext).dismissLoadingView();
        mLoadingView = null;
        mAnimator = null;
    }

    /**
     * Runs on the selection thread. It builds a selection from the active layer, reports a
     * non-zero result, dismisses the overlay and then shows the panel again on the main thread.
     */
    private void handleCreateSelection() {
        Logger.logInfoFormatted(TAG, "handleCreateSelection createSelectionFromLayer");
        int ret;
        ret = SelectedRegionEngine.getInstance().createSelectionFromLayer();
        if (ret != 0) {
            Logger.logError(TAG, "handleCreateSelection: failed");
            SelectedRegionEngine.getInstance().faultEventCallback(1,
                ret, "");
        }
        dismissLoadingView();
        ThreadUtils.runOnMainThread(() -> displayOperationViewOnMain());
    }

    private void loadSelectionInternal() {
        handleLoadSelection();
    }

    /**
     * Main-thread follow-up to handleLoadSelection. It builds the panel if it has no root view
     * yet, otherwise redisplays it. If the stored fill preference is on, fill is re-enabled with
     * the paint color only for a single, unlocked, non-group layer; otherwise fill is turned off.
     * The binding, mode selector and feather text are then refreshed.
     */
    private void refreshAfterLoad() {
        if (rootView == null) {
            showOperationWindow(getContext2());
        } else {
            displayOperationView();
        }
        if (SP.query("settings_page_db")
            .getBoolean("fill_color_key")) {
            if (!LayerUtils.isActiveLayerGroup(getContext2(), false)
                    && !isActiveLayerLocked(false)
                    && !LayerUtils.isMultipleLayersSelected(getContext2(), false)) {
                SelectedRegionEngine.getInstance().enableFillColor(true, false);
                fillWithPaintColor();
            } else {
                SelectedRegionEngine.getInstance().enableFillColor(false, false);
            }
        }
        refreshSelectionBinding();
        changeModeSelectorMode();
        if (mContentBinding != null) {
            mContentBinding.setFeatherValue(NumberFormat.getInstance().format(mFeather));
        }
    }

    /**
     * Skipped while mIsExitAllow is false, so the right menu keeps SELECTION marked while
     * transform or filter works on the kept selection.
     */
    private void removeSelectionRightType() {
        if (!mIsExitAllow) {
            Logger.logInfoFormatted(TAG, "Enter the selection linkage function, don't exit selection.");
            return;
        }
        if (getContext2() instanceof WorkActivity) {
            ((WorkActivity) getContext2()).removeRightSelectedType(FunctionType.SELECTION);
        }
    }

    /**
     * Runs on the selection thread. An empty region is not reversed, but the usage report (action
     * 2) and the overlay dismissal happen either way.
     */
    private void reverseRegion() {
        if (!SelectedRegionEngine.getInstance().isEmptySelectedRegion()) {
            Logger.logInfoFormatted(TAG, "Reverse selection region");
            int ret = SelectedRegionEngine.getInstance().reverseRegion();
            if (ret != 0) {
                Logger.logError(TAG, "inverseRegion: failed");
                SelectedRegionEngine.getInstance().faultEventCallback(
                    7,
                        ret, "");
            }
        }
        int type = SelectedRegionEngine.getInstance().getSelectionDrawType();
        HiCreateReportManager.getInstance().reportFaultWithArgs(211,
                "{\"type\":%d,\"action\":%d}",
                type, 2);
        dismissLoadingView();
    }

    /**
     * A fill click on a locked layer leaves for the draw state and returns before the wand popup
     * is dismissed. Every other click, including unknown ids, ends by dismissing the wand popup.
     */
    private void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.ll_function_reverse:
                startReverseSelection();
                break;
            case R.id.ll_function_copy:
                copySelectionToNewLayer(true);
                break;
            case R.id.ll_function_fill:
                if (isActiveLayerLocked(true)) {
                    changeToNextState(State.STATE_DRAW);
                    return;
                }
                startFillColor();
                break;
            case R.id.ll_function_feather:
                showFeatherPopupWindow();
                break;
            case R.id.ll_function_clear:
                clearSelectionRegion();
                break;
            default:
        }
        dismissWandPopup();
    }

    /**
     * Observer for the current color. It splits the ARGB int into channels; 0xFF336699 gives red
     * 51, green 102, blue 153 and alpha 255.
     */
    private static void applyFillColor(Integer integer) {
        int ret = SelectedRegionEngine.getInstance().fillColor(
            Color.red(integer), Color.green(integer),
            Color.blue(integer), Color.alpha(integer));
        if (ret != 0) {
            Logger.logError(TAG, "fillColor: failed");
            SelectedRegionEngine.getInstance().faultEventCallback(8, ret,
                "");
        }
    }

    /**
     * The confirm button is enabled by either a region or drawn line data (mFormManager). The
     * binding's region flag is updated here only when OOBE is not completed.
     */
    private void onEmptySelectedRegion(Boolean isEmptyRegion) {
        Logger.logInfoFormatted(TAG, "onEmptySelectedRegion isEmpty={0}", isEmptyRegion);
        mHasSelectedRegion = !isEmptyRegion;
        setConfirmEnabled(mHasSelectedRegion | mFormManager);
        if (mContentBinding != null && !OobeUtils.getOobeCompleted()) {
            mContentBinding.setHasSelectedRegion(!isEmptyRegion);
        }
    }

    private void onFeatherChanged(Integer newValue) {
        Logger.logInfoFormatted(TAG, "mFeatherObserver value={0}", newValue);
        mFeather = newValue;
        if (mContentBinding != null && newValue != null) {
            mContentBinding.setFeatherValue(NumberFormat.getInstance().format(newValue));
        }
    }

    /**
     * Maps an engine draw-type index back to a tab index, the reverse of selectDrawType. Without
     * AI, an index above AUTO is moved down one. With AI, landing on AUTO starts AI selection and
     * any other index stops it. When AI is unavailable and the index is at or below AUTO, stop is
     * called.
     */
    private void onUndoRedoDrawType(Integer selectDrawType) {
        Logger.logInfoFormatted(TAG, "onUndoOrRedoDrawRegionType selectDrawType: {0}", selectDrawType);
        if (mDrawTypeSelector != null) {
            Logger.logInfoFormatted(TAG,"setModeSelected: {0}", selectDrawType);
            int index = selectDrawType;
            if (!AISelectionManager.getInstance().isAvailable()
                    && selectDrawType > SelectionMode.SelectionShapeMode.AUTO.getIndex()) {
                index -= 1;
            } else if (selectDrawType == SelectionMode.SelectionShapeMode.AUTO.getIndex()) {
                AISelectionManager.getInstance().start();
            } else {
                AISelectionManager.getInstance().stop();
            }
            mDrawTypeSelector.selectTab(index, false);
        }
    }

    /**
     * Stores the undone or redone fill state as the fill preference, so the next entry and
     * refreshAfterLoad start from it.
     */
    private void onUndoRedoFillColor(Boolean isEnableFillColor) {
        Logger.logInfoFormatted(TAG, "onUndoOrRedoFillColor isEnableFillColor={0} getFillStatus={1}",
                isEnableFillColor, SelectedRegionEngine.getInstance().getFillColorStatus());
        SP.editor("settings_page_db")
            .putBoolean("fill_color_key", isEnableFillColor);
        if (mContentBinding != null) {
            mContentBinding.setIsFillColor(isEnableFillColor);
        }
    }

    /**
     * Records whether line data exists, for the confirm logic and handleTransformClick. The
     * binding is updated only when OOBE is not completed.
     */
    private void onEmptyDrawAntLine(Boolean isEmpty) {
        Logger.logInfoFormatted(TAG, "onEmptyDrawAntLine isEmpty={0}", isEmpty);
        mFormManager = !isEmpty;
        if (mContentBinding != null && !OobeUtils.getOobeCompleted()) {
            mContentBinding.setHasDrawLine(mFormManager);
        }
    }

    /**
     * Moves a showing feather popup to the location recomputed from the feather button's current
     * screen position. It keeps the popup's width and height.
     */
    private void updateFeatherPopupPosition() {
        if (mContentBinding == null) {
            Logger.logError(TAG, "onConfigurationChange, mContentBinding is null.");
            return;
        }
        int[] location = getFeatherPopupLocation();
        if (location != null && location.length >= 2) {
            mPopupWindow.update(location[0], location[1], mPopupWindow.getWidth(), mPopupWindow.getHeight());
        } else {
            Logger.logError(TAG, "onConfigurationChange, feather progress location error.");
        }
    }

    /**
     * When the selector is gone, the engine is put back to hand-painted directly. Otherwise the
     * tab change goes through the selector, which also resets the AUTO tab's alpha.
     */
    private void handleDownloadCancel() {
        if (mDrawTypeSelector == null) {
            Logger.logError(TAG, "onDownloadCancel drawTypeAdapter is null");
            SelectedRegionEngine.getInstance().setSelectionDrawType(
                    SelectionShapeMode.HAND_PAINTED.getIndex(), true);
            return;
        }
        mDrawTypeSelector.selectTab(SelectionShapeMode.HAND_PAINTED.getIndex(), true);
        mDrawTypeSelector.setTabAlpha(SelectionShapeMode.AUTO.getIndex(), true);
    }

    /**
     * Same fallback as handleDownloadCancel, plus a toast about the failed model download when the
     * selector exists.
     */
    private void handleDownloadFail() {
        if (mDrawTypeSelector == null) {
            Logger.logError(TAG, "onDownloadFail drawTypeAdapter is null");
            SelectedRegionEngine.getInstance().setSelectionDrawType(
                    SelectionShapeMode.HAND_PAINTED.getIndex(), true);
            return;
        }
        ToastUtils.showShortById(getContext2(), R.string.hiai_download_model_fail);
        mDrawTypeSelector.selectTab(SelectionShapeMode.HAND_PAINTED.getIndex(), true);
        mDrawTypeSelector.setTabAlpha(SelectionShapeMode.AUTO.getIndex(), true);
    }

    /**
     * Engine selection type 0 makes new strokes add to the region. The activity is then switched
     * to selection touch handling, and action 0 is reported with the current draw type.
     */
    private void addSelectionRegion() {
        Logger.logInfoFormatted(TAG, "Add selection region");
        dismissWandPopup();
        int ret = SelectedRegionEngine.getInstance().setSelectionType(0);
        if (ret != 0) {
            Logger.logError(TAG, "addRegion: failed");
            SelectedRegionEngine.getInstance().faultEventCallback(
                2,
                ret, "ADD");
        }
        setSelectionTouchMode();
        int type = SelectedRegionEngine.getInstance().getSelectionDrawType();
        HiCreateReportManager.getInstance().reportFaultWithArgs(211,
                "{\"type\":%d,\"action\":%d}",
                type, 0);
    }

    /**
     * Keeps the user on hand-painted while the model downloads. It sets the AUTO tab alpha with
     * false, unlike the cancel and fail paths, and shows a downloading toast.
     */
    private void handleDownloading() {
        if (mDrawTypeSelector == null) {
            Logger.logError(TAG, "onDownloading drawTypeAdapter is null");
            SelectedRegionEngine.getInstance().setSelectionDrawType(
                    SelectionShapeMode.HAND_PAINTED.getIndex(), true);
            return;
        }
        mDrawTypeSelector.selectTab(SelectionShapeMode.HAND_PAINTED.getIndex(), true);
        mDrawTypeSelector.setTabAlpha(SelectionShapeMode.AUTO.getIndex(), false);
        ToastUtils.showShortById(getContext2(), R.string.downloading);
    }

    private void showLayersWindow() {
        if (getContext2() instanceof WorkActivity) {
            ((WorkActivity) getContext2()).showFunctionWindow(FunctionType.LAYERS);
        }
        finishAndExit();
    }

    /**
     * Report code: DAUB is 1, ERASER is 2, and BRUSH or FLUID is 0. The touch mode is set to brush
     * before finishAndExit, so when the panel closes activeBrushMode restores brush touch
     * handling.
     */
    private void changeToBrush(FunctionType type) {
        int otype = 0;
        switch (type) {
            case DAUB:
                otype = 1;
                break;
            case ERASER:
                otype = 2;
                break;
            default:
                break;
        }
        if (getContext2() instanceof WorkActivity) {
            ((WorkActivity) getContext2()).showFunctionWindow(type);
        }
        mTouchEventHandleMode = TouchEventHandleMode.BRUSH_MODE;
        finishAndExit();
        HiCreateReportManager.getInstance().reportFaultWithArgs(
            122, "{\"otype\":%d}", otype);
    }

    /**
     * Reloads the wand tolerance. It returns true when the engine is already in a selection.
     * Otherwise it queues beginSelection behind the overlay and returns false, so the caller shows
     * the panel itself.
     */
    private boolean beginSelectionIfNeeded(boolean fillColor) {
        retrieveWandTolerance();
        if (!SelectedRegionEngine.getInstance().isInSelection()) {
            Logger.logInfoFormatted(TAG, "beginSelection");
            showLoadingView();
            ThreadUtils.runOnSelectionThread(() -> beginSelection(fillColor));
            return false;
        } else {
            return true;
        }
    }

    /**
     * Result code 1 and 2 each show their own toast, and any other code is only logged. The
     * selector always falls back to hand-painted. Without a selector, the engine draw type is
     * reset directly.
     */
    private void handleInitFail(int resultCode) {
        if (mDrawTypeSelector == null) {
            Logger.logError(TAG, "onInitFail drawTypeAdapter is null");
            SelectedRegionEngine.getInstance().setSelectionDrawType(
                SelectionShapeMode.HAND_PAINTED.getIndex(), true);
            return;
        }
        if (resultCode == 1) {
            ToastUtils.showShortById(getContext2(), R.string.hiai_init_model_fail);
        } else if (resultCode == 2) {
            ToastUtils.showShortById(getContext2(), R.string.hiai_extract_feature_fail);
        } else {
            Logger.logInfoFormatted(TAG, "Not allowed to enter ai selection mode!");
        }
        mDrawTypeSelector.selectTab(SelectionShapeMode.HAND_PAINTED.getIndex(), true);
    }

    /**
     * Chooses the touch mode the activity should get back for the target state: transform, filter,
     * or brush for every other state. It then asks the state machine to switch.
     */
    private void changeStateInternal(State state, Map<String, Object> params) {
        switch (state) {
            case STATE_TRANSFORM:
                mTouchEventHandleMode = TouchEventHandleMode.TRANSFORM_MODE;
                break;
            case STATE_FILTER:
                mTouchEventHandleMode = TouchEventHandleMode.FILTER_MODE;
                break;
            default:
                mTouchEventHandleMode = TouchEventHandleMode.BRUSH_MODE;
                break;
        }
        DrawStateMachine.getInstance().changeStateWithParams(getContext2(), state, params);
    }

    private void changeToNextState(State state) {
        changeStateInternal(state, CollectionUtils.createMap());
    }

    /**
     * Runs on the selection thread after selectDrawType. Failures are reported with the literal
     * text "mode.getIndex()", not the index value. The overlay is dismissed either way.
     */
    private void prepareDrawTypeView(SelectionMode.SelectionShapeMode mode, boolean drawBoundary) {
        int ret = SelectedRegionEngine.getInstance().setSelectionDrawType(mode.getIndex(),
            drawBoundary);
        if (ret != 0) {
            Logger.logError(TAG, "prepareDrawTypeView: failed");
            SelectedRegionEngine.getInstance().faultEventCallback(
                3,
                ret, "mode.getIndex()");
        }
        dismissLoadingView();
    }

    /**
     * With line data present, a stale fill is turned off and shadows re-enabled before the edit is
     * finished. An empty or filled region goes to transform with both flags in the params. A
     * region with no content shows a toast and only hides the panel. Otherwise the selection is
     * kept alive through the hand-off: mNeedEndSelection and mIsExitAllow are cleared. Report
     * otype 3 is sent on every path.
     */
    private void handleTransformClick() {
        if (mFormManager) {
            // 如果选区描边存在，且填充状态处于异常状态，则需要手动进行颜色状态的重置
            if (SelectedRegionEngine.getInstance().getFillColorStatus()) {
                SelectedRegionEngine.getInstance().enableFillColor(false, false);
                mContentBinding.setIsFillColor(false);
            }
            SelectedRegionEngine.getInstance().forceDisableShadow(false);
        }
        finishRegionEdit();
        final boolean isEmptySelection = SelectedRegionEngine.getInstance().isEmptySelectedRegion();
        final boolean isFillColor = SelectedRegionEngine.getInstance().getFillColorStatus();
        if (isEmptySelection || isFillColor) {
            SelectedRegionEngine.getInstance().forceDisableShadow(false);
            changeStateInternal(State.STATE_TRANSFORM, MapUtils.create().putValue("isEmptySelectedRegion", isEmptySelection).putValue("isFillColorStatus", isFillColor).getMap());
        } else {
            if (SelectedRegionEngine.getInstance().isEmptySelectedContent()) {
                if (mFormManager) {
                    SelectedRegionEngine.getInstance().forceDisableShadow(true);
                }
                ToastUtils.showShortById(getContext2(), R.string.empty_selection_region_toast);
                hideOperationView();
            } else {
                mNeedEndSelection = false;
                mIsExitAllow = false;
                SelectedRegionEngine.getInstance().forceDisableShadow(false);
                changeToNextState(State.STATE_TRANSFORM);
            }
        }
        HiCreateReportManager.getInstance().reportFaultWithArgs(
            122, "{\"otype\":%d}", 3);
    }

    /**
     * Without a WorkActivity this does nothing. Otherwise it closes the panel and opens the
     * requested function. It leaves the selection state only when the region is empty or filled,
     * so a real selection stays active under the new function.
     */
    private void handleDefaultClick(FunctionType type) {
        if (getContext2() instanceof WorkActivity) {
            finishRegionEdit();
            dismissOperationWindow();
            ((WorkActivity) getContext2()).showFunctionWindow(type);
            if (SelectedRegionEngine.getInstance().isEmptySelectedRegion()
                    || SelectedRegionEngine.getInstance().getFillColorStatus()) {
                changeToNextState(State.STATE_DRAW);
            }
        }
    }

    /**
     * Acts only when the activity is not already in selection mode. It also clears the brush
     * highlight and locks the sidebar.
     */
    private void setSelectionTouchMode() {
        if (getContext2() instanceof WorkActivity) {
            WorkActivity activity = (WorkActivity) getContext2();
            if (activity.getTouchEventHandleMode() != TouchEventHandleMode.SELECTION_MODE) {
                activity.setTouchEventHandleMode(TouchEventHandleMode.SELECTION_MODE);
                activity.clearBrushSelectedType();
                activity.setSideBarDraggable(false);
            }
        }
    }

    /**
     * Clears the whole region; action 5 is reported with the draw type even when the engine call
     * fails.
     */
    private void clearSelectionRegion() {
        Logger.logInfoFormatted(TAG, "Clear selection region");
        dismissWandPopup();
        int ret = SelectedRegionEngine.getInstance().clearRegion();
        if (ret != 0) {
            Logger.logError(TAG, "clearRegion: failed");
            SelectedRegionEngine.getInstance().faultEventCallback(
                5,
                ret, "");
        }
        setSelectionTouchMode();
        int type = SelectedRegionEngine.getInstance().getSelectionDrawType();
        HiCreateReportManager.getInstance().reportFaultWithArgs(211,
                "{\"type\":%d,\"action\":%d}",
                type, 5);
    }

    /**
     * The stored flag set to false makes isFirstOpenSmartSelection false, so the introduction
     * dialog appears only once.
     */
    private static void onOpenSmartSelectionConfirm(DialogInterface dialog, int which) {
        AISelectionManager.getInstance().start();
        SpUtils.getInstance().editor("settings_page_db")
                .putBoolean("first_open_smart_selection_pop", false);
    }

    /**
     * The ring window is closed before any branch. UNDO and REDO are ignored here, and undo/redo
     * changes reach this class through the view-model observers. Unlisted types go to
     * handleDefaultClick.
     */
    private void handleFunctionClick(Map<String, Object> param, EventType eventType) {
        Object functionTypeObj = param.get(eventType.name());
        if (functionTypeObj instanceof FunctionType) {
            FunctionType type = (FunctionType) functionTypeObj;
            Logger.logInfoFormatted(TAG, "handleFunctionClick FunctionType={0}", type);
            closeRingWindow();
            switch (type) {
                case SELECTION:
                case BACK:
                    changeToNextState(State.STATE_DRAW);
                    break;
                case RING:
                    showRingWindow();
                    break;
                case LAYERS:
                    showLayersWindow();
                    break;
                case BRUSH:
                case FLUID:
                case ERASER:
                case DAUB:
                    changeToBrush(type);
                    break;
                case TRANSFORM:
                    handleTransformClick();
                    break;
                case UNDO:
                case REDO:
                    break;
                case COLOR_PICKER:
                    if (getContext2() instanceof WorkActivity) {
                        ((WorkActivity) getContext2()).showFunctionWindow(FunctionType.COLOR_PICKER);
                    }
                    break;
                default:
                    handleDefaultClick(type);
                    break;
            }
        }
    }

    private void closeRingWindow() {
        if (getContext2() instanceof WorkActivity) {
            ((WorkActivity) getContext2()).closeRingWindow();
        }
    }

    /**
     * Posted 500 ms after the overlay appears. It reveals the bar only if that overlay is still
     * showing, so quick operations never show a progress bar.
     */
    private void showProgress() {
        Logger.logInfoFormatted(TAG, "showProgress()");
        if (mLoadingView != null && mLoadingView.isShowing()) {
            Logger.logInfoFormatted(TAG, "showProgress() DONE");
            mLoadingView.setProgressVisibility(View.VISIBLE);
        }
    }

    /**
     * Runs on the selection thread and toggles fill on a non-empty region. The preference and
     * binding take the status read back from the engine after the call, not the requested value,
     * so they match the engine even on failure. Action 4 and the overlay dismissal happen even for
     * an empty region.
     */
    private void switchFillColor() {
        if (!SelectedRegionEngine.getInstance().isEmptySelectedRegion()) {
            int ret;
            if (!SelectedRegionEngine.getInstance().getFillColorStatus()) {
                Logger.logInfoFormatted(TAG, "Selection region fill color");
                ret = SelectedRegionEngine.getInstance().enableFillColor(true);
                fillWithPaintColor();
            } else {
                Logger.logInfoFormatted(TAG, "Selection region disable fill color");
                ret = SelectedRegionEngine.getInstance().enableFillColor(false);
            }
            if (ret != 0) {
                Logger.logError(TAG, "switchFillColor: failed");
                SelectedRegionEngine.getInstance().faultEventCallback(
                    8,
                    ret, "");
            }
            boolean currentFillState = SelectedRegionEngine.getInstance().getFillColorStatus();
            SP.editor("settings_page_db")
                .putBoolean("fill_color_key", currentFillState);
            updateFillColorState(currentFillState);
        }
        int type = SelectedRegionEngine.getInstance().getSelectionDrawType();
        HiCreateReportManager.getInstance().reportFaultWithArgs(211,
                "{\"type\":%d,\"action\":%d}",
                type, 4);
        dismissLoadingView();
    }

    private void updateFillColorState(boolean isFillColorStatus) {
        ThreadUtils.runOnMainThread(() -> updateFillColorBinding(isFillColorStatus));
    }

    private void updateFillColorBinding(boolean isFillColorEnable) {
        if (mContentBinding != null) {
            mContentBinding.setIsFillColor(isFillColorEnable);
        }
    }

    /**
     * Animates from 0 to 90 over 300 ms and pushes each value to the activity. It stops at 90, and
     * updates are skipped once the context or overlay reference has been cleared.
     */
    private void configureAnimation() {
        Logger.logInfoFormatted(TAG, "configureAnimation() configure and start the animator");
        mAnimator = ValueAnimator.ofInt(0, 90);
        mAnimator.addUpdateListener(valueAnimator -> {
            Object progress = valueAnimator.getAnimatedValue();
            if (mStateContext != null && mLoadingView != null && progress instanceof Integer) {
                if (!(mStateContext instanceof WorkActivity)) {
                    Logger.logError("SelectionPopupWindowManager", "configureAnimation() not an instance of WorkActivity");
                    return;
                }
                int treatedProgress = (Integer) progress;
                ((WorkActivity) mStateContext).setLoadingProgress(treatedProgress);
            }
        });
        mAnimator.setDuration(300L);
        mAnimator.start();
    }

    /**
     * Needs a WorkActivity context. It locks the wand slider, shows the overlay with its bar
     * hidden, starts the progress animation and schedules showProgress after 500 ms.
     */
    private void showLoadingViewInternal() {
        Context context = mStateContext;
        if (context == null) {
            Logger.logError(TAG, "showLoadingViewInternal() mStateContext is null");
            return;
        }
        if (!(context instanceof WorkActivity)) {
            Logger.logError(TAG, "showLoadingViewInternal() not an instance of WorkActivity");
            return;
        }
        Logger.logInfoFormatted(TAG, "showLoadingViewInternal()");
        setWandPopupSeekBarEnable(false);
        mLoadingView = ((WorkActivity) mStateContext).showLoadingView();
        mLoadingView.setProgressVisibility(View.INVISIBLE);
        configureAnimation();
        mHandler.postDelayed(showProgress, 500);
    }

    /**
     * The checks run in order: layer group, report (only when the user clicked), empty region or
     * no Works, max layers, then unfilled region with no content. The region bitmap is read while
     * the selection state is still active, then the state changes to draw before the copy. A
     * non-zero copy result is reported as a layer fault.
     */
    private void copySelectionToNewLayer(boolean reportEvent) {
        if (LayerUtils.isActiveLayerGroupAndWarn(getContext2())) {
            return;
        }
        if (reportEvent) {
            int type = SelectedRegionEngine.getInstance().getSelectionDrawType();
            HiCreateReportManager.getInstance().reportFaultWithArgs(211,
                    "{\"type\":%d,\"action\":%d}",
                    type, 3);
        }
        if (SelectedRegionEngine.getInstance().isEmptySelectedRegion() || mWorks == null) {
            return;
        }
        HiCreatePopupManager.requestDismissByIndex(5);
        Logger.logInfoFormatted(TAG, "Copy selection region");
        if (LayerUtils.isReachedMaxLayers(mWorks)) {
            LayerUtils.showReachedMaxLayersDialog(getContext2());
            return;
        }
        // 没有填充颜色，且选区内的绘画内容为空，不做操作
        if (!SelectedRegionEngine.getInstance().getFillColorStatus()
                && SelectedRegionEngine.getInstance().isEmptySelectedContent()) {
            ToastUtils.showShortById(getContext2(), R.string.empty_selection_region_toast);
            return;
        }
        Bitmap copiedRegion = SelectedRegionEngine.getInstance().getSelectedRegion();
        changeToNextState(State.STATE_DRAW);
        int errorCode = mWorks.copyToNewLayer(0x2, copiedRegion);
        if (errorCode != 0) {
            Logger.logErrorFormatted(TAG, "CopySelectRegion fail! errorCode = {0}", errorCode);
            LayerOperationFaultEvent.create(19, errorCode)
                .report();
        }
    }

    /**
     * Acts as a toggle: a click while the popup shows only dismisses it. The slider is seeded by
     * parsing the panel's formatted feather text; text that does not parse is logged and the
     * slider keeps its value. The popup is positioned above the feather button.
     */
    private void showFeatherPopupWindow() {
        Logger.logInfoFormatted(TAG, "showFeatherPopupWindow");
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
            return;
        }
        mPopupWindow = new HiCreatePopupWindow(mFeatherPopupBinding.getRoot(),
            LayoutParams.WRAP_CONTENT,
            LayoutParams.WRAP_CONTENT);
        try {
            mFeatherPopupBinding.setProgress(Integer.valueOf(mContentBinding.getFeatherValue()));
        } catch (NumberFormatException ex) {
            Logger.logError(TAG, "convert feather value failed");
        }
        mPopupWindow.setOutsideTouchable(false);
        mPopupWindow.setFocusable(true);
        mPopupWindow.setFunctionType(FunctionType.SELECTION);
        mPopupWindow.setOnDismissListener(() -> clearFeatherPopup());
        int[] location = getFeatherPopupLocation();
        if (location != null && location.length >= 2) {
            mPopupWindow.showAtLocation(mContentBinding.llFunctionFeather, Gravity.NO_GRAVITY, location[0], location[1]);
        } else {
            Logger.logError(TAG, "Feather progress location error.");
        }
    }

    /**
     * Turns a tab index into a mode, reversing the shift from setupDrawTypeSelector. Without AI
     * and with AUTO at 3, tab 3 becomes mode 4. The engine change runs behind the overlay. WAND
     * seeds its tolerance, and AUTO shows the one-time dialog or starts AI; other modes stop AI if
     * it is available.
     */
    private void selectDrawType(int index, boolean drawBoundary) {
        SelectionMode.SelectionShapeMode mode;
        if (!AISelectionManager.getInstance().isAvailable() && index >= SelectionMode.SelectionShapeMode.AUTO.getIndex()) {
            mode = SelectionShapeMode.fromIndex(index + 1);
        } else {
            mode = SelectionShapeMode.fromIndex(index);
        }
        if (mode == null) {
            Logger.logError(TAG, "selected draw type is null!");
        }
        handleDismissingWandPopupWindow(mode);
        showLoadingView();
        ThreadUtils.runOnSelectionThread(() -> prepareDrawTypeView(mode, drawBoundary));
        if (mode == SelectionShapeMode.WAND) {
            SelectedRegionEngine.getInstance().nativeInitWandSelectionTolerance(mTolerance);
        }
        if (mode == SelectionShapeMode.AUTO) {
            if (isFirstOpenSmartSelection()) {
                ThreadUtils.runOnMainThread(() -> openSmartSelectionDialog());
            } else {
                AISelectionManager.getInstance().start();
            }
        } else {
            if (AISelectionManager.getInstance().isAvailable()) {
                AISelectionManager.getInstance().stop();
            }
        }
    }

    /**
     * Skipped when a hand-off or cancellation cleared mNeedEndSelection. A non-zero result is
     * reported with the same category as a failed beginSelection.
     */
    private void endSelection() {
        if (mNeedEndSelection) {
            int ret = SelectedRegionEngine.getInstance().endSelection();
            if (ret != 0) {
                Logger.logError(TAG, "endSelection: failed");
                SelectedRegionEngine.getInstance().faultEventCallback(6,
                    ret, "");
            }
        }
    }

    /**
     * Engine selection type 1 makes new strokes subtract from the region. Failures are tagged
     * "DELETE", and action 1 is reported.
     */
    private void reduceSelectionRegion() {
        Logger.logInfoFormatted(TAG, "Reduce selection region");
        dismissWandPopup();
        int ret = SelectedRegionEngine.getInstance().setSelectionType(1);
        if (ret != 0) {
            Logger.logError(TAG, "reduceRegion: failed");
            SelectedRegionEngine.getInstance().faultEventCallback(
                2,
                ret, "DELETE");
        }
        setSelectionTouchMode();
        int type = SelectedRegionEngine.getInstance().getSelectionDrawType();
        HiCreateReportManager.getInstance().reportFaultWithArgs(211,
                "{\"type\":%d,\"action\":%d}",
                type, 1);
    }

    /**
     * After finishing the edit, leaves for draw when the region is empty or filled. Otherwise it
     * only hides the panel, so the selection state and its region stay active for the function
     * just opened.
     */
    private void finishAndExit() {
        finishRegionEdit();
        if (SelectedRegionEngine.getInstance().isEmptySelectedRegion()) {
            changeToNextState(State.STATE_DRAW);
        } else if (SelectedRegionEngine.getInstance().getFillColorStatus()) {
            changeToNextState(State.STATE_DRAW);
        } else {
            hideOperationView();
        }
    }

    /**
     * Fills with the activity's paint color, or opaque black without one. It is called from the
     * selection thread by switchFillColor and from the main thread by refreshAfterLoad.
     */
    private void fillWithPaintColor() {
        int paintColor = 0xFF000000;
        if (getContext2() instanceof WorkActivity) {
            paintColor = ((WorkActivity) getContext2()).getCurrentPaintColor();
        }
        int ret = SelectedRegionEngine.getInstance().fillColor(
            Color.red(paintColor), Color.green(paintColor),
            Color.blue(paintColor), Color.alpha(paintColor));
        if (ret != 0) {
            Logger.logError(TAG, "fillColor: failed");
            SelectedRegionEngine.getInstance().faultEventCallback(
                8,
                ret, "");
        }
    }

    /**
     * Defaults to 0 when nothing is stored. It overwrites any value set on mTolerance since the
     * last dismissal of the wand popup.
     */
    private void retrieveWandTolerance() {
        Logger.logInfoFormatted(TAG, "Retrieve Wand Selection Sp value");
        SharedPreferences sp = SpUtils.getCommonPreferences(AppGlobalContext.getApplication());
        mTolerance = sp.getFloat("WandSelectionTolerance", 0.0f);
    }

    /**
     * Called before every path that leaves the panel for another function, so pending region edits
     * are committed first.
     */
    private void finishRegionEdit() {
        Logger.logInfoFormatted(TAG, "finishRegionEdit");
        int ret = SelectedRegionEngine.getInstance().finishRegionEdit();
        if (ret != 0) {
            Logger.logError(TAG, "finishRegionEdit: failed");
            SelectedRegionEngine.getInstance().faultEventCallback(9,
                ret, "");
        }
    }

    /**
     * Finds the slider inside the wand popup only when its content root is a LinearLayout. It is
     * used to lock the slider while the overlay is up.
     */
    private void setWandPopupSeekBarEnable(boolean enable) {
        if (mToleranceSettingWindow == null) {
            return;
        }
        View contentView = mToleranceSettingWindow.getContentView();
        if (contentView instanceof LinearLayout) {
            View seekBar = ((LinearLayout) contentView).findViewById(R.id.wand_selection_seek_bar);
            if (seekBar != null) {
                seekBar.setEnabled(enable);
            }
        }
    }

    /**
     * Progress is the tolerance times 100, truncated, so 0.457 gives 45. A drag draws the preview
     * line at start and cleans it at stop. Only user-driven changes update the engine tolerance;
     * the final value is stored when the popup closes.
     */
    private void setupSeekBar4WandSelection(WandSelectionContentBinding binding) {
        int curProgress = (int) (mTolerance * 100);
        binding.wandSelectionSeekBar.setProgress(curProgress);
        binding.wandSelectionSeekBar.setOnSeekBarChangeListener(new HiCreateSeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStartTrackingTouch(HiCreateSeekBar seekBar) {
                SelectedRegionEngine.getInstance().nativeDrawAntLine4WandSelection();
            }

            @Override
            public void onProgressChanged2(HiCreateSeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    SelectedRegionEngine.getInstance().nativeUpdateWandSelectionTolerance(progress / 100f,
                        true, false);
                }
            }

            @Override
            public void onStopTrackingTouch2(HiCreateSeekBar seekBar) {
                SelectedRegionEngine.getInstance().nativeCleanAntLine4WandSelection();
            }
        });
    }

    /**
     * Centers the bubble on the button's icon and lifts it by the bubble height. For example, a
     * button at x 300 with a 48 px icon and a 200 px bubble gives x = 300 + 24 - 100 = 224.
     */
    private int[] getFeatherPopupLocation() {
        // Place the feather bubble above the feather button, centered on its icon
        final int[] location = new int[2];
        mContentBinding.llFunctionFeather.getLocationOnScreen(location);
        location[0] += DimenUtils.getDimenPixelSize(
            R.dimen.icon_width_standard) / 2 - DimenUtils.getDimenPixelSize(
            R.dimen.selection_feather_width) / 2;
        location[1] -= DimenUtils.getDimenPixelSize(
            R.dimen.selection_feather_bubble_height);
        return location;
    }

    /**
     * Dims both selectors to 40% alpha, disables them and forces hand-painted. The panel also
     * shows no region.
     */
    private void disableSelectionControls() {
        mDrawTypeSelector.setAlpha(0.4f);
        mDrawTypeSelector.setEnabled(false);
        mDrawTypeSelector.selectTab(SelectionMode.SelectionShapeMode.HAND_PAINTED.getIndex(), true);
        mSelectionOperationModeSelector.setAlpha(0.4f);
        mSelectionOperationModeSelector.setEnabled(false);
        mContentBinding.setHasSelectedRegion(false);
    }

    public static SelectionPopupWindowManager getInstance() {
        if (sInstance == null) {
            synchronized (SelectionPopupWindowManager.class) {
                if (sInstance == null) {
                    sInstance = new SelectionPopupWindowManager();
                }
            }
        }
        return sInstance;
    }

    /**
     * Builds the popup anew on each call. It is not focusable and ignores outside touches, and
     * dismiss requests of type 1 are refused. On dismissal the slider value is capped at 0.98, so
     * progress 100 gives 0.98 rather than 1.0. The value is stored, and the engine is told the
     * setting is finished.
     */
    private void createWandPopup(Context context, View anchorView) {
        Logger.logInfoFormatted(TAG, "Show Wand tolerance setting popup window.");
        if (context == null || anchorView == null) {
            Logger.logError(TAG, "activity or anchorView is null.");
            return;
        }
        WandSelectionContentBinding binding = WandSelectionContentBinding.inflate(LayoutInflater.from(context),
            null, false);
        int height = DimenUtils.getDimenPixelSize(R.dimen.color_fill_window_height);
        mToleranceSettingWindow = new HiCreatePopupWindow(binding.getRoot(), LayoutParams.WRAP_CONTENT,
            height, true);
        mToleranceSettingWindow.setOutsideTouchable(false);
        mToleranceSettingWindow.setTouchable(true);
        mToleranceSettingWindow.setFocusable(false);
        mToleranceSettingWindow.setFunctionType(FunctionType.SELECTION);
        mToleranceSettingWindow.setOnDismissRequestListener(new HiCreatePopupWindow.OnDismissRequestListener() {
            @Override
            public boolean shouldDismiss(HiCreatePopupWindow window, int dismissType) {
                return dismissType != 1;
            }
        });
        mToleranceSettingWindow.setWidth(DimenUtils.getDimenPixelSize(R.dimen.popup_width_standard));
        setupSeekBar4WandSelection(binding);
        mToleranceSettingWindow.setOnDismissListener(() -> {
            Logger.logInfoFormatted(TAG, "Handling wand selection popup window dismissing.");
            float value = (float) binding.wandSelectionSeekBar.getProgress() / 100f;
            if (Float.compare(value, 0.98f) > 0) {
                value = 0.98f;
            }
            mTolerance = value;
            SharedPreferences sp = SpUtils.getCommonPreferences(AppGlobalContext.getApplication());
            sp.edit().putFloat("WandSelectionTolerance", value).apply();
            SelectedRegionEngine.getInstance().nativeFinishWandToleranceSetting();
        });
        mToleranceSettingWindow.showAsDropDown(anchorView, 0, DimenUtils.getDimenPixelSize(
            R.dimen.emui_dimens_element_vertical_large));
    }

    /**
     * A missing or non-Boolean flag counts as enabled. An empty or filled region leaves for draw.
     * Otherwise the panel hides with color-fill touch mode queued for restoration, and the
     * selection stays active.
     */
    private void handleColorQuickFill(Map<String, Object> param) {
        boolean colorQuickFillEnable = true;
        Object colorQuickFillEnableObj = param.get(EventType.EVENT_COLOR_QUICK_FILL.name());
        if (colorQuickFillEnableObj instanceof Boolean) {
            colorQuickFillEnable = (boolean) colorQuickFillEnableObj;
        }
        if (!colorQuickFillEnable) {
            changeToNextState(State.STATE_DRAW);
            return;
        }
        finishRegionEdit();
        if (SelectedRegionEngine.getInstance().isEmptySelectedRegion()
                || SelectedRegionEngine.getInstance().getFillColorStatus()) {
            changeToNextState(State.STATE_DRAW);
            return;
        }
        mTouchEventHandleMode = TouchEventHandleMode.COLOR_FILL_MODE;
        dismissLoadingView();
        hideOperationView();
    }

    private void clearFeatherPopup() {
        mPopupWindow = null;
    }

    /**
     * An empty or filled region goes straight to filter with the caller's params. A region with no
     * content only shows a toast and stays in selection. Otherwise the selection is kept through
     * the hand-off, as in handleTransformClick. Report otype 4 is sent on every path.
     */
    private void handleEnterFilter(Map<String, Object> param) {
        finishRegionEdit();
        if (SelectedRegionEngine.getInstance().isEmptySelectedRegion()
                || SelectedRegionEngine.getInstance().getFillColorStatus()) {
            changeStateInternal(State.STATE_FILTER, param);
        } else {
            if (SelectedRegionEngine.getInstance().isEmptySelectedContent()) {
                ToastUtils.showShortById(getContext2(), R.string.empty_selection_region_toast);
            } else {
                mNeedEndSelection = false;
                mIsExitAllow = false;
                changeStateInternal(State.STATE_FILTER, param);
            }
        }
        HiCreateReportManager.getInstance().reportFaultWithArgs(
            122, "{\"otype\":%d}", 4);
    }

    /**
     * Queued on the selection thread after beginSelectionIfNeeded has possibly queued
     * beginSelection.
     */
    private void handleEnterFillColor(boolean isEnableFillColor, boolean hasSelection) {
        ThreadUtils.runOnSelectionThread(() -> handleFillColorStatus(hasSelection, isEnableFillColor));
    }

    /**
     * Runs at once on the main thread, or posts there, because the overlay and animator are view
     * objects.
     */
    public void showLoadingView() {
        if (ThreadUtils.isMainThread()) {
            showLoadingViewInternal();
        } else {
            ThreadUtils.runOnMainThread(() -> showLoadingViewInternal());
        }
    }

    /**
     * Runs on the selection thread. After reloading and dismissing the overlay, the panel refresh
     * is posted to the main thread.
     */
    private void handleLoadSelection() {
        int ret = SelectedRegionEngine.getInstance().reloadSelection();
        if (ret != 0) {
            Logger.logError(TAG, "handleLoadSelection: failed");
            SelectedRegionEngine.getInstance().faultEventCallback(1,
                ret, "");
        }
        dismissLoadingView();
        ThreadUtils.runOnMainThread(() -> refreshAfterLoad());
    }

    /**
     * Puts the activity into selection touch mode, marks SELECTION on the right menu, closes a
     * showing fluid popup and listens for undo/redo. It selects the tab for the engine's draw type
     * using the AUTO shift. If OOBE is completed, the selectors are disabled.
     */
    @Override
    protected void disableSideBarDrag() {
        super.disableSideBarDrag();
        if (FluidPopupWindowManager.getInstance().isShowing()) {
            FluidPopupWindowManager.getInstance().dismissOperationWindow();
        }
        if (getContext2() instanceof WorkActivity) {
            WorkActivity activity = (WorkActivity) getContext2();
            activity.setTouchEventHandleMode(TouchEventHandleMode.SELECTION_MODE);
            activity.addRightSelectedType(FunctionType.SELECTION);
            activity.showSelectionHiddenLine(false);
            activity.clearBrushSelectedType();
            activity.registerUndoRedoListener(this);
        }
        int index = SelectedRegionEngine.getInstance().getSelectionDrawType();
        if (!AISelectionManager.getInstance().isAvailable() && index > SelectionMode.SelectionShapeMode.AUTO.getIndex()) {
            index -= 1;
        }
        Logger.logInfoFormatted(TAG, "Init index:{0}", index);
        if (mDrawTypeSelector != null) {
            mDrawTypeSelector.selectTab(index, true);
        }
        if (OobeUtils.getOobeCompleted()) {
            disableSelectionControls();
        }
    }

    /**
     * Reverses disableSideBarDrag: it restores the touch mode in mTouchEventHandleMode, stops
     * listening for undo/redo and stops AI if available. It also removes the gesture callback
     * registered in enter under the same id 11.
     */
    @Override
    protected void enableSideBarDrag() {
        super.enableSideBarDrag();
        Logger.logInfoFormatted(TAG, "Selection popup window dismiss");
        activeBrushMode(getContext2());
        if (getContext2() instanceof WorkActivity) {
            ((WorkActivity) getContext2()).showSelectionHiddenLine(true);
            ((WorkActivity) getContext2()).unregisterUndoRedoListener(this);
        }
        if (AISelectionManager.getInstance().isAvailable()) {
            AISelectionManager.getInstance().stop();
        }
        dismissWandPopup();
        GestureEngine.getInstance().unGestureEventCallback(11);
    }

    /**
     * Defaults to true, so the dialog shows until onOpenSmartSelectionConfirm stores false.
     */
    private boolean isFirstOpenSmartSelection() {
        return SpUtils.getInstance().query("settings_page_db")
            .getBoolean("first_open_smart_selection_pop", true);
    }

    /**
     * Not cancelable, so AI selection starts only through the confirm button.
     */
    private void showOpenSmartSelectionDialog() {
        LayoutOpenSmartSelectionBinding dialogBinding = LayoutOpenSmartSelectionBinding.inflate(
            LayoutInflater.from(getContext2()));
        dialogBinding.lottieView.setImageAssetsFolder("lottie/images");
        dialogBinding.lottieView.setAnimation("lottie/open_smart_selection_pop.json");
        String tip = getContext2().getString(R.string.smart_selected_tip);
        dialogBinding.tipText.setText(tip);
        new AlertDialog.Builder(getContext2())
                .setView(dialogBinding.getRoot())
                .setPositiveButton(R.string.dialog_confirm_got_it, (dialog, i) -> onOpenSmartSelectionConfirm(dialog, i))
                .setCancelable(false)
                .create()
                .show();
    }

    private void displayOperationViewOnMain() {
        displayOperationView();
    }

    private void setWorks(Works works) {
        this.mWorks = works;
    }

    /**
     * Only a showing feather popup is repositioned. The update is posted 50 ms later on the panel
     * root instead of running immediately.
     */
    @Override
    public void onConfigurationChange(Configuration configuration) {
        super.onConfigurationChange(configuration);
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            if (mContentBinding != null) {
                mContentBinding.getRoot().postDelayed(() -> updateFeatherPopupPosition(), 50L);
            }
        }
    }

    /**
     * AI selection reports a state change here. It is treated as an init failure and handled on
     * the main thread, since handleInitFail touches views.
     */
    @Override
    public void onStateChanged(int resultCode) {
        Logger.logInfoFormatted(TAG, "onInitFail resultCode:{0}", resultCode);
        ThreadUtils.runOnMainThread(() -> handleInitFail(resultCode));
    }

    @Override
    public void onTabSelect2(int index, boolean drawBoundary) {
        selectDrawType(index, drawBoundary);
    }

    /**
     * Compares the engine's current draw type with WAND and ignores the index argument.
     */
    @Override
    public void onDrawTypeChanged(int index, boolean drawBoundary) {
        if (SelectedRegionEngine.getInstance().getSelectionDrawType()
                == SelectionMode.SelectionShapeMode.WAND.getIndex()) {
            dismissWandPopup();
        }
    }

    /**
     * Undoes the hand-off flags set for transform or filter, so exit ends the selection and clears
     * the right-menu marker as usual, then goes back to draw.
     */
    @Override
    public void onChangeFailed(State state) {
        if (state == State.STATE_TRANSFORM || state == State.STATE_FILTER) {
            mNeedEndSelection = true;
            mIsExitAllow = true;
            changeToNextState(State.STATE_DRAW);
        }
    }

    /**
     * Model callbacks may come from any thread, so each is marshalled to the main thread before
     * touching the selector.
     */
    @Override
    public void onModelMissing() {
        ThreadUtils.runOnMainThread(() -> handleDownloadFail());
    }

    @Override
    public void onModelUpdating() {
        ThreadUtils.runOnMainThread(() -> handleDownloading());
    }

    @Override
    public void onModelReady() {
        ThreadUtils.runOnMainThread(() -> handleDownloadSuccess());
    }

    @Override
    public void onDownloadCancelled() {
        ThreadUtils.runOnMainThread(() -> handleDownloadCancel());
    }

    private void handleDownloadSuccess() {
        if (mDrawTypeSelector == null) {
            Logger.logError(TAG, "onDownloadSuccess drawTypeAdapter is null");
            return;
        }
        mDrawTypeSelector.setTabAlpha(SelectionShapeMode.AUTO.getIndex(), true);
    }

    /**
     * Refreshes the brush highlight and applies whichever touch mode the leaving path stored.
     */
    private void activeBrushMode(Context context) {
        if (context instanceof WorkActivity) {
            WorkActivity activity = (WorkActivity) context;
            activity.refreshBrushSelectedType();
            activity.setTouchEventHandleMode(mTouchEventHandleMode);
        }
    }

    private void showWandPopupAt(ActivityWorkBinding binding) {
        createWandPopup(getContext2(), binding.horizontalRightMenu);
    }

    private void openSmartSelectionDialog() {
        showOpenSmartSelectionDialog();
    }

    /**
     * Does nothing if the popup is already showing or no WorkActivity is set. Otherwise it anchors
     * below the activity's right-hand menu.
     */
    private void showWandTolerancePopup() {
        if (mStateContext instanceof WorkActivity) {
            if (mToleranceSettingWindow != null && mToleranceSettingWindow.isShowing()) {
                Logger.logWarning(TAG, "popupWandToleranceUpdateWindow The window is showing, do nothing.");
                return;
            }
            Logger.logInfoFormatted(TAG, "popupWandToleranceUpdateWindow Popup window now.");
            getActivityBinding().ifPresent(binding -> showWandPopupAt(binding));
        }
    }

    public void popupWandToleranceUpdateWindow() {
        ThreadUtils.runOnMainThread(() -> showWandTolerancePopup());
    }

    /**
     * Always posts to the main thread, unlike showLoadingView, which checks the thread itself.
     */
    public void dismissLoadingView() {
        ThreadUtils.runOnMainThread(() -> dismissLoadingViewInternal());
    }

    private void createSelection() {
        showLoadingView();
        ThreadUtils.runOnSelectionThread(this::handleCreateSelection);
    }

    /**
     * Skipped while the panel is already showing. Otherwise it reloads on the selection thread
     * behind the overlay.
     */
    private void loadSelection() {
        if (isShowing()) {
            return;
        }
        showLoadingView();
        ThreadUtils.runOnSelectionThread(this::loadSelectionInternal);
    }

    /**
     * Valid only after setupViews has inflated the binding and before exit nulls it.
     */
    @Override
    protected View getContentView() {
        return mContentBinding.getRoot();
    }

    @Override
    protected int getLayoutWidth() {
        return LayoutParams.WRAP_CONTENT;
    }

    /**
     * Sets the confirm state from the engine before inflating. It registers this object as the AI
     * callback and prepares both selectors and the feather slider, using the fresh binding.
     */
    @Override
    protected void setupViews() {
        setConfirmEnabled(!SelectedRegionEngine.getInstance().isEmptySelectedRegion());
        mContentBinding = DataBindingUtil.inflate(LayoutInflater.from(getContext2()),
            R.layout.layout_selection_popup,
            null,
            false);
        mFeatherPopupBinding = DataBindingUtil.inflate(LayoutInflater.from(getContext2()),
            R.layout.layout_feather_popup,
            null,
            false);
        mContentBinding.setListener(mClickListener);
        AISelectionManager.getInstance().setAiSelectionCallback(this);
        changeModeSelectorMode();
        refreshSelectionBinding();
        setupModeSelector();
        setupDrawTypeSelector();
        setupFeatherSeekBar();
    }

    /**
     * A null mode leaves the wand popup alone, and WAND keeps it open.
     */
    private void handleDismissingWandPopupWindow(SelectionShapeMode mode) {
        if ((mode != null) && (mode != SelectionMode.SelectionShapeMode.WAND)) {
            dismissWandPopup();
        }
    }

    @Override
    protected void setupData() {
    }

    protected void updateViews() {
    }

    /**
     * The panel's feather text follows every progress change, including programmatic ones. The
     * engine receives START at touch, MOVE only for user changes, and END at release.
     */
    private void setupFeatherSeekBar() {
        mFeatherPopupBinding.seekBar.setOnSeekBarChangeListener(
            new HiCreateSeekBar.OnSeekBarChangeListener() {
                @Override
                public void onStartTrackingTouch(HiCreateSeekBar seekBar) {
                    SelectedRegionEngine.getInstance().setFeatherValue(
                            seekBar.getProgress(), WorksConstant.SlideState.START);
                }

                @Override
                public void onProgressChanged2(HiCreateSeekBar seekBar, int progress, boolean fromUser) {
                    if (mContentBinding != null) {
                        mContentBinding.setFeatherValue(NumberFormat.getInstance().format(progress));
                        Logger.logInfoFormatted(TAG, "onProgressChanged set feather:{0}",
                                NumberFormat.getInstance().format(progress));
                    }
                    if (fromUser) {
                        SelectedRegionEngine.getInstance().setFeatherValue(
                                progress, WorksConstant.SlideState.MOVE);
                    }
                }

                @Override
                public void onStopTrackingTouch2(HiCreateSeekBar seekBar) {
                    SelectedRegionEngine.getInstance().setFeatherValue(
                            seekBar.getProgress(), WorksConstant.SlideState.END);
                }
            });
    }

    /**
     * Safe to call before any wand popup exists. A hidden popup is only logged.
     */
    public void dismissWandPopup() {
        if (mToleranceSettingWindow == null) {
            return;
        }
        if (mToleranceSettingWindow.isShowing()) {
            Logger.logInfoFormatted(TAG, "dismissWandSelectionPopupWindow Dismissing the popup window.");
            mToleranceSettingWindow.dismiss();
        } else {
            Logger.logWarning(TAG, "dismissWandSelectionPopupWindow The popup window is showing, do nothing");
        }
    }

    /**
     * Resets every per-entry flag, including mFeather to 0, then reads the cached, load and create
     * flags from the params. Only Boolean values count. It always returns true.
     */
    @Override
    public boolean canChangeTo(Context context, Map<String, Object> param) {
        mHasSelectedRegion = false;
        mNeedCreateSelection = false;
        mNeedEndSelection = true;
        mIsExitAllow = true;
        mNeedLoadSelection = false;
        mFormManager = false;
        mCached = false;
        mTouchEventHandleMode = TouchEventHandleMode.BRUSH_MODE;
        mFeather = 0;
        Object selectionOperation = param.get(EventType.EVENT_SELECTION_OPERATION.name());
        if (selectionOperation instanceof Boolean) {
            mCached = true;
        }
        Object loadSelectionObj = param.get(EventType.EVENT_LOAD_SELECTION.name());
        if (loadSelectionObj instanceof Boolean) {
            mNeedLoadSelection = (boolean) loadSelectionObj;
        }
        Object createSelectionObj = param.get(EventType.EVENT_CREATE_SELECTION.name());
        if (createSelectionObj instanceof Boolean) {
            mNeedCreateSelection = (boolean) createSelectionObj;
        }
        return true;
    }

    /**
     * Registers the selection gesture handler under id 11, which enableSideBarDrag removes. The
     * stored fill preference is honored only when OOBE is not completed. A cached entry only
     * restores the sidebar and touch mode. Otherwise a selection is begun if needed, the panel is
     * shown when none existed yet, and the fill status is checked.
     */
    @Override
    public void enter(@NonNull Context context) {
        mStateContext = context;
        GestureEngine.getInstance().setGestureEventCallback(new SelectionGesture(mStateContext),
            11, true);
        boolean isEnableFillColor = SP.query("settings_page_db")
            .getBoolean("fill_color_key") && !OobeUtils.getOobeCompleted();
        bindViewModel();
        if (mCached) {
            if (context instanceof WorkActivity) {
                WorkActivity activity = (WorkActivity) context;
                activity.addRightSelectedType(FunctionType.SELECTION);
                activeBrushMode(context);
                activity.showSelectionHiddenLine(true);
            }
        } else {
            boolean hasSelection = beginSelectionIfNeeded(isEnableFillColor);
            if (hasSelection) {
                activeBrushMode(context);
            }
            Logger.logInfoFormatted(TAG, "isFillColorEnable {0}", isEnableFillColor);
            if (!hasSelection) {
                showOperationWindow(context);
            }
            handleEnterFillColor(isEnableFillColor, hasSelection);
        }
    }

    /**
     * The marker is removed before the engine selection ends, and both respect the hand-off flags.
     * View and view-model references are nulled last, so late async callbacks find a null binding
     * and skip their updates.
     */
    @Override
    public void exit() {
        dismissWandPopup();
        removeSelectionRightType();
        endSelection();
        dismissOperationWindow();
        dismissLoadingView();
        mStateContext = null;
        mViewModel = null;
        mDrawTypeSelector = null;
        mSelectionOperationModeSelector = null;
        mContentBinding = null;
        mFeatherPopupBinding = null;
    }

    @Override
    public State getState() {
        return State.STATE_SELECTION;
    }

    /**
     * Back is ignored while the loading overlay is displayed, so a running engine call is not
     * interrupted by a state change. Exit, paste, copy/cut, OOBE and layer-detection events all
     * return to draw.
     */
    @Override
    public void handleEvent(EventType eventType, Map<String, Object> param) {
        Logger.logInfoFormatted(TAG, "handleEvent eventType={0}", eventType);
        switch (eventType) {
            case EVENT_ACTIVITY_DESTROY:
                exit();
                break;
            case EVENT_FUNCTION_CLICK:
                handleFunctionClick(param, eventType);
                break;
            case EVENT_BACK_PRESS:
                if (ScreenTopLoadingView.isDisplayed()) {
                    Logger.logWarning(TAG, "Selection processing, can not back");
                    return;
                }
                changeToNextState(State.STATE_DRAW);
                break;
            case EVENT_COLOR_QUICK_FILL:
                handleColorQuickFill(param);
                break;
            case EVENT_ENTER_FILTER:
                handleEnterFilter(param);
                break;
            case EVENT_EXIT_SELECTION:
            case EVENT_PASTE:
            case EVENT_COPY_OR_CUT:
            case EVENT_OOBE_SELECTION_EXIT:
            case EVENT_OOBE_FINISH:
            case EVENT_LAYER_DETECTION_SHOW:
                changeToNextState(State.STATE_DRAW);
                break;
            case EVENT_COPY_TO_NEW_LAYER:
                copySelectionToNewLayer(false);
                break;
            case EVENT_CREATE_SELECTION:
                createSelection();
                break;
            case EVENT_LOAD_SELECTION:
                loadSelection();
                break;
            case EVENT_SELECTION_OPERATION:
                handleSelectionOperationEvent(param);
                break;
            default:
                break;
        }
    }

    /**
     * Runs on the selection thread and acts only when a selection was just begun with fill
     * enabled. Fill is turned off for a layer group, a locked layer or several selected layers,
     * then the binding is refreshed on the main thread.
     */
    private void handleFillColorStatus(boolean hasSelection, boolean isEnableFillColor) {
        if (!hasSelection && isEnableFillColor) {
            if (LayerUtils.isActiveLayerGroup(getContext2(), false)
                    || isActiveLayerLocked(false)
                    || LayerUtils.isMultipleLayersSelectedAndWarn(getContext2())) {
                SelectedRegionEngine.getInstance().enableFillColor(false, false);
            }
            ThreadUtils.runOnMainThread(() -> refreshSelectionBinding());
        }
    }

    @Nullable
    @Override
    protected Context getContext2() {
        // Prefers the base class context and falls back to the context stored by enter.
        if (super.getContext2() != null) {
            return super.getContext2();
        }
        return mStateContext;
    }

    /**
     * function option on click listener
     */
    public interface OnFunctionClickListener {
        void onFunctionClick(View view);
    }
}
