/*
 * Connects one seek bar to a native Sharpen filter. prepareFilter creates the filter at level 0,
 * user drags send the raw progress through update, and each touch start closes the previous
 * operation. The filter calls updateSharpen to push a value back into the bar and set the confirm
 * state.
 */
package com.huawei.hicreate.app.filter.operation;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.huawei.hicreate.R;
import com.huawei.hicreate.app.filter.BaseFilterOperationManager;
import com.huawei.hicreate.app.workedit.view.widget.HiCreateSeekBar;
import com.huawei.hicreate.common.thread.ThreadUtils;
import com.huawei.hicreate.common.utils.Logger;
import com.huawei.hicreate.databinding.FilterSharpenContentBinding;
import com.huawei.hicreate.nativelib.filterengine.sharpen.Sharpen;
import com.huawei.hicreate.nativelib.filterengine.sharpen.SharpenOperCallback;

/**
 * 锐化
 *
 */
public class SharpenOperationManager extends BaseFilterOperationManager<SharpenOperCallback> implements
    SharpenOperCallback {
    private static final String TAG = "SharpenOperationManager";

    /** 内容区的 view binding */
    private FilterSharpenContentBinding mContentBinding;

    @Override
    protected int getFilterType() {
        return 11;
    }

    @Override
    protected View getContentView() {
        return mContentBinding == null ? null : mContentBinding.getRoot();
    }

    @Override
    public void onStartTrackingTouch(HiCreateSeekBar seekBar) {
        if (filter instanceof Sharpen) {
            // Closes the pending operation before the new drag, so each drag becomes its own step.
            reportFilterFault(((Sharpen) filter).finishOperation(), "finishOperation");
        }
        setConfirmEnabled(true);
    }

    @Override
    public void onProgressChanged2(HiCreateSeekBar seekBar, int progress, boolean fromUser) {
        // Calls with fromUser false, or made without a Sharpen filter, return here. Unlike the
        // perspective radius, the progress is passed on unscaled.
        if (!fromUser || !(filter instanceof Sharpen)) {
            return;
        }
        reportFilterFault(((Sharpen) filter).update(progress, true), "sharpen_update");
    }

    @Override
    protected void setupViews() {
        Context context = getContext2();
        mContentBinding = FilterSharpenContentBinding
            .bind(LayoutInflater.from(context).inflate(R.layout.filter_sharpen_content, null, false));
        mContentBinding.sharpenLevelBar.setOnSeekBarChangeListener(this);
    }

    @Override
    public void prepareFilter() {
        // Replaces any earlier filter instance with one at level 0.
        filter = new Sharpen(0);
        disableTabs(true);
    }

    @Override
    protected void onFilterReset() {
        if (mContentBinding == null) {
            Logger.logErrorObject("filterReset:mBinding is null ");
            return;
        }
        // Only the bar is reset here; no value is sent to the filter from this method.
        mContentBinding.sharpenLevelBar.setProgress(0);
    }

    @Override
    public void updateSharpen(int progress, boolean finish) {
        Logger.logInfoFormatted(TAG, "updateSharpen, value:{0}, isReset:{1}", progress, finish);
        if (mContentBinding == null) {
            Logger.logErrorObject("updateSharpen:mBinding is null ");
            return;
        }
        setApplying(true);
        // The bar is set on the calling thread, while only the confirm state is posted to the main
        // thread.
        mContentBinding.sharpenLevelBar.setProgress(progress);
        ThreadUtils.runOnMainThread(() -> applyOperationState(finish));
        setApplying(false);
    }

    private void applyOperationState(boolean reset) {
        // Called with updateSharpen's finish flag, so true disables confirm and false enables it.
        setConfirmEnabled(!reset);
    }

    @Override
    public SharpenOperCallback getFilterCallback() {
        return this;
    }
}
