/*
 * Drives the editor's drawing-guide panel, where the user picks grid, perspective or symmetry
 * guide lines, and acts as the draw state machine's STATE_GUIDE state. enter shows the bottom
 * operation window, handleEvent reacts to state-machine events, and exit dismisses the window and
 * drops the bindings and view model. Taps, tabs and seek bars write straight into the
 * DrawingGuideEngine singleton. The views are refilled from the WorkViewModel's model on setup and
 * reset, and from engine callbacks through onDrawingGuideChanged on the main thread. Confirm, back
 * and several events apply the guide, report it and return to STATE_DRAW, while cancel reverts it.
 * setupData relies on both bindings that setupViews inflates, so setupViews must run first.
 */
package com.huawei.hicreate.app.workedit.functionmanager;

import android.animation.ArgbEvaluator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.res.ResourcesCompat;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;

import com.huawei.hicreate.R;
import com.huawei.hicreate.app.brush.ImmutableListUtils;
import com.huawei.hicreate.app.common.BottomOperationManager;
import com.huawei.hicreate.app.common.view.pop.HiCreatePopupWindow;
import com.huawei.hicreate.app.workedit.WorkActivity;
import com.huawei.hicreate.app.workedit.data.TouchEventHandleMode;
import com.huawei.hicreate.app.workedit.data.constants.DrawingGuideSelectMode;
import com.huawei.hicreate.app.workedit.data.viewmodel.WorkViewModel;
import com.huawei.hicreate.app.workedit.statemachine.DrawStateMachine;
import com.huawei.hicreate.app.workedit.statemachine.constants.EventType;
import com.huawei.hicreate.app.workedit.statemachine.constants.State;
import com.huawei.hicreate.app.workedit.statemachine.states.StateBase;
import com.huawei.hicreate.app.workedit.view.widget.HiCreateModeSelector;
import com.huawei.hicreate.app.workedit.view.widget.HiCreateSeekBar;
import com.huawei.hicreate.app.workedit.view.widget.HiCreateSelector;
import com.huawei.hicreate.app.workedit.view.widget.ScreenTopLoadingView;
import com.huawei.hicreate.app.workmanage.data.FunctionType;
import com.huawei.hicreate.common.report.HiCreateReportManager;
import com.huawei.hicreate.common.thread.ThreadUtils;
import com.huawei.hicreate.common.utils.AppGlobalContext;
import com.huawei.hicreate.common.utils.Logger;
import com.huawei.hicreate.common.utils.data.CollectionUtils;
import com.huawei.hicreate.common.utils.ui.ToastUtils;
import com.huawei.hicreate.common.utils.ui.resource.ColorUtils;
import com.huawei.hicreate.common.utils.ui.resource.DimenUtils;
import com.huawei.hicreate.databinding.LayoutDrawingGuidePopupBinding;
import com.huawei.hicreate.databinding.LayoutSymmetryEditPopupBinding;
import com.huawei.hicreate.nativelib.dataengine.DrawingGuideModel;
import com.huawei.hicreate.nativelib.drawingguideengine.AuxiliaryLineType;
import com.huawei.hicreate.nativelib.drawingguideengine.DrawingGuideEngine;
import com.huawei.hicreate.nativelib.drawingguideengine.SymmetryGuide;

import java.util.Arrays;
import java.util.Map;
import java.util.Optional;

/**
 * Manages the drawing guide popup and its settings.
 */
public class DrawingGuidePopupManager extends BottomOperationManager implements StateBase {

    /**
     * Log tag shared by every warning and error in this class.
     */
    private static final String TAG = "DrawingGuidePopupManager";

    /**
     * Nine colour stops for both colour seek bars, in left-to-right order. Each gap between two
     * stops spans 100 progress units, so the bars run from 0 to (9 - 1) * 100 = 800.
     */
    private static final String[] presetColorHexes = {
        "#000000", "#0000FF", "#00FFFF", "#00FF00", "#FFFF00", "#FF7D00", "#FF0000", "#FF00FF", "#FFFFFF"
    };

    /**
     * Volatile, so the double-checked locking in getInstance never hands out a half-built object
     * to another thread.
     */
    private static volatile DrawingGuidePopupManager instance;

    /**
     * Parsed form of presetColorHexes, filled by the seek-bar init methods. It stays null until
     * setupData runs, and the colour lookups return 0 and log while it is null.
     */
    private int[] gradientColors;

    /**
     * Top tab bar that switches between the grid, perspective and symmetry categories. It also
     * anchors the delete-point popup.
     */
    private HiCreateSelector categorySelector;

    /**
     * Symmetry sub-mode picker. Its selected index is the model's symmetry guide type minus one.
     */
    private HiCreateModeSelector smallCategorySelector;

    /**
     * Parameter popup opened from the edit button. It is null whenever no popup is showing,
     * because its dismiss listener clears it.
     */
    private HiCreatePopupWindow symmetryPopup;

    /**
     * Local copy of the model's axisymmetric flag, used to colour the axial symmetry label.
     */
    private boolean axisymmetricOpen;

    /**
     * Local copy of the model's auxiliary drawing flag. The axial symmetry label shows as active
     * only while this is set.
     */
    private boolean auxiliaryDrawingOpen;

    /**
     * Set only by showPerspectiveMode. It selects the taller or shorter vertical offset when the
     * parameter popup is placed.
     */
    private boolean perspectiveMode;

    /**
     * Stays empty when the context is not a ViewModelStoreOwner and is emptied on exit, and every
     * refresh*FromViewModel call then does nothing.
     */
    private Optional<WorkViewModel> viewModel = Optional.empty();

    /**
     * Looked up in updateAxialSymmetryTextColor. applyModelToViews reuses it, so it must have been
     * looked up first.
     */
    private TextView axialSymmetryText;

    /**
     * Content of the parameter popup, holding the opacity, thickness and symmetry colour bars.
     */
    private LayoutSymmetryEditPopupBinding symmetryEditBinding;

    /**
     * Main panel content. It is null after exit, and onDrawingGuideChanged checks for that.
     */
    private LayoutDrawingGuidePopupBinding guideBinding;

