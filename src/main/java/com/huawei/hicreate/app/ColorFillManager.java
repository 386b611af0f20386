/*
 * Drives the quick colour-fill gesture of the drawing screen. A drag that moves far enough below
 * the right toolbar shows a preview ball in the current paint colour, and releasing it on the
 * canvas asks NativeToolkit to flood-fill at that screen point. Touch events arrive through
 * onTouch, while native init, the fill and value commits run on the quick-fill thread, and UI
 * changes are posted back to the main thread; fillInProgress and filling are shared between those
 * threads. After a successful fill, a popup with a value slider and a continuous-fill toggle may
 * open. Its value is saved under ProgressValue and passed to later fills, and undo/redo or
 * dismissal close the native session through finishFill or commitFillValue.
 */
package com.huawei.hicreate.app;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.huawei.hicreate.R;
import com.huawei.hicreate.app.colorpicker.data.ShowColorPickerParamsExt;
import com.huawei.hicreate.app.colorpicker.popup.ColorPickerPopupWindowManager;
import com.huawei.hicreate.app.colorpicker.view.FillColorDrawable;
import com.huawei.hicreate.app.common.view.pop.HiCreatePopupManager;
import com.huawei.hicreate.app.common.view.pop.HiCreatePopupWindow;
import com.huawei.hicreate.app.help.oobe.video.OobeVideoManager;
import com.huawei.hicreate.app.layer.utils.LayerUtils;
import com.huawei.hicreate.app.workedit.WorkActivity;
import com.huawei.hicreate.app.workedit.data.TouchEventHandleMode;
import com.huawei.hicreate.app.workedit.functionmanager.UndoRedoManager;
import com.huawei.hicreate.app.workedit.generator.ColorFillGesture;
import com.huawei.hicreate.app.workedit.statemachine.DrawStateMachine;
import com.huawei.hicreate.app.workedit.statemachine.constants.EventType;
import com.huawei.hicreate.app.workedit.utils.MapUtils;
import com.huawei.hicreate.app.workedit.view.widget.HiCreateSeekBar;
import com.huawei.hicreate.app.workmanage.data.FunctionType;
import com.huawei.hicreate.common.report.HiCreateReportManager;
import com.huawei.hicreate.common.report.event.QuickFillOperationFaultEvent;
import com.huawei.hicreate.common.thread.ThreadUtils;
import com.huawei.hicreate.common.utils.AppGlobalContext;
import com.huawei.hicreate.common.utils.Logger;
import com.huawei.hicreate.common.utils.resource.LanguageUtils;
import com.huawei.hicreate.common.utils.ui.ScreenUtils;
import com.huawei.hicreate.common.utils.ui.ToastUtils;
import com.huawei.hicreate.common.utils.ui.resource.DimenUtils;
import com.huawei.hicreate.data.sp.SpUtils;
import com.huawei.hicreate.databinding.ActivityWorkBinding;
import com.huawei.hicreate.nativelib.brushengine.BrushEngine;
import com.huawei.hicreate.nativelib.brushengine.callback.IBrushDryCanvasCallback;
import com.huawei.hicreate.nativelib.gestureengine.GestureEngine;
import com.huawei.hicreate.nativelib.nativetoolkit.NativeToolkit;
import com.huawei.hicreate.nativelib.nativetoolkit.callback.QuickFloodFillFaultEventCallback;

/**
 * Quick fill management tool
 */
public class ColorFillManager implements QuickFloodFillFaultEventCallback, UndoRedoManager.IUndoRedoListener {
    private static final String TAG = "ColorFillManager";

    /**
     * Preferences key for the last committed slider value, capped at MAX_PROGRESS_VALUE; written
     * by finishFill and commitFillValue, read by showPopup, reportThreshold and
     * handleFillingProcess, with 0 when missing.
     */
    private static final String PROGRESS_VALUE = "ProgressValue";

    /**
     * Cap applied when converting slider progress to the stored value: progress 100 gives 1.0,
     * which is saved as 0.98, while 98 or below passes through unchanged.
     */
    private static final float MAX_PROGRESS_VALUE = 0.98F;

    private static final float DEFAULT_PROGRESS = 0.0F;

    /**
     * Tolerance used by reportThreshold to decide whether the stored value counts as
     * DEFAULT_PROGRESS.
     */
    private static final float EPSILON = 1e-06F;

    /**
     * Fault id reported each time a fill begins, with the stored value as arguments.
     */
    private static final int FAULT_QUICK_FILL_THRESHOLD = 187;

    /**
     * Fault id reported each time continuous fill is switched on.
     */
    private static final int FAULT_CONTINUOUS_QUICK_FILL = 246;

    private Context context;

