/*
 * Drives a Glow filter from four seek bars (value, transition, size and burning) and pushes
 * filter-side updates back onto them. setupViews inflates the layout, applies default positions
 * and registers this object on every bar. onProgressChanged2 picks the Glow setter by the moved
 * bar's id and reports its result code. updateGlow writes all four values onto the bars, and
 * onOrientationChanged rebuilds the layout while carrying the current positions across.
 * contentBinding is the shared state each path reads, and it is replaced on rotation.
 */
package com.huawei.hicreate.app.filter.operation;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.huawei.hicreate.R;
import com.huawei.hicreate.app.filter.BaseFilterOperationManager;
import com.huawei.hicreate.app.workedit.view.widget.HiCreateSeekBar;
import com.huawei.hicreate.common.thread.ThreadUtils;
import com.huawei.hicreate.common.utils.Logger;
import com.huawei.hicreate.common.utils.ui.ScreenUtils;
import com.huawei.hicreate.common.utils.ui.resource.DimenUtils;
import com.huawei.hicreate.databinding.FilterGlowContentBinding;
import com.huawei.hicreate.nativelib.filterengine.glow.Glow;
import com.huawei.hicreate.nativelib.filterengine.glow.GlowOperCallback;

/**
 * Implements its own GlowOperCallback, so the object returned by getFilterCallback is the same one
 * that listens to the bars.
 */
