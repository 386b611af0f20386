/*
 * Turns a single blur-level seek bar into Gaussian blur calls on a GaussianBlur filter, and
 * mirrors filter-side updates back onto that bar. prepareFilter creates the filter at zero blur.
 * setupViews inflates the layout and registers this object as the bar's listener, and
 * getFilterCallback hands this same object to the base class as the filter callback. User drags
 * flow through onProgressChanged2 into blur, while updateBlur moves the bar the other way and
 * decides whether confirm is enabled.
 */
package com.huawei.hicreate.app.filter.operation;

import android.view.LayoutInflater;
import android.view.VelocityTracker;
import android.view.View;

import com.huawei.hicreate.R;
import com.huawei.hicreate.app.filter.BaseFilterOperationManager;
import com.huawei.hicreate.app.workedit.view.widget.HiCreateSeekBar;
import com.huawei.hicreate.common.thread.ThreadUtils;
import com.huawei.hicreate.common.utils.Logger;
import com.huawei.hicreate.databinding.FilterGaussianBlurContentBinding;
import com.huawei.hicreate.nativelib.filterengine.gaussian.GaussianBlur;
import com.huawei.hicreate.nativelib.filterengine.gaussian.GaussianBlurOperCallback;

/**
 * Acts both as the operation manager and as its own GaussianBlurOperCallback, so seek bar events
 * and engine callbacks share contentBinding and lastRound.
 */
public class GaussianBlurOperationManager
        extends BaseFilterOperationManager<GaussianBlurOperCallback>
        implements GaussianBlurOperCallback {
    private static final String TAG = "GaussianBlurOperationManager";
    /**
     * Bar units for a full blur, so a percentage of 1.0 maps to progress 1000.
     */
    private static final float SEEKBAR_MAX = 1000.0F;

    private FilterGaussianBlurContentBinding contentBinding;
    /**
     * Last blur step sent to the filter, used to skip repeated blur calls while the bar moves
     * within one step.
     */
    private int lastRound = 0;


    @Override
    public void prepareFilter() {
        filter = new GaussianBlur(0.0F);
        disableTabs(true);
    }

    @Override
    protected void setupViews() {
        contentBinding = FilterGaussianBlurContentBinding.bind(
                LayoutInflater.from(getContext2()).inflate(R.layout.filter_gaussian_blur_content,
                        null,
                        false));
        contentBinding.blurLevel.setOnSeekBarChangeListener(this);
        // Turns on velocity tracking so onProgressChanged2 can read the drag speed through
        // getVelocityTracker.
        contentBinding.blurLevel.setNeedVelocity(true);
    }

    @Override
    protected int getFilterType() {
        return 1;
    }

    @Override
    protected void onFilterReset() {
        if (contentBinding == null) {
            Logger.logErrorObject("filterReset:mContentBinding is null ");
            return;
        }
        contentBinding.blurLevel.setProgress(0);
    }

    @Override
    protected View getContentView() {
        return contentBinding == null ? null : contentBinding.getRoot();
    }

    @Override
    public GaussianBlurOperCallback getFilterCallback() {
        return this;
    }

    @Override
    public void onStartTrackingTouch(HiCreateSeekBar seekBar) {
        // Before each new drag, the previous blur operation is finished and its result code
        // reported; confirm is then enabled.
        if (filter instanceof GaussianBlur) {
            reportFilterFault(((GaussianBlur) filter).finishBlur(), "finishBlur");
        }
        setConfirmEnabled(true);
    }

    @Override
    public void onProgressChanged2(HiCreateSeekBar seekBar, int progress, boolean isFromUser) {
        if (!isFromUser) {
            Logger.logInfoFormatted(TAG, "onProgressChanged isIgnoreSetValue");
            return;
        }
        if (!(filter instanceof GaussianBlur)) {
            Logger.logInfoFormatted(TAG, "onProgressChanged mFilter not instanceof GaussianBlur");
            return;
        }
        try {
            VelocityTracker velocityTracker = seekBar.getVelocityTracker();
            int velocity = 0;
            // Velocity stays 0 when there is no tracker or the bar is at 0; otherwise it is the
            // absolute horizontal speed truncated to int.
            if (velocityTracker != null && progress > 0) {
                velocity = (int) Math.abs(velocityTracker.getXVelocity()); // 强转velocity
            }
            // Maps 0..1000 bar units to 0..100 steps. For example, progress 537 becomes
            // round(53.7) = 54, so blur gets 0.54; progress 540 also gives 54 and is skipped by
            // the lastRound check.
            int round = Math.round(progress * 0.1f);
            if (round != lastRound) {
                reportFilterFault(
                        ((GaussianBlur) filter).blur(round * 0.01f, velocity, true),
                        "blur");
                // Updated only after the blur call, so a later step equal to this one is not sent
                // again.
                lastRound = round;
            }
        } catch (IllegalArgumentException e) {
            Logger.logError(TAG, "blur percentage range should be [0.0, 1.0]");
        }
    }

    @Override
    public void updateBlur(float percentage, boolean isReset) {
        Logger.logInfoFormatted(TAG, "updateBlur, percentage:{0}, isReset:{1}", percentage, isReset);
        if (contentBinding == null) {
            Logger.logErrorObject("updateBlur:mContentBinding is null ");
            return;
        }
        setApplying(true);
        // Converts the filter's 0..1 percentage back to bar units (0.25 becomes 250), written
        // between setApplying(true) and setApplying(false).
        contentBinding.blurLevel.setProgress(Math.round(percentage * SEEKBAR_MAX));
        ThreadUtils.runOnMainThread(() -> resumeFilter(isReset));
        setApplying(false);
    }

    private void resumeFilter(boolean isReset) {
        // Confirm stays disabled when the update comes from a reset and is enabled otherwise.
        setConfirmEnabled(!isReset);
    }


}