    /**
     * Set on ACTION_MOVE once the drag crossed the trigger line and the layer check passed;
     * ACTION_UP only acts when it is true. Cleared by resetFillState.
     */
    private boolean filling = false;

    /**
     * True from beginFill until resetFillState. It is volatile because resetFillState also runs on
     * the quick-fill thread while the main thread reads the flag in isBeyondToolbar and
     * handleTouchAction.
     */
    private volatile boolean fillInProgress = false;

    /**
     * Result of the last active-layer check. Once false, it stops isBeyondToolbar from retrying
     * for the rest of the gesture, until the next ACTION_DOWN sets it back to true.
     */
    private boolean layerAvailable = true;

    private int ballRadius;

    /**
     * Extra distance below the toolbar bottom the finger must pass before a fill starts: the ball
     * radius minus the menu margin dimension.
     */
    private int triggerOffset;

    /**
     * Used only to mirror the ball position in RTL layouts; refreshed in onConfigChanged.
     */
    private int screenWidth;

    /**
     * Assigned in showPopup; finishFill reads it, so finishFill relies on showPopup having run
     * first.
     */
    private HiCreateSeekBar seekBar;

    private BrushEngine brushEngine;

    /**
     * Toggled by the popup button. While true, MOVE and UP are ignored here, the popup refuses
     * several dismiss requests, and undo/redo commits through applyContinuousFill.
     */
    private boolean continuousFill = false;

    /**
     * Set by allowFunction when undo or redo is asked for while the popup is showing;
     * onPopupDismissed then replays the undo/redo handling once and clears it.
     */
    private boolean undoRequested = false;

    private ColorFillGesture colorFillGesture;

    private NativeToolkit nativeToolkit;

    /**
     * Created in showPopup and nulled by dismissPopup; the dismiss and visibility checks all
     * tolerate null.
     */
    private HiCreatePopupWindow popupWindow;

    /**
     * The native and brush singletons are taken for any context, but the gesture, ball sizes and
     * screen width are set up only for a WorkActivity; with another context they stay null or
     * zero.
     */
    public ColorFillManager(Context context) {
        this.nativeToolkit = NativeToolkit.getInstance();
        this.context = context;
        this.brushEngine = BrushEngine.getInstance(AppGlobalContext.getApplication());
        if (!(this.context instanceof WorkActivity)) {
            Logger.logError(TAG, "ColorFillManager not WorkActivity");
            return;
        }
        colorFillGesture = new ColorFillGesture(this.context);
        ballRadius = ((WorkActivity) this.context).getResources().getDimensionPixelSize(R.dimen.dimen_quick_fill_r);
        // Example: with a 40 px radius and a 16 px margin, the finger must get more than 24 px
        // below the toolbar bottom before isBeyondToolbar turns true.
        triggerOffset = ballRadius
            - ((WorkActivity) this.context).getResources().getDimensionPixelSize(R.dimen.functions_menu_margin);
        screenWidth = ScreenUtils.getScreenWidth();
    }

    /**
     * Runs on the quick-fill thread: ends the native fill session, posts the switch back to brush
     * mode to the main thread, then clears the fill flags.
     */
    private void cleanupFill() {
        nativeToolkit.quickColorFillUnInit();
        scheduleBrushMode();
        resetFillState();
    }

    /**
     * Parks the ball under the toolbar at the finger's x and re-arms the layer check, so a new
     * drag can start a fill.
     */
    private void handleTouchDown(ActivityWorkBinding binding, int rawX) {
        moveFillBall(rawX, binding.horizontalRightMenu.getBottom());
        layerAvailable = true;
        resetFillState();
    }

    /**
     * DOWN resets; MOVE starts the fill once the finger crosses the trigger line and then drags
     * the ball; UP either abandons the fill (released over the toolbar) or runs it; CANCEL tears
     * down on the quick-fill thread; any other action only hides the ball. Returns true only when
     * UP starts a fill or the layer check just failed, so those events are consumed.
     */
    private boolean handleTouchAction(int rawX, int rawY, ActivityWorkBinding binding, MotionEvent event) {
        int action = event.getAction();
        if (action != MotionEvent.ACTION_DOWN) {
            if (action == MotionEvent.ACTION_UP) {
                // Only a release after a started drag counts; a drag that never crossed the
                // trigger line leaves filling false and falls through to return false.
                if (filling && !continuousFill) {
                    binding.quickFillPreview.setVisibility(View.GONE);
                    // Releasing back over the toolbar abandons the fill instead of filling under
                    // the toolbar.
                    if (isInToolbarRegion(binding, event)) {
                        dismissOrCancelFill();
                    }
                    else if (fillInProgress) {
                        handleFillingProcess(event);
                        return true;
                    }
                }
            }
            else if (action != MotionEvent.ACTION_MOVE) {
                if (action == MotionEvent.ACTION_CANCEL) {
                    hideBall(binding);
                }
                else {
                    binding.quickFillPreview.setVisibility(View.GONE);
                }
            }
            else if (!continuousFill) {
                // isBeyondToolbar is false once fillInProgress is set, so this block starts at
                // most one fill per drag.
                if (isBeyondToolbar(rawY, binding)) {
                    // On a failed layer check the event is consumed and layerAvailable stays
                    // false, so later moves in this gesture do not retry.
                    if (!applyBrushIfAvailable()) {
                        return true;
                    }
                    filling = true;
                    startFluidFill(binding);
                }
                // beginFill sets fillInProgress synchronously, so the ball follows the finger from
                // the same move event that started the fill.
                if (fillInProgress) {
                    moveFillBall(rawX, rawY);
                }
            }
        }
        else {
            handleTouchDown(binding, rawX);
        }
        return false;
    }