    /**
     * Replaced by a new window on every showDeletePointPopup call and dismissed when the panel
     * rotates or a point is deleted.
     */
    private PopupWindow deletePointPopup;

    /**
     * The Constructor
     */
    public DrawingGuidePopupManager() {
    }

    /**
     * Returns the shared instance of the drawing guide popup manager.
     *
     * @return Instance of DrawingGuidePopupManager
     */
    public static DrawingGuidePopupManager getInstance() {
        /*
         * First check the instance before locking
         */
        if (instance == null) {
            synchronized (DrawingGuidePopupManager.class) {
                /*
                 * After locking, check the instances again to ensure that exactly one object is created
                 */
                if (instance == null) {
                    instance = new DrawingGuidePopupManager();
                }
            }
        }
        return instance;
    }

    /**
     * Commits the engine's pending guide, returns to STATE_DRAW and then reports the committed
     * model. The model is read after apply, so the report carries the applied values. The symmetry
     * guide type is reported as is, and both flags as 1 or 0.
     */
    private void applyAndReport() {
        DrawingGuideEngine.getInstance().apply();
        DrawStateMachine.getInstance()
            .changeState(getContext(), State.STATE_DRAW);
        DrawingGuideModel drawingGuideModel = DrawingGuideEngine.getInstance().getCurrentDrawingGuideModel();
        int symmetryGuideType = drawingGuideModel.getSymmetryGuideType();
        boolean openAuxiliaryDrawing = drawingGuideModel.getOpenAuxiliaryDrawing();
        boolean openAxisymmetric = drawingGuideModel.getOpenAxisymmetric();
        HiCreateReportManager.getInstance().reportFaultWithArgs(140,
            "{\"otype\":%d,\"status\":%d,\"center\":%d}",
            symmetryGuideType, openAuxiliaryDrawing ? 1 : 0, openAxisymmetric ? 1 : 0);
    }

    /**
     * Discards the engine's pending edits, then leaves the guide state for STATE_DRAW without
     * reporting.
     */
    private void cancelDrawingGuide() {
        DrawingGuideEngine.getInstance().cancel();
        DrawStateMachine.getInstance()
            .changeState(getContext(), State.STATE_DRAW);
    }

    /**
     * Colours the axial symmetry label with three cases: primary when auxiliary drawing and
     * axisymmetry are both on, secondary when only auxiliary drawing is on, and disabled when
     * auxiliary drawing is off, whatever the axisymmetric flag is.
     */
    private void updateAxialSymmetryTextColor() {
        axialSymmetryText = (TextView) guideBinding.symmetryLayout.axisymmetricButton
            .findViewById(R.id.axial_symmetry_text);
        if (auxiliaryDrawingOpen && axisymmetricOpen) {
            axialSymmetryText.setTextColor(ColorUtils.getColorSafely(getContext(), R.color.colorPrimary));
        } else if (auxiliaryDrawingOpen && !axisymmetricOpen) {
            axialSymmetryText.setTextColor(ColorUtils.getColorSafely(getContext(), R.color.colorSecondary));
        } else {
            axialSymmetryText.setTextColor(ColorUtils.getColorSafely(getContext(), R.color.disabled));
        }
    }

    /**
     * Inflates both bindings without a parent and wires the tab bar, mode picker and panel
     * buttons. Confirm starts disabled until some other call enables it.
     */
    @Override
    protected void setupViews() {
        // The view model is shared with the host activity through its ViewModelStore, so the panel
        // reads the same guide model the rest of the editor uses.
        if (getContext() instanceof ViewModelStoreOwner) {
            viewModel = Optional.of(new ViewModelProvider((ViewModelStoreOwner) getContext()).get(WorkViewModel.class));
        }

        guideBinding = DataBindingUtil.inflate(LayoutInflater.from(getContext()),
            R.layout.layout_drawing_guide_popup, null, false);
        symmetryEditBinding = DataBindingUtil.inflate(LayoutInflater.from(getContext()),
            R.layout.layout_symmetry_edit_popup, null, false);
        initCategorySelector();
        initSmallCategory();
        guideBinding.symmetryLayout.symmetryEditButton.setOnClickListener(this::onSymmetryEditClick);
        guideBinding.symmetryLayout.modeLayout.setOnClickListener(this::onAuxiliaryDrawingClick);
        guideBinding.symmetryLayout.axisymmetricButton.setOnClickListener(this::onAxisymmetricClick);
        setConfirmEnabled(false);
    }

    /**
     * Fills views that need the bindings from setupViews: it builds the seek bars, copies the view
     * model's state into the UI, then colours the label from the copied flags.
     */
    @Override
    protected void setupData() {
        initSeekBars();
        refreshFromViewModel();
        updateAxialSymmetryTextColor();
    }

    /**
     * Maps main colour bar progress to a colour. progress / 100 picks the left stop and progress %
     * 100 gives the blend fraction. For example, 250 blends stops 2 and 3 at 0.5. The maximum,
     * 800, is handled first because it would give index 8, which has no right-hand stop. Progress
     * outside the range returns 0.
     */
    private int getColorForProgress(int progress) {
        if (gradientColors == null) {
            Logger.logError(TAG, "setColor:mColors is null");
            return 0;
        }
        int color = 0;
        if (progress == 0) {
            return gradientColors[0];
        }
        // The maximum is read from the main panel's colour bar, so guideBinding must be set.
        if (progress == guideBinding.symmetryLayout.colorSeekBar.getMaxProgress()) {
            return gradientColors[gradientColors.length - 1];
        }
        int colorItme = (int) ((float) progress % 100f);
        int colorPosition = (int) ((float) progress / 100f);
        if (colorPosition >= 0 && colorPosition < gradientColors.length - 1) {
            ArgbEvaluator evaluator = new ArgbEvaluator();
            color = (Integer) evaluator.evaluate(colorItme / 100f,
                gradientColors[colorPosition], gradientColors[colorPosition + 1]);
        }
        return color;
    }

