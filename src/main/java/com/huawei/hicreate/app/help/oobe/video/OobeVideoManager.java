/*
 * Runs the in-app video guide over the drawing screen through one shared instance. showOobeIfNeed
 * sets the OobeUtils flag, builds eleven steps, inflates the guide panel into the activity's root
 * frame and shows the current step. Each showOobeStep sends any needed state-machine event,
 * updates the panel's texts, restarts the step's video and enables only that step's menu control,
 * which it outlines with a highlight view. The three button listeners move between steps or call
 * closeOobe, whose confirmed dialog leads to finishOobe. finishOobe reports, removes the panel,
 * clears all step state and sets the flag false; several public methods do nothing while that flag
 * is false.
 */
package com.huawei.hicreate.app.help.oobe.video;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.VideoView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.huawei.hicreate.R;
import com.huawei.hicreate.app.brush.BrushPopupWindowManager;
import com.huawei.hicreate.app.brush.data.viewmodel.BrushViewModel;
import com.huawei.hicreate.app.colorpicker.data.ColorEntity;
import com.huawei.hicreate.app.colorpicker.data.ShowColorPickerParamsExt;
import com.huawei.hicreate.app.colorpicker.popup.ColorPickerPopupWindowManager;
import com.huawei.hicreate.app.common.view.dialog.SimpleDialog;
import com.huawei.hicreate.app.common.view.pop.HiCreatePopupManager;
import com.huawei.hicreate.app.workedit.WorkActivity;
import com.huawei.hicreate.app.workedit.data.viewmodel.WorkViewModel;
import com.huawei.hicreate.app.workedit.statemachine.DrawStateMachine;
import com.huawei.hicreate.app.workedit.statemachine.constants.EventType;
import com.huawei.hicreate.app.workedit.statemachine.constants.State;
import com.huawei.hicreate.app.workedit.utils.AdaptNotchUtils;
import com.huawei.hicreate.app.workedit.view.widget.SideBar;
import com.huawei.hicreate.app.workmanage.data.FunctionType;
import com.huawei.hicreate.app.workmanage.utils.WorkManageUtil;
import com.huawei.hicreate.common.report.HiCreateReportManager;
import com.huawei.hicreate.common.thread.CommonThreadPoolManager;
import com.huawei.hicreate.common.thread.ThreadUtils;
import com.huawei.hicreate.common.utils.AppGlobalContext;
import com.huawei.hicreate.common.utils.Logger;
import com.huawei.hicreate.common.utils.OobeUtils;
import com.huawei.hicreate.common.utils.data.CollectionUtils;
import com.huawei.hicreate.common.utils.resource.LanguageUtils;
import com.huawei.hicreate.common.utils.ui.ScreenUtils;
import com.huawei.hicreate.common.utils.ui.resource.ColorUtils;
import com.huawei.hicreate.common.utils.ui.resource.DimenUtils;
import com.huawei.hicreate.common.utils.ui.resource.ResourceUtils;
import com.huawei.hicreate.data.sp.SpUtils;
import com.huawei.hicreate.databinding.ActivityWorkBinding;
import com.huawei.hicreate.databinding.LayoutVideoOobeBinding;
import com.huawei.hicreate.nativelib.brushengine.attributes.Brush;
import com.huawei.hicreate.nativelib.dataengine.PapersStorage;
import com.huawei.hicreate.nativelib.dataengine.WorksModel;

import java.io.File;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Optional;
import java.util.function.BiConsumer;

/**
 * 新手引导管理类
 */
public class OobeVideoManager {
    private static final String TAG = "OobeVideoManager";

    /**
     * The asset is copied into the app's files directory under IMAGE_NAME the first time a demo
     * work is imported, and later imports reuse that copy.
     */
    private static final String ASSET_PATH = "file:///android_asset/oobe/oobe_preset_image.png";

    private static final String IMAGE_NAME = "oobe_preset_image.png";

    /**
     * Volatile, so the double-checked locking in getInstance publishes a fully built instance to
     * other threads.
     */
    private static volatile OobeVideoManager sInstance;

    /**
     * 新手引导模块中view的根视图
     */
    private LayoutVideoOobeBinding mOobeBinding;

    /**
     * 引导的步骤
     */
    private List<OobeVideoStep> mSteps;

    /**
     * 当前所在步骤
     */
    private OobeVideoStep mCurrentStep;

    /**
     * 高亮view
     */
    private View mOobeHighLightView;

    /**
     * 选区边框
     */
    private View mOobeBorderView;

    /**
     * 当前步骤开始时间
     */
    private long mStartTime;

    /**
     * 播放进度
     */
    private int mPosition;

    /**
     * The control enabled for the current step, set by setCurrentFunctionEnable or
     * setDraggableSideBar. refreshAfterOrientationChange uses it again to place the highlight, and
     * resetState clears it.
     */
    private View mCurOobeItem;

    /**
     * Read from the right_page value of settings_page_db in showOobeIfNeed. True puts the panel on
     * the start side with a start margin; false puts it on the end side with an end margin.
     */
    private boolean mIsPageRight;

    private OobeVideoManager() {}

    /**
     * 判断oobe生成的demo是否已创建
     *
     * @return 是否已创建
     */
    public static boolean isOobeDemoCreated() {
        // False when the key has never been written.
        return SpUtils.getCommonPreferences(AppGlobalContext.getApplication()).
                getBoolean("oobe_demo_is_create", false);
    }

    /**
     * 设置oobe生成的demo创建状态
     *
     * @param isDelete 状态
     */
    public static void setOobeDemoCreated(boolean isDelete) {
        SharedPreferences preferences = SpUtils.getCommonPreferences(AppGlobalContext.getApplication());
        // apply writes to disk in the background, but the new value is visible to
        // isOobeDemoCreated right away.
        preferences.edit().putBoolean("oobe_demo_is_create", isDelete).apply();
    }

    /**
     * 获取单例对象
     *
     * @return 单例对象
     */
    public static OobeVideoManager getInstance() {
        // The unlocked check skips the lock once the instance exists; the second check stops two
        // threads that both saw null from each creating an instance.
        if (sInstance == null) {
            synchronized (OobeVideoManager.class) {
                if (sInstance == null) {
                    sInstance = new OobeVideoManager();
                }
            }
        }
        return sInstance;
    }

