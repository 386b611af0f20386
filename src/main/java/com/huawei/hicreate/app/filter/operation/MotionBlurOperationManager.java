/*
 * Runs the motion blur panel. It creates a MotionBlur filter, turns the blur level slider into a
 * radius and an on-canvas direction overlay into an angle, and calls finishOperation when either
 * gesture ends. The overlay is a BlurDirectionView added to the activity's root frame at the
 * canvas centre. It is kept aligned with canvas rotation and zoom through the WorkViewModel
 * transform listener. That listener is registered in disableSideBarDrag and removed, along with
 * the overlay, in enableSideBarDrag. updateMotionBlur lets the engine push radius, angle and reset
 * state back into the controls.
 */
package com.huawei.hicreate.app.filter.operation;

import android.view.LayoutInflater;
import android.view.VelocityTracker;
import android.view.View;

import com.huawei.hicreate.R;
import com.huawei.hicreate.app.filter.BaseFilterOperationManager;
import com.huawei.hicreate.app.filter.util.FilterUtil;
import com.huawei.hicreate.app.filter.view.AbsPerspectiveBlurView;
import com.huawei.hicreate.app.filter.view.BlurDirectionView;
import com.huawei.hicreate.app.filter.view.IPerspectiveViewChangeListener;
import com.huawei.hicreate.app.workedit.data.viewmodel.WorkViewModel;
import com.huawei.hicreate.app.workedit.view.widget.HiCreateSeekBar;
import com.huawei.hicreate.common.thread.ThreadUtils;
import com.huawei.hicreate.common.utils.Logger;
import com.huawei.hicreate.databinding.ActivityWorkBinding;
import com.huawei.hicreate.databinding.FilterBlurDirectionBinding;
import com.huawei.hicreate.databinding.FilterMotionBlurContentBinding;
import com.huawei.hicreate.nativelib.filterengine.motionblur.MotionBlur;
import com.huawei.hicreate.nativelib.filterengine.motionblur.MotionBlurOperCallback;
import com.huawei.hicreate.nativelib.paintengine.Point;
import com.huawei.hicreate.nativelib.paintengine.Transformation;