    /**
     * Same mapping as getColorForProgress, but the end check uses the parameter popup's colour
     * bar. For example, 799 blends stops 7 and 8 at 0.99, and 800 returns stop 8 directly.
     */
    private int getSymmetryColorForProgress(int progress) {
        if (gradientColors == null) {
            Logger.logError(TAG, "setColor:mColors is null");
            return 0;
        }
        int color = 0;
        if (progress == 0) {
            return gradientColors[0];
        }
        if (progress == symmetryEditBinding.colorSeekBar.getMaxProgress()) {
            return gradientColors[gradientColors.length - 1];
        }
        int colorItme = (int) ((float) progress % 100f);
        int colorPosition = (int) ((float) progress / 100f);
        if (colorPosition >= 0 && colorPosition < gradientColors.length - 1) {
            ArgbEvaluator evaluator = new ArgbEvaluator();
            color = (Integer) evaluator.evaluate(colorItme / 100f,
                gradientColors[colorPosition], gradientColors[colorPosition + 1]);
        }
        return color;
    }

    /**
     * State entry: shows the panel first, then switches the host activity's touches to guide
     * handling, but only when the context is a WorkActivity.
     */
    @Override
    public void enter(@NonNull Context context) {
        showOperationWindow(context);
        if (getContext() instanceof  WorkActivity) {
            ((WorkActivity)getContext()).setTouchEventHandleMode(TouchEventHandleMode.GUIDE_MODE);
        }
    }

    /**
     * State teardown. After the bindings are nulled, any method that touches them needs setupViews
     * to run again. onDrawingGuideChanged is the one public path that checks for this.
     */
    @Override
    public void exit() {
        dismissOperationWindow();
        viewModel = Optional.empty();
        smallCategorySelector = null;
        guideBinding = null;
        symmetryEditBinding = null;
    }

    @Override
    protected int getTitleResId() {
        return R.string.symmetry_guide;
    }

    /**
     * Requires setupViews to have inflated guideBinding first.
     */
    @Override
    protected View getContentView() {
        return guideBinding.getRoot();
    }

    @Override
    protected int getLayoutWidth() {
        return DimenUtils.getDimenPixelSize(R.dimen.drawing_guide_width);
    }

    @Override
    protected boolean isShowReset() {
        return true;
    }

    @Override
    protected boolean isShowApply() {
        return true;
    }

    @Override
    protected boolean isShowTitle() {
        return true;
    }

    /**
     * Lets the base class handle the cancel first, then reverts the engine and leaves for
     * STATE_DRAW.
     */
    @Override
    protected void onCancel() {
        super.onCancel();
        cancelDrawingGuide();
    }

    /**
     * Lets the base class handle the confirm first, then commits, leaves for STATE_DRAW and
     * reports.
     */
    @Override
    protected void onConfirm() {
        super.onConfirm();
        applyAndReport();
    }

    /**
     * Pairs with disableSideBarDrag. When drag is enabled again, the view model's guide switch
     * state is republished and the undo/redo listener is removed.
     */
    @Override
    public void enableSideBarDrag() {
        super.enableSideBarDrag();
        viewModel.ifPresent(DrawingGuidePopupManager::postDrawingGuideSwitch);
        if (getContext() instanceof  WorkActivity) {
            ((WorkActivity)getContext()).unregisterUndoRedoListener(undoRedoListener);
        }
    }

    /**
     * The engine is reset first. The UI is then refilled from the view model's model, not from the
     * engine.
     */
    @Override
    protected void onReset() {
        super.onReset();
        DrawingGuideEngine.getInstance().reset();
        refreshFromViewModel();
    }

    /**
     * Both popups were placed at screen coordinates worked out when they were shown. After
     * rotation those positions no longer match, so both are closed.
     */
    @Override
    protected void onOrientationChanged(int preOrientation, int newOrientation) {
        super.onOrientationChanged(preOrientation, newOrientation);
        if (symmetryPopup != null && symmetryPopup.isShowing()) {
            symmetryPopup.dismiss();
        }
        if (deletePointPopup != null) {
            deletePointPopup.dismiss();
        }
    }

    /**
     * Puts the engine into guide editing and listens for undo/redo while drag is disabled.
     * enableSideBarDrag removes the listener again.
     */
    @Override
    public void disableSideBarDrag() {
        super.disableSideBarDrag();
        DrawingGuideEngine.getInstance().editDrawingGuide();
        if (getContext() instanceof  WorkActivity) {
            ((WorkActivity)getContext()).registerUndoRedoListener(undoRedoListener);
        }
    }

    /**
     * Applies a changed drawing guide model to the views on the main thread.
     *
     * @param drawingGuideModel The DrawingGuideModel
     */
    public void onDrawingGuideChanged(DrawingGuideModel drawingGuideModel) {
        // The checks run on the calling thread, and the posted view update checks the binding
        // again on the main thread. After exit() the bindings are null, so late callbacks stop here.
        if (!isShowing() || guideBinding == null || drawingGuideModel == null) {
            // Also reached when the panel is hidden or the model is null, so engine updates are
            // dropped rather than queued.
            Logger.logWarning(TAG, "setDrawingGuideChange: The parameter is invalid.");
            return;
        }
        ThreadUtils.runOnMainThread(() -> {
            // Checked again because exit may run between posting and running the update.
            if (guideBinding != null) {
                applyModelToViews(drawingGuideModel);
            }
        });
    }

    @Override
    public void onChangeFailed(State target) {
        // If the switch to STATE_TRANSFORM is refused, the machine falls back to STATE_DRAW so it
        // does not stay in limbo. Other failed targets are ignored.
        if (target == State.STATE_TRANSFORM) {
            changeToNextState(State.STATE_DRAW);
        }
    }

    /**
     * State Switch Checks
     *
     * @param context               Context
     * @param stateMachineParameter StateMachineParameter
     * @return canChange
     */
    @Override
    public boolean canChangeTo(Context context, Map<String, Object> stateMachineParameter) {
        // Entering the guide state is never vetoed.
        return true;
    }

    @Override
    public State getState() {
        return State.STATE_GUIDE;
    }

    @Override
    public void setConfirmEnabled(boolean enable) {
        super.setConfirmEnabled(enable);
    }

    /**
     * Sets the progress of the color seek bar.
     *
     * @param progress Color progress.
     */
    public void setColorProgress(int progress) {
        // Programmatic progress change. The bar's change callback ignores progress that is not
        // from the user, so the engine is not updated from here. guideBinding must be set.
        guideBinding.symmetryLayout.colorSeekBar.setProgress(progress);
    }

