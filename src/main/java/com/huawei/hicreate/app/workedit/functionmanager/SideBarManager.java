/*
 * Shows a floating brush preview beside a side bar slider while it is touched, and feeds the
 * slider's size or opacity progress into the brush view model. One shared instance comes from
 * getInstance, and onCreate must run before any touch callback, because those callbacks use the
 * inflated preview binding without a null check. A touch start records the side bar, wires the
 * preview's listeners and surface callback, then builds or reuses the popup and places it through
 * computePopupPosition. Progress changes update the brush live, commits save it, and stopping or
 * switching slider mode dismisses the popup, whose dismiss listener tears down the preview
 * surface.
 */
package com.huawei.hicreate.app.workedit.functionmanager;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;

import com.huawei.hicreate.R;
import com.huawei.hicreate.app.brush.data.viewmodel.BrushViewModel;
import com.huawei.hicreate.app.common.BasePopupWindowManager;
import com.huawei.hicreate.app.common.hover.HoverTipPopupWindowManager;
import com.huawei.hicreate.app.common.view.pop.HiCreatePopupWindow;
import com.huawei.hicreate.app.workedit.callback.OnPreviewClickListener;
import com.huawei.hicreate.app.workedit.callback.OnPreviewHoverListener;
import com.huawei.hicreate.app.workedit.data.viewmodel.WorkViewModel;
import com.huawei.hicreate.app.workedit.view.widget.SideBar;
import com.huawei.hicreate.app.workmanage.data.FunctionType;
import com.huawei.hicreate.common.utils.Logger;
import com.huawei.hicreate.common.utils.OobeUtils;
import com.huawei.hicreate.common.utils.resource.LanguageUtils;
import com.huawei.hicreate.common.utils.ui.resource.DimenUtils;
import com.huawei.hicreate.data.sp.SpUtils;
import com.huawei.hicreate.databinding.LayoutPaintPreviewBinding;

/**
 * manager for sidebar popup preview
 */