    /**
     * Creates the demo work from the preset image on the common executor. The consumer gets the
     * work id and true on the main thread on success. A null context gives null and false at once
     * on the caller's thread, and later failures give the same values on the executor thread.
     */
    public static void importOobeWorks(Context context, BiConsumer<String, Boolean> consumer) {
        if (context == null) {
            Logger.error(TAG, "importOobeWorks context is null!");
            notifyConsumer(consumer, null, false);
            return;
        }

        CommonThreadPoolManager.COMMON_EXECUTOR.execute(() -> importOobeWorksInternal(context, consumer));
    }

    private static void importOobeWorksInternal(Context context, BiConsumer<String, Boolean> consumer) {
        // The image goes in the files directory, and it is copied from the asset only when the
        // file is missing.
        String imagePath = context.getFilesDir().getAbsolutePath() + File.separator + IMAGE_NAME;
        File image = new File(imagePath);
        if (!image.exists()) {
            int result = PapersStorage.copyPaperAsset(ASSET_PATH, imagePath);
            // Any non-zero result from copyPaperAsset counts as failure, and no work is created.
            if (result != 0) {
                Logger.error(TAG, "importOobeWorks save oobe image to files failed!");
                notifyConsumer(consumer, null, false);
                return;
            }
        }

        // New work settings: px unit, 300 dpi, type 1, a fixed background color string and the
        // position that WorkManageUtil gives for a new item at index 0.
        WorksModel worksModel = new WorksModel();
        worksModel.setRate("px");
        worksModel.setDpi(300);
        worksModel.setType(1);
        worksModel.setBackgroundColor("1B1D26FF");
        worksModel.setPosition(WorkManageUtil.getNewItemPositionAt(0));
        int resultCode = WorkManageUtil.importWorksFromImage(context, worksModel, imagePath,
                context.getResources().getString(R.string.oobe_work_name));
        // Non-zero means the import failed. The id check after it catches an import that reported
        // success but left the model without an id.
        if (resultCode != 0) {
            Logger.errorWithArgs(TAG, "importOobeWorks importFromImage failed. resultCode: {0}", resultCode);
            notifyConsumer(consumer, null, false);
            return;
        }

        if (TextUtils.isEmpty(worksModel.getId())) {
            Logger.error(TAG, "importOobeWorks worksModel.getId() is empty!");
            notifyConsumer(consumer, null, false);
            return;
        }

        // Only the success result is moved to the main thread; the failure calls above reach the
        // consumer on the executor thread.
        ThreadUtils.runOnMainThread(() -> notifyImportResult(consumer, worksModel));
    }

    private static void notifyConsumer(BiConsumer<String, Boolean> consumer, String workId, boolean value) {
        // A null consumer is allowed, and the result is then dropped.
        if (consumer != null) {
            consumer.accept(workId, value);
        }
    }

    private static void notifyImportResult(BiConsumer<String, Boolean> resultConsumer, WorksModel worksModel) {
        notifyConsumer(resultConsumer, worksModel.getId(), true);
    }

    private static void setOobeBrushFilter(BrushViewModel brushViewModel) {
        // Method-reference target for resetBrushFilter; it passes the guide's two brush ids, the
        // same pair initFirstStep gives to resetOOBEBrush.
        brushViewModel.restoreOOBEBrush(Arrays.asList("id_line", "id_fine_sand"));
    }

    private static void setLooping(MediaPlayer mediaPlayer) {
        // Used as the video's prepared listener, so each step's clip loops until the step changes.
        mediaPlayer.setLooping(true);
    }

    private static void setWorksTypeDefault(WorkViewModel workViewModel) {
        workViewModel.setCurrentWorksType(0);
    }

    /**
     * Both side-bar helpers only turn dragging off; resetMenuStatus uses one for the size bar and
     * one for the opacity bar.
     */
    private static void disableSideBarDrag(SideBar sideBar) {
        sideBar.setDraggable(false);
    }

    private static void disableSideBarDragSize(SideBar sideBar) {
        sideBar.setDraggable(false);
    }

    // 供点击监听类访问当前步骤
    static OobeVideoStep accessCurrentStep(OobeVideoManager manager) {
        return manager.mCurrentStep;
    }

    /**
     * The listener classes cannot reach private members, so these package-level bridges forward to
     * getLastStep, getNextStep, reportStep and showOobeStep.
     */
    static OobeVideoStep accessLastStep(OobeVideoManager manager) {
        return manager.getLastStep();
    }

    static OobeVideoStep accessNextStep(OobeVideoManager manager) {
        return manager.getNextStep();
    }

    static void accessReportStep(OobeVideoManager manager, int type) {
        manager.reportStep(type);
    }

    static void accessShowOobeStep(OobeVideoManager manager, OobeVideoStep step, WorkActivity workActivity) {
        manager.showOobeStep(step, workActivity);
    }

    /**
     * 获取笔刷id
     *
     * @return 笔刷id
     */
    public String getBrushId() {
        // Step 0 uses the line brush. Every other value, including -1 when no step is active, gets
        // fine sand.
        return getCurrentStepIndex() == 0
                ? "id_line" : "id_fine_sand";
    }

    public String getBrushGroupId() {
        // Matches getBrushId: the hook-line group for step 0 and the textures group otherwise.
        return getCurrentStepIndex() == 0
                ? "id_hook_line_group"
                : "id_textures_group";
    }

    private void startPlayVideo(VideoView mOobeVideoView) {
        if (mOobeVideoView == null) {
            Logger.error(TAG, "startPlayVideo videoView is null!");
            return;
        }

        // getVideoUri reads mCurrentStep, so the step must be set before playback starts. Looping
        // is turned on later by the prepared listener.
        mOobeVideoView.setVideoURI(getVideoUri());
        mOobeVideoView.start();
    }

    private void stopVideoPlayback(VideoView mOobeVideoView) {
        // Acts only while playing. It clears mPosition so a later resume does not seek within a
        // clip that was stopped.
        if (mOobeVideoView != null && mOobeVideoView.isPlaying()) {
            mPosition = 0;
            mOobeVideoView.stopPlayback();
            mOobeVideoView.suspend();
        }
    }

    private void pauseVideo(VideoView mOobeVideoView) {
        if (mOobeVideoView != null && mOobeVideoView.canPause()) {
            mOobeVideoView.pause();
            // The position is saved after pausing, so onResume can seek back to it.
            mPosition = mOobeVideoView.getCurrentPosition();
        }
    }

    private void resumeVideo(VideoView mOobeVideoView) {
        if (mOobeVideoView != null) {
            // Zero means no saved position, so start plays without a seek.
            if (mPosition > 0) {
                mOobeVideoView.seekTo(mPosition);
            }
            mOobeVideoView.start();
        }
    }