public class MotionBlurOperationManager extends BaseFilterOperationManager<MotionBlurOperCallback>
    implements MotionBlurOperCallback, IPerspectiveViewChangeListener, WorkViewModel.CanvasTransformCallback {
    private static final String TAG = "MotionBlurOperationManager";

    private FilterMotionBlurContentBinding contentBinding;

    /**
     * Canvas centre, filled in by updateAnchorPoint and passed to the overlay as its anchor.
     */
    private final Point anchorPoint = new Point(0f, 0f);

    /**
     * Latest overlay position in canvas coordinates. It starts at the anchor and is replaced in
     * onPointMoving.
     */
    private Point directionPoint = new Point(0f, 0f);

    /**
     * Integer radius last sent to the filter, so repeated slider events that round to the same
     * radius are skipped.
     */
    private int lastRadius = 0;

    private BlurDirectionView blurDirectionView;

    /**
     * Set by onPointSelected while the angle is dragged and cleared in onPointMoving, so
     * finishOperation runs once per angle gesture.
     */
    private boolean angleChanged;

    @Override
    public void prepareFilter() {
        this.filter = new MotionBlur(0, 0);
        disableTabs(true);
        updateAnchorPoint();
        directionPoint.set(anchorPoint.getX(), anchorPoint.getY());
        attachBlurView();
    }

    @Override
    protected void setupViews() {
        contentBinding = FilterMotionBlurContentBinding.bind(
            LayoutInflater.from(getContext()).inflate(R.layout.filter_motion_blur_content, null));
        contentBinding.blurLevelBar.setOnSeekBarChangeListener(this);
        // Velocity tracking lets onProgressChanged2 pass the drag speed to setRadius.
        contentBinding.blurLevelBar.setNeedVelocity(true);
    }

    @Override
    protected void onFilterReset() {
        contentBinding.blurLevelBar.setProgress(0);
        blurDirectionView.updateAngle(0);
    }

    @Override
    public void enableSideBarDrag() {
        // Stops forwarding canvas transforms and removes the overlay from the root frame.
        super.enableSideBarDrag();

        // 移除旋转缩放监听
        getWorkViewModel().ifPresent(MotionBlurOperationManager::clearTransformListener);

        detachBlurView();
    }

    private static void clearTransformListener(WorkViewModel workViewModel) {
        workViewModel.setCanvasTransformListener(null);
    }

    @Override
    public void onStopTrackingTouch2(HiCreateSeekBar seekBar) {
        if (this.filter instanceof MotionBlur) {
            final int result = ((MotionBlur) this.filter).finishOperation();
            reportFilterFault(result, "finishOperationRadius");
        }
        setConfirmEnabled(true);
    }

    @Override
    public void onProgressChanged2(HiCreateSeekBar seekBar, int value, boolean fromUser) {
        if (!fromUser) {
            return;
        }
        if (!(this.filter instanceof MotionBlur)) {
            return;
        }
        int velocity = 0;
        VelocityTracker velocityTracker = seekBar.getVelocityTracker();
        if (velocityTracker != null && value > 0) {
            velocity = (int) Math.abs(velocityTracker.getXVelocity());
        }
        int radius = Math.round(value * 0.1f);
        if (radius == lastRadius) {
            return;
        }
        final int result = ((MotionBlur) this.filter).setRadius(radius, velocity, true);
        reportFilterFault(result, "setRadius");
        lastRadius = radius;
    }

    @Override
    public void disableSideBarDrag() {
        // Registers this manager so onCanvasTransformed keeps the overlay aligned with the canvas.
        super.disableSideBarDrag();

        // 注册旋转缩放监听
        getWorkViewModel().ifPresent(this::registerTransformListener);
    }

    private void registerTransformListener(WorkViewModel workViewModel) {
        workViewModel.setCanvasTransformListener(this);
    }

    @Override
    public int onCanvasTransformed(Transformation transformation) {
        Logger.logInfoFormatted(TAG, "onCanvasTransformed()");
        // The new transformation is set and the view refreshed on the main thread, in that order.
        ThreadUtils.runOnMainThread(() -> refreshBlurView(transformation));
        return 0;
    }

    private void refreshBlurView(Transformation transformation) {
        // The overlay may have been detached before the posted task runs, so a null view is
        // skipped.
        if (blurDirectionView == null) {
            return;
        }
        ((AbsPerspectiveBlurView) blurDirectionView).setTransformation(transformation);
        ((AbsPerspectiveBlurView) blurDirectionView).refreshPosition();
    }

    @Override
    public void onPointMoving(float x, float y, int flag) {
        Logger.logInfoFormatted(TAG, "onAngleChangeEnd()");
        directionPoint = FilterUtil.transformToCanvasCoordinate(new Point(x, y), getContext());
        // 结束操作只需调用一次
        if (angleChanged) {
            if (this.filter instanceof MotionBlur) {
                final int result = ((MotionBlur) this.filter).finishOperation();
                reportFilterFault(result, "finishOperationAngle");
            }
            setConfirmEnabled(true);
        }
        angleChanged = false;
    }

    @Override
    public void updateMotionBlur(int radius, int angle, boolean isReset) {
        Logger.logInfoFormatted(TAG, "updateMotionBlur, radius:{0}, angle:{1}, isReset:{2}"
            , radius, angle, isReset);
        if (contentBinding == null) {
            Logger.logErrorObject("updateMotionBlur:mContentBinding is null ");
            return;
        }
        setApplying(true);
        contentBinding.blurLevelBar.setProgress(radius * 10);
        blurDirectionView.updateAngle(angle);
        ThreadUtils.runOnMainThread(() -> applyEnable(isReset));
        setApplying(false);
    }

    @Override
    public void onPointMoved(float x, float y, boolean isMoving) {
        // no thing to do
    }

    @Override
    public void onPointSelected(int angle, boolean isMoving) {
        // The angle is sent only while the point is moving; finishing the operation is left to
        // onPointMoving.
        if (!isMoving) {
            return;
        }
        if (!(this.filter instanceof MotionBlur)) {
            return;
        }
        final int result = ((MotionBlur) this.filter).setAngle(angle, true);
        reportFilterFault(result, "setAngle");
        // 标记角度已变更，由onPointMoving结束操作
        angleChanged = true;
    }

    @Override
    protected int getFilterType() {
        return 10;
    }

    @Override
    protected View getContentView() {
        return contentBinding == null ? null : contentBinding.getRoot();
    }

    @Override
    public MotionBlurOperCallback getFilterCallback() {
        return this;
    }

    private void applyEnable(boolean isReset) {
        setConfirmEnabled(!isReset);
    }

    private void updateAnchorPoint() {
        Point center = FilterUtil.getCanvasCenter(getContext());
        anchorPoint.set(center.getX(), center.getY());
    }

    private void attachBlurView() {
        // Without an activity binding nothing is attached and blurDirectionView stays unset.
        if (!(getActivityBinding()).isPresent()) {
            return;
        }
        blurDirectionView = FilterBlurDirectionBinding.inflate(LayoutInflater.from(getContext())).getRoot();
        //设置视图变换监听
        ((AbsPerspectiveBlurView) blurDirectionView).setViewChangeListener(this);

        getActivityBinding().get().rootFrame.addView(blurDirectionView);
        ((AbsPerspectiveBlurView) blurDirectionView).setCanvasAnchorPoint(anchorPoint);
        // The overlay receives the current canvas transformation before it is positioned at
        // directionPoint.
        getWorkViewModel().ifPresent(this::applyTransformation);
        ((AbsPerspectiveBlurView) blurDirectionView).updatePosition(directionPoint, 0, true);
    }

    private void applyTransformation(WorkViewModel workViewModel) {
        ((AbsPerspectiveBlurView) blurDirectionView).setTransformation(workViewModel.getTransformation());
    }

    /**
     * The field is nulled after removal so refreshBlurView ignores refreshes posted later.
     */
    private void detachBlurView() {
        if (blurDirectionView == null) {
            return;
        }
        getActivityBinding().ifPresent(this::removeBlurView);
        blurDirectionView = null;
    }

    private void removeBlurView(ActivityWorkBinding activityWorkBinding) {
        activityWorkBinding.rootFrame.removeView(this.blurDirectionView);
    }
}