public class GlowOperationManager
        extends BaseFilterOperationManager<GlowOperCallback>
        implements GlowOperCallback {
    private static final String TAG = "GlowOperationManager";
    private FilterGlowContentBinding contentBinding;

    ///-----------------init view--------------
    private void setDefaultProgress() {
        // Defaults used on first setup and on reset: value 0, transition 100, size 20, burning 20.
        contentBinding.valueBar.setProgress(0);
        contentBinding.transitionBar.setProgress(100);
        contentBinding.sizeBar.setProgress(20);
        contentBinding.burningBar.setProgress(20);
    }

    private void bindSeekBarListeners() {
        // Must run again whenever contentBinding is rebuilt, because freshly inflated bars carry
        // no listener.
        contentBinding.valueBar.setOnSeekBarChangeListener(this);
        contentBinding.transitionBar.setOnSeekBarChangeListener(this);
        contentBinding.sizeBar.setOnSeekBarChangeListener(this);
        contentBinding.burningBar.setOnSeekBarChangeListener(this);
    }


    @Override
    public void prepareFilter() {
        // Starts the filter with the same four numbers that setDefaultProgress uses as bar
        // defaults.
        filter = new Glow(0, 20, 20, 100);
        disableTabs(true);
    }

    @Override
    protected int getFilterType() {
        return 12;
    }

    @Override
    protected View getContentView() {
        return this.contentBinding == null ? null : this.contentBinding.getRoot();
    }

    @Override
    protected int getLayoutWidth() {
        // Width comes from a separate dimension resource for landscape and for portrait.
        return ScreenUtils.isLandscape() ?
                DimenUtils.getDimenPixelSize(R.dimen.filter_glow_landscape_width) :
                DimenUtils.getDimenPixelSize(R.dimen.filter_glow_portrait_width);
    }

    @Override
    protected void setupViews() {
        contentBinding = FilterGlowContentBinding.bind(
                LayoutInflater.from(getContext2()).inflate(R.layout.filter_glow_content, null,
                        false));
        setDefaultProgress();
        bindSeekBarListeners();
    }

    @Override
    protected void onFilterReset() {
        if (contentBinding == null) {
            Logger.logError(TAG, "filterReset:mContentBinding is null");
            return;
        }
        setDefaultProgress();
    }

    @Override
    public void onStartTrackingTouch(HiCreateSeekBar seekBar) {
        if (filter instanceof Glow) {
            // Ends the previous glow operation before a new drag starts and reports its code, then
            // enables confirm.
            reportFilterFault(((Glow) filter).finishOperation(), "finishGlow");
        }
        setConfirmEnabled(true);
    }

    @Override
    public void onProgressChanged2(HiCreateSeekBar seekBar, int progress, boolean isFromUser) {
        // Only user drags reach the filter; programmatic setProgress calls that arrive with
        // isFromUser false are ignored here.
        if (!isFromUser) {
            return;
        }
        if (!(filter instanceof Glow) || seekBar == null) {
            return;
        }
        Glow tmpGlow = (Glow) filter;
        int code;
        String funcName;

        int id = seekBar.getId();
        // Bars are told apart by view id. Any id other than transition, size or burning, including
        // the value bar, falls through to setGlowValue.
        if (id == R.id.transition) {
            code = tmpGlow.setTransition(progress, true);
            funcName = "setTransition";
        } else if (id == R.id.size) {
            code = tmpGlow.setSize(progress, true);
            funcName = "setSize";
        } else if (id == R.id.burning) {
            code = tmpGlow.setBurning(progress, true);
            funcName = "setBurning";
        } else {
            code = tmpGlow.setGlowValue(progress, true);
            funcName = "setGlowValue";
        }
        // Every branch sets both code and funcName, so one report covers whichever setter ran.
        reportFilterFault(code, funcName);
    }

    @Override
    protected void onOrientationChanged(int oldOrientation, int newOrientation) {
        super.onOrientationChanged(oldOrientation, newOrientation);
        // 缓存配置值
        FrameLayout contentContainer = getContainer();
        if (contentContainer == null) {
            Logger.logError(TAG, "onRotationChanged error contentContainer is null");
            return;
        }

        // Positions are read before the old views are removed, so the rebuilt bars can be restored
        // to them.
        int glowValueProcess = contentBinding.valueBar.getProgress();
        int transitionProcess = contentBinding.transitionBar.getProgress();
        int sizeProcess = contentBinding.sizeBar.getProgress();
        int burningProcess = contentBinding.burningBar.getProgress();

        // The old views are dropped and a fresh layout is inflated for the new orientation, then
        // added at full width and wrap-content height.
        contentContainer.removeAllViews();
        contentBinding = FilterGlowContentBinding.bind(LayoutInflater.from(getContext2()).inflate(
                R.layout.filter_glow_content, null, false));
        contentContainer.addView(getContentView(), new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));

        // Positions are restored before bindSeekBarListeners runs, so no listener is attached yet
        // while these values are written.
        contentBinding.valueBar.setProgress(glowValueProcess);
        contentBinding.transitionBar.setProgress(transitionProcess);
        contentBinding.sizeBar.setProgress(sizeProcess);
        contentBinding.burningBar.setProgress(burningProcess);
        bindSeekBarListeners();
    }

    @Override
    public void updateGlow(int glowValue, int transition, int size, int burning, boolean isReset) {
        Logger.logInfoFormatted(TAG,
                "updateGlow, glowValue:{0}, transition:{1}, size:{2}, burning:{3}, isReset:{4}",
                glowValue, transition, size, burning, isReset);
        if (contentBinding == null) {
            Logger.logError(TAG, "updateGlow:mBinding is null");
            return;
        }
        // All four bars are set between setApplying(true) and setApplying(false). The confirm
        // state is posted to the main thread, disabled for a reset and enabled otherwise.
        setApplying(true);
        contentBinding.valueBar.setProgress(glowValue);
        contentBinding.transitionBar.setProgress(transition);
        contentBinding.sizeBar.setProgress(size);
        contentBinding.burningBar.setProgress(burning);
        ThreadUtils.runOnMainThread(() -> resumeFilter(isReset));
        setApplying(false);
    }

    @Override
    public GlowOperCallback getFilterCallback() {
        return this;
    }

    private void resumeFilter(boolean isReset) {
        setConfirmEnabled(!isReset);
    }
}
