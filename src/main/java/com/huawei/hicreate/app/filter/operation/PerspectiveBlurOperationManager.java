/*
 * Drives the perspective-blur filter from the editing screen: setupViews builds a mode tab bar and
 * a level seek bar, prepareFilter creates a PerspectiveBlur at the canvas centre, and the mode's
 * control view is laid over the canvas. Tab, seek bar and control-view gestures are forwarded to
 * the filter as mode, angle, radius and position calls. The filter pushes state back through
 * updatePerspective, which refreshes the tabs, bar and control view on the main thread. mPoint
 * holds the blur line position in canvas coordinates and is shared by reset, view placement and
 * callbacks. Canvas listening starts in disableSideBarDrag and stops, with the control view
 * removed, in enableSideBarDrag.
 */
package com.huawei.hicreate.app.filter.operation;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.PointF;
import android.view.LayoutInflater;
import android.view.VelocityTracker;
import android.view.View;

import com.huawei.hicreate.R;
import com.huawei.hicreate.app.filter.BaseFilterOperationManager;
import com.huawei.hicreate.app.filter.mode.PerspectiveBlurSelectMode;
import com.huawei.hicreate.app.filter.util.FilterUtil;
import com.huawei.hicreate.app.filter.view.AbsPerspectiveBlurView;
import com.huawei.hicreate.app.filter.view.IPerspectiveViewChangeListener;
import com.huawei.hicreate.app.workedit.data.viewmodel.WorkViewModel;
import com.huawei.hicreate.app.workedit.view.widget.HiCreateSeekBar;
import com.huawei.hicreate.common.thread.ThreadUtils;
import com.huawei.hicreate.common.utils.Logger;
import com.huawei.hicreate.common.utils.resource.LanguageUtils;
import com.huawei.hicreate.databinding.ActivityWorkBinding;
import com.huawei.hicreate.databinding.FilterBlurDirectionBinding;
import com.huawei.hicreate.databinding.FilterBlurPositionBinding;
import com.huawei.hicreate.databinding.FilterPerspectiveBlurContentBinding;
import com.huawei.hicreate.nativelib.filterengine.perspective.PerspectiveBlur;
import com.huawei.hicreate.nativelib.filterengine.perspective.PerspectiveBlurOperCallback;
import com.huawei.hicreate.nativelib.paintengine.Point;
import com.huawei.hicreate.nativelib.paintengine.Transformation;

import java.util.Arrays;
import java.util.Optional;

/**
 * 透视模糊
 *
 */