    /**
     * showDeletePointPopup
     *
     * @param x Popup point x.
     * @param y Popup point y.
     */
    public void showDeletePointPopup(float x, float y) {
        // Builds a new focusable popup each call. Focusable lets an outside tap close it.
        deletePointPopup = new PopupWindow(getContext());
        deletePointPopup.setFocusable(true);
        View parent = LayoutInflater.from(getContext()).inflate(R.layout.filter_curves_delete_point_view, null);
        deletePointPopup.setBackgroundDrawable(
            ResourcesCompat.getDrawable(getContext().getResources(), R.color.transparent, getContext().getTheme()));
        deletePointPopup.setContentView(parent);
        // categorySelector serves only to provide the window. The popup is centred horizontally on
        // x by subtracting half its width and raised 48dp above y. For example, with x = 500 and a
        // 120px width it starts at 440.
        deletePointPopup.showAtLocation(categorySelector, Gravity.NO_GRAVITY,
            (int) x - DimenUtils.getDimenPixelSize(R.dimen.filter_curve_point_delete_width) / 2,
            (int) y - DimenUtils.getDimenPixelSize(R.dimen.dimen_48dp));
        // Tapping anywhere on the popup deletes the engine's current perspective point.
        parent.setOnClickListener(this::deletePerspectivePoint);
    }

    /**
     * EventList
     *
     * @param event handle Event
     * @param params EventParams
     */
    @Override
    public void handleEvent(EventType event, Map<String, Object> params) {
        // Back press, leaving a filter, quick colour fill and layer detection all commit and
        // report the guide. Back press is refused only while the top loading view is shown.
        switch (event) {
            case EVENT_BACK_PRESS:
                if (ScreenTopLoadingView.isDisplayed()) {
                    Logger.logWarning(TAG, "Drawing guide processing, can not back");
                    return;
                }
                applyAndReport();
                break;
            case EVENT_EXIT_FILTER:
            case EVENT_COLOR_QUICK_FILL:
            case EVENT_LAYER_DETECTION_SHOW:
                applyAndReport();
                break;
            case EVENT_FUNCTION_CLICK:
                // The function type is stored under the event's own name as the key. Other value
                // types are ignored.
                Object result = params.get(event.name());
                if (result instanceof FunctionType) {
                    handleFunctionClick((FunctionType) result);
                }
                break;
            case EVENT_ACTIVITY_DESTROY:
                // The activity is going away, so the panel is torn down without applying or
                // reporting.
                exit();
                break;
            default:
                break;
        }
    }

    private void initCategorySelector() {
        categorySelector = guideBinding.bigCategorySelector;
        // Tab positions follow the order of BigCategoryMode values. onCategoryTabSelected treats
        // 0, 1 and 2 as grid, perspective and symmetry.
        categorySelector.setTabData(Arrays.asList(DrawingGuideSelectMode.BigCategoryMode.values()));
        categorySelector.setOnTabSelectListener(this::onCategoryTabSelected);
    }

    /**
     * The main colour bar is set up before the symmetry colour bar. Both fill gradientColors with
     * the same stops, so either order leaves the same array.
     */
    private void initSeekBars() {
        initColorSeekBar();
        initSymmetryColorSeekBar();
        initOpacitySeekBar();
        initThicknessSeekBar();
        initGridSeekBar();
    }