    private boolean isBeyondToolbar(int rawY, ActivityWorkBinding binding) {
        // Example: toolbar bottom 300 and triggerOffset 24: rawY 324 is not beyond, 325 is.
        return layerAvailable && !fillInProgress && rawY > binding.horizontalRightMenu.getBottom() + triggerOffset;
    }

    /**
     * Compares raw screen coordinates with the toolbar's on-screen bounds, edges included.
     */
    private boolean isInToolbarRegion(ActivityWorkBinding binding, MotionEvent event) {
        float rawX = event.getRawX();
        float rawY = event.getRawY();
        int[] location = new int[2];
        binding.horizontalRightMenu.getLocationOnScreen(location);

        boolean isInside = location[0] <= rawX && location[0] + binding.horizontalRightMenu.getWidth() >= rawX
            && location[1] <= rawY && location[1] + binding.horizontalRightMenu.getHeight() >= rawY;
        if (isInside) {
            Logger.logInfoFormatted(TAG, "back to toolbar region, will not fill color");
        }
        return isInside;
    }

    /**
     * Closes the popup at index 0, checks that the active layer is editable, not a group and not
     * part of a multi-selection, and reports that result to the draw state machine. Only on
     * success does the brush engine apply and reset and true come back, letting the caller start
     * the fill.
     */
    private boolean applyBrushIfAvailable() {
        if (!(context instanceof WorkActivity)) {
            Logger.logError(TAG, "checkAndApplyBrushLogic not WorkActivity");
            return false;
        }
        HiCreatePopupManager.requestDismissByIndex(0);
        layerAvailable = LayerUtils.checkActiveLayerEditable(context) && !LayerUtils.isActiveLayerGroupAndWarn(context)
            && !LayerUtils.isMultipleLayersSelectedAndWarn(context);
        DrawStateMachine.getInstance()
            .dispatchEvent(EventType.EVENT_COLOR_QUICK_FILL,
                MapUtils.create().putValue(EventType.EVENT_COLOR_QUICK_FILL.name(), layerAvailable).getMap());
        if (!layerAvailable) {
            Logger.logInfoFormatted(TAG, "ActiveLayer is not available, quick fill color cancel");
            return false;
        }
        if (brushEngine != null) {
            brushEngine.applyAndReset();
        }
        return true;
    }

    private void startFluidFill(ActivityWorkBinding binding) {
        // Drops gesture callback 1 and puts the brush engine into fluid mode with the dry-canvas
        // tip callback before the fill begins.
        GestureEngine.getInstance().unGestureEventCallback(1);
        brushEngine.setFluidMode(true, false, createDryCallback());
        beginFill(binding);
    }

    private IBrushDryCanvasCallback createDryCallback() {
        return this::showDryTip;
    }

    private void showDryTip(int isBrushDrying) {
        // The dry tip appears only when the native flag is exactly 1.
        if (isBrushDrying == 1) {
            ToastUtils.showShortById(context, R.string.fluid_dry_tip);
        }
    }

    /**
     * The fault callback and the native init are posted to the quick-fill thread before
     * handleFillingProcess posts the fill itself on ACTION_UP. The ball is recoloured to the
     * current paint colour and shown, and the stored value is reported.
     */
    private void beginFill(ActivityWorkBinding binding) {
        registerFaultCallbackAsync();
        scheduleNativeInit();
        fillInProgress = true;
        updateBallColor();
        binding.quickFillPreview.setVisibility(View.VISIBLE);
        reportThreshold();
    }