public class PerspectiveBlurOperationManager extends BaseFilterOperationManager<PerspectiveBlurOperCallback> implements
    PerspectiveBlurOperCallback, IPerspectiveViewChangeListener, WorkViewModel.CanvasTransformCallback {
    private static final String TAG = "PerspectiveBlurOperationManager";

    /** 画布中心坐标 */
    private final Point mCanvasAnchorPoint = new Point(0, 0);

    /** 内容区的 view binding */
    private FilterPerspectiveBlurContentBinding mContentBinding;

    /** 透视模糊中线的位置 */
    private Point mPoint = new Point(0, 0);

    /**
     * Current tab index: 0 shows the position view and 1 the direction view in
     * showBlurControlView. The same value is passed to every finishOperation call.
     */
    private int mMode = 0;

    /**
     * Last blur level sent to the filter, so setRadius is called only when the rounded level
     * actually changes.
     */
    private int mRadius = 0;

    /**
     * 透视模糊控制界面View
     */
    private AbsPerspectiveBlurView mBlurView;

    @Override
    protected int getFilterType() {
        return 14;
    }

    @Override
    protected View getContentView() {
        return mContentBinding == null ? null : mContentBinding.getRoot();
    }

    @Override
    protected void setupViews() {
        Context context = getContext2();
        mContentBinding = FilterPerspectiveBlurContentBinding
            .bind(LayoutInflater.from(context).inflate(R.layout.filter_perspective_blur_content, null, false));
        mContentBinding.blurSelector.setTabData(Arrays.asList(PerspectiveBlurSelectMode.values()));
        // A tab switch resets the angle to 0, rebuilds the control view for the new mode and then
        // closes the operation under that mode.
        mContentBinding.blurSelector.setOnTabSelectListener((index, userSelect) -> {
            setBlurModeAndAngle(0, index, false);
            finishModeSwitchOperation();
        });
        mContentBinding.blurLevelBar.setOnSeekBarChangeListener(this);
        // Enables the velocity that onProgressChanged2 reads; if the tracker is still null there,
        // the velocity sent is 0.
        mContentBinding.blurLevelBar.setNeedVelocity(true);
    }

    private void finishModeSwitchOperation() {
        if (filter instanceof PerspectiveBlur) {
            reportFilterFault(((PerspectiveBlur) filter).finishOperation(mMode), "switchModeOperation");
        }
    }

    /**
     * Same call as finishModeSwitchOperation; only the tag given to reportFilterFault differs.
     */
    private void finishBlurOperation() {
        if (filter instanceof PerspectiveBlur) {
            reportFilterFault(((PerspectiveBlur) filter).finishOperation(mMode), "finishOperation");
        }
    }

    @Override
    protected void onFilterReset() {
        if (mContentBinding == null) {
            Logger.logError(TAG, "filterReset:mContentBinding is null");
            return;
        }
        mContentBinding.blurLevelBar.setProgress(0);
        // Moves the blur line back to the canvas anchor and redraws the control view at angle 0.
        mPoint.set(mCanvasAnchorPoint.getX(), mCanvasAnchorPoint.getY());
        mBlurView.updatePosition(mPoint, 0, false);
    }

    /**
     * 取消画布变化监听，并移除透视模糊控制界面
     */
    @Override
    public void enableSideBarDrag() {
        super.enableSideBarDrag();
        // The static detach clears the listener on the view model, whatever object had set it.
        getWorkViewModel().ifPresent(PerspectiveBlurOperationManager::detachCanvasListener);
        removeBlurControlView();
    }

    @Override
    public void onStartTrackingTouch(HiCreateSeekBar seekBar) {
        // 结束透视模糊操作
        if (filter instanceof PerspectiveBlur) {
            // Closes any pending operation before a new drag begins, so each drag is recorded
            // separately.
            reportFilterFault(((PerspectiveBlur) filter).finishOperation(mMode), "finishPerspectiveBlur");
        }
        setConfirmEnabled(true);
    }

    @Override
    public void onProgressChanged2(HiCreateSeekBar seekBar, int progress, boolean fromUser) {
        // Calls with fromUser false return here, so they never reach the filter.
        if (!fromUser) {
            return;
        }
        if ((filter instanceof PerspectiveBlur) && seekBar != null) {
            VelocityTracker velocityTracker = seekBar.getVelocityTracker();
            int velocity = 0;
            if (velocityTracker != null) {
                // 增加滑动操作的速度
                if (progress > 0) {
                    // Velocity is taken only while progress is above 0, so a drag to 0 always
                    // sends velocity 0.
                    velocity = (int) Math.abs(velocityTracker.getXVelocity());
                }
            }
            // Scales the bar down by ten and rounds: progress 47 gives 4.7, so level 5; progress
            // 44 gives level 4. updatePerspective applies the inverse, multiplying by 10.
            int blurLevel = Math.round(progress * 0.1f);
            if (blurLevel != mRadius) {
                reportFilterFault(((PerspectiveBlur) filter).setRadius(blurLevel, velocity, true),
                    "PerspectiveBlur_setRadius");
                // Stored after the call whatever setRadius returned.
                mRadius = blurLevel;
            }
        }
    }

    /**
     * 添加画布变化监听
     */
    @Override
    public void disableSideBarDrag() {
        super.disableSideBarDrag();
        getWorkViewModel().ifPresent(this::attachCanvasListener);
    }

    // 设置透视模糊位置
    @Override
    public void onPointMoved(float handlerLeftPercent, float handlerTopPercent, boolean finish) {
        if (filter instanceof PerspectiveBlur) {
            // The handler position is sent as percentages, not pixel coordinates.
            reportFilterFault(((PerspectiveBlur) filter).setPosition(new PointF(handlerLeftPercent, handlerTopPercent),
                finish), "PerspectiveBlur_setPosition");
        }
    }

    /**
     * 画布变化回调
     *
     * @param transformation 画布变化矩阵
     * @return 0
     */
    @Override
    public int onCanvasTransformed(Transformation transformation) {
        Logger.logInfoFormatted(TAG, "onCanvasTransformed()");
        // The view work is posted to the main thread and the method returns 0 at once. A null
        // mBlurView, meaning no control view is shown, skips it.
        ThreadUtils.runOnMainThread(() -> {
            if (mBlurView == null) {
                return;
            }
            mBlurView.setTransformation(transformation);
            releaseBlurView();
        });
        return 0;
    }

    // 结束透视模糊位置操作
    @Override
    public void onPointMoving(float x, float y, int angle) {
        Logger.logInfoFormatted(TAG, "finishOperation, pointX:{0}, pointY:{1}, angle:{2}", x, y, angle);
        // The screen point is kept in canvas coordinates; the angle is only logged here.
        mPoint = FilterUtil.transformToCanvasCoordinate(new Point(x, y), getContext2());
        finishBlurOperation();
        setConfirmEnabled(true);
    }

    @Override
    public void prepareFilter() {
        // The anchor is refreshed first, so the default point follows the current canvas centre.
        refreshCanvasAnchorPoint();
        mPoint.set(mCanvasAnchorPoint.getX(), mCanvasAnchorPoint.getY());
        // 默认位于画布中心点
        Point point = FilterUtil.transformToScreenCoordinate(mPoint, getContext2());
        // The native filter is built in screen coordinates, while mPoint stays in canvas
        // coordinates.
        filter = new PerspectiveBlur(0, new PointF(point.getX(), point.getY()), 0, 0);
        disableTabs(true);
        // Sets mode 0 and angle 0 on the new filter and shows the position control view.
        setBlurModeAndAngle(0, 0, false);
    }

    @Override
    public void updatePerspective(int radius, float x, float y, int angle, int mode, boolean reset) {
        Logger.logInfoFormatted(TAG, "updatePerspective, radius:{0}, positionX:{1}, positionY:{2}, angle:{3}, "
            + "mode:{4}, isReset:{5}", radius, x, y, angle, mode, reset);
        if (mContentBinding == null) {
            Logger.logError(TAG, "updatePerspective:mBinding is null");
            return;
        }
        setApplying(true);
        // The filter reports screen coordinates; they are converted so that mPoint stays in canvas
        // space.
        Point point = FilterUtil.transformToCanvasCoordinate(new Point(x, y), getContext2());
        mPoint.set(point.getX(), point.getY());
        ThreadUtils.runOnMainThread(() -> {
            mContentBinding.blurSelector.selectTab(mode, false);
            setBlurModeAndAngle(angle, mode, false);
            // The inverse of the 0.1 scaling in onProgressChanged2: radius 5 becomes progress 50.
            mContentBinding.blurLevelBar.setProgress(radius * 10);
            mBlurView.updatePosition(mPoint, angle, false);
            // A reset leaves the confirm button disabled; any other update enables it.
            setConfirmEnabled(!reset);
        });
        setApplying(false);
    }

    // 透视模糊旋转角度
    @Override
    public void onPointSelected(int angle, boolean needInvert) {
        // 从右到左布局且竖屏时，角度旋转180度并转换到[0, 360)
        if (LanguageUtils.isRtlLayout() && getContext2().getResources().getConfiguration().orientation
            == Configuration.ORIENTATION_PORTRAIT) {
            // Turns the angle by half a turn: 270 gives 450 % 360 = 90, and 90 gives 270. The
            // float result is truncated back to int.
            angle = (int) ((angle + 180) % 360.0f);
        }
        setBlurAngle(angle, needInvert);
    }

    private void refreshCanvasAnchorPoint() {
        Point point = FilterUtil.getCanvasCenter(getContext2());
        mCanvasAnchorPoint.set(point.getX(), point.getY());
    }

    /**
     * Removes the old control view first, so only one view is attached. The mode is then set on
     * the filter before the angle, and the new view is built last.
     */
    private void setBlurModeAndAngle(int angle, int mode, boolean needInvert) {
        // 如果滤镜试图控制器已经显示，则隐藏试图控制器
        removeBlurControlView();
        Logger.logInfoFormatted(TAG, "perspective blur angle:{0}, mode:{1}", angle, mode);
        mMode = mode;
        if (filter instanceof PerspectiveBlur) {
            reportFilterFault(((PerspectiveBlur) filter).setMode(mMode, false), "setMode");
        }
        setBlurAngle(angle, needInvert);
        showBlurControlView(mMode);
    }

    private void setBlurAngle(int angle, boolean needInvert) {
        if (filter instanceof PerspectiveBlur) {
            reportFilterFault(((PerspectiveBlur) filter).setAngle(angle, needInvert), "setAngle");
        }
    }

    private void showBlurControlView(int mode) {
        Optional<ActivityWorkBinding> bindingOpt = getActivityBinding();
        if (!bindingOpt.isPresent()) {
            return;
        }
        // 根据模式创建对应的控制界面
        switch (mode) {
            // After removeBlurControlView nulls mBlurView, any mode other than 0 or 1 leaves it
            // null, which is logged below.
            case 0:
                mBlurView = FilterBlurPositionBinding.inflate(LayoutInflater.from(getContext2())).getRoot();
                break;
            case 1:
                mBlurView = FilterBlurDirectionBinding.inflate(LayoutInflater.from(getContext2())).getRoot();
                break;
            default:
                break;
        }
        if (mBlurView == null) {
            Logger.logError(TAG, "showBlurControlView(), view is null");
            return;
        }
        mBlurView.setViewChangeListener(this);
        // The view is attached before the anchor, canvas transformation and position are applied
        // to it.
        bindingOpt.get().rootFrame.addView(mBlurView);
        mBlurView.setCanvasAnchorPoint(mCanvasAnchorPoint);
        getWorkViewModel().ifPresent(this::syncTransformation);
        mBlurView.updatePosition(mPoint, 0, true);
        if (rootView != null) {
            // Keeps the panel above the newly added control view.
            rootView.bringToFront();
        }
    }

    /**
     * 画布变化时刷新透视模糊控制界面
     */
    private void releaseBlurView() {
        // Called after setTransformation so the view repositions under the new canvas matrix.
        mBlurView.refreshPosition();
    }

    /**
     * 解绑画布监听监听器
     *
     * @param workViewModel 作品编辑 ViewModel
     */
    private static void detachCanvasListener(WorkViewModel workViewModel) {
        workViewModel.setCanvasTransformListener(null);
    }

    /**
     * 设置画布监听监听器
     *
     * @param workViewModel 作品编辑 ViewModel
     */
    private void attachCanvasListener(WorkViewModel workViewModel) {
        workViewModel.setCanvasTransformListener(this);
    }

    /**
     * 将画布变换矩阵同步到透视模糊控制界面
     *
     * @param workViewModel 作品编辑 ViewModel
     */
    private void syncTransformation(WorkViewModel workViewModel) {
        mBlurView.setTransformation(workViewModel.getTransformation());
    }

    /**
     * 移除透视模糊界面
     */
    private void removeBlurControlView() {
        // 如果滤镜试图控制器已经显示，则隐藏试图控制器
        if (mBlurView == null) {
            return;
        }
        getActivityBinding().ifPresent(this::removeBlurView);
        // Cleared even when no activity binding is present to remove the view from.
        mBlurView = null;
    }

    private void removeBlurView(ActivityWorkBinding binding) {
        binding.rootFrame.removeView(mBlurView);
    }

    @Override
    public PerspectiveBlurOperCallback getFilterCallback() {
        // The manager is its own callback, so filter events come back to updatePerspective.
        return this;
    }
}