    private void initColorSeekBar() {
        // Parses the hex stops into ARGB ints. The same array feeds the bar's gradient drawable
        // and the progress-to-colour lookup, so the drawn gradient matches the colours chosen.
        gradientColors = new int[presetColorHexes.length];
        for (int index = 0; index < presetColorHexes.length; index++) {
            gradientColors[index] = Color.parseColor(presetColorHexes[index]);
        }
        GradientDrawable colorSeekbarGradient = new GradientDrawable(
            GradientDrawable.Orientation.LEFT_RIGHT, gradientColors);
        colorSeekbarGradient.setCornerRadius(DimenUtils.getDimenPixelSize(R.dimen.color_seekbar_corners_radius));
        guideBinding.symmetryLayout.colorSeekBar.setSeekBarDrawable(colorSeekbarGradient);
        // Range 0 to 800 with the thumb at 0. This ties the bar to the 100-units-per-gap scheme
        // used by getColorForProgress.
        guideBinding.symmetryLayout.colorSeekBar
            .setValues(0, (int) ((presetColorHexes.length - 1) * 100.0f), 0);
        guideBinding.symmetryLayout.colorSeekBar.setOnSeekBarChangeListener(new HiCreateSeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStartTrackingTouch(HiCreateSeekBar seekBar) {
                // At touch start the current colour goes to setEndColor, at release to
                // setStartColor, and each user drag step to setColor. The other seek bars follow
                // the same start, stop and drag pattern.
                int colorProgress = seekBar.getProgress();
                int color = getColorForProgress(colorProgress);
                DrawingGuideEngine.getInstance().setEndColor(color, colorProgress);
            }

            @Override
            public void onStopTrackingTouch2(HiCreateSeekBar seekBar) {
                int colorProgress = seekBar.getProgress();
                int color = getColorForProgress(colorProgress);
                DrawingGuideEngine.getInstance().setStartColor(color, colorProgress);
            }

            @Override
            public void onProgressChanged2(HiCreateSeekBar seekBar, int progress, boolean fromUser) {
                // Only user drags reach the engine. Progress set in code does not.
                if (!fromUser) {
                    return;
                }

                int color = getColorForProgress(progress);
                DrawingGuideEngine.getInstance().setColor(color, progress);
            }
        });
    }

    private void initSymmetryColorSeekBar() {
        // Rebuilds the same stop array for the popup's colour bar, so either bar leaves
        // gradientColors valid.
        gradientColors = new int[presetColorHexes.length];
        for (int index = 0; index < presetColorHexes.length; index++) {
            gradientColors[index] = Color.parseColor(presetColorHexes[index]);
        }
        GradientDrawable colorSeekbarGradient = new GradientDrawable(
            GradientDrawable.Orientation.LEFT_RIGHT, gradientColors);
        colorSeekbarGradient.setCornerRadius(DimenUtils.getDimenPixelSize(R.dimen.color_seekbar_corners_radius));
        symmetryEditBinding.colorSeekBar.setSeekBarDrawable(colorSeekbarGradient);
        symmetryEditBinding.colorSeekBar
            .setValues(0, (int) ((presetColorHexes.length - 1) * 100.0f), 0);
        symmetryEditBinding.colorSeekBar.setOnSeekBarChangeListener(new HiCreateSeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStartTrackingTouch(HiCreateSeekBar seekBar) {
                int colorProgress = seekBar.getProgress();
                int color = getSymmetryColorForProgress(colorProgress);
                DrawingGuideEngine.getInstance().setEndColor(color, colorProgress);
            }

            @Override
            public void onStopTrackingTouch2(HiCreateSeekBar seekBar) {
                int colorProgress = seekBar.getProgress();
                int color = getSymmetryColorForProgress(colorProgress);
                DrawingGuideEngine.getInstance().setStartColor(color, colorProgress);
            }

            @Override
            public void onProgressChanged2(HiCreateSeekBar seekBar, int progress, boolean fromUser) {
                if (!fromUser) {
                    return;
                }

                int color = getSymmetryColorForProgress(progress);
                DrawingGuideEngine.getInstance().setColor(color, progress);
            }
        });
    }

    private void initOpacitySeekBar() {
        // Opacity lives in the parameter popup, so symmetryEditBinding must exist. Raw progress is
        // passed through with no conversion.
        symmetryEditBinding.opacitySeekBar.setOnSeekBarChangeListener(new HiCreateSeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStartTrackingTouch(HiCreateSeekBar seekBar) {
                int opacityProgress = seekBar.getProgress();
                DrawingGuideEngine.getInstance().setEndOpacity(opacityProgress);
            }

            @Override
            public void onStopTrackingTouch2(HiCreateSeekBar seekBar) {
                int opacityProgress = seekBar.getProgress();
                DrawingGuideEngine.getInstance().setStartOpacity(opacityProgress);
            }

            @Override
            public void onProgressChanged2(HiCreateSeekBar seekBar, int progress, boolean fromUser) {
                if (!fromUser) {
                    return;
                }

                DrawingGuideEngine.getInstance().setOpacity(progress);
            }
        });
    }

    private void initThicknessSeekBar() {
        // Thickness, also in the parameter popup, passes raw progress to the engine in the same
        // start, stop and drag pattern.
        symmetryEditBinding.thicknessSeekBar.setOnSeekBarChangeListener(new HiCreateSeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStartTrackingTouch(HiCreateSeekBar seekBar) {
                int thicknessProgress = seekBar.getProgress();
                DrawingGuideEngine.getInstance().setEndThickness(thicknessProgress);
            }

            @Override
            public void onStopTrackingTouch2(HiCreateSeekBar seekBar) {
                int thicknessProgress = seekBar.getProgress();
                DrawingGuideEngine.getInstance().setStartThickness(thicknessProgress);
            }

            @Override
            public void onProgressChanged2(HiCreateSeekBar seekBar, int progress, boolean fromUser) {
                if (!fromUser) {
                    return;
                }

                DrawingGuideEngine.getInstance().setThickness(progress);
            }
        });
    }

    private void initGridSeekBar() {
        // The grid size bar sits in the main panel and is shown only in grid mode by showGridMode.
        guideBinding.symmetryLayout.gridSeekBar.setOnSeekBarChangeListener(new HiCreateSeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStartTrackingTouch(HiCreateSeekBar seekBar) {
                int gridProgress = seekBar.getProgress();
                DrawingGuideEngine.getInstance().setEndGridSize(gridProgress);
            }

            @Override
            public void onStopTrackingTouch2(HiCreateSeekBar seekBar) {
                int gridProgress = seekBar.getProgress();
                DrawingGuideEngine.getInstance().setStartGridSize(gridProgress);
            }

            @Override
            public void onProgressChanged2(HiCreateSeekBar seekBar, int progress, boolean fromUser) {
                if (!fromUser) {
                    return;
                }

                DrawingGuideEngine.getInstance().setGridSize(progress);
            }
        });
    }

    private void syncSymmetryFromViewModel() {
        viewModel.ifPresent(this::syncSymmetryState);
    }

    private void initSmallCategory() {
        smallCategorySelector = guideBinding.symmetryLayout.modeSelector;
        // Fills the picker with every SmallCategoryMode in enum order. Those positions line up
        // with the type-minus-one index used when syncing.
        smallCategorySelector.setData(ImmutableListUtils.toUnmodifiableList(
            DrawingGuideSelectMode.SmallCategoryMode.values()), true, true);
        smallCategorySelector.setOnModeSelectListener(mode -> {
            // The listener accepts only SmallCategoryMode items and logs and ignores anything
            // else. A valid pick updates the engine and shows its toast.
            if (!(mode instanceof DrawingGuideSelectMode.SmallCategoryMode)) {
                Logger.logError(TAG, "initSmallCategory mode is not SmallCategoryMode!");
                return;
            }
            SymmetryGuide symmetryGuide = ((DrawingGuideSelectMode.SmallCategoryMode) mode).getSymmetryGuide();
            DrawingGuideEngine.getInstance().setSymmetryGuide(symmetryGuide);
            showSymmetryToast(symmetryGuide);
        });
    }

    /**
     * Each tab sets the engine's line type first so later reads see it. Grid and perspective bind
     * the engine's model, then rebind the view model's model. Symmetry syncs the flags and picker
     * from the view model.
     */
    private void onCategoryTabSelected(int position, boolean changed) {
        switch (position) {
            case 0:
                DrawingGuideEngine.getInstance().setAuxiliaryLineType(AuxiliaryLineType.GRIDE);
                guideBinding.symmetryLayout.setDrawingGuideModel(
                    DrawingGuideEngine.getInstance().getCurrentDrawingGuideModel());
                refreshGuideFromViewModel();
                showGridMode();
                break;
            case 1:
                DrawingGuideEngine.getInstance().setAuxiliaryLineType(AuxiliaryLineType.PERSPECTIVE);
                guideBinding.symmetryLayout.setDrawingGuideModel(
                    DrawingGuideEngine.getInstance().getCurrentDrawingGuideModel());
                // The tip runs before the views switch, and only when the engine reports
                // perspective guide type 0.
                showPerspectiveTipIfNeeded();
                showPerspectiveMode();
                refreshPerspectiveFromViewModel();
                break;
            case 2:
                DrawingGuideEngine.getInstance().setAuxiliaryLineType(AuxiliaryLineType.SYMMETRY);
                syncSymmetryFromViewModel();
                guideBinding.symmetryLayout.modeSelector.setVisibility(View.VISIBLE);
                showSymmetryMode();
                break;
            default:
                break;
        }
    }

    private void onSymmetryEditClick(View view) {
        toggleSymmetryPopup();
    }

    private void onAuxiliaryDrawingClick(View view) {
        // The new state is the inverse of the engine's current flag, not of the local field, so a
        // stale field cannot make the toggle skip a step. The report sends the new state as 1 or 0
        // plus a fixed 1.
        auxiliaryDrawingOpen = !DrawingGuideEngine.getInstance().getCurrentDrawingGuideModel().getOpenAuxiliaryDrawing();
        DrawingGuideEngine.getInstance().setAuxiliaryDrawingStatus(auxiliaryDrawingOpen);
        guideBinding.symmetryLayout.setAuxiliaryDrawingOpen(auxiliaryDrawingOpen);
        updateAxialSymmetryTextColor();
        HiCreateReportManager.getInstance()
            .reportFaultWithArgs(212, "{\"otype\":%d,\"status\":%d}", auxiliaryDrawingOpen ? 1 : 0, 1);
    }

    private void onAxisymmetricClick(View view) {
        // Inverts the engine's axisymmetric flag, pushes it to the engine and view, and recolours
        // the label. No report is sent.
        axisymmetricOpen = !DrawingGuideEngine.getInstance().getCurrentDrawingGuideModel().getOpenAxisymmetric();
        DrawingGuideEngine.getInstance().setAxisymmetricStatus(axisymmetricOpen);
        guideBinding.symmetryLayout.setAxisymmetricOpen(axisymmetricOpen);
        updateAxialSymmetryTextColor();
    }

    private void onSymmetryPopupDismissed() {
        // Cleared so toggleSymmetryPopup builds a fresh popup next time, rather than reopening a
        // dismissed one.
        symmetryPopup = null;
    }

    private void changeToNextState(State state) {
        // State change with an empty parameter map.
        Map<String, Object> params = CollectionUtils.createMap();
        changeState(state, params);
    }

    private void changeState(State state, Map<String, Object> params) {
        DrawStateMachine.getInstance().changeStateWithParams(getContext(), state, params);
    }

    /**
     * Static so ifPresent can take it as a method reference. postValue lets LiveData deliver the
     * switch state on the main thread even if the caller is not on it.
     */
    private static void postDrawingGuideSwitch(WorkViewModel model) {
        DrawingGuideModel drawingGuideModel = model.getDrawingGuideModel();
        model.getDrawingGuideSwitchState().postValue(drawingGuideModel.getOpenDrawingGuide());
    }

    private void showRingWindow() {
        if (getContext() instanceof WorkActivity) {
            ((WorkActivity) getContext()).showRingWindow(true);
        }
    }

    private void dismissRingWindow() {
        if (getContext() instanceof WorkActivity) {
            ((WorkActivity) getContext()).closeRingWindow();
        }
    }

    /**
     * Processing Function and Menu Button Click Events
     *
     * @param result function type
     */
    private void handleFunctionClick(FunctionType result) {
        // Any function tap closes the ring window first. RING then reopens it.
        dismissRingWindow();
        switch (result) {
            case SELECTION:
                // Selection and transform commit the guide and go straight to their own state,
                // without the STATE_DRAW hop or the report that applyAndReport adds.
                DrawingGuideEngine.getInstance().apply();
                changeToNextState(State.STATE_SELECTION);
                break;
            case TRANSFORM:
                DrawingGuideEngine.getInstance().apply();
                changeToNextState(State.STATE_TRANSFORM);
                break;
            case RING:
                showRingWindow();
                break;
            // Undo and redo do nothing here apart from closing the ring window.
            case UNDO:
                break;
            case REDO:
                break;
            default:
                // Any other function opens its window on the host activity, then commits and
                // reports, which also moves the machine to STATE_DRAW.
                if (getContext() instanceof WorkActivity) {
                    ((WorkActivity) getContext()).showFunctionWindow(result);
                }
                applyAndReport();
                break;
        }
    }

    /**
     * Copies the whole view model state into the UI: tab, flags, both bindings and picker. Any
     * line type other than grid or perspective selects tab 2. A symmetry type of 1 selects picker
     * index 0.
     */
    private void syncUiWithModel(WorkViewModel model) {
        DrawingGuideModel guide = model.getDrawingGuideModel();
        int tabPosition;
        if (guide.getAuxiliaryLineType() == AuxiliaryLineType.GRIDE.getRawValue()) {
            tabPosition = 0;
        } else if (guide.getAuxiliaryLineType() == AuxiliaryLineType.PERSPECTIVE.getRawValue()) {
            tabPosition = 1;
        } else {
            tabPosition = 2;
        }
        categorySelector.setCurrentTab(tabPosition);
        auxiliaryDrawingOpen = guide.getOpenAuxiliaryDrawing();
        axisymmetricOpen = guide.getOpenAxisymmetric();
        guideBinding.setDrawingGuideModel(guide);
        guideBinding.symmetryLayout.setAuxiliaryDrawingOpen(auxiliaryDrawingOpen);
        guideBinding.symmetryLayout.setAxisymmetricOpen(axisymmetricOpen);
        guideBinding.symmetryLayout.setDrawingGuideModel(guide);
        smallCategorySelector.setModeSelected(guide.getSymmetryGuideType() - 1);
        // Republishes the on or off switch so observers of the view model match the model just
        // shown.
        model.getDrawingGuideSwitchState().postValue(guide.getOpenDrawingGuide());
    }

    private void refreshFromViewModel() {
        viewModel.ifPresent(this::syncUiWithModel);
    }

    private void refreshGuideFromViewModel() {
        viewModel.ifPresent(this::refreshGuideView);
    }

    /**
     * Rebinds only the panel content with the view model's model. The tabs, flags and picker are
     * left as they are.
     */
    private void refreshGuideView(WorkViewModel model) {
        DrawingGuideModel drawingGuideModel = model.getDrawingGuideModel();
        guideBinding.symmetryLayout.setDrawingGuideModel(drawingGuideModel);
    }

    private void refreshPerspectiveFromViewModel() {
        viewModel.ifPresent(this::refreshPerspectiveView);
    }

    private void refreshPerspectiveView(WorkViewModel model) {
        DrawingGuideModel drawingGuideModel = model.getDrawingGuideModel();
        guideBinding.symmetryLayout.setDrawingGuideModel(drawingGuideModel);
    }

    /**
     * The symmetry-tab variant of syncUiWithModel. It leaves the tab bar and the switch LiveData
     * alone, since the tab is already being selected.
     */
    private void syncSymmetryState(WorkViewModel model) {
        DrawingGuideModel drawingGuideModel = model.getDrawingGuideModel();
        auxiliaryDrawingOpen = drawingGuideModel.getOpenAuxiliaryDrawing();
        axisymmetricOpen = drawingGuideModel.getOpenAxisymmetric();
        guideBinding.setDrawingGuideModel(drawingGuideModel);
        guideBinding.symmetryLayout.setAuxiliaryDrawingOpen(auxiliaryDrawingOpen);
        guideBinding.symmetryLayout.setAxisymmetricOpen(axisymmetricOpen);
        guideBinding.symmetryLayout.setDrawingGuideModel(drawingGuideModel);
        smallCategorySelector.setModeSelected(drawingGuideModel.getSymmetryGuideType() - 1);
    }

    /**
     * Runs on the main thread. It redraws every view from the engine's model and picks the
     * matching tab and layout. Unlike syncUiWithModel, it does not update the auxiliaryDrawingOpen
     * and axisymmetricOpen fields.
     */
    private void applyModelToViews(DrawingGuideModel drawingGuideModel) {
        guideBinding.setDrawingGuideModel(drawingGuideModel);
        guideBinding.symmetryLayout.setAuxiliaryDrawingOpen(drawingGuideModel.getOpenAuxiliaryDrawing());
        guideBinding.symmetryLayout.setAxisymmetricOpen(drawingGuideModel.getOpenAxisymmetric());
        guideBinding.symmetryLayout.setDrawingGuideModel(drawingGuideModel);
        guideBinding.symmetryLayout.modeSelector.setModeSelected(drawingGuideModel.getSymmetryGuideType() - 1);
        if (drawingGuideModel.getAuxiliaryLineType() == AuxiliaryLineType.GRIDE.getRawValue()) {
            categorySelector.selectTab(0, false);
            showGridMode();
        } else if (drawingGuideModel.getAuxiliaryLineType() == AuxiliaryLineType.PERSPECTIVE.getRawValue()) {
            categorySelector.selectTab(1, false);
            showPerspectiveMode();
        } else {
            categorySelector.selectTab(2, false);
            showSymmetryMode();
        }

        // Same three-way colouring as updateAxialSymmetryTextColor, but read from the incoming
        // model. axialSymmetryText must already have been looked up.
        if (drawingGuideModel.getOpenAuxiliaryDrawing() && drawingGuideModel.getOpenAxisymmetric()) {
            axialSymmetryText.setTextColor(ColorUtils.getColorSafely(getContext(), R.color.colorPrimary));
        } else if (drawingGuideModel.getOpenAuxiliaryDrawing() && !drawingGuideModel.getOpenAxisymmetric()) {
            axialSymmetryText.setTextColor(ColorUtils.getColorSafely(getContext(), R.color.colorSecondary));
        } else {
            axialSymmetryText.setTextColor(ColorUtils.getColorSafely(getContext(), R.color.disabled));
        }

        // The parameter popup is rebound only while it is visible. When it is next opened,
        // toggleSymmetryPopup binds the current model anyway.
        if (symmetryPopup != null && symmetryPopup.isShowing() && symmetryEditBinding != null) {
            symmetryEditBinding.setGuideModel(drawingGuideModel);
        }
    }

    private void deletePerspectivePoint(View v) {
        // Deletes whichever perspective point the engine currently marks, not one picked from the
        // tap position.
        int perspectivePointIndex = DrawingGuideEngine.getInstance().getPerspectivePointIndex();
        DrawingGuideEngine.getInstance().deletePerspectivePointByIndex(perspectivePointIndex);
        deletePointPopup.dismiss();
    }

    /**
     * Grid layout shows the grid size bar, hides the main colour bar, mode picker and axisymmetric
     * button, and shows the popup's colour bar. The edit button gets the icon margin.
     */
    private void showGridMode() {
        perspectiveMode = false;
        guideBinding.symmetryLayout.modeSelector.setVisibility(View.GONE);
        guideBinding.symmetryLayout.gridSeekBar.setVisibility(View.VISIBLE);
        guideBinding.symmetryLayout.colorSeekBar.setVisibility(View.GONE);
        guideBinding.symmetryLayout.axisymmetricButton.setVisibility(View.GONE);
        symmetryEditBinding.colorSeekBar.setVisibility(View.VISIBLE);
        ViewGroup.LayoutParams layoutParams = guideBinding.symmetryLayout.symmetryEditButton.getLayoutParams();
        if (layoutParams instanceof LinearLayout.LayoutParams) {
            LinearLayout.LayoutParams linearLayoutParams = (LinearLayout.LayoutParams) layoutParams;
            linearLayoutParams.setMarginEnd(DimenUtils.getDimenPixelSize(R.dimen.drawing_guide_icon_margin));
            guideBinding.symmetryLayout.symmetryEditButton.setLayoutParams(linearLayoutParams);
        }
    }

    /**
     * Perspective layout puts the colour bar in the main panel and hides it in the popup.
     * perspectiveMode makes the popup use its shorter perspective height.
     */
    private void showPerspectiveMode() {
        perspectiveMode = true;
        guideBinding.symmetryLayout.modeSelector.setVisibility(View.GONE);
        guideBinding.symmetryLayout.gridSeekBar.setVisibility(View.GONE);
        guideBinding.symmetryLayout.colorSeekBar.setVisibility(View.VISIBLE);
        guideBinding.symmetryLayout.axisymmetricButton.setVisibility(View.GONE);
        symmetryEditBinding.colorSeekBar.setVisibility(View.GONE);
        ViewGroup.LayoutParams layoutParams = guideBinding.symmetryLayout.symmetryEditButton.getLayoutParams();
        if (layoutParams instanceof LinearLayout.LayoutParams) {
            LinearLayout.LayoutParams linearLayoutParams = (LinearLayout.LayoutParams) layoutParams;
            linearLayoutParams.setMarginEnd(DimenUtils.getDimenPixelSize(R.dimen.drawing_guide_icon_margin));
            guideBinding.symmetryLayout.symmetryEditButton.setLayoutParams(linearLayoutParams);
        }
    }

    private void showPerspectiveTipIfNeeded() {
        if (DrawingGuideEngine.getInstance().getPerspectiveGuideType() == 0) {
            ToastUtils.showShortById(AppGlobalContext.getApplication(), R.string.perspective_tips);
        }
    }

    /**
     * Symmetry layout shows the mode picker and axisymmetric button and the popup's colour bar.
     * The edit button gets the smallest margin instead of the icon margin.
     */
    private void showSymmetryMode() {
        perspectiveMode = false;
        guideBinding.symmetryLayout.modeSelector.setVisibility(View.VISIBLE);
        guideBinding.symmetryLayout.gridSeekBar.setVisibility(View.GONE);
        guideBinding.symmetryLayout.colorSeekBar.setVisibility(View.GONE);
        guideBinding.symmetryLayout.axisymmetricButton.setVisibility(View.VISIBLE);
        symmetryEditBinding.colorSeekBar.setVisibility(View.VISIBLE);
        ViewGroup.LayoutParams layoutParams = guideBinding.symmetryLayout.symmetryEditButton.getLayoutParams();
        if (layoutParams instanceof LinearLayout.LayoutParams) {
            LinearLayout.LayoutParams linearLayoutParams = (LinearLayout.LayoutParams) layoutParams;
            linearLayoutParams.setMarginEnd(DimenUtils.getDimenPixelSize(R.dimen.elementsMarginSmallest));
            guideBinding.symmetryLayout.symmetryEditButton.setLayoutParams(linearLayoutParams);
        }
    }

    private void showSymmetryToast(SymmetryGuide symmetryGuide) {
        // One toast for each of the four symmetry guides. Any other value shows no toast.
        switch (symmetryGuide) {
            case VERTICAL:
                ToastUtils.showShortById(AppGlobalContext.getApplication(),
                    R.string.drawing_guide_symmetric_vertical);
                break;
            case HORIZONTAL:
                ToastUtils.showShortById(AppGlobalContext.getApplication(),
                    R.string.drawing_guide_symmetric_horizontal);
                break;
            case FOUR_QUADRANTS:
                ToastUtils.showShortById(AppGlobalContext.getApplication(),
                    R.string.drawing_guide_symmetric_four_quadrants);
                break;
            case RADIAL:
                ToastUtils.showShortById(AppGlobalContext.getApplication(),
                    R.string.drawing_guide_symmetric_radial);
                break;
            default:
                break;
        }
    }

    /**
     * A second tap while the popup shows just dismisses it. The dismiss listener clears the field.
     */
    private void toggleSymmetryPopup() {
        if (symmetryPopup != null && symmetryPopup.isShowing()) {
            symmetryPopup.dismiss();
            return;
        }

        // The popup wraps symmetryEditBinding's root, which is inflated once in setupViews and
        // reused by each new popup.
        symmetryPopup = new HiCreatePopupWindow(symmetryEditBinding.getRoot(),
            DimenUtils.getDimenPixelSize(R.dimen.symmetry_parameters_width), ViewGroup.LayoutParams.WRAP_CONTENT);
        symmetryEditBinding.setGuideModel(DrawingGuideEngine.getInstance().getCurrentDrawingGuideModel());
        symmetryPopup.setOutsideTouchable(false);
        symmetryPopup.setFocusable(true);
        symmetryPopup.setFunctionType(FunctionType.MORE);
        symmetryPopup.setOnDismissListener(this::onSymmetryPopupDismissed);

        int[] location = new int[2];
        guideBinding.symmetryLayout.symmetryEditButton.getLocationOnScreen(location);

        // Centres the popup over the edit button. For example, with the button at x = 500, 48px
        // wide, and a 300px popup: 500 - (300 - 48) / 2 = 374.
        int offsetX = location[0] - (DimenUtils.getDimenPixelSize(R.dimen.symmetry_parameters_width)
            - guideBinding.symmetryLayout.symmetryEditButton.getMeasuredWidth()) / 2;
        // Places the popup above the button with an 8dp gap. For example, with the button at y =
        // 1000, a 400px popup and a 24px gap: 1000 - 400 - 24 = 576. Perspective mode uses its own
        // height, since its popup hides the colour bar.
        int normalOffsetY = location[1] - DimenUtils.getDimenPixelSize(R.dimen.symmetry_parameters_height)
            - DimenUtils.getDimenPixelSize(R.dimen.dimen_8dp);
        int perspectiveOffsetY = location[1] - DimenUtils.getDimenPixelSize(R.dimen.symmetry_parameters_perspective_height)
            - DimenUtils.getDimenPixelSize(R.dimen.dimen_8dp);
        int offsetY = perspectiveMode ? perspectiveOffsetY : normalOffsetY;
        symmetryPopup.showAtLocation(guideBinding.symmetryLayout.symmetryEditButton, Gravity.NO_GRAVITY,
            offsetX, offsetY);
    }

    /**
     * Registered only while side-bar drag is disabled. On an undo or redo that rolls back, it
     * tells the engine about the rollback as the step starts.
     */
    private UndoRedoManager.IUndoRedoListener undoRedoListener = new UndoRedoManager.IUndoRedoListener() {
        @Override
        public void onUndoRedoStart(int step, boolean rollBack) {
            if (rollBack) {
                DrawingGuideEngine.getInstance().setUndoOrRedoRollBack();
            }
        }
    };
}