public class SideBarManager extends BasePopupWindowManager implements SideBar.OnSeekbarChangeListener,
        SurfaceHolder.Callback {
    private static final String TAG = "SideBarManager";

    /**
     * Volatile so the double-checked locking in getInstance never hands out a partly constructed
     * instance to another thread.
     */
    private static volatile SideBarManager sInstance;

    private WorkViewModel workViewModel;

    private BrushViewModel brushViewModel;

    private LayoutPaintPreviewBinding previewBinding;

    private HiCreatePopupWindow popupWindow;

    /**
     * Screen coordinates filled by computePopupPosition; both showAtLocation and update read them,
     * so they must be recomputed before either call.
     */
    private int popupX;

    private int popupY;

    /**
     * Which slider the current popup serves. onTouchChanged, onProgressChanged and onStopTracking
     * compare incoming events against it to decide whether the popup must be dismissed.
     */
    private boolean isSizeMode = true;

    private SideBar sideBar;

    // 为true表示本次触摸不更新数据，保存进度时重置
    private boolean mSkipSave = false;

    public static SideBarManager getInstance() {
        if (sInstance == null) {
            synchronized (SideBarManager.class) {
                if (sInstance == null) {
                    sInstance = new SideBarManager();
                }
            }
        }
        return sInstance;
    }

    /**
     * If the context is not a ViewModelStoreOwner, both view models stay null, and every callback
     * below that checks them then does nothing.
     */
    private void initViewModel() {
        if (!(getContext() instanceof ViewModelStoreOwner)) {
            Logger.logError(TAG, "initViewModel context not ViewModelStoreOwner");
            return;
        }
        workViewModel = new ViewModelProvider((ViewModelStoreOwner) getContext()).get(WorkViewModel.class);
        brushViewModel = new ViewModelProvider((ViewModelStoreOwner) getContext()).get(BrushViewModel.class);
        brushViewModel.init();
    }

    private void initPreviewBinding() {
        previewBinding = LayoutPaintPreviewBinding.inflate(LayoutInflater.from(getContext()));
        // The preview only renders the brush; its own touch handling is switched off.
        previewBinding.brushPreview.setTouchEnable(false);
    }

    /**
     * Only moves a popup that is already showing, keeping its current width and height.
     */
    private void repositionPopup() {
        if (popupWindow != null && popupWindow.isShowing()) {
            if (sideBar != null) {
                computePopupPosition(sideBar);
                popupWindow.update(
                        popupX,
                        popupY,
                        popupWindow.getWidth(),
                        popupWindow.getHeight());
            }
        }
    }

    private void onPreviewShown() {
        if (this.sideBar != null) {
            this.sideBar.setPreviewing(true);
        }
    }

    /**
     * Clearing the reference makes the next setupPopup build a fresh window instead of reusing the
     * dismissed one.
     */
    private void onPreviewDismissed() {
        if (brushViewModel != null) {
            brushViewModel.destroySidebarPreview();
        }
        if (this.sideBar != null) {
            this.sideBar.setPreviewing(false);
        }
        popupWindow = null;
    }

    private void showPopup(SideBar sideBar) {
        computePopupPosition(sideBar);
        popupWindow.showAtLocation(
                sideBar,
                Gravity.NO_GRAVITY,
                popupX,
                popupY);
    }

    /**
     * The window is created once and then reused while it is not null, but its function type and
     * both listeners are reassigned on every call. isSizeMode is set before showing, so later
     * events compare against the new mode.
     */
    private void setupPopup(SideBar sideBar, boolean isSize) {
        if (this.popupWindow == null) {
            this.popupWindow =
                new HiCreatePopupWindow(
                    previewBinding.getRoot(),
                    DimenUtils.getDimenPixelSize(R.dimen.pen_preview_width),
                    DimenUtils.getDimenPixelSize(R.dimen.pen_preview_height),
                    false);
        }
        this.popupWindow.setFunctionType(isSize ? FunctionType.SIDE_SIZE : FunctionType.SIDE_OPACITY);
        this.popupWindow.setTouchable(true);
        this.popupWindow.setOnShownListener(() -> this.onPreviewShown());
        this.popupWindow.setOnDismissListener(() -> this.onPreviewDismissed());
        this.isSizeMode = isSize;
        this.showPopup(sideBar);
    }

    /**
     * Runs on every touch start and seeds the preview with the side bar's current progress and
     * save status. Taper mode is 0 for the size slider and 1 for the opacity slider.
     */
    private void bindPreviewListeners(SideBar sideBar, boolean isSize) {
        previewBinding.setProgress(sideBar.getProgress());
        previewBinding.setMode(sideBar.getCurrentProgressSaveStatus());
        previewBinding.setTaperMode(isSize ? 0 : 1);
        previewBinding.brushPreview.getHolder().addCallback(this);
        previewBinding.brushPreview.setZOrderOnTop(true);
        previewBinding.brushPreview.setZOrderMediaOverlay(true);
        addHoverListener();
        previewBinding.setListener(new OnPreviewClickListener() {
            @Override
            public void onPreviewPressed(int mode, int progress) {
                if (brushViewModel == null) {
                    return;
                }
                if (isSize) {
                    brushViewModel.savePrimaryIndex(progress);
                } else {
                    brushViewModel.saveSecondaryIndex(progress);
                }
            }

            @Override
            public void onPreviewReleased(int mode, int progress) {
                // Applying the index only happens while OOBE is not completed; once it is, a
                // release does nothing.
                if (brushViewModel == null || OobeUtils.getOobeCompleted()) {
                    return;
                }
                if (isSize) {
                    brushViewModel.applyPrimaryIndex(progress);
                } else {
                    brushViewModel.applySecondaryIndex(progress);
                }
            }

            @Override
            public void onPreviewSelected(int progress) {
                // Selecting a preview steps the side bar progress down by one, and deselecting
                // steps it up.
                sideBar.decrementProgress();
            }

            @Override
            public void onPreviewDeselected(int progress) {
                sideBar.incrementProgress();
            }
        });
    }

    @Override
    public void onStatusChanged(int mode) {
        if (previewBinding != null) {
            previewBinding.setMode(mode);
        }
    }

    @Override
    public void onProgressCommitted(boolean isSize, int progress) {
        Logger.logInfo(TAG, "onProgressSave isSize:{0}", isSize);
        if (brushViewModel == null) {
            return;
        }
        mSkipSave = false;
        if (isSize) {
            brushViewModel.setCurrentBrushSize(progress, true);
            brushViewModel.reportBrushSize(progress);
        } else {
            brushViewModel.setCurrentBrushAlpha(progress, true);
        }
    }

    @Override
    public void onProgressChanged(boolean isSize, int progress) {
        Logger.logInfo(TAG, "onProgressChange progress:{0}", progress);
        if (brushViewModel == null) {
            return;
        }
        if (isSize) {
            brushViewModel.setCurrentBrushSize(progress, false);
        } else {
            brushViewModel.setCurrentBrushAlpha(progress, false);
        }
        // The brush value is updated even with no popup; the preview redraw and brush reset below
        // happen only while a popup exists.
        if (this.popupWindow == null) {
            return;
        }
        brushViewModel.refreshSideBarPreview();
        brushViewModel.applyAndResetBrush();
        if (previewBinding != null) {
            // An event from the other slider dismisses the popup rather than showing a progress
            // that belongs to a different mode.
            if (isSize == this.isSizeMode) {
                previewBinding.setProgress(progress);
            } else {
                if (this.popupWindow != null && this.popupWindow.isShowing()) {
                    this.popupWindow.dismiss();
                }
            }
        }
    }

    @Override
    public void onTouchChanged(SideBar sideBar, boolean isSize, boolean updateData) {
        Logger.logInfo(TAG, "onPreviewStart isSize:{0}", isSize);
        // Records whether this touch should skip saving; the flag stays set until the next commit.
        mSkipSave = !updateData;
        // Switching from size to opacity, or back, closes the old popup first so setupPopup shows
        // it anew for the new mode.
        if (isSize != this.isSizeMode) {
            if (this.popupWindow != null && this.popupWindow.isShowing()) {
                this.popupWindow.dismiss();
            }
        }
        this.sideBar = sideBar;
        this.bindPreviewListeners(sideBar, isSize);
        this.setupPopup(sideBar, isSize);
    }

    @Override
    public void onStopTracking(boolean isSize) {
        Logger.logInfo(TAG, "onPreviewEnd isSize:{0}", isSize);
        // A stop from the slider the popup does not belong to is ignored, so it cannot close the
        // other mode's preview.
        if (isSize != this.isSizeMode) {
            return;
        }
        if (this.popupWindow != null && this.popupWindow.isShowing()) {
            this.popupWindow.dismiss();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (sideBar != null) {
            // Repositioning is posted on the side bar 50 ms later instead of running here, so the
            // side bar's location is read after this callback returns.
            sideBar.postDelayed(this::repositionPopup, 50L);
        }
    }

    /**
     * Places the preview beside the side bar and centres it vertically on it. Example with a side
     * bar at x=100, y=500, width 40, height 200, margin 24 and a 200x300 preview: on the right
     * popupX is 100+40+24=164, on the left it is 100-24-200=-124, and popupY is
     * 500-(300-200)/2=450.
     */
    private void computePopupPosition(SideBar sideBar) {
        int[] sideBarLocation = new int[2];
        sideBar.getLocationOnScreen(sideBarLocation);

        int sideBarWidth = DimenUtils.getDimenPixelSize(R.dimen.side_bar_width);
        int sideBarHeight = DimenUtils.getDimenPixelSize(R.dimen.side_bar_height);
        int previewWidth = DimenUtils.getDimenPixelSize(R.dimen.pen_preview_width);
        int previewHeight = DimenUtils.getDimenPixelSize(R.dimen.pen_preview_height);
        // The gap is the sum of the medium and small element margins.
        int margin = DimenUtils.getDimenPixelSize(R.dimen.elementsMarginM) + DimenUtils.getDimenPixelSize(R.dimen.elementsMarginS);

        boolean isPenOnRightSide = SpUtils.getInstance()
                .query("settings_page_db")
                .getBoolean("right_page", false);

        boolean isRtl = LanguageUtils.isRtlLayout();

        // Exactly one of pen-on-right or RTL puts the preview on the left; both true or both false
        // put it on the right.
        if (isPenOnRightSide != isRtl) {
            // 预览窗放左侧
            popupX = sideBarLocation[0] - margin - previewWidth;
        } else {
            // 预览窗放右侧
            popupX = sideBarLocation[0] + sideBarWidth + margin;
        }
        popupY = sideBarLocation[1] - (previewHeight - sideBarHeight) / 2;
    }

    @Override
    public void onCreate(@NonNull Context context) {
        super.onCreate(context);
        // View models are set up before the binding so the preview callbacks find them ready.
        initViewModel();
        initPreviewBinding();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dropping the side bar makes repositionPopup and the shown and dismissed listeners skip
        // it afterwards.
        sideBar = null;
    }

    /**
     * Starts preview rendering on the new surface with the display rotation and the canvas factor.
     * Nothing is opened if either view model is missing or the context is not an Activity, since
     * rotation is read through the Activity's window manager.
     */
    @Override
    public void surfaceCreated(@NonNull SurfaceHolder holder) {
        if (workViewModel == null || brushViewModel == null) {
            return;
        }
        if (!(getContext() instanceof Activity)) {
            return;
        }
        int rotation = ((Activity) getContext())
                .getWindowManager()
                .getDefaultDisplay()
                .getRotation();
        brushViewModel.openSidebarPreview(
                holder,
                rotation,
                workViewModel.getCanvasFactor());
    }

    @Override
    public void surfaceChanged(
            @NonNull SurfaceHolder holder,
            int format,
            int width,
            int height) {
        if (brushViewModel == null) {
            return;
        }
        // Any size or format change of the preview surface redraws the preview.
        brushViewModel.refreshSideBarPreview();
    }

    @Override
    public void surfaceDestroyed(@NonNull SurfaceHolder holder) {
    }

    /**
     * Shows hover tips on the preview: entering shows the add anchor text, leaving shows the
     * delete anchor text. A null view or event is logged and reported as unhandled.
     */
    private void addHoverListener() {
        previewBinding.setHoverListener(new OnPreviewHoverListener() {
            @Override
            public boolean onHoverEnter(View view, MotionEvent event) {
                if (view == null || event == null) {
                    Logger.logError(TAG, "onHoverAnchorSave view is null");
                    return false;
                }
                HoverTipPopupWindowManager.getInstance().onItemHoverChanged(
                        view, R.string.function_type_add_anchor, event, getContext(), false);
                return true;
            }

            @Override
            public boolean onHoverExit(View view, MotionEvent event) {
                if (view == null || event == null) {
                    Logger.logError(TAG, "onHoverAnchorRemove view is null");
                    return false;
                }
                HoverTipPopupWindowManager.getInstance().onItemHoverChanged(
                        view, R.string.function_type_delete_anchor, event, getContext(), false);
                return true;
            }
        });
    }

    /**
     * True after a touch that started with updateData false, until the next committed progress
     * clears it.
     */
    public boolean isSkipSave() {
        return mSkipSave;
    }
}