    private void resetState() {
        // Drops all step and view references. A null mSteps makes the next initSteps rebuild the
        // list and start again at step 0. No view is removed here, which is why finishOobe calls
        // onDestroy first.
        mCurrentStep = null;
        mOobeHighLightView = null;
        mOobeBorderView = null;
        mCurOobeItem = null;
        mSteps = null;
        mOobeBinding = null;
    }

    private Uri getVideoUri() {
        // Builds an android.resource URI from the package name and the step's getSubIndex value
        // used as a resource id; mCurrentStep must not be null.
        return Uri.parse("android.resource://com.huawei.hicreate" + File.separator + mCurrentStep.getSubIndex());
    }

    private void resetMenuStatus(ActivityWorkBinding workBinding) {
        // Turns off the children of all three menus, leaving undo and redo alone, and stops both
        // side bars from dragging. setCurrentFunctionEnable then turns back on only the current
        // step's control.
        workBinding.horizontalRightMenu.setChildEnableExceptUndoRedo(false);
        workBinding.verticalLeftMenu.setChildEnableExceptUndoRedo(false);
        workBinding.leftBottomMenu.setChildEnableExceptUndoRedo(false);
        workBinding.verticalLeftMenu.getSideBar(FunctionType.SIDE_SIZE)
                .ifPresent(OobeVideoManager::disableSideBarDrag);
        workBinding.verticalLeftMenu.getSideBar(FunctionType.SIDE_OPACITY)
                .ifPresent(OobeVideoManager::disableSideBarDragSize);
    }

    private void showHighLightView(View view, WorkActivity workActivity) {
        if (view == null || workActivity == null) {
            Logger.error(TAG, "showHightLightView anchor or activity is null");
            return;
        }

        ActivityWorkBinding workBinding = workActivity.getBinding();
        if (workBinding == null) {
            Logger.error(TAG, "showHightLightView workBinding is null");
            return;
        }
        // Creates a new highlight view when none exists or the old one is no longer a child of
        // rootFrame, and adds it to rootFrame.
        if (mOobeHighLightView == null
                || workBinding.rootFrame.indexOfChild(mOobeHighLightView) < 0) {
            mOobeHighLightView = new View(workActivity);
            workBinding.rootFrame.addView(mOobeHighLightView);
            mOobeHighLightView.setBackgroundResource(R.drawable.oobe_select_bg);
        }

        // The position update is posted to the anchor's queue and runs after this method. Hiding
        // the view now keeps it unseen until that posted update has placed it and made it visible.
        postHighLightUpdate(view, true);

        mOobeHighLightView.setVisibility(View.GONE);
    }

    private void setCurrentFunctionEnable(FunctionType type, ActivityWorkBinding workBinding) {
        // Brush, eraser and daub are looked up in the left vertical menu. The two side bars are
        // made draggable instead of enabled. Every other type, such as COLOR_PICKER, SELECTION or
        // TRANSFORM, is looked up in the right horizontal menu. Each branch stores the control it
        // finds in mCurOobeItem.
        switch (type) {
            case BRUSH:
            case ERASER:
            case DAUB:
                workBinding.verticalLeftMenu.getMenuItem(type).ifPresent(funtionMenuItem -> {
                    funtionMenuItem.setEnabled(true);
                    mCurOobeItem = funtionMenuItem;
                });
                break;
            case SIDE_SIZE:
            case SIDE_OPACITY:
                workBinding.verticalLeftMenu.getSideBar(type).ifPresent(this::setDraggableSideBar);
                break;
            default:
                workBinding.horizontalRightMenu.getMenuItem(type).ifPresent(funtionMenuItem -> {
                    funtionMenuItem.setEnabled(true);
                    mCurOobeItem = funtionMenuItem;
                });
        }
    }

    private void setDraggableSideBar(SideBar sideBar) {
        sideBar.setDraggable(true);
        mCurOobeItem = sideBar;
    }

    private void setMenuTouchListener(FunctionType functionType, View curOobeItem) {
        // Side bars and the color picker keep their highlight when touched. For the other
        // controls, lifting the finger hides it.
        if (functionType == FunctionType.SIDE_OPACITY || functionType == FunctionType.SIDE_SIZE
                || functionType == FunctionType.COLOR_PICKER) {
            return;
        }
        curOobeItem.setOnTouchListener(this::onHighLightTouch);
    }

    private boolean onHighLightTouch(View view, MotionEvent motionEvent) {
        if (motionEvent.getActionMasked() == MotionEvent.ACTION_UP) {
            hideHighLightView();
        }
        // Returning false leaves the touch unconsumed, so the item's own click handling still
        // runs.
        return false;
    }

    private void setFunctionMenuStatus(FunctionType functionType, WorkActivity workActivity) {
        if (functionType == null || workActivity == null) {
            Logger.error(TAG, "setFunctionMenuStatusForOobe error, functionType or activity is null");
            return;
        }

        ActivityWorkBinding workBinding = workActivity.getBinding();
        if (workBinding == null) {
            Logger.error(TAG, "workBinding is null");
            return;
        }

        // Reset and hide run on every step, so a NONE step (2, 3, 7 or 10) leaves all guarded menu
        // controls disabled and shows no highlight. hideHighLightView works only while the
        // OobeUtils flag is true, which showOobeIfNeed sets first.
        resetMenuStatus(workBinding);
        hideHighLightView();

        if (functionType == FunctionType.NONE) {
            return;
        }

        setCurrentFunctionEnable(functionType, workBinding);

        if (mCurOobeItem == null) {
            Logger.error(TAG, "setFunctionMenuStatusForOOBE error curOOBEItem is null");
            return;
        }

        // The highlight is placed before the touch listener that hides it on release is added.
        showHighLightView(mCurOobeItem, workActivity);

        setMenuTouchListener(functionType, mCurOobeItem);
    }

