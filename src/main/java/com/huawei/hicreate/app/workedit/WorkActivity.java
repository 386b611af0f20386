/*
 * Runs the drawing editor for one work. onCreate and initView read the work id from the intent,
 * inflate the layout and make this class the listener for the menus and the canvas surface.
 * surfaceCreated hands the surface to the view model on a worker thread, and the native engine
 * reports progress and completion through notifyLoadingProcess and loadingFinish. After the open
 * transition, the toolbar fades in and its animation end sends EVENT_INIT_WORK, which moves the
 * shared DrawStateMachine from the none owner to the draw owner; both owners are defined at the
 * end of this class. Menu clicks, back presses and gestures then go to the state machine or to the
 * popup managers. Many callbacks read the same fields (paint colors, brush engine, undo/redo
 * manager, reference view), so most of them check for null before use.
 */
package com.huawei.hicreate.app.workedit;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Instrumentation;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.database.ContentObserver;
import android.graphics.Bitmap;
import android.graphics.ColorSpace;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowInsetsController;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.view.WindowCompat;
import androidx.lifecycle.ViewModelProvider;

import com.huawei.android.os.SystemPropertiesEx;
import com.huawei.hicreate.R;
import com.huawei.hicreate.app.ColorFillManager;
import com.huawei.hicreate.app.brush.BrushImagePopupWindowManager;
import com.huawei.hicreate.app.brush.BrushPopupWindowManager;
import com.huawei.hicreate.app.brush.FluidPopupWindowManager;
import com.huawei.hicreate.app.brush.InstantGraphicSelectorManager;
import com.huawei.hicreate.app.brush.adapter.InstantGraphStateCallback;
import com.huawei.hicreate.app.brush.data.viewmodel.BrushViewModel;
import com.huawei.hicreate.app.colorpicker.data.ColorEntity;
import com.huawei.hicreate.app.colorpicker.data.ShowColorPickerParamsExt;
import com.huawei.hicreate.app.colorpicker.data.viewmodel.ColorPickerViewModel;
import com.huawei.hicreate.app.colorpicker.popup.ColorPickerPopupWindow;
import com.huawei.hicreate.app.colorpicker.popup.ColorPickerPopupWindowManager;
import com.huawei.hicreate.app.colorpicker.view.FillColorDrawable;
import com.huawei.hicreate.app.common.BaseActivity;
import com.huawei.hicreate.app.common.data.RegisterActivityMode;
import com.huawei.hicreate.app.common.hover.HoverTipPopupWindowManager;
import com.huawei.hicreate.app.common.lifecycle.PencilDoubleClickManager;
import com.huawei.hicreate.app.common.view.dialog.SharePopupWindowManager;
import com.huawei.hicreate.app.common.view.dialog.SimpleDialog;
import com.huawei.hicreate.app.common.view.pop.HiCreatePopupManager;
import com.huawei.hicreate.app.filter.FilterListWindowManager;
import com.huawei.hicreate.app.help.HelpAndGuideManager;
import com.huawei.hicreate.app.help.oobe.image.OobeImageManager;
import com.huawei.hicreate.app.help.oobe.video.OobeVideoManager;
import com.huawei.hicreate.app.layer.LayerDetectionPopupWindowManager;
import com.huawei.hicreate.app.layer.LayerPopupWindowManager;
import com.huawei.hicreate.app.layer.utils.LayerUtils;
import com.huawei.hicreate.app.layer.view.LayerLongClickMenu;
import com.huawei.hicreate.app.video.view.TimeLapseVideoPopupWindowManager;
import com.huawei.hicreate.app.workedit.callback.OnOperationRingClickListener;
import com.huawei.hicreate.app.workedit.data.TouchEventHandleMode;
import com.huawei.hicreate.app.workedit.data.viewmodel.WorkViewModel;
import com.huawei.hicreate.app.workedit.functionmanager.AISelectionManager;
import com.huawei.hicreate.app.workedit.functionmanager.CanvasCropManager;
import com.huawei.hicreate.app.workedit.functionmanager.DrawingGuidePopupManager;
import com.huawei.hicreate.app.workedit.functionmanager.MoreMenuPopupWindowManager;
import com.huawei.hicreate.app.workedit.functionmanager.PictureSelectPopupWindowManager;
import com.huawei.hicreate.app.workedit.functionmanager.SideBarManager;
import com.huawei.hicreate.app.workedit.functionmanager.UndoRedoManager;
import com.huawei.hicreate.app.workedit.generator.BrushGesture;
import com.huawei.hicreate.app.workedit.generator.UiOptGesture;
import com.huawei.hicreate.app.workedit.service.WorkActivityInstance;
import com.huawei.hicreate.app.workedit.statemachine.DrawStateMachine;
import com.huawei.hicreate.app.workedit.statemachine.constants.EventType;
import com.huawei.hicreate.app.workedit.statemachine.constants.State;
import com.huawei.hicreate.app.workedit.statemachine.states.StateBase;
import com.huawei.hicreate.app.workedit.utils.AdaptNotchUtils;
import com.huawei.hicreate.app.workedit.utils.MapUtils;
import com.huawei.hicreate.app.workedit.utils.OpenWorkTransitionUtils;
import com.huawei.hicreate.app.workedit.utils.PlayVideoTransition;
import com.huawei.hicreate.app.workedit.view.widget.DragConstraintLayout;
import com.huawei.hicreate.app.workedit.view.widget.FunctionMenu;
import com.huawei.hicreate.app.workedit.view.widget.FunctionMenuItem;
import com.huawei.hicreate.app.workedit.view.widget.ParentPicReferenceView;
import com.huawei.hicreate.app.workedit.view.widget.ScreenTopLoadingView;
import com.huawei.hicreate.app.workedit.view.widget.WorkTransitionView;
import com.huawei.hicreate.app.workmanage.data.FunctionType;
import com.huawei.hicreate.app.workmanage.utils.WorkManageUtil;
import com.huawei.hicreate.common.aop.pointcut.RepeatClickEvent;
import com.huawei.hicreate.common.report.HiCreateReportManager;
import com.huawei.hicreate.common.report.event.OpenWorkFaultEvent;
import com.huawei.hicreate.common.thread.ThreadUtils;
import com.huawei.hicreate.common.utils.AppGlobalContext;
import com.huawei.hicreate.common.utils.Logger;
import com.huawei.hicreate.common.utils.OobeUtils;
import com.huawei.hicreate.common.utils.data.CollectionUtils;
import com.huawei.hicreate.common.utils.data.StringUtils;
import com.huawei.hicreate.common.utils.file.FileUtils;
import com.huawei.hicreate.common.utils.hiwrite.GlobalColorPickHelper;
import com.huawei.hicreate.common.utils.resource.LanguageUtils;
import com.huawei.hicreate.common.utils.ui.DisplayUtils;
import com.huawei.hicreate.common.utils.ui.InputDeviceUtils;
import com.huawei.hicreate.common.utils.ui.ScreenUtils;
import com.huawei.hicreate.common.utils.ui.ToastUtils;
import com.huawei.hicreate.common.utils.ui.resource.BitmapUtils;
import com.huawei.hicreate.common.utils.ui.resource.ColorUtils;
import com.huawei.hicreate.common.utils.ui.resource.DimenUtils;
import com.huawei.hicreate.common.utils.ui.resource.ResourceUtils;
import com.huawei.hicreate.databinding.ActivityWorkBinding;
import com.huawei.hicreate.gesturedetector.GestureManager;
import com.huawei.hicreate.gesturedetector.GestureType;
import com.huawei.hicreate.nativelib.brushengine.BrushEngine;
import com.huawei.hicreate.nativelib.brushengine.attributes.Brush;
import com.huawei.hicreate.nativelib.brushengine.callback.IBrushDisableCallback;
import com.huawei.hicreate.nativelib.brushengine.callback.IBrushDryCanvasCallback;
import com.huawei.hicreate.nativelib.brushengine.constants.BrushConstants;
import com.huawei.hicreate.nativelib.cropengine.CropEngine;
import com.huawei.hicreate.nativelib.dataengine.WorksDao;
import com.huawei.hicreate.nativelib.dataengine.WorksModel;
import com.huawei.hicreate.nativelib.drawingguideengine.DrawingGuideEngine;
import com.huawei.hicreate.nativelib.gestureengine.GestureEngine;
import com.huawei.hicreate.nativelib.paintengine.IWorksLoadingCallback;
import com.huawei.hicreate.nativelib.paintengine.Works;
import com.huawei.hicreate.nativelib.selectedregionengine.SelectedRegionEngine;
import com.huawei.secure.android.common.intent.SafeIntent;

import java.io.File;
import java.util.Map;
import java.util.Optional;

/*
 * 工作编辑主界面逻辑
 */