    /**
     * Runs on the quick-fill thread with a copied event. Only an UP event reaches quickColorFill,
     * with the raw screen point, the current paint colour and the stored value, and the native
     * boolean becomes the result.
     */
    private boolean tryQuickFill(MotionEvent event, float progress) {
        if (!(this.context instanceof WorkActivity)) {
            return false;
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            return nativeToolkit.quickColorFill(event.getRawX(), event.getRawY(),
                ((WorkActivity) this.context).getCurrentPaintColor(), progress, true);
        }
        return false;
    }

    /**
     * Both finishFillOnMain and finishFillOnBackground delegate to finishFill; they differ only in
     * the log text naming the calling thread.
     */
    private void finishFillOnMain() {
        Logger.logInfoFormatted(TAG, "fillColorFinish in main Thread");
        finishFill();
    }

    private void finishFillOnBackground() {
        Logger.logInfoFormatted(TAG, "fillColorFinish in Subthread");
        finishFill();
    }

    /**
     * Failure path after quickColorFill returns false: ends the native session, clears the flags
     * and switches back to brush mode on the UI thread.
     */
    private void abortFill() {
        if (context instanceof WorkActivity) {
            nativeToolkit.quickColorFillUnInit();
        }

        resetFillState();
        ((WorkActivity) context).runOnUiThread(this::setBrushModeOnUi);
    }

    /**
     * Success path: queues the popup check on the quick-fill thread and registers the brush for
     * colour fill.
     */
    private void startFillMode() {
        scheduleAlert();
        if (context instanceof WorkActivity) {
            ((WorkActivity) context).registerBrushInColorFill();
        }
    }

    /**
     * The fault callback is cleared first. If the popup is showing, dismissing it lets
     * onPopupDismissed finish the fill; otherwise an active native session is torn down on the
     * quick-fill thread.
     */
    private void dismissOrCancelFill() {
        scheduleClearCallback();
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        else if (fillInProgress) {
            ThreadUtils.runOnQuickFillThread(this::cleanupFill);
        }
    }

    private void handleFillingProcess(MotionEvent event) {
        // The event is copied because the framework may reuse the original after dispatch, while
        // the copy is read later on the quick-fill thread.
        MotionEvent eventCopy = MotionEvent.obtain(event);
        colorFillGesture.setFilled(true);
        if (!(context instanceof WorkActivity)) {
            Logger.logError(TAG, "doQuickFill not WorkActivity");
            resetFillState();
            return;
        }
        ((WorkActivity) context).showLoadingView().setProgressVisibility(View.INVISIBLE);
        colorFillGesture.setProcessing(false);
        // The background task reads the stored value, fills, takes the success or failure path,
        // and in every branch posts the loading dismissal back to the main thread.
        ThreadUtils.runOnQuickFillThread(() -> {
            if (nativeToolkit == null) {
                QuickFillOperationFaultEvent.create(1, 96010002, "UnableToGetFillingColor").report();
                ((WorkActivity) context).runOnUiThread(this::dismissLoadingAfterError);
                resetFillState();
                return;
            }
            float progress = SpUtils.getPreferences(AppGlobalContext.getApplication()).getFloat(PROGRESS_VALUE, 0);
            if (tryQuickFill(eventCopy, progress)) {
                startFillMode();
            }
            else {
                abortFill();
            }
            ((WorkActivity) context).runOnUiThread(this::dismissLoadingAfterFill);
        });
    }

    /**
     * Reuses an existing FillColorDrawable and only updates its colour; otherwise builds one in
     * the work's colour space with the ball's corner radius.
     */
    private void updateBallColor() {
        if (!(context instanceof WorkActivity)) {
            Logger.logError(TAG, "updateQuickFillBallColor not WorkActivity");
            return;
        }
        ActivityWorkBinding binding = ((WorkActivity) context).getBinding();
        if (binding == null) {
            Logger.logError(TAG, "updateQuickFillBallColor no binding");
            return;
        }
        Drawable background = binding.quickFillPreview.getDrawable();
        if (background instanceof FillColorDrawable) {
            ((FillColorDrawable) background).setFillColor(((WorkActivity) context).getCurrentPaintColor());
        }
        else {
            FillColorDrawable drawable = new FillColorDrawable(((WorkActivity) context).getWorksColorSpace(),
                ((WorkActivity) context).getCurrentPaintColor());
            drawable.setCornerRadius(DimenUtils.getDimenPixelSize(R.dimen.dimen_quick_fill_r));
            binding.quickFillPreview.setImageDrawable(drawable);
        }
    }