    private void initSteps() {
        // A list that already has steps is kept, so calling showOobeIfNeed again resumes at the
        // current step instead of step 0.
        if (!CollectionUtils.isCollectionEmpty(mSteps)) {
            return;
        }

        mSteps = new ArrayList<>();
        // Eleven steps with indexes 0 to 10 in list order. getNextStep and getLastStep use the
        // step index as the list position. Other methods check the fixed indexes 0, 1, 4, 6, 7, 8,
        // 9 and 10, so reordering or inserting steps means updating those checks.
        mSteps.add(new OobeVideoStep(
                0,
                FunctionType.BRUSH,
                R.raw.oobe_select_brush_line,
                R.string.oobe_select_brush_title,
                R.string.oobe_select_brush_line_content));
        mSteps.add(new OobeVideoStep(
                1,
                FunctionType.COLOR_PICKER,
                R.raw.oobe_select_color,
                R.string.oobe_select_color_title,
                R.string.oobe_select_color_content));

        mSteps.add(new OobeVideoStep(
                2,
                FunctionType.NONE,
                R.raw.oobe_undo_redo,
                R.string.oobe_undo_redo_title,
                R.string.oobe_undo_redo_content));

        mSteps.add(new OobeVideoStep(
                3,
                FunctionType.NONE,
                R.raw.oobe_one_stroke,
                R.string.guidance_one_stroke_title,
                R.string.oobe_one_stroke_content));

        mSteps.add(new OobeVideoStep(
                4,
                FunctionType.COLOR_PICKER,
                R.raw.oobe_color_fill,
                R.string.oobe_color_fill_title,
                R.string.oobe_color_fill_content));

        mSteps.add(new OobeVideoStep(
                5,
                FunctionType.BRUSH,
                R.raw.oobe_select_brush_fine_sand,
                R.string.oobe_select_brush_title,
                R.string.oobe_select_brush_fine_sand_content));

        mSteps.add(new OobeVideoStep(
                6,
                FunctionType.SIDE_SIZE,
                R.raw.oobe_adjust_size,
                R.string.oobe_adjust_size_title,
                R.string.oobe_adjust_size_content));

        mSteps.add(new OobeVideoStep(
                7,
                FunctionType.NONE,
                R.raw.oobe_pick_color,
                R.string.oobe_pick_color_title,
                R.string.oobe_pick_color_content));

        mSteps.add(new OobeVideoStep(
                8,
                FunctionType.SELECTION,
                R.raw.oobe_selection,
                R.string.function_type_selection,
                R.string.oobe_selection_content));

        mSteps.add(new OobeVideoStep(
                9,
                FunctionType.TRANSFORM,
                R.raw.oobe_transform,
                R.string.function_type_transform,
                R.string.oobe_transform_content));

        mSteps.add(new OobeVideoStep(
                10,
                FunctionType.NONE,
                R.raw.oobe_finish,
                0,
                R.string.oobe_finish_content));
        // Only a newly built list resets the current step to the first one.
        mCurrentStep = mSteps.get(0);
    }

    private void initFirstStep(WorkActivity workActivity) {
        // 设置初始颜色
        workActivity.updatePaintColor(new ColorEntity(ColorUtils.parseColor("#FFAA29")));
        // 默认选中线条笔刷
        Optional<BrushViewModel> brushViewModelOptional = BrushViewModel.getBrushViewModel(workActivity);
        if (!brushViewModelOptional.isPresent()) {
            Logger.error(TAG, "initFirstStep brushViewModel is null!");
            return;
        }

        BrushViewModel brushViewModel = brushViewModelOptional.get();
        Optional<Brush> brushOptional = brushViewModel.getBrushById("id_line");
        // When the line brush is not found, only the paint color above has changed: brush type,
        // brush, size and group are left as they were.
        if (!brushOptional.isPresent()) {
            Logger.info(TAG, "initFistStep first enter, no need set brush");
            return;
        }

        workActivity.setBrushTypeForOobe();
        brushViewModel.setCurrentBrush(brushOptional.get());
        // Resets the guide's two brushes, sets the size to 100 and stores the line brush's group
        // for the current brush type.
        brushViewModel.resetOOBEBrush(Arrays.asList("id_line", "id_fine_sand"));
        int defaultSize = 100;
        brushViewModel.setCurrentBrushSize(defaultSize,  false);
        brushViewModel.saveGroupIdForCurrentType(workActivity, brushOptional.get().getGroupId());
    }

    private void initView(WorkActivity workActivity) {
        ActivityWorkBinding workBinding = workActivity.getBinding();
        if (workBinding == null) {
            Logger.error(TAG, "initView binding is null!");
            return;
        }

        ViewGroup.LayoutParams layoutParams = createOobeLayoutParams(workActivity);
        // The panel is added on top of rootFrame. Its layout params come from
        // createOobeLayoutParams, so mIsPageRight must already be read.
        workBinding.rootFrame.addView(mOobeBinding.getRoot(), layoutParams);

        // Each listener keeps this manager and the activity, and uses them when clicked.
        mOobeBinding.oobeClose.setOnClickListener(new OobeVideoManager$1(this, workActivity));
        mOobeBinding.oobeNext.setOnClickListener(new OobeVideoManager$2(this, workActivity));
        mOobeBinding.oobeLast.setOnClickListener(new OobeVideoManager$3(this, workActivity));

        // The prepared listener fires for every new URI, so looping is set again for each step's
        // clip.
        mOobeBinding.oobeVideo.setOnPreparedListener(OobeVideoManager::setLooping);
    }

    private void showOobeStep(OobeVideoStep oobeVideoStep, WorkActivity workActivity) {
        if (mOobeBinding == null) {
            Logger.error(TAG, "showOobeStep mOobeBinding is null!");
            return;
        }

        // reportStep measures the time spent on this step from here.
        mStartTime = System.currentTimeMillis();
        // 更新状态
        EventType eventType = getEventType(oobeVideoStep);
        if (eventType != null) {
            DrawStateMachine.getInstance().sendEvent(eventType);
        }
        mCurrentStep = oobeVideoStep;
        Logger.info(TAG, "showOobeStep mCurrentStep: {0}", oobeVideoStep);

        // 如果是第一个引导，默认设置相关的状态
        if (mCurrentStep.getStepIndex() == 0) {
            initFirstStep(workActivity);
        }
        // The first and last steps have no previous button, and the last step's next button reads
        // as finish.
        boolean isHidden = mCurrentStep.getStepIndex() == 0
                || mCurrentStep.getStepIndex() == 10;
        mOobeBinding.oobeLast.setVisibility(isHidden ? View.GONE : View.VISIBLE);
        mOobeBinding.oobeNext.setText(mCurrentStep.getStepIndex() == 10
                ? R.string.oobe_finish : R.string.oobe_next);
        // Shows a 1-based position out of 11; step index 5 gives 6 of 11.
        mOobeBinding.oobeProgress.setText(ResourceUtils.getFormattedString(workActivity, R.string.oobe_title,
                mCurrentStep.getStepIndex() + 1, 11));

        // getStartTime is used as the title's string resource id. Zero means there is no title, so
        // the view is hidden.
        if (mCurrentStep.getStartTime() == 0) {
            mOobeBinding.oobeTitle.setVisibility(View.GONE);
        } else {
            mOobeBinding.oobeTitle.setVisibility(View.VISIBLE);
            mOobeBinding.oobeTitle.setText(mCurrentStep.getStartTime());
        }

        // Step 6's content string takes a percentage argument, formatted for the locale from 0.3;
        // an English locale gives 30%.
        if (mCurrentStep.getStepIndex() == 6) {
            NumberFormat percent = NumberFormat.getPercentInstance();
            String percentInt = percent.format(0.3f);
            mOobeBinding.oobeContent.setText(workActivity.getResources().getString(mCurrentStep.getEndTime(), percentInt));
        } else {
            mOobeBinding.oobeContent.setText(mCurrentStep.getEndTime());
        }

        // Stopping first releases the old clip before the new URI is set; stopVideoPlayback does
        // nothing if no clip is playing.
        stopVideoPlayback(mOobeBinding.oobeVideo);
        startPlayVideo(mOobeBinding.oobeVideo);
        setFunctionMenuStatus(mCurrentStep.getFunctionType(), workActivity);

        HiCreatePopupManager.requestDismissByIndex(5);
    }