public class WorkActivity extends BaseActivity<WorkViewModel>
    implements FunctionMenu.OnMenuItemClickListener, SurfaceHolder.Callback, IWorksLoadingCallback,
    ParentPicReferenceView.ReferenceViewListener, OnOperationRingClickListener, IBrushDisableCallback {

    private static final String TAG = "WorkActivity";
    /**
     * Prefix put in front of the log messages of the open-and-load flow, from onCreate through
     * loadingFinish to the toolbar animation.
     */
    private static final String OPEN_WORK_TAG = "[OPEN_WORK]";

    /**
     * 固定的颜色拾取浮窗的yOffset
     */
    private static final int COLOR_PICK_OFFSET_Y =
        DimenUtils.getDimenPixelSize(R.dimen.elementsMarginL);

    /**
     * 是否是自动测试
     */
    private static final boolean IS_AUTOMATIC_TEST = SystemPropertiesEx.getBoolean(
        "sys.simple_click_quit_edit_work", false);

    /**
     * 默认颜色
     */
    private static final int DEFAULT_COLOR = ColorUtils.getColorSafely(AppGlobalContext.getApplication(),
        R.color.palette_default_color);

    /**
     * p3的颜色配置文件
     */
    private static final String P3_COLOR_PROFILE = "P3";

    /**
     * srgb的颜色配置文件
     */
    private static final String SRGB_COLOR_PROFILE = "sRGB";

    /**
     * 工具栏显示动画时间
     */
    private static final int HIDE_ANIMATOR_DURATION = 300;

    /**
     * 进度条最小进度为3
     */
    private static final int LOADING_PROGRESS_MIN = 3;

    /**
     * Delay of 600 ms with two uses: initOpenWorkStatus schedules mCheckLoadingRunnable after it,
     * and protectTransition waits this long before running its fallback for a missing
     * open-animation-end callback.
     */
    private static final long ESTIMATE_TIME_POST_DELAY = 600;

    // 秒转毫秒
    private static final int SECONDS_TRANSFORM_MILLISECONDS = 1000;

    /**
     * 两次点击返回按钮最大间隔
     */
    private static final int BACK_KEY_MAX_INTERVAL = 2000;

    /**
     * Set in initView and never reassigned; some callbacks still check it for null because they
     * can run from posted or asynchronous work.
     */
    private ActivityWorkBinding mBinding;

    /**
     * Changed in place with ColorEntity.copy and never reassigned, so the same object passed to
     * ShowColorPickerParamsExt in showColorPicker sees later changes. onSaveInstanceState stores
     * its RGB value, and the brush engine receives it whenever the brush changes.
     */
    private final ColorEntity mCurrentPaintColor = new ColorEntity(DEFAULT_COLOR);

    /**
     * Second color, filled from the view model's second-color data and from onColorReplaced. It is
     * given to swapColorEntities when a picker color is committed, and its RGB value goes to the
     * brush engine.
     */
    private final ColorEntity mSecondColor = new ColorEntity(DEFAULT_COLOR);

    /*
     * 记录当前屏幕方向，用来判断旋转屏幕等引起的角度切换是否需要推动相关事件
     */
    private int mCurrentOrientation;

    /*
     * 记录当前所有底部工具栏是否隐藏
     */
    private boolean isToolbarImmersiveMode = false;

    /*
     * 切换颜色的时候，是否进行记录
     */
    private boolean isColorChangedByGestures = false;

    /*
     * 正在关闭作品
     */
    private boolean isClosingWork = false;

    /**
     * Created in initView. It holds the display and works color spaces that updateWindow,
     * updateWorksColorSpace and toWorksColorSpace read and write.
     */
    private ColorPickerViewModel mColorPickerViewModel;

    private BrushViewModel mBrushViewModel;

    /**
     * Normally taken from the brush view model in observeBrushData. If refreshVerticalToolBar runs
     * while this is still null, it gets the engine instance itself and binds it to mWorksId.
     */
    private BrushEngine mBrushEngine;

    /**
     * Created on the first value of the finger-draw live data. setTouchEventHandleMode and
     * registerBrushInColorFill register it with the gesture engine in slot 1.
     */
    private BrushGesture mBrushGesture;

    private ColorFillManager mColorFillManager;

    /**
     * Shared singleton state machine. onCreate initializes it with the none and draw owners below
     * before any event is sent to it.
     */
    private DrawStateMachine mDrawStateMachine;

    /**
     * Read from the view model each time new works data arrives. The PlayVideoTransition receives
     * only the value current when it is first created.
     */
    private float mInitCanvasFactor;

    /**
     * Receiver registered in onCreate for close-system-dialogs and screen-off broadcasts.
     * onDestroy unregisters it and sets this to null so it cannot be unregistered twice.
     */
    private SystemReceiver mSystemKeyReceiver;

    private PlayVideoTransition mVideoTransition;

    /**
     * Non-null only between showLoadingView and dismissLoadingView. dismissLoadingView removes the
     * view and clears this field, so a later showLoadingView creates a new one.
     */
    private ScreenTopLoadingView mWorkLoadingView;

    /**
     * Null when WorkTransitionView.show returns null. In that case finishAfterTransition,
     * finishForOobe and loadingFinish call the listener methods below directly instead of waiting
     * for the view.
     */
    private WorkTransitionView mWorkTransitionView;

    /**
     * Read from the intent extra; showOobeIfNeed uses it to decide whether the image introduction
     * may be shown.
     */
    private boolean isNewWork;

    /**
     * Callbacks from the transition view. onOpenLoaded and onOpenAnimationEnd move the view
     * model's transition status from 0 to 1, and onPreviewLoaded ends the activity once the
     * closing preview is ready.
     */
    private final WorkTransitionView.WorkTransitionListener mWorkTransitionListener =
        new WorkTransitionView.WorkTransitionListener() {
            @Override
            public void onPreviewLoaded() {
                // The super calls skip this class's finishAfterTransition override. That override
                // calls onPreviewLoaded when there is no transition view, so calling it here would
                // recurse.
                if ((mWorkTransitionView != null) && mWorkTransitionView.isTransition()) {
                    WorkActivity.super.finishAfterTransition();
                } else {
                    WorkActivity.super.finish();
                    // Releases the orientation lock set by initOrientation or closeWork, so the
                    // next screen is not held in this orientation.
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
                }
            }

            @Override
            public void onOpenLoaded() {
                // Marks the open transition as started (status 0) and arms protectTransition,
                // which finishes the steps itself if onOpenAnimationEnd never arrives within 600
                // ms.
                Logger.logInfoFormatted(TAG, "{0} onOpenTransitionStart",
                    OPEN_WORK_TAG);
                getViewModel().ifPresent(workViewModel -> {
                    workViewModel.setTransitionStatus(0);
                    protectTransition(workViewModel);
                });
            }

            @Override
            public void onOpenAnimationEnd() {
                // Status 1 tells protectTransition's delayed check that there is nothing left to
                // do. The loading view is shown only if loadingFinish has not yet set the open
                // status to 1 and the view model asks for it. showToolbarWithAnim still returns
                // early unless the open task has completed.
                Logger.logInfoFormatted(TAG, "{0} onOpenTransitionEnd",
                    OPEN_WORK_TAG);
                getViewModel().ifPresent(workViewModel -> {
                    workViewModel.setTransitionStatus(1);
                    int openStatus = workViewModel.getOpenWorkStatus();
                    if ((openStatus != 1)
                        && workViewModel.needShowLoadingView()) {
                        showLoadingView();
                    }
                    showToolbarWithAnim();
                });
            }
        };

    /**
     * Loaded from WorksDao only when the intent carries a non-empty work id, so it stays null
     * otherwise. Every read below checks it for null first.
     */
    private WorksModel mWorksModel;

    /**
     * 上一次按下返回键的时间
     */
    private long mBackPressTime;

    /**
     * Bundle from onCreate. It is passed to openWork in surfaceCreated and to the video
     * introduction in showOobeIfNeed.
     */
    private Bundle mSavedInstanceState;

    /**
     * Work id from the intent extra. It is sent back in the result intent, bound to the brush
     * engine, passed to openWork and used for reference images and snapshots.
     */
    private String mWorksId;

    /**
     * Created on the first global color pick by initColorPickerHelper. onDestroy detaches its
     * listener, unregisters it and clears it.
     */
    private GlobalColorPickHelper mGlobalColorPickHelper;

    /**
     * 悬浮提示是否靠右适配
     */
    private boolean isAdaptRight;

    /**
     * 是否变为右边模式
     */
    private boolean isRight;

    // 返回提示是否显示在底部
    private boolean isBackToastBottom = false;

    /**
     * Replaced whenever new works data arrives, through initUndoRedoManager. The undo/redo paths
     * check it for null because it does not exist until the works have loaded.
     */
    private UndoRedoManager mUndoRedoManager;

    /**
     * Created in onCreate before super.onCreate runs; onDestroy releases it and sets it to null.
     */
    private WorkActivityHelper mWorkHelper;

    /*
     * 记录上一次点击返回按钮的时，其目的为提示是否退出编辑界面
     */
    private long mBackClickTime;

    /*
     * 其他引用图控件
     */
    private ParentPicReferenceView mPicReferenceView;

    /*
     * 是否通过Preview进入，点击画笔将展开对应的画笔列表
     */
    private boolean isPreviewBrushes;

    /**
     * Runs when the toolbar fade-in ends. EVENT_INIT_WORK sent while the none owner is current
     * switches the machine to the draw state. The drawing-guide and color requests refill the view
     * model's live data, which the observers apply, and the preview-brush flag from the intent is
     * used only once.
     */
    private void afterShowToolBar() {
        Logger.logInfoFormatted(TAG, "{0} afterShowToolBar",
            OPEN_WORK_TAG);
        mDrawStateMachine.sendEvent(EventType.EVENT_INIT_WORK);
        getViewModel().ifPresent(workViewModel -> {
            workViewModel.initDrawingGuide();
            workViewModel.getPaintColor();
            workViewModel.getSecondColor();
        });
        showOobeIfNeed();
        if (isPreviewBrushes) {
            showPreviewBrushesIfNeed();
            isPreviewBrushes = false;
        }
    }

    /**
     * isClosingWork makes surfaceDestroyed skip its save work and makes initUndoRedoManager
     * release the manager. The orientation is locked during closing, and the view model's close
     * runs on a worker thread so the UI thread is not blocked.
     */
    private void closeWork() {
        Logger.logInfoFormatted(TAG, "closeWork");
        isClosingWork = true;
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LOCKED);
        getViewModel().ifPresent(workViewModel -> {
            ThreadUtils.runOnWorkThread(workViewModel::closeWork);
        });
    }

    /**
     * Undo and redo leave the operation ring open so they can be tapped again from it; any other
     * function fades the ring out if it is visible.
     */
    private void dismissRingViewIfNeeded(FunctionType type) {
        if (((type != FunctionType.UNDO) && (type != FunctionType.REDO))
            && (mBinding.operationRingView.getVisibility() == View.VISIBLE)) {
            mBinding.operationRingView.fadeOut();
        }
    }

    /**
     * An item that is already selected opens the brush popup (plus the fluid window for FLUID). An
     * unselected item only shows or dismisses the fluid window and hides the brush popup. For
     * example, tapping ERASER while DRAW is selected dismisses a visible fluid window, hides the
     * popup and switches the engine to ERASURE. In both cases the engine type, side bars and
     * report are updated afterwards.
     */
    private void handleBrushClick(FunctionMenuItem selectedItem, BrushConstants.BrushType brushType) {
        if (selectedItem == null) {
            Logger.logError(TAG, "FunctionMenuItem null error!");
            return;
        }
        if (selectedItem.isSelected()) {
            if (selectedItem.getType() == FunctionType.FLUID) {
                if (!FluidPopupWindowManager.getInstance().isShowing()) {
                    FluidPopupWindowManager.getInstance().showOperationWindow(this);
                }
            }
            BrushPopupWindowManager.getInstance().showBrushPopupWindow(mBinding.verticalLeftMenu,
                selectedItem.getType());
        } else {
            if (selectedItem.getType() == FunctionType.FLUID) {
                FluidPopupWindowManager.getInstance().showOperationWindow(this);
            } else {
                if (FluidPopupWindowManager.getInstance().isShowing()) {
                    FluidPopupWindowManager.getInstance().dismissOperationWindow();
                }
            }
            BrushPopupWindowManager.getInstance().hideBrushPopupWindow();
        }
        setCurrentBrushType(brushType);
        mBrushViewModel.refreshCurrentBrush();
        refreshVerticalToolBar();
        mBrushViewModel.reportSelectBrushType(brushType);
        // In the automatic test mode read from a system property at class load, the brush popup is
        // forced open after every brush click.
        if (IS_AUTOMATIC_TEST && !BrushPopupWindowManager.getInstance().isBrushPopupWindowShowing()) {
            BrushPopupWindowManager.getInstance().showBrushPopupWindow(mBinding.verticalLeftMenu,
                selectedItem.getType());
        }
    }

    /**
     * Creates the helper only once and attaches the pick listener at that moment, so repeated
     * picks reuse one helper and one listener.
     */
    private void initColorPickerHelper() {
        if (mGlobalColorPickHelper == null) {
            mGlobalColorPickHelper = new GlobalColorPickHelper(this);
            colorPickedListener();
        }
    }

    /**
     * The guide toggle starts selected. Each click dismisses popups at index 3, flips the
     * selection, sends the new state to DrawingGuideEngine, shows the matching toast and reports 1
     * for on or 0 for off.
     */
    private void initDrawingGuide() {
        mBinding.drawingGuideContrast.setSelected(true);
        mBinding.drawingGuideContrast.setOnClickListener(view -> {
            HiCreatePopupManager.requestDismissByIndex(3);
            boolean visible = !mBinding.drawingGuideContrast.isSelected();
            mBinding.drawingGuideContrast.setSelected(visible);
            DrawingGuideEngine.getInstance().setAuxiliaryDrawingStatus(visible);
            ToastUtils.showShortById(WorkActivity.this,
                (visible) ? R.string.drawing_guide_assistance_on : R.string.drawing_guide_assistance_off);
            HiCreateReportManager.getInstance().reportFaultWithArgs(212, "{\"otype\":%d,\"status\":%d}",
                (visible) ? 1 : 0, 1);
        });
    }

    /**
     * The stored orientation is what onConfigurationChanged compares against. The lock set here is
     * released when the toolbar animation ends or when the preview finishes.
     */
    private void initOrientation() {
        mCurrentOrientation = getResources().getConfiguration().orientation;
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LOCKED);
    }

    /**
     * Posted to the root view's queue, so the reference stub is inflated after initView has
     * finished rather than during it. It runs only when the works model has the reference feature
     * enabled.
     */
    private void initReferenceView() {
        if ((mWorksModel != null) && mWorksModel.getReferenceEnable()) {
            mBinding.getRoot().post(this::showReferenceView);
        }
    }

    private void initUndoRedoManager(Works works) {
        // Called on every works emission. A null works value, or any value while the work is
        // closing, releases the current manager instead of building a new one.
        if ((mUndoRedoManager != null) && ((works == null) || isClosingWork)) {
            Logger.logInfoFormatted(TAG, "work has close, close undo/redo manager");
            mUndoRedoManager.release();
            return;
        }
        if (works != null) {
            // The new manager is registered with the works, so the engine reports undo/redo
            // changes to it.
            mUndoRedoManager = new UndoRedoManager(this, works);
            works.registerUndoRedo(mUndoRedoManager);
        }
    }

    private void initWorkId() {
        // SafeIntent wraps the launch intent before extras are read. The works model is looked up
        // only for a non-empty id, and both flags default to false.
        SafeIntent intent = new SafeIntent(getIntent());
        String worksId = intent.getStringExtra("worksId");
        isPreviewBrushes = intent.getBooleanExtra("isPreviewBrushes", false);
        if (!TextUtils.isEmpty(worksId)) {
            mWorksId = worksId;
            mWorksModel = WorksDao.getItem(worksId);
        }
        isNewWork = intent.getBooleanExtra("isNewWork", false);
    }

    /**
     * Sets up the brush view model and engine, seeds the engine with the current brush type and
     * paint color, and observes brush-related live data for the rest of the activity's life.
     */
    private void observeBrushData() {
        mBrushViewModel = new ViewModelProvider(this).get(BrushViewModel.class);
        mBrushViewModel.init();
        mBrushEngine = mBrushViewModel.getBrushEngine();
        setCurrentBrushType(mBrushEngine.getCurrentBrushType());
        mBrushEngine.setCurrentBrushColor(mCurrentPaintColor.getRgb());
        // Each time the current brush changes, hover ink, side bar values and menu selection are
        // refreshed, and the paint color is applied again to the engine's current brush.
        mBrushViewModel.getCurrentBrushLiveData().observe(this, currentBrush -> {
            mBrushViewModel.setStylusHighHover(mBrushViewModel.isHoverInkBrushEnabled());
            refreshVerticalToolBar();
            refreshBrushSelectedType();
            if (mBrushEngine != null) {
                mBrushEngine.setCurrentBrushColor(mCurrentPaintColor.getRgb());
            }
        });
        // The progress history marks on the size and opacity bars are cleared when
        // OobeUtils.getOobeCompleted returns true and show the view model's ID lists otherwise.
        mBrushViewModel.getPrimaryIdsData().observe(this, primaryIdList -> mBinding.verticalLeftMenu.getSideBar(
            FunctionType.SIDE_SIZE).ifPresent(sideBar -> {
            sideBar.setProgressHistoryList(
                OobeUtils.getOobeCompleted() ? CollectionUtils.createEmptyList() : primaryIdList);
        }));
        mBrushViewModel.getSecondaryIdsData().observe(this, secondaryIdList -> mBinding.verticalLeftMenu.getSideBar(
            FunctionType.SIDE_OPACITY).ifPresent(sideBar -> {
            sideBar.setProgressHistoryList(
                OobeUtils.getOobeCompleted() ? CollectionUtils.createEmptyList() : secondaryIdList);
        }));
        mBrushViewModel.setInstantGraphStateCallback(new InstantGraphStateCallback(mBinding.toolBarLayer));
        getViewModel().ifPresent(workViewModel -> {
            float oneStrokeDelay = workViewModel.getOneStrokeDelaySp();
            Logger.logInfoFormatted(TAG, "initHoldTimeThreshold, isInVideoOobeMode{0}", OobeUtils.getOobeCompleted());
            // For a work of type 1 whose stored one-stroke delay is exactly 9999.0, 0.4 is used
            // instead; any other stored value is passed to initHoldTimeThreshold unchanged.
            if ((mWorksModel != null) && (mWorksModel.getType() == 1)
                && (oneStrokeDelay == 9999.0F)) {
                oneStrokeDelay = 0.4F;
            }
            Logger.logInfoFormatted(TAG, "initHoldTimeThreshold, oneStrokeDelay{0}", oneStrokeDelay);
            mBrushEngine.getInstantGraphicManager()
                .initHoldTimeThreshold(oneStrokeDelay);
        });
    }

    /**
     * Fills the four tool menus and the operation ring from the view model. A null list for any of
     * them closes the editor through finishAfterTransition instead of showing a partial toolbar.
     */
    private void observeMenuData(WorkViewModel workViewModel) {
        workViewModel.getHorizontalLeftData().observe(this, data -> {
            if (data == null) {
                Logger.logError(TAG,
                    "observeLiveData: HorizontalLeftData is null, finish.");
                finishAfterTransition();
                return;
            }
            mBinding.horizontalLeftMenu.setMenuItems(data);
        });
        workViewModel.getHorizontalRightData().observe(this, data -> {
            if (data == null) {
                Logger.logError(TAG,
                    "observeLiveData: HorizontalRightData is null, finish.");
                finishAfterTransition();
                return;
            }
            mBinding.horizontalRightMenu.setMenuItems(data);
            // The color picker item's touch listener is attached each time the right menu receives
            // its items, because the item is looked up from the list just set.
            getFunctionMenuItem(FunctionType.COLOR_PICKER)
                .ifPresent(item -> item.setOnTouchListener(mColorPickTouchListener));
            // The paint color is requested again here. observePaintColorData passes a non-null
            // result to updatePaintColor, which draws the swatch on the COLOR_PICKER item just
            // found.
            workViewModel.getPaintColor();
        });
        workViewModel.getVerticalLeftData().observe(this, data -> {
            if (data == null) {
                Logger.logError(TAG,
                    "observeLiveData: HorizontalRightData is null, finish.");
                finishAfterTransition();
                return;
            }
            // The size and opacity bars of the new vertical menu report their changes to the
            // shared SideBarManager.
            mBinding.verticalLeftMenu.setMenuItems(data);
            mBinding.verticalLeftMenu.getSideBar(FunctionType.SIDE_SIZE).ifPresent(sideBar ->
                sideBar.setOnProgressChangeListener(SideBarManager.getInstance()));
            mBinding.verticalLeftMenu.getSideBar(FunctionType.SIDE_OPACITY).ifPresent(sideBar ->
                sideBar.setOnProgressChangeListener(SideBarManager.getInstance()));
        });
        workViewModel.getLeftBottomData().observe(this, data -> {
            if (data == null) {
                Logger.logError(TAG,
                    "observeLiveData: LeftBottomData is null, finish.");
                finishAfterTransition();
                return;
            }
            mBinding.leftBottomMenu.setMenuItems(data);
        });
        workViewModel.getOperationRingData().observe(this, data -> {
            if (data == null) {
                Logger.logError(TAG,
                    "observeLiveData: OperationRingData is null, finish.");
                finishAfterTransition();
                return;
            }
            mBinding.operationRingView.setRingTypes(data);
        });
    }

    /**
     * Each new works value is passed to the layer popups, undo/redo and AI selection, and the
     * canvas factor used later by video playback is captured.
     */
    private void observeWorksData(WorkViewModel workViewModel) {
        workViewModel.getWorksData().observe(this, newWorks -> {
            LayerPopupWindowManager.getInstance().setWorks(newWorks);
            LayerDetectionPopupWindowManager.getInstance().init(newWorks);
            initUndoRedoManager(newWorks);
            AISelectionManager.getInstance().initWorks(this, newWorks);
            mInitCanvasFactor = mViewModel.getCanvasFactor();
        });
        // When the loading-time estimate arrives, the pending mCheckLoadingRunnable is cancelled
        // so it cannot show a loading view late. If loadingFinish has already set status 1, any
        // loading view still on screen is removed.
        workViewModel.getEstimateLoadingTimeData().observe(this, loadingTime -> {
            int openStatus = workViewModel.getOpenWorkStatus();
            Logger.logInfoFormatted(TAG,
                "{0} observeWorksData remove mCheckLoadingRunnable, openStatus: {1}", OPEN_WORK_TAG, openStatus);
            ThreadUtils.removeMainThreadCallbacks(mCheckLoadingRunnable, null);
            if (openStatus == 1) {
                dismissLoadingView();
            }
        });
    }

    /**
     * The observers are set up in this order. observeBrushData runs before observeFingerDrawData,
     * so mBrushEngine is already set when the finger-draw observer builds the BrushGesture from
     * it.
     */
    @Override
    protected void observeLiveData(WorkViewModel workViewModel) {
        // 菜单部分
        observeMenuData(workViewModel);

        // 获取作品
        observeWorksData(workViewModel);

        // 画笔
        observeBrushData();

        // 默认颜色
        observePaintColorData(workViewModel);

        // 默认第二颜色
        observePaintSecondColorData(workViewModel);

        // 辅助描线开关
        observeDrawingGuideSwitchState(workViewModel);

        // 操作控件左右方式
        observeRightPageData(workViewModel);

        // 监听手指画功能是否开启
        observeFingerDrawData(workViewModel);

        //监听画笔光标状态变化
        observeBrushCursorData(workViewModel);

        //操作失败弹窗
        observeFatalErrorData(workViewModel);

        //监听上色延迟时间变化
        observeColoringDelayData(workViewModel);

        //视频制作
        workViewModel.getVideoPlayingLiveData().observe(this, isPlaying -> {
            // The transition object is built once, with the canvas factor captured when the first
            // play event arrives. true starts playback; false brings the toolbar back.
            if (mVideoTransition == null) {
                mVideoTransition = new PlayVideoTransition(this, mInitCanvasFactor);
            }
            if (isPlaying) {
                mVideoTransition.startPlayVideo();
            } else {
                mVideoTransition.showToolbar();
            }
        });

        // 图层个数达到上限的弹框
        workViewModel.getLayerMaxLiveData().observe(this, layerNum -> {
            LayerUtils.showReachedMaxLayersDialog(WorkActivity.this);
        });
        // Each toast id posted by the view model is shown as a toast here.
        workViewModel.getToastData().observe(this, toastId -> ToastUtils.showToastById(this, toastId));
        // Drag handling is set up through the helper only after all observers are registered.
        mWorkHelper.initDragListener(workViewModel);
    }

    private void observeBrushCursorData(WorkViewModel workViewModel) {
        // The cursor flag is applied to the brush contours only when the brush view model exists.
        workViewModel.getBrushCursorData().observe(this, isShowBrushCursor -> {
            Logger.logInfoFormatted(TAG, "isShowBrushCursor:{0}", isShowBrushCursor);
            BrushViewModel brushViewModel = mBrushViewModel;
            if (brushViewModel != null) {
                brushViewModel.showBrushContours(isShowBrushCursor);
            }
        });
    }

    private void observeColoringDelayData(WorkViewModel workViewModel) {
        // The delay is stored in seconds and converted to milliseconds by multiplying by 1000 and
        // casting. For a type-1 work with the stored value 9999.0 it becomes 0.4 s, so long-press,
        // coloring and reference-view delays all become 400 ms.
        workViewModel.getColoringDelayData().observe(this, delaySp -> {
            if ((mWorksModel != null) && (mWorksModel.getType() == 1)
                && (delaySp == 9999.0F)) {
                delaySp = 0.4F;
            }
            Logger.logInfoFormatted(TAG, "coloringDelay:{0}", delaySp);
            GestureManager.getInstance().setLongPressTimeout((int) (delaySp * 1000));
            mBrushGesture.setColoringDelayTime((long) (delaySp * 1000));
            if (mPicReferenceView != null) {
                mPicReferenceView.setColorDelayTime((int) (delaySp * 1000));
            }
        });
    }

    private void observeDrawingGuideSwitchState(WorkViewModel workViewModel) {
        // The toggle is selected according to the model's auxiliary-drawing setting. It is visible
        // only when the view model enables control and the drawing-guide popup is not showing.
        workViewModel.getDrawingGuideSwitchState().observe(this, isNeedControl -> {
            mBinding.drawingGuideContrast
                .setSelected(workViewModel.getDrawingGuideModel().getOpenAuxiliaryDrawing());
            mBinding.drawingGuideContrast.setVisibility(
                (!DrawingGuidePopupManager.getInstance().isShowing() && isNeedControl)
                    ? View.VISIBLE
                    : View.GONE);
        });
    }

    private void observeFatalErrorData(WorkViewModel workViewModel) {
        // Every fatal-error value opens a one-button dialog showing the save-failure message, and
        // confirming it closes the editor through finishAfterTransition.
        workViewModel.getFatalErrorData().observe(this, isFatalError -> {
            // 保存异常弹窗
            new SimpleDialog.Builder(this)
                .setType(2)
                .setMessage(ResourceUtils.getStringRes(AppGlobalContext.getApplication(), R.string.save_work_failed))
                .setPositiveTextRes(R.string.dialog_confirm_got_it)
                .setOnClickListener(new SimpleDialog.OnSimpleDialogClickListener() {
                    @Override
                    public void onPositive() {
                        finishAfterTransition();
                    }
                }).show();
        });
    }

    private void observeFingerDrawData(WorkViewModel workViewModel) {
        // The BrushGesture is created on the first emission and reused afterwards. Each value is
        // then passed to the gesture engine as the finger-allowed flag.
        workViewModel.getFingerDrawData().observe(this, isFingerDrawAllowed -> {
            Logger.infoAndToAppLog(TAG, "pencil connected:{0}",
                InputDeviceUtils.isStylusConnected(AppGlobalContext.getApplication()));
            Logger.logInfoFormatted(TAG, "isFingerDrawAllowed:{0}", isFingerDrawAllowed);
            if (mBrushGesture == null) {
                mBrushGesture = new BrushGesture(this, mBrushEngine, workViewModel);
            }
            GestureEngine.getInstance().setFingerAllowed(isFingerDrawAllowed);
        });
    }

    private void observePaintColorData(WorkViewModel workViewModel) {
        workViewModel.getPaintColorData().observe(this, color -> {
            // Incoming paint colors are applied only while OobeUtils.getOobeCompleted returns
            // false; in the other case the value is ignored.
            if ((color != null) && !OobeUtils.getOobeCompleted()) {
                updatePaintColor(color);
            }
        });
    }

    private void observePaintSecondColorData(WorkViewModel workViewModel) {
        // The second color is copied into the shared field and sent to the brush engine when the
        // engine exists; null values are ignored.
        workViewModel.getSecondColorData().observe(this, color -> {
            if (color != null) {
                ColorEntity.copy(color, mSecondColor);
                if (mBrushEngine != null) {
                    mBrushEngine.setSecondColor(color.getRgb());
                }
            }
        });
    }

    private void observeRightPageData(WorkViewModel workViewModel) {
        // The left/right layout setting is applied to the menus, reference view, back toast, ring
        // and layer-detection view. The undo/redo buttons are set again with their current
        // availability so they take the new side.
        workViewModel.getRightPageData().observe(this, isRightPage -> {
            Logger.logInfoFormatted(TAG, "isRightPage:{0}", isRightPage);
            setFunctionMenuRightPage(isRightPage);
            setReferenceViewRightPage(isRightPage);
            isBackToastBottom = isRightPage;
            mBinding.operationRingView.setIsRightPage(isRightPage);
            mBinding.layerDetectionView.setIsRightPage(isRightPage);
            // 更新撤销和重做按钮
            if (mUndoRedoManager != null) {
                mUndoRedoManager.updateButtonEnable(mUndoRedoManager.isUndoAvailable(),
                    mUndoRedoManager.isRedoAvailable());
            }
            // 变化左右边后，刷新颜色拾取框
            mBinding.verticalLeftLayout.post(() -> ColorPickerPopupWindowManager.getInstance()
                .fitMiniWindowsToSide(isRightPage));
            View drawingGuideContrast = findViewById(R.id.drawing_guide_contrast);
            View parentMenu = findViewById(R.id.cl_function_right);
            // Only ConstraintLayout params have the start/end constraints changed below; any other
            // kind is logged and the guide toggle is left where it is.
            if (!(drawingGuideContrast.getLayoutParams() instanceof ConstraintLayout.LayoutParams)) {
                Logger.logError(TAG, "icon.getLayoutParams() is not ConstraintLayout.LayoutParams");
                return;
            }
            // 获得item布局的LayoutParams
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) drawingGuideContrast
                .getLayoutParams();
            // 判断是否为左右侧
            if (isRightPage) {
                // 放到右侧菜单之后
                layoutParams.startToEnd = parentMenu.getId();
                layoutParams.endToStart = ConstraintLayout.LayoutParams.UNSET;
            } else {
                // 放到右侧菜单之前
                layoutParams.startToEnd = ConstraintLayout.LayoutParams.UNSET;
                layoutParams.endToStart = parentMenu.getId();
            }
            drawingGuideContrast.setLayoutParams(layoutParams);
        });
    }

    /**
     * Scheduled 600 ms after onCreate when the open is not finished, and cancelled when the
     * loading-time estimate arrives. If it runs, it shows the loading view and sets the progress
     * to the minimum of 3.
     */
    private final Runnable mCheckLoadingRunnable = () -> {
        Logger.logInfoFormatted(TAG, "{0} mCheckLoadingRunnable execute",
            OPEN_WORK_TAG);
        showLoadingView();
        setLoadingProgress(LOADING_PROGRESS_MIN);
    };

    /**
     * Undo, redo and the two side bars stop the fluid brush; other functions do not.
     */
    private boolean shouldStopFluid(FunctionType functionType) {
        return (functionType == FunctionType.UNDO) || (functionType == FunctionType.REDO)
            || (functionType == FunctionType.SIDE_SIZE) || (functionType == FunctionType.SIDE_OPACITY);
    }

    private void onUndoRedoItemClick(FunctionType functionType) {
        // Action 0 is undo and action 1 is redo, each run only when canPerformAction allows it.
        // Textures are reset before an undo but not before a redo.
        if (mUndoRedoManager == null) {
            Logger.logError(TAG, "mUndoRedoManager is null");
            return;
        }
        switch (functionType) {
            case UNDO:
                if (mUndoRedoManager.canPerformAction(0)) {
                    mBrushEngine.resetTextures(false);
                    mUndoRedoManager.performAction(0, false);
                }
                break;
            case REDO:
                if (mUndoRedoManager.canPerformAction(1)) {
                    mUndoRedoManager.performAction(1, false);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Only a ParentPicReferenceView from the inflated stub is wired up. It gets this activity as
     * listener, the coloring delay in milliseconds, its position restored offset by its negative
     * left and top padding, and the work id.
     */
    private void parentPicRefereneView(View view) {
        if (view instanceof ParentPicReferenceView) {
            mPicReferenceView = (ParentPicReferenceView) view;
            mPicReferenceView.setReferenceViewListener(this);
            getViewModel().ifPresent(workViewModel -> {
                mPicReferenceView.setColorDelayTime((int) (workViewModel.getColoringDelaySp() * 1000));
                mPicReferenceView.restoreState(-mPicReferenceView.getPaddingLeft(),
                    -mPicReferenceView.getPaddingTop());
                mPicReferenceView.setWorksId(mWorksId);
            });
        }
    }

    /**
     * 记录颜色拾取历史
     */
    private void processPaintColorRecord() {
        // A color chosen with the global picker is added to the history and made current only
        // once, because the flag is cleared here. A copy of the current paint color is posted on
        // every call so observers receive a separate object.
        if (isColorChangedByGestures) {
            mColorPickerViewModel.addColorEntity(mCurrentPaintColor);
            mColorPickerViewModel.swapColorEntities(mCurrentPaintColor, null);
            isColorChangedByGestures = false;
        }
        ColorEntity color = new ColorEntity(mCurrentPaintColor.getRgb());
        mColorPickerViewModel.getColorEntityLiveData().postValue(color);
    }

    /**
     * Fallback for a missing onOpenAnimationEnd. After 600 ms, if the transition status is still
     * not 1, this sets it to 1 itself. It hides the transition view when the open has finished, or
     * shows the loading view when one is needed, and then tries the toolbar animation.
     */
    private void protectTransition(WorkViewModel workViewModel) {
        if (mBinding == null) {
            Logger.logErrorFormatted(TAG, "{0} protectTransition mBinding is null!",
                OPEN_WORK_TAG);
            return;
        }
        mBinding.getRoot().postDelayed(() -> {
            if (workViewModel.getTransitionStatus() == 1) {
                return;
            }
            Logger.logInfoFormatted(TAG, "{0} protectTransition protection code executed!",
                OPEN_WORK_TAG);
            workViewModel.setTransitionStatus(1);
            if (workViewModel.getOpenWorkStatus() == 1) {
                mWorkTransitionView.setVisibility(View.GONE);
            } else if (workViewModel.needShowLoadingView()) {
                showLoadingView();
            } else {
                Logger.logInfoFormatted(TAG, "{0} protectTransition no need do anything",
                    OPEN_WORK_TAG);
            }
            showToolbarWithAnim();
        }, ESTIMATE_TIME_POST_DELAY);
    }

    /**
     * 更新其他引用图控件的焦点
     *
     * @param event View touch event
     */
    private void referenceViewUpdateFocus(MotionEvent event) {
        if (mPicReferenceView == null) {
            return;
        }
        mPicReferenceView.updateFocus(event);
    }

    private void refreshVerticalToolBar() {
        // If the engine was not yet taken from the brush view model, it is fetched and bound to
        // mWorksId here. This is why initView calls this method only after initWorkId has set the
        // id.
        if (mBrushEngine == null) {
            mBrushEngine = BrushEngine.getInstance(getApplicationContext());
            mBrushEngine.bindWorkModel(mWorksId);
        }
        Brush brush = mBrushEngine.getCurrentBrush();
        if (brush == null) {
            Logger.logError(TAG, "refreshVerticalToolBar, currentBrush is null");
            return;
        }
        // The size and opacity bars show the current brush's values for the current brush type.
        // While OobeUtils.getOobeCompleted is false, the size bar cannot be dragged for brushes
        // the special-brush model flags.
        mBinding.verticalLeftMenu.getSideBar(FunctionType.SIDE_SIZE).ifPresent(sideBar -> {
            sideBar.setProgress(brush.getSize(mBrushEngine.getCurrentBrushType()));
            if (!OobeUtils.getOobeCompleted()) {
                sideBar.setDraggable(!mBrushEngine.getSpecialBrushModel().isSpecialBrush(brush));
            }
        });
        mBinding.verticalLeftMenu.getSideBar(FunctionType.SIDE_OPACITY).ifPresent(
            sideBar -> sideBar.setProgress(brush.getAlpha(mBrushEngine.getCurrentBrushType())));
    }

    private void registerPencilDoubleClick() {
        PencilDoubleClickManager.getInstance().register(this);
    }

    private void setCurrentBrushType(BrushConstants.BrushType brushType) {
        // The brush type is set only when the engine exists; otherwise the call does nothing.
        if (mBrushEngine != null) {
            mBrushEngine.setCurrentBrushType(brushType);
        }
    }

    /**
     * The side is stored for onConfigurationChanged, which passes it to the notch adaptation again
     * after rotation.
     */
    private void setFunctionMenuRightPage(Boolean isRightPage) {
        isRight = isRightPage;
        mWorkHelper.adaptNotchLayout(isRightPage);
    }

    /**
     * 调整另一个ConstraintLayout的布局
     *
     * @param isRightPage 左右
     */
    private void setReferenceViewRightPage(boolean isRightPage) {
        // 获取ConstraintLayout的layoutParams进行调整
        if (!(mBinding.dragContainer.getLayoutParams() instanceof ConstraintLayout.LayoutParams)) {
            Logger.logError(TAG, "dragContainer layoutparams is not ConstraintLayout.LayoutParams");
            return;
        }
        ConstraintLayout.LayoutParams layoutParams =
            (ConstraintLayout.LayoutParams) mBinding.dragContainer.getLayoutParams();
        // On the right-side page the reference container spans from the parent's start to the
        // vertical tool column. On the left-side page it spans from the column's end to the
        // parent's end, and the unused constraints are UNSET so they do not compete.
        if (isRightPage) {
            layoutParams.startToStart = ConstraintLayout.LayoutParams.PARENT_ID;
            layoutParams.startToEnd = ConstraintLayout.LayoutParams.UNSET;
            layoutParams.endToStart = mBinding.verticalLeftLayout.getId();
            layoutParams.endToEnd = ConstraintLayout.LayoutParams.UNSET;
        } else {
            layoutParams.startToStart = ConstraintLayout.LayoutParams.UNSET;
            layoutParams.startToEnd = mBinding.verticalLeftLayout.getId();
            layoutParams.endToStart = ConstraintLayout.LayoutParams.UNSET;
            layoutParams.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID;
        }
        mBinding.dragContainer.setLayoutParams(layoutParams);
        // 在修改layoutParams后调用刷新
        if (mPicReferenceView != null) {
            // The reference view is refreshed after the container constraints change so it takes
            // the new bounds.
            mPicReferenceView.refresh();
        }
    }

    /**
     * 弹出返回提示
     */
    private void showBackToast() {
        // 自动化模式下，直接退出编辑界面
        if (IS_AUTOMATIC_TEST) {
            // In the automatic test mode the editor goes straight to the none state, which closes
            // it, without the two-press confirmation.
            DrawStateMachine.getInstance().changeState(this, State.STATE_NONE);
            return;
        }
        getViewModel().ifPresent(workViewModel -> {
            workViewModel.reportExitWork(2);
        });
        //按下返回键第一次提示，第二次退出
        long nowTime = System.currentTimeMillis();
        // Two presses within 2000 ms are needed to leave. For example, presses at 10 000 ms and 11
        // 500 ms are 1500 ms apart, so the second changes to STATE_NONE. A second press at 12 500
        // ms instead shows the toast again and restarts the window.
        if (nowTime - mBackClickTime > BACK_KEY_MAX_INTERVAL) {
            mBackClickTime = nowTime;
            mWorkHelper.hideViewsDelayed();
            if (LanguageUtils.isRtlLayout()) {
                mWorkHelper.updateBackToastRtl(isBackToastBottom);
            } else {
                mWorkHelper.updateBackToastLtr(isBackToastBottom);
            }
        } else {
            DrawStateMachine.getInstance().changeState(WorkActivity.this, State.STATE_NONE);
        }
    }

    /**
     * 展示调色盘
     *
     * @param yOffset y轴偏移量
     */
    private void showColorPicker(int yOffset) {
        // The picker is opened from the toolbar in standard mode on the live paint color object.
        // Its callbacks arrive in mColorListener, and the popup drops down from the right menu,
        // anchored bottom-end at the given vertical offset.
        ShowColorPickerParamsExt showColorPickerParamsExt = new ShowColorPickerParamsExt(mCurrentPaintColor,
            ShowColorPickerParamsExt.ColorPickerType.TOOLBAR, ShowColorPickerParamsExt.ColorPickerMode.STANDARD,
            mColorListener);
        ColorPickerPopupWindowManager.getInstance().showColorPickerAsDropDown(mBinding.horizontalRightMenu, 0,
                yOffset, Gravity.BOTTOM | Gravity.END, showColorPickerParamsExt);
    }

    private void showOobeIfNeed() {
        // Works of type 1 get the video introduction and return. All other works first set the
        // introduction-completed flag to false and then show the image introduction, but only for
        // new works whose function introduction has not finished.
        if ((mWorksModel != null) && (mWorksModel.getType() == 1)) {
            OobeVideoManager.getInstance().showOobeIfNeed(this, mSavedInstanceState);
            return;
        }
        OobeUtils.setOobeCompleted(false);
        if (isNewWork && !OobeImageManager.isFunctionIntroduceFinished()) {
            OobeImageManager.getInstance().showOobeIfNeed(this);
        }
    }

    private void showPreviewBrushesIfNeed() {
        // The menu selection is refreshed at once, and after 200 ms the list for the engine's
        // brush type is opened. DOODLE maps to DAUB, ERASURE to ERASER, FLUID to FLUID, and any
        // other type to BRUSH.
        Logger.logInfoFormatted(TAG, "showPreviewBrushesIfNeed");
        refreshBrushSelectedType();
        if (FluidPopupWindowManager.getInstance().isShowing()) {
            FluidPopupWindowManager.getInstance().dismissOperationWindow();
        }
        ThreadUtils.runOnMainThreadDelay(() -> {
            FunctionType selectType = FunctionType.BRUSH;
            switch (mBrushEngine.getCurrentBrushType()) {
                case DOODLE:
                    selectType = FunctionType.DAUB;
                    break;
                case ERASURE:
                    selectType = FunctionType.ERASER;
                    break;
                case FLUID:
                    selectType = FunctionType.FLUID;
                    break;
                default:
                    break;
            }
            showFunctionWindow(selectType);
        }, 200L);
    }

    private int toWorksColorSpace(ColorSpace.Named colorSpaceName, int colorInt) {
        // A color is converted from the given space into the works color space. If the view model
        // does not exist yet, the value is returned unchanged.
        if (mColorPickerViewModel == null) {
            return colorInt;
        }
        return mColorPickerViewModel.transformColorSpace(colorSpaceName,
            mColorPickerViewModel.getWorksColorSpace(), colorInt);
    }

    /**
     * 将位于手指路径上的浮动操作控件焦点进行更新
     *
     * @param event View touch event
     */
    private void updateFloatOperationViewFocus(MotionEvent event) {
        // Only the first visible DragConstraintLayout child of the root frame gets the focus
        // update; the loop stops there.
        int counts = mBinding.rootFrame.getChildCount();
        for (int i = 0; i < counts; i++) {
            View childView = mBinding.rootFrame.getChildAt(i);
            if ((childView instanceof DragConstraintLayout) && (childView.getVisibility() == View.VISIBLE)) {
                ((DragConstraintLayout) childView).updateFocus(event);
                break;
            }
        }
    }

    private void updateWindow() {
        // On API 30 and later the system bars are hidden, and the decor stops fitting system
        // windows, so the canvas can use the full screen. The bars can still appear briefly with a
        // swipe.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // 隐藏状态栏和导航栏
            final WindowInsetsController windowInsetsController = getWindow().getDecorView().getWindowInsetsController();
            WindowCompat.setDecorFitsSystemWindows(getWindow(), false);
            if (windowInsetsController != null) {
                windowInsetsController.hide(WindowInsets.Type.statusBars());
                windowInsetsController.hide(WindowInsets.Type.navigationBars());
                windowInsetsController.setSystemBarsBehavior(
                    WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
            }
        }

        // 设置旋转屏幕动画为直接切换页面，使旋转屏幕顺滑
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        // Jump-cut rotation swaps the window without the rotation animation.
        layoutParams.rotationAnimation = WindowManager.LayoutParams.ROTATION_ANIMATION_JUMPCUT;
        getWindow().setAttributes(layoutParams);

        // 设置显示色彩空间
        mColorPickerViewModel.setDisplayColorSpace(ScreenUtils.isWideColorGamut()
            ? ColorSpace.Named.DISPLAY_P3 : ColorSpace.Named.SRGB);
    }

    private void updateWorksColorSpace() {
        if (mColorPickerViewModel == null) {
            Logger.logError(TAG, "updateWorksColorSpace error:ColorPickerViewModel is null");
            return;
        }
        // Without a works model, the works color space is the display space. A "P3" profile
        // selects Display P3 and switches the window to wide-gamut color mode on wide-gamut
        // screens; "sRGB" selects sRGB; any other profile also falls back to the display space.
        if (mWorksModel == null) {
            Logger.logError(TAG, "updateWorksColorSpace WorksModel is null, " + "use displayColorSpace");
            mColorPickerViewModel.setWorksColorSpace(mColorPickerViewModel.getDisplayColorSpace());
            return;
        }
        String colorProfile = mWorksModel.getColorProfile();
        Logger.logInfoFormatted(TAG, "updateWorksColorSpace colorProfile={0}", colorProfile);
        if (P3_COLOR_PROFILE.equals(colorProfile)) {
            if (ScreenUtils.isWideColorGamut()) {
                ThreadUtils.runOnMainThread(() ->
                    getWindow().setColorMode(ActivityInfo.COLOR_MODE_WIDE_COLOR_GAMUT));
            }
            mColorPickerViewModel.setWorksColorSpace(ColorSpace.Named.DISPLAY_P3);
        } else if (SRGB_COLOR_PROFILE.equals(colorProfile)) {
            mColorPickerViewModel.setWorksColorSpace(ColorSpace.Named.SRGB);
        } else {
            // 如果获取不到色彩格式，作品色彩空间就是设备支持的色彩空间
            mColorPickerViewModel.setWorksColorSpace(mColorPickerViewModel.getDisplayColorSpace());
        }
    }

    /**
     * 关闭操作环
     *
     * @return 关闭前操作环是否在显示
     */
    public boolean closeRingWindow() {
        // Reports whether the ring was visible before the call, so showRingWindow can treat a
        // second request as a close.
        boolean isShowing = mBinding.operationRingView.getVisibility() == View.VISIBLE;
        if (isShowing) {
            mBinding.operationRingView.fadeOut();
        }
        return isShowing;
    }

    public void dismissLoadingView() {
        Logger.logInfoFormatted(TAG, "{0} dismissLoadingView", OPEN_WORK_TAG);
        // When no loading view is showing, the call only logs. After removal the field is cleared
        // so showLoadingView builds a new one.
        if ((mWorkLoadingView != null) && mWorkLoadingView.isShowing()) {
            mWorkLoadingView.removeFromParent();
            mWorkLoadingView = null;
        } else {
            Logger.logInfoFormatted(TAG, "{0} dismissLoadingView(), " + "loading view is null or not showing",
                OPEN_WORK_TAG);
        }
    }

    /**
     * 双击提供给画笔的双击事件
     *
     * @param event MotionEvent
     */
    public void dispatchDoubleTapEvent(MotionEvent event) {
        // Double taps reach the brush only after the finger-draw observer has created the
        // BrushGesture; before that they are ignored.
        if (mBrushGesture != null) {
            mBrushGesture.doubleTapMotionEvent(event);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // In the none state all touches are consumed and never reach the views, both before the
        // work is initialized and while it is closing.
        if (DrawStateMachine.getInstance().getCurrentState() == State.STATE_NONE) {
            Logger.logInfoFormatted(TAG, "dispatchTouchEvent currentState is NoneState, return");
            return true;
        }
        // Thumbnail caching is paused while a finger is down and resumed on up or cancel, so it
        // does not run during a stroke.
        if ((ev.getActionMasked() == MotionEvent.ACTION_DOWN) || (ev.getActionMasked() == MotionEvent.ACTION_UP)
            || (ev.getActionMasked() == MotionEvent.ACTION_CANCEL)) {
            getViewModel().ifPresent(workViewModel -> {
                if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
                    workViewModel.pauseThumbnailCache();
                }
                if ((ev.getActionMasked() == MotionEvent.ACTION_UP)
                    || (ev.getActionMasked() == MotionEvent.ACTION_CANCEL)) {
                    workViewModel.resumeThumbnailCache();
                }
            });
        }

        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // A new touch updates focus on the reference view, the color picker popups and the
                // floating drag panel before the event is dispatched.
                referenceViewUpdateFocus(ev);
                // 使得与颜色拾取框有关的popupwindow消失
                ColorPickerPopupWindowManager.getInstance().updateFocusWhenTouchOutside(ev);
                updateFloatOperationViewFocus(ev);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // 兜底操作放开手势
                GestureManager.getInstance().setGestureEnabled(GestureType.GESTURE_TYPE_ALL, true);
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * 二指单击时的回调方法
     */
    public void doubleFingerTap() {
        Logger.logInfoFormatted(TAG, "doubleFingerTap");
        // A two-finger tap undoes (action 0). It stops the fluid brush without drying and resets
        // textures first, and does nothing when no undo is possible or the manager does not exist
        // yet.
        if (mUndoRedoManager == null) {
            return;
        }
        if (mUndoRedoManager.canPerformAction(0)) {
            mBrushEngine.setFluidMode(false,
                true, getDryCanvasCallback());
            mBrushEngine.resetTextures(false);
            mUndoRedoManager.performAction(0, true);
        }
    }

    @Override
    public void finishAfterTransition() {
        Logger.logInfoFormatted(TAG, "finishAfterTransition");
        // The result carries the work id back to the caller. The activity ends through the
        // transition view or directly through onPreviewLoaded, pending brush saves are cancelled,
        // and closeWork locks the orientation and closes the work off the UI thread.
        Intent intent = new Intent();
        intent.putExtra("worksId", mWorksId);
        setResult(4, intent);
        if (mWorkTransitionView == null) {
            mWorkTransitionListener.onPreviewLoaded();
        } else {
            mWorkTransitionView.finish();
        }
        // 取消后台对画笔的补全和保存
        if (mBrushViewModel != null) {
            mBrushViewModel.cancelAddOrUpdateBrush();
        }
        closeWork();
    }

    public void finishForOobe() {
        // Same path as finishAfterTransition but with result code 5, no work id extra and no
        // cancel of pending brush saves.
        setResult(5);
        if (mWorkTransitionView == null) {
            mWorkTransitionListener.onPreviewLoaded();
        } else {
            mWorkTransitionView.finish();
        }
        closeWork();
    }

    /**
     * 四指单击时的回调方法
     */
    public void fourFingerTap() {
        // While OobeUtils.getOobeCompleted returns true this does nothing. Otherwise each
        // four-finger tap flips immersive mode for the toast.
        if (OobeUtils.getOobeCompleted()) {
            return;
        }
        Logger.logInfoFormatted(TAG, "fourFingerTap");
        isToolbarImmersiveMode = !isToolbarImmersiveMode;
        mWorkHelper.setToastImmersive(isToolbarImmersiveMode);
    }

    /**
     * 根据类型获取相应的功能按钮
     *
     * @param type 按钮类型
     * @return {@link FunctionMenuItem}
     */
    public Optional<FunctionMenuItem> getFunctionMenuItem(FunctionType type) {
        // The menus are searched in a fixed order: horizontal left, then horizontal right, then
        // vertical left. The first menu that holds the type wins, and an empty Optional means none
        // holds it.
        Optional<FunctionMenuItem> opt = mBinding.horizontalLeftMenu.getMenuItem(type);
        if (opt.isPresent()) {
            return opt;
        }
        opt = mBinding.horizontalRightMenu.getMenuItem(type);
        if (opt.isPresent()) {
            return opt;
        }
        return mBinding.verticalLeftMenu.getMenuItem(type);
    }

    public ColorSpace.Named getWorksColorSpace() {
        // sRGB is the answer until the color picker view model exists.
        return (mColorPickerViewModel == null) ? ColorSpace.Named.SRGB : mColorPickerViewModel.getWorksColorSpace();
    }

    /**
     * 隐藏引用图
     */
    public void hideReferenceView() {
        if ((mPicReferenceView != null) && (mPicReferenceView.getVisibility() == View.VISIBLE)) {
            mPicReferenceView.hide();
        }
    }

    @Override
    protected void initLifecycleCallback() {
        // Each registered popup manager receives the activity lifecycle callbacks that
        // BaseActivity sends through mLifecycleCallbacks.
        mLifecycleCallbacks.add(BrushPopupWindowManager.getInstance());
        mLifecycleCallbacks.add(LayerPopupWindowManager.getInstance());
        mLifecycleCallbacks.add(PictureSelectPopupWindowManager.getInstance());
        mLifecycleCallbacks.add(ColorPickerPopupWindowManager.getInstance());
        mLifecycleCallbacks.add(MoreMenuPopupWindowManager.getInstance());
        mLifecycleCallbacks.add(BrushImagePopupWindowManager.getInstance());
        mLifecycleCallbacks.add(TimeLapseVideoPopupWindowManager.getInstance());
        mLifecycleCallbacks.add(InstantGraphicSelectorManager.getInstance());
        mLifecycleCallbacks.add(SideBarManager.getInstance());
        mLifecycleCallbacks.add(LayerLongClickMenu.getInstance());
        mLifecycleCallbacks.add(FilterListWindowManager.getInstance());
        mLifecycleCallbacks.add(HoverTipPopupWindowManager.getInstance());
        mLifecycleCallbacks.add(LayerDetectionPopupWindowManager.getInstance());
    }

    @Override
    protected void initView() {
        // The window feature has to be requested before setContentView adds content, so this call
        // comes first.
        getWindow().requestFeature(Window.FEATURE_ACTIVITY_TRANSITIONS);
        // The work id and works model are read before the layout and the refreshVerticalToolBar
        // call below, because that call binds the engine to mWorksId.
        initWorkId();
        mBinding = ActivityWorkBinding.inflate(getLayoutInflater());
        setContentView(mBinding.getRoot());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // 隐藏状态栏
            final WindowInsetsController windowInsetsController = getWindow().getDecorView().getWindowInsetsController();
            if (windowInsetsController != null) {
                windowInsetsController.hide(WindowInsets.Type.statusBars());
            }
        }
        // 设置orientation
        mBinding.verticalLeftMenu.setOrientation(false);
        mBinding.leftBottomMenu.setOrientation(false);
        // 设置selected状态
        mBinding.horizontalRightMenu.setSelectedEnable(true);
        mBinding.verticalLeftMenu.setSelectedEnable(true);
        // 设置listener
        mBinding.horizontalLeftMenu.setOnMenuItemClickListener(this);
        mBinding.horizontalRightMenu.setOnMenuItemClickListener(this);
        mBinding.verticalLeftMenu.setOnMenuItemClickListener(this);
        mBinding.leftBottomMenu.setOnMenuItemClickListener(this);
        // 监听surfaceview事件
        mBinding.canvasSurface.getHolder().addCallback(this);
        refreshVerticalToolBar();
        mColorPickerViewModel = new ViewModelProvider(this).get(ColorPickerViewModel.class);
        mColorPickerViewModel.init();
        initDrawingGuide();
        // 初始化其他引用图
        initReferenceView();
        // 适配刘海
        if (AdaptNotchUtils.getInstance().isNotchBoard()) {
            AdaptNotchUtils.getInstance().initAdaptNotch(this, mBinding);
        }
        // 适配挖孔
        if (AdaptNotchUtils.getInstance().isSideBarBoard()) {
            AdaptNotchUtils.getInstance().initSideBarAdaptBangs(this, mBinding);
        }
    }

    public boolean isActiveLayerLocked() {
        // Without a view model the layer counts as unlocked. When it is locked, the tip toast is
        // shown and the layer popup is opened before returning true.
        if (!getViewModel().isPresent()) {
            Logger.logError(TAG, "isActiveLayerLocked WorkViewModel is null!");
            return false;
        }
        if (getViewModel().get().isActiveLayerLocked()) {
            Logger.logInfoFormatted(TAG, "current active layer has locked");
            showActiveLayerUnAvailableTips(getString(R.string.active_layer_locked));
            return true;
        }
        return false;
    }

    public boolean isOpenTaskCompleted() {
        // False without a view model. showToolbarWithAnim depends on this result and does not run
        // the toolbar animation until it is true.
        if (getViewModel().isPresent()) {
            return getViewModel().get().isOpenTaskCompleted();
        }
        return false;
    }

    public boolean isQuickFillWindowShowing() {
        // False until onCreate has created the color fill manager.
        if (mColorFillManager == null) {
            return false;
        }
        return mColorFillManager.isPopupShowing();
    }

    /**
     * 底层引擎回调方法，作品加载完成
     *
     * @param err 错误码
     * @return 0 执行成功
     */
    @Override
    public int loadingFinish(int err) {
        // Marks the open as finished (status 1). onOpenAnimationEnd and protectTransition check
        // this status before showing the loading view, and the estimate observer checks it before
        // dismissing it. A non-zero error code is reported as a fault event, but loading still
        // continues.
        getViewModel().ifPresent(workViewModel -> {
            workViewModel.setOpenWorkStatus(1);
        });
        Logger.logInfoFormatted(TAG, "{0} loadingFinish() errCode: {1}",
            OPEN_WORK_TAG, err);
        if (err != 0) {
            OpenWorkFaultEvent.create(err).report();
        }
        // With no transition view there is no open animation to wait for, so the animation-end
        // callback is run directly to reach the loading-view and toolbar steps. With a transition
        // view, the native open flag and the loading-complete signal are only sent while the state
        // machine has an active state. The engine may call from its own thread, so this view work
        // is posted to the main thread.
        runOnUiThread(() -> {
            if (mWorkTransitionView == null) {
                mWorkTransitionListener.onOpenAnimationEnd();
            } else if (mDrawStateMachine.hasActiveState()) {
                BrushEngine.openWork(true);
                mWorkTransitionView.setLoadingComplete();
            }
        });
        // 底层初始化完成后手势引擎再初始化
        GestureEngine.getInstance().initGestureEngine(ScreenUtils.getScreenDensityDpi());
        GestureEngine.getInstance().setGestureEventCallback(new UiOptGesture(this),
            6, true);

        // A second UI post removes any loading view and tries the toolbar animation.
        // showToolbarWithAnim returns without animating until the view model reports the open task
        // as completed.
        runOnUiThread(() -> {
            dismissLoadingView();
            showToolbarWithAnim();
        });
        // Returns 0 whatever the error code was.
        return 0;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Logger.logInfoFormatted(TAG, "onActivityResult requestCode={0} resultCode={1}",
            requestCode, resultCode);
        // Only request code 11 with result 12 opens the preview brush list; any other result is
        // only logged.
        if (requestCode == 11) {
            if (resultCode == 12) {
                showPreviewBrushesIfNeed();
            }
        }
    }

    @Override
    public void onBackPressed() {
        Logger.logInfoFormatted(TAG, "{0} onBackPressed", OPEN_WORK_TAG);
        // An open time-lapse popup is closed first and consumes the back press. Otherwise the
        // press goes to the current state owner as EVENT_BACK_PRESS.
        if (TimeLapseVideoPopupWindowManager.getInstance().isPopupShowing()) {
            TimeLapseVideoPopupWindowManager.getInstance().dismissPopup();
            return;
        }
        mDrawStateMachine.sendEvent(EventType.EVENT_BACK_PRESS);
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Logger.logInfoFormatted(TAG, "onConfigurationChanged()");
        // The decor view is invalidated and laid out again so the new configuration is drawn at
        // once.
        if (getWindow() != null) {
            getWindow().getDecorView().invalidate();
            getWindow().getDecorView().requestLayout();
            Logger.logInfoFormatted(TAG, "onConfigurationChanged: width:{0}, height:{1}",
                mBinding.canvasSurface.getWidth(), mBinding.canvasSurface.getHeight());
        }
        // 更新刘海区域适配
        if (AdaptNotchUtils.getInstance().isNotchBoard()) {
            AdaptNotchUtils.getInstance().initAdaptNotch(this, mBinding, isRight);
        }
        // 适配挖孔
        if (AdaptNotchUtils.getInstance().isSideBarBoard()) {
            AdaptNotchUtils.getInstance().initSideBarAdaptBangs(this, mBinding, isRight);
        }
        if (mColorFillManager != null) {
            mColorFillManager.onConfigChanged();
        }
        // Orientation-specific work runs only when the orientation really changed, for example on
        // rotation or split screen, not on every configuration change. Popups are dismissed by the
        // new orientation code, and an active crop is told the screen rotated.
        if (mCurrentOrientation != newConfig.orientation) {
            //屏幕方向发生变化，屏幕方向有旋转引起的或者分屏
            HelpAndGuideManager.getInstance().onOrientationChanged();
            OobeVideoManager.getInstance().onOrientationChanged(this);
            OobeImageManager.getInstance().onOrientationChanged(this);
            HiCreatePopupManager.requestDismissByCode(newConfig.orientation);
            if (DrawStateMachine.getInstance().getCurrentState() == State.STATE_CLIP) {
                CropEngine.getInstance().setScreenRotationFlag(true);
            }
        }
        // The field is updated after the comparison, so the next change is compared against this
        // one.
        mCurrentOrientation = newConfig.orientation;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // 初始化成员变量,在super.onCreate(savedInstanceState)之前
        mWorkHelper = new WorkActivityHelper(this);

        super.onCreate(savedInstanceState);
        // The bundle is kept for surfaceCreated and showOobeIfNeed, which run later.
        mSavedInstanceState = savedInstanceState;
        registerActivityResult(RegisterActivityMode.PERMISSION, RegisterActivityMode.PERMISSIONS_MULTIPLE,
            RegisterActivityMode.START_ACTIVITY, RegisterActivityMode.TAKE_PICTURE);
        Logger.logInfoFormatted(TAG, "{0} onCreate()", OPEN_WORK_TAG);
        // updateWindow reads mColorPickerViewModel, which initView creates.
        updateWindow();
        mColorFillManager = new ColorFillManager(WorkActivity.this);

        // The state machine gets its owners before initOpenWorkStatus and before any surface or
        // menu event can send it events.
        mDrawStateMachine = DrawStateMachine.getInstance();
        mDrawStateMachine.init(new StateNoneOwner(), new StateDrawOwner());
        initOpenWorkStatus();
        // The works color space reads mWorksModel, set by initWorkId. If the picker view model is
        // missing it only logs and returns.
        updateWorksColorSpace();
        // The transition view may be null; the listener is attached only when it exists.
        WorkTransitionView workTransitionView = WorkTransitionView.show(this, mBinding.getRoot(), mWorksId,
            savedInstanceState);
        mWorkTransitionView = workTransitionView;
        if (workTransitionView != null) {
            workTransitionView.setWorkTransitionListener(mWorkTransitionListener);
        }
        mSystemKeyReceiver = new SystemReceiver();
        // Close-system-dialogs covers the home and recent-apps keys; screen-off is added for the
        // scene notification.
        IntentFilter filter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        // 监听 huawei_bt_pencil_connection_state 内容变化
        getContentResolver().registerContentObserver(
            Settings.Global.getUriFor("huawei_bt_pencil_connection_state"),
            false, mStylusConnectObserver);
        registerReceiver(mSystemKeyReceiver, filter);
        // The orientation is locked until the toolbar animation or the closing preview releases
        // it.
        initOrientation();
        // Leftover export files are deleted in the background; import files are deleted
        // synchronously a few lines below.
        FileUtils.deleteDirectoryAsync(new File(FileUtils.exportCacheDir));
        GestureManager.getInstance().setGestureEnabled(GestureType.GESTURE_TYPE_ALL, true);
        // Registers this activity with WorkActivityInstance; onDestroy clears the registration.
        WorkActivityInstance.getInstance().setWorkActivity(this);
        FileUtils.deleteDirectoryByPath(FileUtils.importCacheDir);
        Logger.logInfoFormatted(TAG, "{0} onCreate end", OPEN_WORK_TAG);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Logger.logInfoFormatted(TAG, "{0} onDestroy()", OPEN_WORK_TAG);
        // The state machine receives the destroy event after the base class has run its own
        // destroy steps.
        DrawStateMachine.getInstance().sendEvent(EventType.EVENT_ACTIVITY_DESTROY);
        FluidPopupWindowManager.getInstance().dismissOperationWindow();
        OpenWorkTransitionUtils.getInstance().setRunning(false);
        GestureManager.getInstance().clearAllListeners();
        AISelectionManager.getInstance().release();
        getViewModel().ifPresent(WorkViewModel::onDestroy);
        // 新添加的颜色到历史中
        processPaintColorRecord();

        // 取消后台对画笔的补全和保存
        if (mBrushViewModel != null) {
            // Pending brush additions or saves are cancelled and the current brush is applied and
            // reset, so no background brush work continues after the activity is gone.
            mBrushViewModel.cancelAddOrUpdateBrush();
            mBrushViewModel.applyAndResetBrush();
        }
        if (mBrushEngine != null) {
            mBrushEngine.stopInOutBrushRequest();
            FileUtils.deleteDirectoryByPath(FileUtils.importCacheDir);
        }

        SharePopupWindowManager.getInstance(this).onDestroy(this);
        // When the activity is destroyed without finishAfterTransition or finishForOobe, a
        // snapshot of the current works in its color space is cached under the work id, and then
        // the work is closed.
        if (!isClosingWork) {
            getViewModel().ifPresent(workViewModel -> {
                Bitmap cachedSnapshot = WorkManageUtil.getSnapshotWithColorSpace(workViewModel.getWorksData().getValue());
                WorkManageUtil.setCachedSnapshot(mWorksId, cachedSnapshot);
            });
            closeWork();
        }
        // Observers, receivers and helpers registered earlier are unregistered and their fields
        // cleared, in the reverse of the order used in onCreate.
        getContentResolver().unregisterContentObserver(mStylusConnectObserver);
        if (mSystemKeyReceiver != null) {
            unregisterReceiver(mSystemKeyReceiver);
            mSystemKeyReceiver = null;
        }
        if (mGlobalColorPickHelper != null) {
            mGlobalColorPickHelper.setOnColorPickedListener(null);
            mGlobalColorPickHelper.unregisterObserver();
            mGlobalColorPickHelper = null;
        }
        if (mUndoRedoManager != null) {
            mUndoRedoManager.release();
        }
        if (mWorkHelper != null) {
            mWorkHelper.release();
            mWorkHelper = null;
        }
        OobeVideoManager.getInstance().onDestroy(this);
        OobeImageManager.getInstance().onDestroy(this);
        WorkActivityInstance.getInstance().setWorkActivity(null);
        // Detaches the instant-graph callback, which observeBrushData attached with the layer
        // toolbar.
        mBrushViewModel.setInstantGraphStateCallback(null);
        GestureEngine.getInstance().clearListenerMap();
        CanvasCropManager.getInstance().clearWorkViewModel();
    }

    @Override
    public void onLayerDetectionClick(int x, int y) {
        // The state machine learns about layer detection before the view is shown at the tapped
        // point.
        mDrawStateMachine.sendEvent(EventType.EVENT_LAYER_DETECTION_SHOW);
        mBinding.layerDetectionView.show(x, y);
    }

    @Override
    public void onMenuHoverChanged(FunctionMenuItem menuItem, MotionEvent event) {
        // For the four brush-type items the hover tip is placed on the right. The flag is cleared
        // after each call so it does not carry over to the next item.
        if (menuItem.getType() == FunctionType.BRUSH || menuItem.getType() == FunctionType.DAUB
            || menuItem.getType() == FunctionType.ERASER || menuItem.getType() == FunctionType.FLUID) {
            isAdaptRight = true;
        }
        HoverTipPopupWindowManager.getInstance().onItemHoverChanged(menuItem,
            menuItem.getType().getNameResourceId(), event, this, isAdaptRight);
        isAdaptRight = false;
    }

    @Override
    public void onMenuItemDoubleClick(FunctionMenuItem item) {
        if (item == null) {
            Logger.logError(TAG, "onMenuItemDoubleClick view is null");
            return;
        }
        // Double clicks are ignored while the canvas is being edited or while the side bar skips
        // saving.
        if (mBinding.canvasSurface.isInEditMode() || SideBarManager.getInstance().isSkipSave()) {
            Logger.logInfoFormatted(TAG, "onMenuItemDoubleClick cancel, Canvas is in edit mode!");
            return;
        }
        Logger.logInfoFormatted(TAG, "onMenuItemDoubleClick");
        HiCreatePopupManager.requestDismissByIndex(1);
        FunctionType functionType = item.getType();
        // Any item other than undo or redo first commits the engine's pending stroke data.
        if ((functionType != FunctionType.UNDO) && (functionType != FunctionType.REDO)) {
            //如果不是撤回和恢复，则提交脏数据
            if (mBrushEngine != null) {
                mBrushEngine.applyAndReset();
            }
        }
        // A double click on the selection item loads a saved selection through the state machine.
        if (functionType == FunctionType.SELECTION) {
            DrawStateMachine.getInstance().sendEvent(EventType.EVENT_LOAD_SELECTION);
        }
    }

    @Override
    public void onMenuItemLongClick(FunctionMenuItem item) {
        // Same right-side rule as the hover tip. The ring item shows no long-press tip, and in
        // that case the flag is not reset here.
        if (item.getType() == FunctionType.BRUSH || item.getType() == FunctionType.DAUB
            || item.getType() == FunctionType.ERASER || item.getType() == FunctionType.FLUID) {
            isAdaptRight = true;
        }
        if (item.getType() != FunctionType.RING) {
            HoverTipPopupWindowManager.getInstance().onItemLongClick(item,
                item.getType().getNameResourceId(), this, isAdaptRight);
            isAdaptRight = false;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The foreground state is logged only while a work state is active.
        if (DrawStateMachine.getInstance().getCurrentState() != State.STATE_NONE) {
            Logger.infoAndToAppLog(TAG, "foreground:false");
        }
        // The pen double-click is registered in onResume and unregistered in onPause, so it only
        // acts while the activity is in the foreground.
        unRegisterPencilDoubleClick();
        OobeVideoManager.getInstance().onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        Logger.logInfoFormatted(TAG, "{0} onResume()", OPEN_WORK_TAG);
        if (DrawStateMachine.getInstance().getCurrentState() != State.STATE_NONE) {
            Logger.infoAndToAppLog(TAG, "foreground:true");
        }
        // The double-click setting is read again on each resume, so changes made in system
        // settings are picked up. The view model's scene notification is sent on a worker thread.
        checkSettingsDoubleClickStatus();
        registerPencilDoubleClick();
        OobeVideoManager.getInstance().onResume();
        getViewModel().ifPresent(
            viewModel -> ThreadUtils
                .runOnWorkThread(() -> viewModel.uiSceneChangeNotify(2)));
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only the paint color's RGB value is saved, under "key_current_paint_color".
        outState.putInt("key_current_paint_color", mCurrentPaintColor.getRgb());
    }

    @Override
    public void onSideBarTouch(FunctionType itemType) {
        // Touching the size or opacity bar stops the fluid brush without drying. Every side bar
        // touch is then passed to the popup manager.
        if ((itemType == FunctionType.SIDE_SIZE) || (itemType == FunctionType.SIDE_OPACITY)) {
            mBrushEngine.setFluidMode(false,
                true, getDryCanvasCallback());
        }
        HiCreatePopupManager.onToolbarRequest(itemType);
    }

    @Override
    protected void onStop() {
        // When the activity is stopped but not finishing, the save-state callbacks are run through
        // Instrumentation into a new bundle that is then discarded, so only what those callbacks
        // do outside the bundle lasts.
        if (!this.isFinishing()) {
            Instrumentation instrumentation = new Instrumentation();
            Bundle outState = new Bundle();
            instrumentation.callActivityOnSaveInstanceState(this, outState);
        }
        super.onStop();
        CanvasCropManager.getInstance().dismissPopups();
    }

    public void onTouchMotionEvent(MotionEvent event) {
        // The popup manager gets the event first; the activity dispatches it only when no popup
        // claimed it.
        boolean shouldReceive = HiCreatePopupManager.dispatchTouchEvent(event);
        if (!shouldReceive) {
            dispatchTouchEvent(event);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // When focus returns with the ring open, the paste button is updated, since the clipboard
        // path may have changed while the window was unfocused.
        if (hasFocus && (mBinding != null)
            && (mBinding.operationRingView.getVisibility() == View.VISIBLE)) {
            updatePasteEnable();
        }
    }

    public void refreshBrushSelectedType() {
        if (mBrushEngine == null) {
            Logger.logError(TAG, "refreshRightSelectedType(): mBrushEngine is null");
            return;
        }
        // The vertical menu selection is cleared and then set to the entry for the engine's brush
        // type: DOODLE to DAUB, ERASURE to ERASER, FLUID to FLUID, and DRAW or anything else to
        // BRUSH.
        clearBrushSelectedType();
        FunctionType selectedType = FunctionType.BRUSH;
        BrushConstants.BrushType type = mBrushEngine.getCurrentBrushType();
        switch (type) {
            case DOODLE:
                selectedType = FunctionType.DAUB;
                break;
            case ERASURE:
                selectedType = FunctionType.ERASER;
                break;
            case FLUID:
                selectedType = FunctionType.FLUID;
                break;
            case DRAW:
            default:
                break;
        }
        mBinding.verticalLeftMenu.addSelectedType(selectedType);
    }

    public void registerBrushInColorFill() {
        // The brush gesture is registered in slot 1 unless the machine is in the selection state
        // with a region being edited.
        if (DrawStateMachine.getInstance().getCurrentState() != State.STATE_SELECTION
            || !SelectedRegionEngine.getInstance().isInEditState()) {
            Logger.logInfoFormatted(TAG, "registerBrushInColorFill()");
            GestureEngine.getInstance().
                setGestureEventCallback(mBrushGesture, 1, false);
        }
    }

    public void registerUndoRedoListener(UndoRedoManager.IUndoRedoListener listener) {
        if (mUndoRedoManager != null) {
            mUndoRedoManager.registerUndoRedoListener(listener);
        }
    }

    /**
     * Activity requestPic, PictureSelectPopupWindow回调
     */
    @Override
    public void requestPic() {
        // The listener is set before the dialog opens. A picked path is decoded only to check that
        // it is a readable image; the bitmap is recycled at once, and WorksDao stores the image
        // for the work, whose stored path the reference view then loads.
        PictureSelectPopupWindowManager.getInstance()
            .setPictureFunctionListener((path, entryType) -> {
                if (StringUtils.isNullOrNullString(path)) {
                    return;
                }
                if (mPicReferenceView == null) {
                    Logger.logError(TAG, "requestPic(): mWorksId or mPicReferenceView is null");
                    return;
                }
                Bitmap bitmap = BitmapUtils.compressImageByPath(this, path);
                if (bitmap == null) {
                    Logger.logError(TAG, "setImageUri: bitmap is null");
                    ToastUtils.showShortById(this, R.string.picture_select_image_err_msg);
                    return;
                }
                bitmap.recycle();
                String targetImagePath = WorksDao
                    .addOrUpdateReferenceImage(path, mWorksId);
                if (!TextUtils.isEmpty(targetImagePath)) {
                    mPicReferenceView.setImagePath(targetImagePath, true);
                    HiCreateReportManager.getInstance()
                        .reportFaultWithArgs(156, "{\"type\":%d}", entryType);
                }
            });
        PictureSelectPopupWindowManager.getInstance().showDefaultDialog();
    }

    /**
     * Switches to the draw brush in brush mode and refreshes the menu and side bars, hiding the
     * fluid window if it is open.
     */
    public void setBrushTypeForOobe() {
        setCurrentBrushType(BrushConstants.BrushType.DRAW);
        refreshBrushSelectedType();
        setTouchEventHandleMode(TouchEventHandleMode.BRUSH_MODE);
        refreshVerticalToolBar();
        //隐藏流体提示工具
        if (FluidPopupWindowManager.getInstance().isShowing()) {
            FluidPopupWindowManager.getInstance().dismissOperationWindow();
        }
    }

    /**
     * Progress is ignored unless a loading view is showing. Values below 3 are raised to 3, so 1
     * becomes 3 and 40 stays 40.
     */
    public void setLoadingProgress(int progress) {
        if (mWorkLoadingView == null) {
            Logger.logInfoFormatted(TAG, "setProgress(), loading view is null");
            return;
        }
        if (!mWorkLoadingView.isShowing()) {
            Logger.logInfoFormatted(TAG, "setProgress(), loading view not showing");
            return;
        }
        mWorkLoadingView.setProgress(Math.max(progress, LOADING_PROGRESS_MIN));
    }

    /**
     * 隐藏或显示撤销和重做
     *
     * @param isShow 为true时隐藏撤销和重做
     */
    public void setRedoUndoDisable(boolean isShow) {
        // Passing true hides undo, redo and the divider and disables the manager's actions;
        // passing false shows all three again.
        if (mBinding != null) {
            mBinding.horizontalRightMenu.setItemVisibility(FunctionType.UNDO, isShow ? View.GONE : View.VISIBLE);
            mBinding.horizontalRightMenu.setItemVisibility(FunctionType.REDO, isShow ? View.GONE : View.VISIBLE);
            mBinding.horizontalRightMenu.setItemVisibility(FunctionType.DIVIDER, !isShow ? View.VISIBLE : View.GONE);
        }
        if (mUndoRedoManager != null) {
            mUndoRedoManager.setUndoRedoDisabled(isShow);
        }
    }

    /**
     * 设置侧边条是否可拖动
     *
     * @param isDraggable 是否可拖动
     */
    public void setSideBarDraggable(boolean isDraggable) {
        // The size bar can be dragged only when the flag is true and the current brush is not a
        // special brush. The opacity bar follows the flag alone.
        mBinding.verticalLeftMenu.getSideBar(FunctionType.SIDE_SIZE).ifPresent(sideBar -> {
            if (mBrushEngine == null) {
                Logger.logError(TAG, "brush engine is null!");
                return;
            }
            sideBar.setDraggable(
                !mBrushEngine.getSpecialBrushModel().isSpecialBrush(mBrushEngine.getCurrentBrush()) && isDraggable);
        });
        mBinding.verticalLeftMenu.getSideBar(FunctionType.SIDE_OPACITY).ifPresent(
            sideBar -> sideBar.setDraggable(isDraggable));
    }

    public void setTouchEventHandleMode(TouchEventHandleMode mode) {
        // The brush is enabled only in brush mode, and the canvas surface gets the new mode.
        if (mBrushViewModel != null) {
            mBrushViewModel.setBrushEnable(mode == TouchEventHandleMode.BRUSH_MODE);
        }
        mBinding.canvasSurface.setTouchEventHandleMode(mode);
        // With the fluid brush, the fluid window appears on entering brush mode and is dismissed
        // in any other mode.
        if (mBrushEngine.getCurrentBrushType() == BrushConstants.BrushType.FLUID) {
            if (mode == TouchEventHandleMode.BRUSH_MODE && !FluidPopupWindowManager.getInstance().isShowing()) {
                FluidPopupWindowManager.getInstance().showOperationWindow(this);
            }
            if (mode != TouchEventHandleMode.BRUSH_MODE) {
                FluidPopupWindowManager.getInstance().dismissOperationWindow();
            }
        }
        // Brush and color-fill modes keep the brush gesture in slot 1 and close the fill popup;
        // every other mode removes slot 1.
        if (TouchEventHandleMode.BRUSH_MODE != mode && TouchEventHandleMode.COLOR_FILL_MODE != mode) {
            GestureEngine.getInstance()
                .unGestureEventCallback(1);
        } else {
            // 画笔模式和色彩填充模式，需要画笔手势
            GestureEngine.getInstance()
                .setGestureEventCallback(mBrushGesture, 1, false);
            mColorFillManager.dismissPopup();
        }
    }

    /**
     * 用于图层上下文菜单进行图层操作时，还不能执行，提示用户并展示图层浮窗
     *
     * @param tips 不可用的具体原因
     */
    public void showActiveLayerUnAvailableTips(String tips) {
        ToastUtils.showToast(this, tips);
        showLayerPopWindow();
    }

    public void showFunctionWindow(FunctionType type) {
        // Every request is recorded for the pen double-click manager, including types the switch
        // below ignores.
        PencilDoubleClickManager.getInstance().addRecord(type);
        switch (type) {
            case FILTERS:
                FilterListWindowManager.getInstance().showFilterList(mBinding.horizontalRightMenu);
                break;
            case BRUSH:
                // The four brush entries go through handleBrushClick with their engine brush type,
                // but only if one of the menus holds the item.
                getFunctionMenuItem(type).ifPresent(item -> handleBrushClick(item, BrushConstants.BrushType.DRAW));
                break;
            case DAUB:
                getFunctionMenuItem(type).ifPresent(item -> handleBrushClick(item, BrushConstants.BrushType.DOODLE));
                break;
            case ERASER:
                getFunctionMenuItem(type).ifPresent(item -> handleBrushClick(item,
                    BrushConstants.BrushType.ERASURE));
                break;
            case FLUID:
                getFunctionMenuItem(type).ifPresent(item -> handleBrushClick(item,
                    BrushConstants.BrushType.FLUID));
                break;
            case MORE:
                MoreMenuPopupWindowManager.getInstance().showMenu(mBinding.horizontalRightMenu);
                break;
            case LAYERS:
                showLayerPopWindow();
                break;
            case COLOR_PICKER:
                // 点击后立即记录颜色
                processPaintColorRecord();
                // 判定oobe画取色器步骤才响应此事件
                if (OobeVideoManager.getInstance().isNotColorPickerStep()) {
                    if (mColorFillManager.isContinuousFillState()) {
                        showColorPicker(
                            DimenUtils.getDimenPixelSize(R.dimen.color_fill_color_picker_height));
                    } else {
                        showColorPicker(COLOR_PICK_OFFSET_Y);
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * 进入全局取色状态
     *
     * @param colors 历史取色数据
     * @param isNeedGesture true 需要处理手势，否则不需要处理
     * @param type 上报的取色类型
     */
    public void showGlobalColorPicker(int[] colors, boolean isNeedGesture, final int type) {
        // The toolbar path, which does not use the simple-mode picker.
        showGlobalColorPicker(colors, isNeedGesture, type, false);
    }

    public ScreenTopLoadingView showLoadingView() {
        // An already showing view is reused, so repeated calls do not stack loading views. The
        // field stays null if the view could not be created.
        if ((mWorkLoadingView != null) && mWorkLoadingView.isShowing()) {
            return mWorkLoadingView;
        }
        mWorkLoadingView = ScreenTopLoadingView.showLoadingView(this, mBinding.getRoot()).orElse(null);
        return mWorkLoadingView;
    }

    public void showReferenceView() {
        // The stub is inflated only once; later calls show the existing view again and refresh its
        // work id.
        if (mPicReferenceView == null) {
            mBinding.referenceViewStub.setLayoutResource(R.layout.view_pic_reference);
            parentPicRefereneView(mBinding.referenceViewStub.inflate());
        }
        if (mPicReferenceView != null) {
            mPicReferenceView.setWorksId(mWorksId);
            mPicReferenceView.show();
        }
    }

    public void showRingWindow(boolean isPinch) {
        // Acts as a toggle: when the ring was visible it is only closed. A pinch, or a missing
        // stored point, places it at half the screen width and a quarter of the height. On a 1600
        // x 2560 screen that gives (800, 640), using integer division.
        if (closeRingWindow()) {
            Logger.logInfoFormatted(TAG, "Ring is visible just now.");
            return;
        } else {
            getViewModel().ifPresent(workViewModel -> {
                PointF pointF = new PointF();
                if ((isPinch) || (workViewModel.getOperationRingDisplayPoint() == null)) {
                    pointF.set(ScreenUtils.getScreenWidth() / 2,
                        ScreenUtils.getScreenHeight() / 4);
                } else {
                    pointF.set(workViewModel.getOperationRingDisplayPoint().getX(),
                        workViewModel.getOperationRingDisplayPoint().getY());
                }
                mBinding.operationRingView.showAt(pointF);
                // The paste path arrives in a callback, so the binding is checked again before the
                // ring is updated.
                workViewModel.getPasteImagePath(path -> {
                    if (mBinding != null) {
                        mBinding.operationRingView.updatePasteEnable(path);
                    }
                });
            });
        }
    }

    public void showSelectionHiddenLine(boolean isVisible) {
        // Shows or hides the hidden-line mark on the selection item, if a menu holds that item.
        getFunctionMenuItem(FunctionType.SELECTION)
            .ifPresent(item -> item.setHiddenLineVisibility(isVisible));
    }

    /**
     * 工具条动画效果展示
     */
    public void showToolbarWithAnim() {
        // Returns without animating until the open task is completed, because this method is
        // reached from several open paths.
        boolean isAllCompleted = isOpenTaskCompleted();
        Logger.logInfoFormatted(TAG, "{0} showToolbarWithAnim isOpenTaskCompleted: {1}",
            OPEN_WORK_TAG, isAllCompleted);
        if (!isAllCompleted) {
            Logger.logInfoFormatted(TAG, "{0} showToolbarWithAnim isAllCompleted is false, return",
                OPEN_WORK_TAG);
            return;
        }
        ConstraintLayout topMenu = mBinding.toolBarLayer;
        // Fades the toolbar from alpha 0 to 1 over 300 ms. The end listener releases the
        // orientation lock and runs afterShowToolBar, so init work starts only after the toolbar
        // is visible.
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(0f, 1f).setDuration(HIDE_ANIMATOR_DURATION);
        valueAnimator.addUpdateListener(animation -> {
            float value = (float) animation.getAnimatedValue();
            topMenu.setAlpha(value);
        });
        valueAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
                afterShowToolBar();
            }
        });
        valueAnimator.start();
    }

    @Override
    public void surfaceChanged(@NonNull SurfaceHolder holder, int format, int width, int height) {
        Logger.logInfoFormatted(TAG, "surfaceChanged(), width:{0}, height:{1}", width, height);
        // Each surface change dries and stops nothing on the fluid brush and registers this
        // activity as the brush-disable callback. It then sends the holder and display rotation to
        // the view model on a worker thread.
        int orientation = getWindowManager().getDefaultDisplay().getRotation();
        mBrushEngine.setFluidMode(true,
            false, getDryCanvasCallback());
        mBrushEngine.registerBrushDisableCallback(this);
        getViewModel().ifPresent(workViewModel -> ThreadUtils
            .runOnWorkThread(() -> workViewModel.updateWork(holder, orientation)));
    }

    @Override
    public void surfaceCreated(@NonNull SurfaceHolder holder) {
        Logger.logInfoFormatted(TAG, "{0} surfaceCreated()", OPEN_WORK_TAG);
        int orientation = getWindowManager().getDefaultDisplay().getRotation();
        // The open runs on a worker thread with this activity as the loading callback, so
        // loadingFinish and notifyLoadingProcess may be called off the UI thread.
        getViewModel().ifPresent(workViewModel -> {
            // 多次调用openwork时，会被重置为-1
            if (workViewModel.getOpenWorkStatus() != 0) {
                workViewModel.setOpenWorkStatus(-1);
            }
            ThreadUtils.runOnWorkThread(() -> workViewModel.openWork(holder, mWorksId, this,
                orientation, mSavedInstanceState));
        });
        // The stylus hover feature is switched on from the setting when a surface exists;
        // surfaceDestroyed switches it off.
        mBrushViewModel.setStylusHighHover(mBrushViewModel.isHoverInkBrushEnabled());
    }

    @Override
    public void surfaceDestroyed(@NonNull SurfaceHolder holder) {
        Logger.logInfoFormatted(TAG, "surfaceDestroyed()");
        // When the work is not closing, the fluid brush is dried, the brush-disable callback
        // removed, the view model notified on a worker thread and the current brush committed.
        // During closing these steps are skipped because the close path handles the work.
        if (!isClosingWork) {
            mBrushEngine.setFluidMode(true, false,
                getDryCanvasCallback());
            mBrushEngine.unregisterBrushDisableCallback();

            getViewModel().ifPresent(workViewModel -> {
                ThreadUtils.runOnWorkThread(() -> {
                    workViewModel.uiSceneChangeNotify(0);
                    workViewModel.notifySurfaceDestroy();
                });
            });
            if (mBrushViewModel != null) {
                mBrushViewModel.applyAndResetBrush();
            }
        }
        if (mBrushViewModel != null) {
            mBrushViewModel.setStylusHighHover(false);
        }
    }

    /**
     * 三指单击时的回调方法
     */
    public void threeFingerTap() {
        Logger.logInfoFormatted(TAG, "threeFingerTap");
        // A three-finger tap redoes (action 1), stopping the fluid brush first, and does nothing
        // when no redo is possible or the manager is missing.
        if (mUndoRedoManager == null) {
            return;
        }
        if (mUndoRedoManager.canPerformAction(1)) {
            mBrushEngine.setFluidMode(false,
                true, getDryCanvasCallback());
            mUndoRedoManager.performAction(1, true);
        }
    }

    public void unregisterUndoRedoListener(UndoRedoManager.IUndoRedoListener listener) {
        if (mUndoRedoManager != null) {
            mUndoRedoManager.unregisterUndoRedoListener(listener);
        }
    }

    /**
     * 更新画笔颜色
     */
    public void updatePaintColor(ColorEntity color) {
        // The new color is copied into the shared paint color, posted to both view models and sent
        // to the engine.
        if (color == null) {
            Logger.logError(TAG, "updatePaintColor color is null!");
            return;
        }
        Logger.logInfoFormatted(TAG, "updatePaintColor color = {0}", color);
        ColorEntity.copy(color, mCurrentPaintColor);
        mViewModel.getCurrentColorData().postValue(color.getRgb());
        mColorPickerViewModel.getColorEntityLiveData().postValue(color);
        if (mBrushEngine != null) {
            mBrushEngine.setCurrentBrushColor(color.getRgb());
        }
        // The color picker swatch is drawn in the works color space. The existing
        // FillColorDrawable is reused when present; otherwise a new rounded one is set on the
        // item.
        getFunctionMenuItem(FunctionType.COLOR_PICKER).ifPresent(item -> {
            Drawable drawable = item.getImageView().getDrawable();
            if (drawable instanceof FillColorDrawable) {
                ((FillColorDrawable) drawable).setColorSpace(mColorPickerViewModel.getWorksColorSpace()).setFillColor(
                    color.getRgb());
            } else {
                FillColorDrawable colorDrawable = new FillColorDrawable(
                    mColorPickerViewModel.getWorksColorSpace(),
                    color.getRgb());
                colorDrawable.setCornerRadius(DimenUtils.getDimenPixelSize(R.dimen.menu_color_picker_radius));
                item.getImageView().setImageDrawable(colorDrawable);
            }
        });
        // The toolbar picker's current entry is updated so it opens on the new color.
        ColorPickerPopupWindowManager.getInstance().setColorPickerEntity(
            ShowColorPickerParamsExt.ColorPickerType.TOOLBAR, color);
    }

    private IBrushDryCanvasCallback getDryCanvasCallback() {
        // The engine reports a drying mode; mode 1 shows the drying tip toast and other modes show
        // nothing.
        return mode -> {
            if (mode == 1) {
                ToastUtils.showShortById(WorkActivity.this, R.string.fluid_dry_tip);
            }
        };
    }

    private void initOpenWorkStatus() {
        getViewModel().ifPresent(workViewModel -> {
            // Resets the open status, then schedules mCheckLoadingRunnable after 600 ms unless the
            // status is already 1.
            workViewModel.resetOpenStatus();
            Logger.logInfoFormatted(TAG, "{0} initOpenWorkStatus " + "OpenStatus: {1}",
                OPEN_WORK_TAG, workViewModel.getOpenWorkStatus());
            if (workViewModel.getOpenWorkStatus() != 1) {
                Logger.logInfoFormatted(TAG, "{0} initOpenWorkStatus " + "set mCheckLoadingRunnable delay",
                    OPEN_WORK_TAG);
                ThreadUtils.runOnMainThreadDelay(mCheckLoadingRunnable, ESTIMATE_TIME_POST_DELAY);
            }
        });
    }

    private void colorPickedListener() {
        // Both outcomes turn gestures back on and unregister the helper's observer, undoing what
        // showGlobalColorPicker set up.
        mGlobalColorPickHelper.setOnColorPickedListener(new GlobalColorPickHelper.OnColorPickedListener() {
            @Override
            public void onPickFailed() {
                Logger.errorAndToAppLog(TAG, "initColorPickerHelper" + " OnColorPickedListener onColorPickedError "
                    + "execute");
                GestureManager.getInstance().setGestureEnabled(GestureType.GESTURE_TYPE_ALL, true);
                mGlobalColorPickHelper.unregisterObserver();
            }

            @Override
            public void onColorPicked(int selectedColor, @Nullable String outColorSpaceName) {
                Logger.logInfoFormatted(TAG, "initColorPickerHelper" + " OnColorPickedListener onColorPicked "
                    + "execute");
                GestureManager.getInstance().setGestureEnabled(GestureType.GESTURE_TYPE_ALL, true);
                mGlobalColorPickHelper.unregisterObserver();
                int color = selectedColor;
                // A color reported in Display P3 is converted to the works color space; any other
                // reported space is used as it is.
                if (ColorSpace.get(ColorSpace.Named.DISPLAY_P3).getName().equals(outColorSpaceName)) {
                    color = toWorksColorSpace(ColorSpace.Named.DISPLAY_P3, color);
                }
                // Only a color different from the current one is applied. The gesture flag makes
                // processPaintColorRecord add it to the history and then clear the flag.
                if (color != mCurrentPaintColor.getRgb()) {
                    updatePaintColor(new ColorEntity(color));
                    isColorChangedByGestures = true;
                    processPaintColorRecord();
                }
            }
        });
    }

    /**
     * True only with the fluid brush and a function outside the brushes, color picker and
     * undo/redo. For example, tapping LAYERS with the fluid brush dries the canvas, while tapping
     * ERASER does not.
     */
    private boolean shouldDryCanvas(FunctionType functionType) {
        return (mBrushEngine.getCurrentBrushType() == BrushConstants.BrushType.FLUID)
            && (functionType != FunctionType.FLUID)
            && (functionType != FunctionType.COLOR_PICKER)
            && (functionType != FunctionType.UNDO)
            && (functionType != FunctionType.REDO)
            && (functionType != FunctionType.BRUSH)
            && (functionType != FunctionType.ERASER)
            && (functionType != FunctionType.DAUB);
    }

    private void unRegisterPencilDoubleClick() {
        PencilDoubleClickManager.getInstance().unregister();
    }

    private void updatePasteEnable() {
        // The paste path comes from a callback, so the ring update is posted to the view and the
        // binding is checked before use.
        getViewModel().ifPresent(workViewModel ->
            workViewModel.getPasteImagePath(path -> {
                if (mBinding == null) {
                    Logger.logError(TAG, "updatePasteEnable, mBinding is null");
                    return;
                }
                mBinding.operationRingView.post(() -> mBinding.operationRingView.updatePasteEnable(path));
            }));
    }

    public void addRightSelectedType(FunctionType type) {
        mBinding.horizontalRightMenu.addSelectedType(type);
    }

    @Override
    protected Class<WorkViewModel> bindViewModel() {
        return WorkViewModel.class;
    }

    public void clearBrushSelectedType() {
        mBinding.verticalLeftMenu.clearSelected();
    }

    @Nullable
    public ActivityWorkBinding getBinding() {
        return mBinding;
    }

    public int getCurrentPaintColor() {
        return mCurrentPaintColor.getRgb();
    }

    public TouchEventHandleMode getTouchEventHandleMode() {
        return mBinding.canvasSurface.getTouchEventHandleMode();
    }

    public boolean isColorFillFinish() {
        // Returns whether the fill gesture is active.
        return mColorFillManager.isGestureActive();
    }

    public boolean isContinuousFillColor() {
        return mColorFillManager.isContinuousFillState();
    }

    @Override
    protected void loadData() {
        getViewModel().ifPresent(workViewModel -> workViewModel.loadData());
    }

    /**
     * The new work id is not used; the call is handled like loadingFinish.
     */
    @Override
    public int loadingFinishWithId(int err, String newWorkId) {
        return loadingFinish(err);
    }

    @Override
    public int notifyLoadingProcess(int progress) {
        // Engine progress may come from a worker thread, so it is posted to the UI thread.
        runOnUiThread(() -> setLoadingProgress(progress));
        return 0;
    }

    @Override
    public void onColorPickStart(int[] colors) {
        // Picks from the ring with gesture handling, report type 1 and the simple-mode picker.
        showGlobalColorPicker(colors, true, 1, true);
    }

    @Override
    public void onColorPickerClick(int[] colors) {
        getViewModel().ifPresent(workViewModel -> {
            // The gesture engine is disabled while the picker opens. The picker starts after 150
            // ms without needing brush mode, and gestures come back after 500 ms.
            GestureEngine.getInstance().setEnable(false);
            ThreadUtils.runOnMainThreadDelay(() -> showGlobalColorPicker(colors,
                false, 2), 150);
            ThreadUtils.runOnMainThreadDelay(() -> GestureEngine.getInstance().setEnable(true), 500);
        });
    }

    @Override
    public void onCopyClick() {
        getViewModel().ifPresent(workViewModel -> {
            Logger.logInfoFormatted(TAG, "onCopyClick, start to copyToClipboard");
            // Copy and cut both use copyToClipboard, with argument 2 for copy and 3 for cut.
            workViewModel.copyToClipboard(WorkActivity.this, 2);
        });
    }

    @Override
    public void onCutClick() {
        getViewModel().ifPresent(workViewModel -> {
            // Cutting needs an unlocked, visible active layer. Otherwise the matching tip is shown
            // and the layer popup is opened.
            if (workViewModel.isActiveLayerLocked()) {
                showActiveLayerUnAvailableTips(
                    ResourceUtils.getStringRes(AppGlobalContext.getApplication(), R.string.active_layer_locked));
                return;
            }
            if (!workViewModel.isActiveLayerVisible()) {
                showActiveLayerUnAvailableTips(
                    ResourceUtils.getStringRes(AppGlobalContext.getApplication(), R.string.active_layer_invisible));
                return;
            }
            Logger.logInfoFormatted(TAG, "onCutClick, start to copyToClipboard");
            workViewModel.copyToClipboard(WorkActivity.this, 3);
        });
    }

    @Override
    public void onDrawingStatusDisable() {
        // The tip is posted to the main thread because the engine may call from another thread.
        ThreadUtils.runOnMainThread(() -> ToastUtils.showLongById(this, R.string.canvas_processing_tip));
    }

    @RepeatClickEvent(timeInterval = 200)
    @Override
    public void onMenuItemClick(FunctionMenuItem item) {
        // Clicks are dropped for a null item or while the canvas, reference view or side bar is
        // busy, before any popup is touched.
        if (item == null) {
            Logger.logError(TAG, "onMenuItemClick view is null");
            return;
        }
        if (mBinding.canvasSurface.isInEditMode() || ((mPicReferenceView != null)
            && mPicReferenceView.isInEditMode()) || SideBarManager.getInstance().isSkipSave()) {
            Logger.logInfoFormatted(TAG, "onMenuItemClick cancel, Canvas or reference is in edit mode!");
            return;
        }
        FunctionType functionType = item.getType();
        // Popups react to the toolbar request before the dimmed undo/redo check, so even an
        // ignored click can close them.
        HiCreatePopupManager.onToolbarRequest(functionType);

        // 判断虚化状态下需不需要执行
        if (((item.getType() == FunctionType.UNDO) || (item.getType() == FunctionType.REDO))
            && !item.isClickable()) {
            return;
        }

        HiCreateReportManager.getInstance()
            .reportFaultWithArgs(206, "{\"type\":%d}", functionType.getDataType());
        // 如果不是撤回和恢复，则提交脏数据
        if ((functionType != FunctionType.UNDO) && (functionType != FunctionType.REDO)) {
            if (mBrushEngine != null) {
                mBrushEngine.applyAndReset();
            }
        }
        // Dries the canvas when shouldDryCanvas is true and stops the fluid brush when
        // shouldStopFluid is true.
        mBrushEngine.setFluidMode(shouldDryCanvas(functionType),
            shouldStopFluid(functionType), getDryCanvasCallback());

        // In the draw state this reaches handleFunctionClick, which opens the matching window or
        // changes state.
        DrawStateMachine.getInstance().dispatchEvent(EventType.EVENT_FUNCTION_CLICK,
            MapUtils.create().putValue(EventType.EVENT_FUNCTION_CLICK.name(), functionType).getMap());

        // The four brush items refresh the menu selection. Selection, filters and transform need
        // nothing more. Every other type goes to onUndoRedoItemClick, which acts only for undo and
        // redo.
        switch (functionType) {
            case BRUSH:
            case DAUB:
            case ERASER:
            case FLUID:
                refreshBrushSelectedType();
                break;
            case SELECTION:
                break;
            case FILTERS:
                break;
            case TRANSFORM:
                break;
            default:
                onUndoRedoItemClick(functionType);
                break;
        }
    }

    @Override
    public void onPasteClick(String path) {
        getViewModel().ifPresent(workViewModel -> workViewModel.paste(path));
    }

    public void pinch(boolean isPinch) {
        // Passes the pinch result and view model to the helper's swivel message.
        getViewModel().ifPresent(workViewModel -> mWorkHelper.showSwivelMessage(isPinch, workViewModel));
    }

    public void removeRightSelectedType(FunctionType type) {
        mBinding.horizontalRightMenu.removeSelectedType(type);
    }

    public void setFunctionMenuVisible(boolean isShow) {
        mWorkHelper.setPanelVisibility(isShow);
    }

    public void showLayerPopWindow() {
        LayerPopupWindowManager.getInstance().showLayerPopupWindow(mBinding.horizontalRightMenu);
    }

    public void showGlobalColorPicker(int[] colors, boolean isNeedGesture, final int type,
        boolean isForSimpleMode) {
        // Nothing happens during the introduction's pick-color step.
        if (!OobeVideoManager.getInstance().isNotPickColorStep()) {
            return;
        }
        // Global picking starts in brush mode, or from any mode when no gesture is needed. The
        // current stroke is interrupted and committed and graphing disabled before the support
        // check, so those steps happen even when picking is not supported.
        if (TouchEventHandleMode.BRUSH_MODE.equals(mBinding.canvasSurface.getTouchEventHandleMode())
            || !isNeedGesture) {
            mBrushEngine.interruptTouchEvent();
            mBrushEngine.applyAndReset();
            mBrushEngine.disableGraph();
            if (!ColorUtils.isColorPickerSupported()) {
                Logger.logInfoFormatted(TAG, "showGlobalColorPicker hw_support_color_picker is false!");
                return;
            }
            initColorPickerHelper();
            // The picker starts with the history colors, current color and works color space name.
            // Gestures are disabled only when it started, and the pick listener re-enables them.
            boolean isStartSuccess = mGlobalColorPickHelper.startPicking(colors, mCurrentPaintColor.getRgb(),
                ColorSpace.get(getWorksColorSpace()).getName(), isForSimpleMode);
            HiCreateReportManager.getInstance().reportFaultWithArgs(113, "{\"type\":%d}", type);
            if (isStartSuccess) {
                Logger.logInfoFormatted(TAG, "showGlobalColorPicker disable GESTURE_TYPE_ALL");
                GestureManager.getInstance().setGestureEnabled(GestureType.GESTURE_TYPE_ALL, false);
            }
        }
    }

    private final View.OnTouchListener mColorPickTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Touching the color picker item fades out the ring. On release it hides the
            // introduction highlight.
            int action = event.getActionMasked();
            if (mBinding.operationRingView.getVisibility() == View.VISIBLE) {
                mBinding.operationRingView.fadeOut();
            }
            if (action == MotionEvent.ACTION_UP) {
                OobeVideoManager.getInstance().hideHighLightView();
            }
            // Outside the introduction's fill step, and when the side bar is not skipping saves,
            // the touch goes to the fill manager, which decides whether it is consumed; otherwise
            // it is not consumed.
            if ((mColorFillManager != null) && OobeVideoManager.getInstance().isNotColorFillStep()
                && !SideBarManager.getInstance().isSkipSave()) {
                return mColorFillManager.onTouch(v, event);
            }
            return false;
        }
    };

    /**
     * Receives the toolbar color picker's callbacks. Only onColorReplaced changes the stored paint
     * and second colors and the engine colors.
     */
    private final ColorPickerPopupWindow.OnColorChangListener mColorListener =
        new ColorPickerPopupWindow.OnColorChangListener() {
            @Override
            public void onColorCommitted(@NonNull ColorEntity color) {
                // A committed color is added to the history and swapped with the second color. The
                // gesture flag is cleared so processPaintColorRecord does not add it again, and
                // the machine is told the picker closed.
                mColorPickerViewModel.addColorEntity(color);
                mColorPickerViewModel.swapColorEntities(color, mSecondColor);
                isColorChangedByGestures = false;
                ColorEntity colorItem = new ColorEntity(color.getRgb());
                mColorPickerViewModel.getColorEntityLiveData().postValue(colorItem);

                DrawStateMachine.getInstance().dispatchEvent(EventType.EVENT_FUNCTION_DISMISS,
                    MapUtils.create().putValue(EventType.EVENT_FUNCTION_DISMISS.name(),
                        FunctionType.COLOR_PICKER).getMap());
            }

            @Override
            public void onColorEdited(@NonNull ColorEntity color) {
                // While a color is being edited only the view model and swatch are updated;
                // mCurrentPaintColor keeps its old value until a replace arrives.
                mViewModel.getCurrentColorData().postValue(color.getRgb());
                if (mBrushEngine != null) {
                    setCurrentBrushType(mBrushEngine.getCurrentBrushType());
                }
                getFunctionMenuItem(FunctionType.COLOR_PICKER).ifPresent(item -> {
                    if (item.getImageView().getDrawable() instanceof FillColorDrawable) {
                        ((FillColorDrawable) item.getImageView().getDrawable())
                            .setFillColor(color.getRgb());
                    }
                });
            }

            @Override
            public void onColorReplaced(@NonNull ColorEntity prevColor, @NonNull ColorEntity currentColor) {
                // The previous color becomes the paint color and the current color becomes the
                // second color, both in the fields and in the engine.
                ColorEntity.copy(prevColor, mCurrentPaintColor);
                ColorEntity.copy(currentColor, mSecondColor);
                if (mBrushEngine != null) {
                    mBrushEngine.setCurrentBrushColor(prevColor.getRgb());
                    mBrushEngine.setSecondColor(currentColor.getRgb());
                }
            }

            @Override
            public void onModeChanged(ShowColorPickerParamsExt.ColorPickerMode mode) {
                // A mode change closes the picker for the state machine and passes the new mode
                // with the event.
                DrawStateMachine.getInstance().dispatchEvent(EventType.EVENT_FUNCTION_DISMISS,
                    MapUtils.create().putValue(EventType.EVENT_FUNCTION_DISMISS.name(), FunctionType.COLOR_PICKER)
                        .putValue("ColorPickerMode", mode).getMap());

            }

            @Override
            public void onShow() {
                Logger.debug(TAG, "mColorListener onShow");
            }
        };

    /**
     * 状态机中None状态的处理
     */
    public class StateNoneOwner implements StateBase {
        /**
         * Owner of the none state. The flag records whether the machine came from another state;
         * canChangeTo sets it and enter and exit read it.
         */
        private boolean hasPreviousState = false;

        // 是否请求退出编辑
        private boolean exitRequested = false;

        @Override
        public void enter(@NonNull Context context) {
            // Entering none from another state exits at once, and exit resets the machine and
            // closes the editor. The first entry at startup, with no previous state, just waits.
            if (hasPreviousState) {
                exit();
            }
        }

        @Override
        public void exit() {
            // Exits only after a real state or a confirmed back press; otherwise nothing is torn
            // down.
            if (hasPreviousState || exitRequested) {
                mDrawStateMachine.reset();
                finishAfterTransition();
            }
        }

        @Override
        public boolean canChangeTo(Context context, Map<String, Object> params) {
            // The params' LastState entry decides hasPreviousState, and each transition clears any
            // earlier back-press exit request. The change is never refused.
            hasPreviousState = params.get("LastState") != null;
            exitRequested = false;
            Logger.logInfoFormatted("StateNoneOwner", "isPreviousStateExist: {0}", hasPreviousState);
            return true;
        }

        @Override
        public void onChangeFailed(State currentState) {
        }

        @Override
        public State getState() {
            return State.STATE_NONE;
        }

        @Override
        public void handleEvent(EventType eventType, Map<String, Object> params) {
            // Before init, EVENT_INIT_WORK moves to the draw state. Back needs two presses within
            // 2000 ms, counted from the shared mBackPressTime; the second press closes the editor
            // at once when there was no previous state.
            Logger.logInfoFormatted("StateNoneOwner", "handleEvent eventType={0}", eventType);
            switch (eventType) {
                case EVENT_INIT_WORK:
                    mDrawStateMachine.changeState(WorkActivity.this, State.STATE_DRAW);
                    break;
                case EVENT_BACK_PRESS:
                    long nowTime = System.currentTimeMillis();
                    if (nowTime - mBackPressTime > BACK_KEY_MAX_INTERVAL) {
                        ToastUtils.showShortById(WorkActivity.this, R.string.back_gesture_prompt);
                        mBackPressTime = nowTime;
                    } else {
                        exitRequested = true;
                        if (!hasPreviousState) {
                            exit();
                        }
                    }
                    break;
                default:
                    // do nothing
                    break;
            }
        }
    }

    /**
     * 状态机中Draw状态的处理
     */
    public class StateDrawOwner implements StateBase {
        /**
         * Owner of the draw state. The flag holds a selection operation requested before an undo
         * finishes; sendPendingSelectionOperation applies it on EVENT_UNDO_FINISH.
         */
        private boolean pendingSelectionOperation = false;

        @Override
        public void enter(@Nullable Context context) {
            // Entering draw switches to brush mode, which registers the brush gesture, and
            // refreshes the brush selection.
            setTouchEventHandleMode(TouchEventHandleMode.BRUSH_MODE);
            refreshBrushSelectedType();
        }

        @Override
        public void exit() {
            // Leaving draw disables the brush and closes the fluid window.
            mBrushEngine.setBrushEnable(false);
            // 隐藏流体提示框
            if (FluidPopupWindowManager.getInstance().isShowing()) {
                FluidPopupWindowManager.getInstance().dismissOperationWindow();
            }
        }

        @Override
        public void handleEvent(EventType eventType, Map<String, Object> params) {
            Logger.logInfoFormatted("StateDrawOwner", "handleEvent eventType={0}", eventType);
            switch (eventType) {
                // Function clicks go to handleFunctionClick. Selection, filter and transform
                // events change state with params; EVENT_FUNCTION_DISMISS restores the brush
                // selection.
                case EVENT_FUNCTION_CLICK:
                    handleFunctionClick(params, eventType);
                    break;
                case EVENT_CREATE_SELECTION:
                    DrawStateMachine.getInstance().changeStateWithParams(WorkActivity.this, State.STATE_SELECTION,
                        MapUtils.create().putValue(EventType.EVENT_CREATE_SELECTION.name(), true).getMap());
                    break;
                case EVENT_BACK_PRESS:
                    handleBackPress();
                    break;
                case EVENT_ENTER_FILTER:
                    mDrawStateMachine.changeStateWithParams(WorkActivity.this, State.STATE_FILTER, params);
                    break;
                case EVENT_PASTE:
                    HiCreatePopupManager.onToolbarRequest(FunctionType.TRANSFORM);
                    mDrawStateMachine.changeState(WorkActivity.this, State.STATE_TRANSFORM);
                    break;
                case EVENT_SELECTION_OPERATION:
                    // Only a Boolean value changes the pending flag; anything else leaves it as it
                    // was.
                    Object value = params.get(eventType.name());
                    if (value instanceof Boolean) {
                        pendingSelectionOperation = (Boolean) value;
                    }
                    break;
                case EVENT_UNDO_FINISH:
                    sendPendingSelectionOperation();
                    break;
                case EVENT_LOAD_SELECTION:
                    mDrawStateMachine.changeStateWithParams(WorkActivity.this, State.STATE_SELECTION,
                        MapUtils.create().putValue(EventType.EVENT_LOAD_SELECTION.name(), true).getMap());
                    break;
                case EVENT_FUNCTION_DISMISS:
                    refreshBrushSelectedType();
                    break;
                default:
                    // do nothing
                    break;
            }
        }

        private void handleBackPress() {
            // 正在处理中，不能退出
            if (ScreenTopLoadingView.isDisplayed()) {
                Logger.logWarning("StateDrawOwner", "Draw processing, " + "can not back");
            } else {
                // When OobeUtils.getOobeCompleted is true, back closes the introduction. With the
                // navigation bar showing it leaves at once; without it, two presses within 2000 ms
                // are needed.
                if (OobeUtils.getOobeCompleted()) {
                    // 关闭oobe
                    OobeVideoManager.getInstance().closeOobe(WorkActivity.this, false);
                } else if (DisplayUtils.isNavigationBarShowing(WorkActivity.this)) {
                    returnToNoneState();
                } else {
                    //第一次点击返回，提示用户再次点击返回退出编辑界面，防误触功能
                    long nowTime = System.currentTimeMillis();
                    if (nowTime - mBackPressTime > BACK_KEY_MAX_INTERVAL) {
                        ToastUtils.showShortById(WorkActivity.this, R.string.back_gesture_prompt);
                        mBackPressTime = nowTime;
                    } else {
                        returnToNoneState();
                    }
                }
            }
        }

        private void returnToNoneState() {
            // Leaving draw dries the fluid canvas, reports the exit with 1 and changes to none,
            // whose enter then finishes the activity.
            mBrushEngine.setFluidMode(true, false,
                getDryCanvasCallback());
            getViewModel().ifPresent(workViewModel -> {
                workViewModel.reportExitWork(1);
            });
            mDrawStateMachine.changeState(WorkActivity.this, State.STATE_NONE);
        }

        private void handleFunctionClick(Map<String, Object> params, EventType eventType) {
            // Only a FunctionType value in the params is handled. Undo and redo keep the ring
            // open; other types close it.
            Object value = params.get(eventType.name());
            if (value instanceof FunctionType) {
                FunctionType functionType = (FunctionType) value;
                dismissRingViewIfNeeded(functionType);
                Logger.logInfoFormatted("StateDrawOwner", "handleFunctionClick FunctionType={0}", functionType);
                switch (functionType) {
                    case SELECTION:
                        DrawStateMachine.getInstance().changeState(WorkActivity.this, State.STATE_SELECTION);
                        break;
                    case TRANSFORM:
                        DrawStateMachine.getInstance()
                            .changeState(WorkActivity.this, State.STATE_TRANSFORM);
                        break;
                    case BACK:
                        if (OobeUtils.getOobeCompleted()) {
                            // 关闭oobe
                            OobeVideoManager.getInstance().closeOobe(WorkActivity.this, false);
                        } else {
                            showBackToast();
                        }
                        break;
                    case RING:
                        // The ring is centered when the reference view is visible, because
                        // showRingWindow treats true like a pinch.
                        showRingWindow(mPicReferenceView == null ? false
                            : mPicReferenceView.getVisibility() == View.VISIBLE);
                        break;
                    default:
                        showFunctionWindow(functionType);
                        break;
                }
            }
        }

        private void sendPendingSelectionOperation() {
            // Moves to the selection state with the operation flag and clears the flag so it runs
            // only once.
            if (pendingSelectionOperation) {
                DrawStateMachine.getInstance().changeStateWithParams(WorkActivity.this, State.STATE_SELECTION,
                    MapUtils.create().putValue(EventType.EVENT_SELECTION_OPERATION.name(), true).getMap());
                pendingSelectionOperation = false;
            }
        }

        @Override
        public boolean canChangeTo(Context context, Map<String, Object> params) {
            return true;
        }

        @Override
        public void onChangeFailed(State currentState) {

        }

        @Override
        public State getState() {
            return State.STATE_DRAW;
        }
    }

    /**
     * 监听home键、最近任务和熄屏广播
     */
    private class SystemReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // An action-less broadcast is ignored.
            SafeIntent safeIntent = new SafeIntent(intent);
            String action = safeIntent.getAction();
            if (TextUtils.isEmpty(action)) {
                Logger.logError(TAG, "SystemKeyPressReceiver action is null!");
                return;
            }
            Logger.logInfoFormatted(TAG, "SystemKeyPressReceiver receive an action: {0}:", action);
            // Dialog-close broadcasts carry a "reason" extra; only "homekey" and "recentapps"
            // dismiss all popups and report an exit with 3.
            String HOME_INTENT_REASON = "reason";
            // home key
            String HOME_INTENT_REASON_HOMEKEY = "homekey";
            // recent apps
            String HOME_INTENT_REASON_RECENT = "recentapps";
            switch (action) {
                case Intent.ACTION_CLOSE_SYSTEM_DIALOGS:
                    String reason = safeIntent.getStringExtra(HOME_INTENT_REASON);
                    if (HOME_INTENT_REASON_HOMEKEY.equals(reason) || HOME_INTENT_REASON_RECENT.equals(reason)) {
                        HiCreatePopupManager.requestDismissAll();
                        getViewModel().ifPresent(workViewModel -> {
                            workViewModel.reportExitWork(3);
                        });
                    }
                    break;
                case Intent.ACTION_SCREEN_OFF:
                    // Screen-off notifies the view model with scene 1 and clears crop focus.
                    getViewModel().ifPresent(
                        workViewModel -> workViewModel.uiSceneChangeNotify(1));
                    CanvasCropManager.getInstance().clearFocusIfShowing();
                    break;
                default:
                    // do nothing
                    break;
            }
        }
    }

    // 检查设置中的笔双击开关状态
    private void checkSettingsDoubleClickStatus() {
        // Reads the brush view model's double-click switch (false without it) and passes it to the
        // work view model on every resume.
        getViewModel().ifPresent(workViewModel -> {
            boolean isDoubleClickOff = mBrushViewModel != null ? mBrushViewModel.isDoubleClickSwitchOn() : false;
            Logger.logInfoFormatted(TAG, "mSettingsDoubleClickObserver is opened:{0}", isDoubleClickOff);
            workViewModel.setSettingsDoubleClickStatus(isDoubleClickOff);
        });
    }

    // 监听手写笔连接状态
    private final ContentObserver mStylusConnectObserver = new ContentObserver(new Handler(Looper.getMainLooper())) {
        // Reacts to changes in the stylus connection setting. A connected stylus applies the
        // stored finger-draw preference, while no stylus allows finger drawing and feeds that
        // through the finger-draw observer.
        @Override
        public void onChange(boolean selfChange) {
            getViewModel().ifPresent(viewModel -> {
                // 手写笔连接状态
                boolean connectedStatus = InputDeviceUtils.isStylusConnected(AppGlobalContext.getApplication());
                Logger.infoAndToAppLog(TAG, "pencil connected:{0}", connectedStatus);
                // 发送手写笔连接状态
                viewModel.setStylusStatus(connectedStatus);

                // 手指绘制状态
                if (connectedStatus) {
                    // 使用蓝牙笔，根据SP的值来决定是否拦截手指绘制
                    viewModel.setFingerDrawAllowed(viewModel.getFingerDrawSp());
                } else {
                    // 未使用蓝牙笔，随时允许手指绘制
                    viewModel.getFingerDrawData().postValue(true);
                }
            });
        }
    };
}