    private void reportThreshold() {
        float progressValue = SpUtils.getPreferences(AppGlobalContext.getApplication()).getFloat(PROGRESS_VALUE, 0);
        // Example: stored 0.35 reports threshold 35 with second argument 1, and stored 0.0 reports
        // 0 with second argument 0. The cast truncates, so 0.357 also gives 35.
        int progress = (int) (progressValue * 100);
        if (Math.abs(progressValue - DEFAULT_PROGRESS) < EPSILON) {
            HiCreateReportManager.getInstance()
                .reportFaultWithArgs(FAULT_QUICK_FILL_THRESHOLD, "{\"threshold\":%d,\"isDefault\":%d}", progress, 0);
        }
        else {
            HiCreateReportManager.getInstance()
                .reportFaultWithArgs(FAULT_QUICK_FILL_THRESHOLD, "{\"threshold\":%d,\"isDefault\":%d}", progress, 1);
        }
    }

    /**
     * Used for ACTION_CANCEL: hides the ball at once and tears down on the quick-fill thread.
     */
    private void hideBall(ActivityWorkBinding binding) {
        binding.quickFillPreview.setVisibility(View.GONE);
        ThreadUtils.runOnQuickFillThread(this::cancelFill);
    }

    private void resetFillState() {
        fillInProgress = false;
        filling = false;
    }

    private void cancelFill() {
        // Only an active session is uninitialised and loses its fault callback; the flags are
        // cleared and brush mode restored either way.
        if (fillInProgress) {
            nativeToolkit.quickColorFillUnInit();
            nativeToolkit.setQuickColorFillFaultEventCallback(null);
        }
        resetFillState();
        ThreadUtils.runOnMainThread(this::restoreBrushMode);
    }

    private void scheduleBrushMode() {
        ThreadUtils.runOnMainThread(this::setBrushMode);
    }

    private void setBrushMode() {
        if (context instanceof WorkActivity) {
            ((WorkActivity) context).setTouchEventHandleMode(TouchEventHandleMode.BRUSH_MODE);
        }
    }

    private void setBrushModeOnUi() {
        ((WorkActivity) context).setTouchEventHandleMode(TouchEventHandleMode.BRUSH_MODE);
    }

    private void dismissLoadingAfterError() {
        ((WorkActivity) context).dismissLoadingView();
    }

    private void dismissLoadingAfterFill() {
        ((WorkActivity) context).dismissLoadingView();
    }

    private void restoreBrushMode() {
        if (context instanceof WorkActivity) {
            ((WorkActivity) context).setTouchEventHandleMode(TouchEventHandleMode.BRUSH_MODE);
        }
    }

    private void registerFaultCallbackAsync() {
        ThreadUtils.runOnQuickFillThread(this::registerFaultCallback);
    }

    private void registerFaultCallback() {
        nativeToolkit.setQuickColorFillFaultEventCallback(this);
    }

    private void scheduleNativeInit() {
        ThreadUtils.runOnQuickFillThread(this::initNativeFill);
    }

    /**
     * Takes the singleton again if the field is null, then initialises the native fill session.
     */
    private void initNativeFill() {
        if (nativeToolkit == null) {
            nativeToolkit = NativeToolkit.getInstance();
        }
        nativeToolkit.quickColorFillInit();
    }

    private void scheduleClearCallback() {
        ThreadUtils.runOnQuickFillThread(this::unregisterFaultCallback);
    }

    private void unregisterFaultCallback() {
        nativeToolkit.setQuickColorFillFaultEventCallback(null);
    }

    private void scheduleAlert() {
        if (!(context instanceof WorkActivity)) {
            Logger.logError(TAG, "handleShowPop not WorkActivity");
            return;
        }
        ThreadUtils.runOnQuickFillThread(this::showAlertIfNeeded);
    }

    /**
     * The native alert flag marks that the popup was requested for the current fill. It is set
     * here and cleared in finishFill and commitFillValue, so the popup opens only when the flag
     * was clear.
     */
    private void showAlertIfNeeded() {
        if (!nativeToolkit.getIsColorFillAlert()) {
            nativeToolkit.setIsColorFillAlert(true);
            ThreadUtils.runOnMainThread(this::showFillPopup);
        }
    }

    private void showFillPopup() {
        // Anchors the popup below the view with id fm_horizontal_right.
        showPopup((WorkActivity) context, ((WorkActivity) context).findViewById(R.id.fm_horizontal_right));
    }

    /**
     * Continuous-fill commit on the quick-fill thread: slider 73 becomes 0.73 and 100 becomes
     * 0.98. The alert flag is cleared and the value saved before the native set-value step
     * finishes and the session is uninitialised.
     */
    private void commitFillValue() {
        float value = colorFillGesture.getSeekBar().getProgress() / 100.0f;
        if (Float.compare(value, MAX_PROGRESS_VALUE) > 0) {
            value = MAX_PROGRESS_VALUE;
        }
        nativeToolkit.setIsColorFillAlert(false);
        SpUtils.getPreferences(AppGlobalContext.getApplication()).edit().putFloat(PROGRESS_VALUE, value).apply();
        Logger.logInfoFormatted(TAG, "onSurfaceViewRequest calling finishSetValueOperation in subThread");
        nativeToolkit.finishSetValueOperation();
        nativeToolkit.quickColorFillUnInit();
    }