    private void resetBrushFilter(WorkActivity workActivity) {
        BrushViewModel.getBrushViewModel(workActivity).ifPresent(OobeVideoManager::setOobeBrushFilter);
    }

    private void reportStep(int type) {
        int stepIndex = 1;
        if (mCurrentStep != null) {
            stepIndex = mCurrentStep.getStepIndex() + 1;
        }

        int stepDuration = (int) (System.currentTimeMillis() - mStartTime);
        // Sends report code 219 with a JSON body: the type (0 next, 1 previous, 2 close button, 3
        // finish), the 1-based step and the milliseconds since mStartTime. For example, leaving
        // index 3 with next after 4200 ms sends type 0, step 4, duration 4200. With no current
        // step, the step is 1. The cast to int keeps only durations below about 24.8 days.
        HiCreateReportManager.getInstance().reportFaultWithArgs(219,
                "{\"type\":%d,\"step\":%d,\"duration\":%d}", type, stepIndex, stepDuration);
    }

    private void finishOobe(WorkActivity workActivity, boolean isFinish) {
        // Reports before resetState, because reportStep reads mCurrentStep and mStartTime.
        reportStep(isFinish ? 3 : 2);
        if (mOobeBinding != null) {
            // The video is stopped before onDestroy sets the binding to null.
            stopVideoPlayback(mOobeBinding.oobeVideo);
        }
        onDestroy(workActivity);
        resetState();
        // 重置笔刷过滤
        resetBrushFilter(workActivity);
        // From here the flag-guarded public methods, such as hideHighLightView or
        // onOrientationChanged, do nothing.
        OobeUtils.setOobeCompleted(false);
        if (isFinish) {
            // 设置作品类型为默认值
            WorkViewModel.getWorkViewModel(workActivity).ifPresent(OobeVideoManager::setWorksTypeDefault);
        }
        // The state machine is switched back to STATE_NONE only while the activity is still alive.
        if (workActivity.isFinishing() || workActivity.isDestroyed()) {
            return;
        }
        DrawStateMachine.getInstance().changeState(workActivity, State.STATE_NONE);
    }

    private ViewGroup.LayoutParams createOobeLayoutParams(WorkActivity workActivity) {
        int width = DimenUtils.getDimenPixelSize(R.dimen.popup_width_standard);
        // The panel has a fixed standard popup width, and its height wraps its content.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        if (mIsPageRight) {
            layoutParams.gravity = Gravity.START;
            layoutParams.setMarginStart(getToolbarMargin(workActivity));
        } else {
            layoutParams.gravity = Gravity.END;
            layoutParams.setMarginEnd(getToolbarMargin(workActivity));
        }
        // The top margin clears the toolbar row; see getTopMargin.
        layoutParams.topMargin = getTopMargin();
        return layoutParams;
    }

    private int getToolbarMargin(WorkActivity workActivity) {
        if (workActivity == null || workActivity.getBinding() == null) {
            Logger.error(TAG, "getToolbarMargin activity or binding is null!");
            return 0;
        }

        ActivityWorkBinding binding = workActivity.getBinding();
        // 获取工具栏到屏幕边缘的距离
        ViewGroup toolbarTitle = binding.functionRightLayout;
        int[] pos = new int[2];
        toolbarTitle.getLocationOnScreen(pos);
        int realScreenWidth = ScreenUtils.getScreenWidth();

        // When the page-right setting differs from the RTL direction, the margin is the toolbar's
        // left screen x. Otherwise it is the gap between the toolbar's right edge and the screen's
        // right edge. For example, with LTR, no right page, a screen width of 2000, x 1800 and
        // width 150, the margin is 2000 - 1800 - 150 = 50.
        return mIsPageRight != LanguageUtils.isRtlLayout() ? pos[0] : realScreenWidth - pos[0] - toolbarTitle.getWidth();
    }

    private int getTopMargin() {
        // Two large element margins plus one standard item height; with 16 and 48 px that is 2*16
        // + 48 = 80.
        return DimenUtils.getDimenPixelSize(R.dimen.elementsMarginL) * 2
                + DimenUtils.getDimenPixelSize(R.dimen.item_height_standard);
    }

    private void refreshAfterOrientationChange(WorkActivity activity) {
        // 更新步骤说明高光框
        postHighLightUpdate(mCurOobeItem, false);
        boolean colorPickerShowing = ColorPickerPopupWindowManager.getInstance()
                .isColorPickerShowing(ShowColorPickerParamsExt.ColorPickerType.TOOLBAR);
        // 更新引导弹窗size
        if (colorPickerShowing || AdaptNotchUtils.getInstance().isNotchBoard()
                || AdaptNotchUtils.getInstance().isSideBarBoard()) {
            updateLayoutAfterColorFill(colorPickerShowing, activity);
        }
        updateOobeVisible();
    }

    private void postHighLightUpdate(View view, boolean show) {
        if (view == null) {
            Logger.error(TAG, "updateHighLightView error anchor is null");
            return;
        }

        // Posted to the anchor's queue, so its size and screen location are read when the queued
        // task runs, not now.
        view.post(() -> updateHighLightView(view, show));
    }

    private void updateHighLightView(View anchor, boolean show) {
        if (mOobeHighLightView == null) {
            Logger.error(TAG, "updateHighLightView error mOobeHighLightView is null");
            return;
        }

        int[] screenLocation = new int[2];
        anchor.getLocationOnScreen(screenLocation);

        int viewHeight = anchor.getHeight();
        int viewWidth = anchor.getWidth();

        // 高光框去除白边比高光view多一个高光框厚度的间距
        int padding = DimenUtils.getDimenPixelSize(R.dimen.oobe_bg_stroke_size);
        // Side bars get an extra 8dp around the outline.
        if (anchor instanceof SideBar) {
            padding += DimenUtils.getDimenPixelSize(R.dimen.dimen_8dp);
        }
        // The box grows by padding on each side. For an LTR anchor at screen x 100, y 40, sized 60
        // by 60, with padding 4, the box is 68 by 68 with start margin 96 and top margin 36.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                viewWidth + padding * 2, viewHeight + padding * 2);
        if (!LanguageUtils.isRtlLayout()) {
            layoutParams.setMarginStart(screenLocation[0] - padding);
        } else {
            // In RTL the start margin is measured from the right edge: real screen width minus x
            // minus width minus padding.
            layoutParams.setMarginStart(ScreenUtils.getRealScreenWidth()
                    - screenLocation[0] - viewWidth - padding);
        }

        layoutParams.topMargin = screenLocation[1] - padding;
        mOobeHighLightView.setLayoutParams(layoutParams);
        // With show false the current visibility stays as it is, so a highlight hidden by a touch
        // stays hidden after rotation.
        if (show) {
            mOobeHighLightView.setVisibility(View.VISIBLE);
        }
    }

    @Nullable
    private EventType getEventType(OobeVideoStep oobeVideoStep) {
        // Without a current step there is nothing to compare against, so no event is sent.
        if (mCurrentStep == null) {
            return null;
        }

        // A move to step 10 always sends the finish event, even when leaving step 9. Leaving 8 for
        // a lower index sends selection exit, and leaving 9 for any other index sends transform
        // exit. For example, 8 to 9 sends nothing, while 9 to 8 sends transform exit.
        if (oobeVideoStep.getStepIndex() == 10) {
            return EventType.EVENT_OOBE_FINISH;
        } else if (mCurrentStep.getStepIndex() == 8
                && oobeVideoStep.getStepIndex() < 8) {
            return EventType.EVENT_OOBE_SELECTION_EXIT;
        } else if (mCurrentStep.getStepIndex() == 9
                && oobeVideoStep.getStepIndex() != 9) {
            return EventType.EVENT_OOBE_TRANSFORM_EXIT;
        }
        Logger.d(TAG, "getEventType no need event");
        return null;
    }

    private OobeVideoStep getNextStep() {
        // Clamped to 10, so on the last step this returns that step again. An invalid list index
        // also returns the current step, which callers detect by comparing indexes. mCurrentStep
        // must not be null.
        int nextIndex = Math.min(mCurrentStep.getStepIndex() + 1, 10);
        if (!CollectionUtils.isListIndexValid(mSteps, nextIndex)) {
            Logger.errorWithArgs(TAG, "getNextStep nextIndex is invalid! nextIndex: {0}", nextIndex);
            return mCurrentStep;
        }

        return mSteps.get(nextIndex);
    }

    private OobeVideoStep getLastStep() {
        // Clamped to 0, so on step 0 this returns step 0 again, and handlePreviousClick then does
        // nothing.
        int lastIndex = Math.max(mCurrentStep.getStepIndex() - 1, 0);
        if (!CollectionUtils.isListIndexValid(mSteps, lastIndex)) {
            Logger.errorWithArgs(TAG, "getNextStep getLastStep is invalid! nextIndex: {0}", lastIndex);
            return mCurrentStep;
        }

        return mSteps.get(lastIndex);
    }

    /**
     * 隐藏选区边框
     */
    public void hideOobeBorder() {
        // The border is only touched while the guide flag is true.
        if (!OobeUtils.getOobeCompleted()) {
            return;
        }

        if (mOobeBorderView != null) {
            mOobeBorderView.setVisibility(View.GONE);
        }
    }

    /**
     * 隐藏高亮
     */
    public void hideHighLightView() {
        if (!OobeUtils.getOobeCompleted()) {
            return;
        }

        if (mOobeHighLightView != null) {
            mOobeHighLightView.setVisibility(View.GONE);
        }
    }

    /**
     * 根据填色窗口显示状态更新引导布局位置
     *
     * @param isColorFill 是否显示填色窗口
     */
    public void updateAfterColorFill(boolean isColorFill) {
        if (!OobeUtils.getOobeCompleted()) {
            return;
        }

        Logger.info(TAG, "updateAfterColorFill isShow: {0}", isColorFill);
        // With the fill window showing, the target is two large margins, the item height, the fill
        // window height and one more large margin. Without it, the target is two large margins
        // plus the item height, the same value as getTopMargin. The panel then animates to that
        // target.
        int start;
        int startMarginTop;
        if (isColorFill) {
            start = DimenUtils.getDimenPixelSize(R.dimen.elementsMarginL) * 2
                    + DimenUtils.getDimenPixelSize(R.dimen.item_height_standard)
                    + DimenUtils.getDimenPixelSize(R.dimen.color_fill_window_height);
            startMarginTop = DimenUtils.getDimenPixelSize(R.dimen.elementsMarginL);
        } else {
            start = DimenUtils.getDimenPixelSize(R.dimen.elementsMarginL) * 2;
            startMarginTop = DimenUtils.getDimenPixelSize(R.dimen.item_height_standard);
        }

        animateTopMargin(start + startMarginTop);
    }

    /**
     * 色盘弹出或收起时，改变引导布局位置
     *
     * @param isShow 是否显示
     * @param workActivity 画布界面
     */
    public void updateLayoutForColorPicker(boolean isShow, WorkActivity workActivity) {
        // In landscape the panel slides sideways by the picker width plus a medium margin. In
        // portrait it slides down by the picker height plus that margin. When the picker is
        // hidden, the extra part is 0, so the panel goes back to the toolbar margin or
        // getTopMargin. This method does not check the guide flag; the animate methods stop when
        // the binding is null.
        if (ScreenUtils.isLandscape()) {
            int start = isShow ? DimenUtils.getDimenPixelSize(R.dimen.color_picker_width)
                    + DimenUtils.getDimenPixelSize(R.dimen.elementsMarginM) : 0;

            animateStartMargin(getToolbarMargin(workActivity) + start);
        } else {
            int startMarginTop = isShow ? DimenUtils.getDimenPixelSize(R.dimen.color_picker_height)
                    + DimenUtils.getDimenPixelSize(R.dimen.elementsMarginM) : 0;

            animateTopMargin(getTopMargin() + startMarginTop);
        }
    }

    private void animateStartMargin(int end) {
        if (mOobeBinding == null) {
            Logger.error(TAG, "updateAfterColorFill mOobeBinding is null!");
            return;
        }

        // The panel is held by the animation, which may outlive the binding (onDestroy drops it).
        View root = mOobeBinding.getRoot();
        ViewGroup.LayoutParams layoutParams = root.getLayoutParams();
        // Params of any type other than FrameLayout's are left alone, and nothing is animated.
        if (layoutParams instanceof FrameLayout.LayoutParams) {
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) layoutParams;
            // 起始位置为布局当前靠工具栏一侧的边距
            int start = mIsPageRight ? params.getMarginStart() : params.getMarginEnd();
            ValueAnimator valueAnimator = ValueAnimator.ofInt(start, end);
            valueAnimator.addUpdateListener(animation -> onStartMarginAnimated(root, params, animation));
            // Each margin change runs for 300 ms and speeds up then slows down.
            valueAnimator.setDuration(300L);
            valueAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
            valueAnimator.start();
        }
    }

    private void onStartMarginAnimated(View root, FrameLayout.LayoutParams params, ValueAnimator animation) {
        if (mIsPageRight) {
            params.setMarginStart((int) animation.getAnimatedValue());
        } else {
            params.setMarginEnd((int) animation.getAnimatedValue());
        }

        // The same params object changes every frame; setting it on the view again is what makes
        // the view lay out anew.
        root.setLayoutParams(params);
    }

    private void animateTopMargin(int end) {
        if (mOobeBinding == null) {
            Logger.error(TAG, "updateAfterColorFill mOobeBinding is null!");
            return;
        }

        View root = mOobeBinding.getRoot();
        ViewGroup.LayoutParams layoutParams = root.getLayoutParams();
        if (layoutParams instanceof FrameLayout.LayoutParams) {
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) layoutParams;
            // Starts from the current top margin, so a second call during a running animation
            // starts where the panel is at that moment.
            int start = params.topMargin;
            ValueAnimator valueAnimator = ValueAnimator.ofInt(start, end);
            valueAnimator.addUpdateListener(animation -> onTopMarginAnimated(root, params, animation));
            valueAnimator.setDuration(300L);
            valueAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
            valueAnimator.start();
        }
    }

    private void onTopMarginAnimated(View root, FrameLayout.LayoutParams params, ValueAnimator animation) {
        params.topMargin = (int) animation.getAnimatedValue();
        root.setLayoutParams(params);
    }

    /**
     * 获取当前引导步数
     *
     * @return 步骤index
     */
    public int getCurrentStepIndex() {
        if (mCurrentStep == null) {
            // -1 matches no step, so index checks such as getBrushId or isNotColorFillStep treat
            // it as no step.
            return -1;
        }
        return mCurrentStep.getStepIndex();
    }

    /**
     * 更新新手引导引导布局显示状态
     */
    public void updateOobeVisible() {
        if (!OobeUtils.getOobeCompleted()) {
            return;
        }

        if (mOobeBinding == null) {
            Logger.error(TAG, "updateOobeVisible error, mOobeBinding is null");
            return;
        }

        boolean brushPopupWindowShowing = BrushPopupWindowManager.getInstance().isBrushPopupWindowShowing();
        float density = AppGlobalContext.getApplication().getResources().getDisplayMetrics().density;
        // Converts real pixels to dp; for example, 1440 px at density 2.0 is 720 dp, which is not
        // below 720.
        float screenWidth = ScreenUtils.getRealScreenWidth() / density;
        boolean isLessThan720 = screenWidth < 720.0F;
        // Only while the brush popup is showing is the panel hidden, and then only on screens
        // narrower than 720 dp.
        if (brushPopupWindowShowing) {
            mOobeBinding.getRoot().setVisibility(isLessThan720 ? View.GONE : View.VISIBLE);
        } else {
            mOobeBinding.getRoot().setVisibility(View.VISIBLE);
        }
    }

    /**
     * 显示选区边框
     *
     * @param view 选择的view
     * @param context 上下文
     * @param container 容器
     * @param rightMenuStart 边框的起始边距
     */
    public void showOobeBorder(View view, Context context, ViewGroup container, int rightMenuStart) {
        if (view == null || context == null || container == null) {
            Logger.error(TAG, "showHightLightView anchor or activity or mBinding is null");
            return;
        }

        // The earlier border is only hidden, and only while the guide is active; a new border view
        // is added to the container on each call.
        hideOobeBorder();
        mOobeBorderView = new View(context);
        container.addView(mOobeBorderView);
        mOobeBorderView.setBackgroundResource(R.drawable.oobe_select_bg);

        // The border extends padding px past the view on every side, so its margins are moved back
        // by padding.
        int padding = DimenUtils.getDimenPixelSize(R.dimen.oobe_bg_stroke_size);
        ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(
                view.getWidth() + padding * 2, view.getHeight() + padding * 2);
        // 开启镜像之后，左右布局反转
        if (LanguageUtils.isRtlLayout()) {
            layoutParams.rightToRight = ConstraintLayout.LayoutParams.PARENT_ID;
            layoutParams.rightMargin = rightMenuStart - padding;
        } else {
            layoutParams.leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID;
            layoutParams.leftMargin = rightMenuStart - padding;
        }
        layoutParams.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
        layoutParams.topMargin = view.getTop() - padding;
        mOobeBorderView.setLayoutParams(layoutParams);
        mOobeBorderView.setVisibility(View.VISIBLE);
    }

    /**
     * 横竖屏切换后，refresh不旋转的view，根据横竖屏来确定对应的值
     *
     * @param workActivity WorkActivity
     */
    public void onOrientationChanged(WorkActivity workActivity) {
        if (!OobeUtils.getOobeCompleted()) {
            return;
        }

        if (workActivity == null || workActivity.getBinding() == null) {
            Logger.error(TAG, "changeOrientation activity or binding is null!");
            return;
        }

        Logger.info(TAG, "changeOrientation");

        // The refresh runs 50 ms later on the root view's queue instead of right away.
        workActivity.getBinding().getRoot().postDelayed(() -> refreshAfterOrientationChange(workActivity),
                50L);
    }

    /**
     * 新手引导关闭
     *
     * @param workActivity WorkActivity
     * @param isFinish isFinish
     */
    public void closeOobe(WorkActivity workActivity, boolean isFinish) {
        if (workActivity == null) {
            Logger.error(TAG, "closeOobe activity is null!");
            return;
        }

        // True, which comes from next on the last step, shows oobe_exit_tips. False, which comes
        // from the close button, shows oobe_finish_tips. Only the positive button ends the guide;
        // otherwise the guide keeps running.
        int messageRes = isFinish ? R.string.oobe_exit_tips : R.string.oobe_finish_tips;
        new SimpleDialog.Builder(workActivity).setMessageRes(messageRes).setOnClickListener(
                new SimpleDialog.OnSimpleDialogClickListener() {
                    @Override
                    public void onPositive() {
                        Logger.info(TAG, "closeOobe");
                        finishOobe(workActivity, isFinish);
                    }
                }
        ).show();
    }

    /**
     * 显示新手引导
     *
     * @param workActivity workActivity
     * @param bundle 保存了workActivity实例状态的bundle
     */
    public void showOobeIfNeed(WorkActivity workActivity, Bundle bundle) {
        if (workActivity == null) {
            Logger.error(TAG, "showOobeIfNeed activity is null!");
            return;
        }
        // The flag is set before the first step is shown, so the guarded hideHighLightView inside
        // setFunctionMenuStatus works on that step too.
        OobeUtils.setOobeCompleted(true);
        Logger.info(TAG, "showOobeIfNeed start");
        initSteps();
        mOobeBinding = LayoutVideoOobeBinding.inflate(workActivity.getLayoutInflater());
        // Read before initView, because createOobeLayoutParams and getToolbarMargin depend on it.
        mIsPageRight = SpUtils.getInstance().query("settings_page_db")
                .getBoolean("right_page", false);
        initView(workActivity);
        showOobeStep(mCurrentStep, workActivity);
        // Runs after showOobeStep, so a saved paint color overrides the initial color that step
        // 0's initFirstStep sets.
        getOobeSavedInstanceState(workActivity, bundle);
    }

    private void getOobeSavedInstanceState(WorkActivity workActivity, Bundle bundle) {
        if (bundle != null) {
            // The bundle is null on a fresh start; a missing key gives color 0.
            workActivity.updatePaintColor(new ColorEntity(bundle.getInt("key_current_paint_color")));
        }
    }

    /**
     * 退出新手引导
     */
    public void exitOobe() {
        // Clears the state and the flag without reporting, stopping the video or removing the
        // panel.
        resetState();
        OobeUtils.setOobeCompleted(false);
    }

    /**
     * 移除新手引导布局
     *
     * @param workActivity workActivity
     */
    public void onDestroy(WorkActivity workActivity) {
        // Removes only the panel and its binding. Step state stays, so the flag-guarded methods
        // still run but stop on the null binding.
        if (workActivity == null || workActivity.getBinding() == null) {
            Logger.error(TAG, "onDestroy activity or binding is null!");
            return;
        }
        FrameLayout drawRoot = workActivity.getBinding().rootFrame;
        if (mOobeBinding != null) {
            drawRoot.removeView(mOobeBinding.getRoot());
            mOobeBinding = null;
        }
    }

    /**
     * 页面暂停，暂停视频播放
     */
    public void onPause() {
        if (mOobeBinding != null) {
            // pauseVideo saves the position so onResume can seek back to it.
            pauseVideo(mOobeBinding.oobeVideo);
        }
    }

    /**
     * 页面恢复，继续播放
     */
    public void onResume() {
        // Resumes from the position saved by onPause, if one was saved.
        if (mOobeBinding != null) {
            resumeVideo(mOobeBinding.oobeVideo);
        }
    }

    /**
     * 引导图层中需要填色，更新引导图层位置
     *
     * @param brushView 是否显示色盘
     * @param workActivity work界面
     */
    private void updateLayoutAfterColorFill(boolean brushView, WorkActivity workActivity) {
        if (mOobeBinding == null) {
            Logger.error(TAG, "updateAfterColorFill mOobeBinding is null!");
            return;
        }

        ViewGroup.LayoutParams layoutParams = mOobeBinding.getRoot().getLayoutParams();
        if (!(layoutParams instanceof FrameLayout.LayoutParams)) {
            Logger.error(TAG, "updateAfterColorFill params is not FrameLayout.LayoutParams!");
            return;
        }

        // Sets the margins at once, without animation. With the color picker showing, the panel
        // moves sideways by the picker width in landscape or down by the picker height in
        // portrait, each plus a medium margin. Otherwise it moves down by the fill window height
        // plus that margin only while the quick fill window is showing.
        int width = 0;
        int height = 0;
        if (brushView) {
            width = ScreenUtils.isLandscape() ? DimenUtils.getDimenPixelSize(R.dimen.color_picker_width)
                    + DimenUtils.getDimenPixelSize(R.dimen.elementsMarginM) : 0;
            height = ScreenUtils.isLandscape() ? 0 : DimenUtils.getDimenPixelSize(R.dimen.color_picker_height)
                    + DimenUtils.getDimenPixelSize(R.dimen.elementsMarginM);
        } else {
            if (workActivity.isQuickFillWindowShowing()) {
                height = DimenUtils.getDimenPixelSize(R.dimen.color_fill_window_height)
                        + DimenUtils.getDimenPixelSize(R.dimen.elementsMarginM);
            }
        }

        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) layoutParams;
        // The sideways shift is added to the toolbar margin on whichever side mIsPageRight
        // selects, as createOobeLayoutParams does.
        int toolbarMargin = getToolbarMargin(workActivity);
        if (mIsPageRight) {
            params.setMarginStart(toolbarMargin + width);
        } else {
            params.setMarginEnd(toolbarMargin + width);
        }

        params.topMargin = getTopMargin() + height;
        mOobeBinding.getRoot().setLayoutParams(params);
    }

    /**
     * 当前是否是填色引导步骤
     *
     * @return 是否是引导步骤
     */
    public boolean isNotColorFillStep() {
        // True when the guide is not active or the current step is 4, the color fill video.
        return !OobeUtils.getOobeCompleted() || getCurrentStepIndex() == 4;
    }

    /**
     * 当前是否是取色引导步骤
     *
     * @return 是否是取色引导步骤
     */
    public boolean isNotPickColorStep() {
        // True when the guide is not active or the current step is 7, the pick color video.
        return !OobeUtils.getOobeCompleted() || getCurrentStepIndex() == 7;
    }

    /**
     * 如果Oobe中则拦截颜色设置
     *
     * @return 是否要拦截颜色设置
     */
    public boolean isNotColorPickerStep() {
        // True when the guide is not active or the current step is 1, the select color video.
        return !OobeUtils.getOobeCompleted() || getCurrentStepIndex() == 1;
    }
}