    /**
     * Pop-up window content layout
     *
     * @param activity currently running Activity
     * @param anchorView popup_window drop anchor
     */
    public void showPopup(final Activity activity, final View anchorView) {
        if (activity == null || anchorView == null || nativeToolkit == null) {
            Logger.logError(TAG, "activity or anchorView or mNativeToolkit is null");
            return;
        }
        // Build the content layout of the popup window
        View contentView = LayoutInflater.from(activity).inflate(R.layout.color_fill_content, null);
        seekBar = contentView.findViewById(R.id.seek_bar);
        colorFillGesture.setSeekBar(seekBar);
        // The slider starts at the stored value times 100, truncated, so 0.98 shows as 98.
        float progressValue = SpUtils.getPreferences(AppGlobalContext.getApplication()).getFloat(PROGRESS_VALUE, 0);
        int progress = (int) (progressValue * 100);
        seekBar.setProgress(progress);
        seekBar.setOnSeekBarChangeListener(new HiCreateSeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged2(HiCreateSeekBar seekBar, int progress, boolean fromUser) {
                // Only changes flagged fromUser are pushed to native code, as progress divided by
                // 100.
                if (fromUser) {
                    nativeToolkit.setProgressValue(progress / 100.0f);
                }
            }
        });
        ImageView button = contentView.findViewById(R.id.button);
        setupContinuousButton(button);
        colorFillGesture.setFillButton(button);

        // Create popup_window
        popupWindow = new HiCreatePopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT,
            DimenUtils.getDimenPixelSize(R.dimen.color_fill_window_height), true);
        popupWindow.setFunctionType(FunctionType.COLOR_FILL);

        // Set selector to background
        Drawable selector = contentView.getBackground();
        popupWindow.setBackgroundDrawable(selector);
        popupWindow.setWidth(DimenUtils.getDimenPixelSize(R.dimen.dimen_360dp));
        popupWindow.setOnShownListener(ColorFillManager::enableOobeVideo);
        popupWindow.showAsDropDown(anchorView, 0, DimenUtils.getDimenPixelSize(R.dimen.color_fill_margin_vertical));
        // Dismiss rules and the dismiss listener are attached after showing; the undo/redo
        // listener registered next is removed again in onPopupDismissed.
        setupPopupListeners();
        setupDismissListener();
        if (context instanceof WorkActivity) {
            ((WorkActivity) context).registerUndoRedoListener(this);
        }
    }

    /**
     * Static so it can be passed as the shown listener; onPopupDismissed calls the same manager
     * with false.
     */
    private static void enableOobeVideo() {
        OobeVideoManager.getInstance().updateAfterColorFill(true);
    }

    /**
     * Reports the native alert flag, not the popup's visibility.
     */
    public boolean isAlertShown() {
        return nativeToolkit.getIsColorFillAlert();
    }

    /**
     * The width is re-read because moveFillBall mirrors positions against it in RTL; the popup
     * closes unless continuous fill keeps it open.
     */
    public void onConfigChanged() {
        screenWidth = ScreenUtils.getScreenWidth();
        if (isAlertShown() && !continuousFill) {
            dismissPopup();
        }
    }

    /**
     * Saves the fill threshold and finishes the current fill
     */
    public void finishFill() {
        // Commits the clamped slider value and clears the alert flag. The native set-value step
        // and uninit run only if a fill actually happened, and resetting the filled mark makes a
        // repeated call skip them. The fault callback is cleared on the quick-fill thread.
        if (!(context instanceof WorkActivity)) {
            Logger.logError(TAG, "doQuickFill not WorkActivity");
            return;
        }
        float progress = (float) seekBar.getProgress() / 100;
        if (Float.compare(progress, MAX_PROGRESS_VALUE) > 0) { // >0.98
            progress = MAX_PROGRESS_VALUE;
        }
        nativeToolkit.setIsColorFillAlert(false);
        SpUtils.getPreferences(AppGlobalContext.getApplication()).edit().putFloat(PROGRESS_VALUE, progress).apply();
        if (colorFillGesture.isFilled()) {
            Logger.logInfoFormatted(TAG, "fillColorFinish calling finishSetValueOperation");
            nativeToolkit.finishSetValueOperation();
            nativeToolkit.quickColorFillUnInit();
        }
        scheduleClearCallback();
        colorFillGesture.setFilled(false);
    }

    @Override
    public void faultEventCallback(int operationType, int exception, String reason) {
        // Native fault notifications are forwarded unchanged as QuickFillOperationFaultEvent
        // reports.
        QuickFillOperationFaultEvent.create(operationType, exception, reason).report();
    }

    @Override
    public void onUndoRedoStart(int undoType, boolean isFromUi) {
        Logger.logInfoFormatted(TAG, "color fill onUndoRedoStart");
        handleUndoRedoStart();
    }

    /**
     * Check if the pop-up window is displayed
     *
     * @return whether the pop-up window is showing
     */
    public boolean isPopupShowing() {
        if (popupWindow == null) {
            return false;
        }
        return popupWindow.isShowing();
    }

    /**
     * Modify the continuous fill button
     *
     * @param button continuous fill button
     */
    public void setupContinuousButton(ImageView button) {
        // Each click flips continuous mode. Entering reports the fault id, registers
        // colorFillGesture with the gesture engine under 10 and marks the button checked. Leaving
        // unregisters 10, unchecks the button, returns to brush mode and closes the toolbar colour
        // picker.
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!(context instanceof WorkActivity)) {
                    Logger.logError(TAG, "handleTouch not WorkActivity");
                    return;
                }
                continuousFill = !continuousFill;
                if (continuousFill) {
                    HiCreateReportManager.getInstance().reportFaultById(FAULT_CONTINUOUS_QUICK_FILL);
                    GestureEngine.getInstance().setGestureEventCallback(colorFillGesture, 10, false);
                    button.setBackgroundResource(R.drawable.shape_color_fill_checked);
                    Logger.logInfoFormatted(TAG, "enter continuous fill state");
                }
                else {
                    GestureEngine.getInstance().unGestureEventCallback(10);
                    button.setBackgroundResource(R.drawable.shape_color_fill_uncheck);
                    ((WorkActivity) context).setTouchEventHandleMode(TouchEventHandleMode.BRUSH_MODE);
                    closeColorPicker();
                }
            }
        });
    }

    public void applyContinuousFill() {
        // Needs a fill to have happened and a slider from the popup. Marking the gesture as
        // processing before posting commitFillValue makes onPopupDismissed skip its own
        // finishFillOnMain.
        if (colorFillGesture.isFilled() && colorFillGesture.getSeekBar() != null) {
            if (!(context instanceof WorkActivity)) {
                Logger.logError(TAG, "doQuickFill not WorkActivity");
                return;
            }
            colorFillGesture.setProcessing(true);
            ThreadUtils.runOnQuickFillThread(this::commitFillValue);
        }
    }

    private void onPopupDismissed() {
        if (!(context instanceof WorkActivity)) {
            Logger.logError(TAG, "ColorFillManager not WorkActivity");
            return;
        }
        // Continuous mode is switched off before the undo/redo replay, so endUndoRedo takes the
        // non-continuous branch of handleUndoRedoStart.
        if (continuousFill) {
            stopContinuousFill();
        }
        if (undoRequested) {
            endUndoRedo();
        }
        // finishFillOnMain runs only if no background commit was already queued under the
        // processing flag, so the value is not finished twice.
        if (!colorFillGesture.isProcessing()) {
            finishFillOnMain();
        }
        // Afterwards the listeners are removed, brush mode restored and the fill flags cleared.
        OobeVideoManager.getInstance().updateAfterColorFill(false);
        ((WorkActivity) context).unregisterUndoRedoListener(this);
        ((WorkActivity) context).setTouchEventHandleMode(TouchEventHandleMode.BRUSH_MODE);
        resetFillState();
    }

    public void setupDismissListener() {
        popupWindow.setOnDismissListener(this::onPopupDismissed);
    }

    public void handleUndoRedoStart() {
        // In continuous mode the value is committed and the popup stays open.
        if (continuousFill) {
            Logger.logInfoFormatted(TAG, "onUndoRedoStart in continuous fill state");
            applyContinuousFill();
        }
        else {
            if (!(context instanceof WorkActivity)) {
                Logger.logError(TAG, "doQuickFill not WorkActivity");
                return;
            }
            // Processing is set before finishFill is queued, so the dismissal below does not make
            // onPopupDismissed finish a second time.
            if ((popupWindow != null && popupWindow.isShowing()) || undoRequested) {
                colorFillGesture.setProcessing(true);
                ThreadUtils.runOnQuickFillThread(this::finishFillOnBackground);
            }
            Logger.logInfoFormatted(TAG, "onUndoRedoStart not in continuous fill state");
            dismissPopup();
        }
    }

    private void stopContinuousFill() {
        closeColorPicker();
        continuousFill = false;
    }

    private void endUndoRedo() {
        // Replays the undo/redo handling that allowFunction deferred, then clears the request.
        handleUndoRedoStart();
        undoRequested = false;
    }

    /**
     * Setting of pop-up window parameters
     */
    public void setupPopupListeners() {
        popupWindow.setOutsideTouchable(false);
        popupWindow.setFocusable(false);
        popupWindow.setTouchable(true);
        popupWindow.setOnDismissRequestListener(new HiCreatePopupWindow.OnDismissRequestListener() {
            @Override
            public boolean shouldDismiss(HiCreatePopupWindow popupWindow, int event) {
                if (continuousFill) { // Keep the window open in continuous fill state
                    Logger.logInfoFormatted(TAG, "in continuous fill state");
                    return false;
                }
                Logger.logInfoFormatted(TAG, "not in continuous fill state");
                return true;
            }

            @Override
            public boolean allowDismissForType(HiCreatePopupWindow popupWindow, FunctionType event) {
                return allowFunction(event);
            }

            @Override
            public boolean allowDismissWithIndex(HiCreatePopupWindow popupWindow, int index) {
                // Index 4 never dismisses, and index 2 is refused only during continuous fill; any
                // other index dismisses.
                if (index == 4) {
                    return false;
                }
                return !(index == 2 && continuousFill);
            }
        });
    }

    /**
     * Whether to allow some functions
     *
     * @param functionType Operation type to be performed
     * @return to allow
     */
    public boolean allowFunction(FunctionType functionType) {
        // Side effect: an undo or redo while the popup is showing records undoRequested for the
        // dismissal to handle.
        if ((functionType == FunctionType.UNDO || functionType == FunctionType.REDO) && popupWindow != null
            && popupWindow.isShowing()) {
            undoRequested = true;
        }
        // False only for COLOR_PICKER or COLOR_FILL during continuous fill; every other case
        // returns true.
        return !continuousFill
            || (functionType != FunctionType.COLOR_PICKER && functionType != FunctionType.COLOR_FILL);
    }

    public void closeColorPicker() {
        // Only the toolbar-type colour picker is closed, and only if it is showing.
        if (ColorPickerPopupWindowManager.getInstance()
            .isColorPickerShowing(ShowColorPickerParamsExt.ColorPickerType.TOOLBAR)) {
            ColorPickerPopupWindowManager.getInstance()
                .dismissColorPickerPopupWindow(ShowColorPickerParamsExt.ColorPickerType.TOOLBAR);
        }
    }

    public boolean isContinuousFillState() {
        return continuousFill;
    }

    /**
     * Function pop-up window deletion
     */
    public void dismissPopup() {
        if (popupWindow != null) {
            popupWindow.dismiss();
            // Nulling the field makes repeated calls no-ops and makes isPopupShowing report false.
            popupWindow = null;
        }
    }

    public boolean isGestureActive() {
        // Set by applyContinuousFill and handleUndoRedoStart, and cleared at the start of
        // handleFillingProcess.
        return colorFillGesture.isProcessing();
    }

    /**
     * Touch event handling function
     *
     * @param view touched view
     * @param event Touch event parameters
     * @return to return true if touch consumed
     */
    public boolean onTouch(View view, MotionEvent event) {
        if (!(context instanceof WorkActivity)) {
            Logger.logError(TAG, "ColorFillManager not WorkActivity");
            return false;
        }
        ActivityWorkBinding binding = ((WorkActivity) context).getBinding();
        if (binding == null) {
            Logger.logError(TAG, "handleTouch no binding");
            return false;
        }
        // Raw screen coordinates are truncated to int before dispatch.
        int rawX = (int) event.getRawX();
        int rawY = (int) event.getRawY();
        return handleTouchAction(rawX, rawY, binding, event);
    }

    private void moveFillBall(int rawX, int rawY) {
        if (!(context instanceof WorkActivity)) {
            Logger.logError(TAG, "changeQuickFillBallLocation not WorkActivity");
            return;
        }
        final ActivityWorkBinding binding = ((WorkActivity) context).getBinding();
        if (binding != null && binding.quickFillPreview.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams layoutParams =
                (ViewGroup.MarginLayoutParams) binding.quickFillPreview.getLayoutParams();
            // The start and top edges sit one radius before the touch point. In RTL the start
            // margin counts from the right, so x is mirrored: rawX 500, radius 40, screen 1080 and
            // ball width 80 give 460 in LTR and 1080 - 80 - 460 = 540 in RTL.
            int nowPointX = (rawX - ballRadius);
            nowPointX = LanguageUtils.isRtlLayout() ? screenWidth - binding.quickFillPreview.getWidth() - nowPointX
                : nowPointX;
            layoutParams.setMarginStart(nowPointX);
            layoutParams.topMargin = (rawY - ballRadius);
            binding.quickFillPreview.setLayoutParams(layoutParams);
        }
    }
}
