/*
 * Drives the color balance filter from nine seek bars, three color axes for each of the shadow,
 * midtone and highlight ranges, and mirrors the filter's state back onto them. A user drag turns
 * progress into a balance centered on 0 and sends it through applyBalanceChange to the
 * ColorBalance filter; the start of each drag calls finishOperation for the selected range. The
 * filter reports back through updateColorBalance, which moves all nine bars and, on the main
 * thread, selects the reported range's tab and sets confirm from the reset flag. Filter calls
 * return early until prepareFilter has set a ColorBalance.
 */
package com.huawei.hicreate.app.filter.operation;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;

import com.huawei.hicreate.R;
import com.huawei.hicreate.app.filter.BaseFilterOperationManager;
import com.huawei.hicreate.app.filter.mode.ColorBalanceSelectMode;
import com.huawei.hicreate.app.workedit.data.constants.BaseTabData;
import com.huawei.hicreate.app.workedit.view.widget.HiCreateSeekBar;
import com.huawei.hicreate.app.workedit.view.widget.HiCreateSelector;
import com.huawei.hicreate.common.thread.ThreadUtils;
import com.huawei.hicreate.common.utils.Logger;
import com.huawei.hicreate.common.utils.ui.ScreenUtils;
import com.huawei.hicreate.common.utils.ui.resource.DimenUtils;
import com.huawei.hicreate.databinding.FilterColorBalanceContentViewBinding;
import com.huawei.hicreate.nativelib.filterengine.colorbalance.BalanceType;
import com.huawei.hicreate.nativelib.filterengine.colorbalance.ColorBalance;
import com.huawei.hicreate.nativelib.filterengine.colorbalance.ColorBalanceOperCallback;
import com.huawei.hicreate.nativelib.filterengine.colorbalance.ColorBalanceOperData;

import java.util.Arrays;
import java.util.Locale;

/**
 * Control class of color balance adjustment mode, including shadow, midtone, highlighting
 *
 */
public class ColorBalanceOperationManager extends BaseFilterOperationManager<ColorBalanceOperCallback>
    implements HiCreateSelector.OnTabSelectListener, ColorBalanceOperCallback {
    /**
     * 50 is both the neutral bar position and the scale: progress p maps to (p - 50) / 50 and a
     * balance b maps back to b * 50 + 50, so progress 0, 50 and 100 stand for -1, 0 and 1.
     */
    private static final int DEFAULT_PROGRESS = 50;

    /**
     * Null until setupViews inflates the layout; getContentView returns null before then.
     */
    private FilterColorBalanceContentViewBinding binding;

    /**
     * Starts at MIDTONES, matching tab 1 that setupViews selects; written only by onTabSelect2 and
     * read by onStartTrackingTouch.
     */
    private BalanceType balanceType = BalanceType.MIDTONES;

    @Override
    protected int getFilterType() {
        return 4;
    }

    @Override
    protected View getContentView() {
        return binding == null ? null : binding.getRoot();
    }

    @Override
    protected int getLayoutWidth() {
        // In landscape a dimension resource supplies the width; otherwise -1 is returned
        // unchanged.
        return ScreenUtils.isLandscape()
            ? DimenUtils.getDimenPixelSize(R.dimen.filter_hsb_landscape_width)
            : -1;
    }

    @Override
    public ColorBalanceOperCallback getFilterCallback() {
        // The manager itself receives the filter's callbacks, so updateColorBalance is the route
        // by which filter state returns to the UI.
        return this;
    }

    @Override
    public void prepareFilter() {
        // Each of the three arrays starts at all zeros, a balance of 0 that toProgress shows as
        // progress 50, the same position onFilterReset gives the bars.
        filter = new ColorBalance(new float[]{0.0f, 0.0f, 0.0f}, new float[]{0.0f, 0.0f, 0.0f},
            new float[]{0.0f, 0.0f, 0.0f});
        disableTabs(true);
    }

    @Override
    protected void setupViews() {
        // Inflated without a parent; the root is handed out later through getContentView.
        binding = FilterColorBalanceContentViewBinding.bind(
            LayoutInflater.from(getContext2())
                .inflate(R.layout.filter_color_balance_content_view, null, false));
        // The list order fixes tab indexes 0, 1 and 2 as shadow, midtone and highlight, which
        // onTabSelect2 and toTabIndex both assume.
        binding.selector.setTabData(
            Arrays.asList(new BaseTabData[]{ColorBalanceSelectMode.SHADOW, ColorBalanceSelectMode.MIDTONE,
                ColorBalanceSelectMode.HIGHLIGHTING}));
        binding.selector.setOnTabSelectListener(this);
        // Index 1 selects midtones, in step with the initial balanceType.
        binding.selector.setCurrentTab(1);
        // All nine bars share this manager as listener; applyBalanceChange tells them apart by
        // view id.
        binding.shadowCyanToRed.setOnSeekBarChangeListener(this);
        binding.shadowMagentaToGreen.setOnSeekBarChangeListener(this);
        binding.shadowYellowToBlue.setOnSeekBarChangeListener(this);
        binding.midtonesCyanToRed.setOnSeekBarChangeListener(this);
        binding.midtonesMagentaToGreen.setOnSeekBarChangeListener(this);
        binding.midtonesYellowToBlue.setOnSeekBarChangeListener(this);
        binding.highlightCyanToRed.setOnSeekBarChangeListener(this);
        binding.highlightMagentaToGreen.setOnSeekBarChangeListener(this);
        binding.highlightYellowToBlue.setOnSeekBarChangeListener(this);
    }

    @Override
    protected void onFilterReset() {
        // Resets only the bar positions to the neutral 50; nothing here calls the filter directly.
        binding.shadowCyanToRed.setProgress(DEFAULT_PROGRESS);
        binding.shadowMagentaToGreen.setProgress(DEFAULT_PROGRESS);
        binding.shadowYellowToBlue.setProgress(DEFAULT_PROGRESS);
        binding.midtonesCyanToRed.setProgress(DEFAULT_PROGRESS);
        binding.midtonesMagentaToGreen.setProgress(DEFAULT_PROGRESS);
        binding.midtonesYellowToBlue.setProgress(DEFAULT_PROGRESS);
        binding.highlightCyanToRed.setProgress(DEFAULT_PROGRESS);
        binding.highlightMagentaToGreen.setProgress(DEFAULT_PROGRESS);
        binding.highlightYellowToBlue.setProgress(DEFAULT_PROGRESS);
    }

    @Override
    public void onProgressChanged2(HiCreateSeekBar seekBar, int progress, boolean fromUser) {
        // Changes not made by the user return here, so only user drags are forwarded to the
        // filter.
        if (!fromUser) {
            return;
        }
        // A null bar, or a filter that prepareFilter has not yet set to a ColorBalance, is logged
        // and ignored.
        if (seekBar == null || !(filter instanceof ColorBalance)) {
            Logger.logError("ColorBalanceOperationManager", "onProgressChanged(), params invalid");
            return;
        }
        // Example: progress 73 becomes 0.46 and, on the shadow cyan-to-red bar, leads to
        // setCyan2Red(SHADOWS, 0.46, true).
        applyBalanceChange(transformProgress(progress), seekBar.getId(), true);
    }

    @Override
    public void onStartTrackingTouch(HiCreateSeekBar seekBar) {
        if (filter instanceof ColorBalance) {
            // Runs at the start of every drag with the currently selected range; the returned
            // error code goes to reportFilterFault.
            int errorCode = ((ColorBalance) filter).finishOperation(balanceType);
            reportFilterFault(errorCode, "finishOperation");
        }
        // Confirm is enabled as soon as a drag starts, whether or not the filter call ran.
        setConfirmEnabled(true);
    }

    /**
     * With the click of tabs,you can switch between Shadow, Midtone and Highlighting.
     *
     * @param selectedIndex index of the selected tab.
     * @param autoState flag passed by the selector.
     */
    @Override
    public void onTabSelect2(int selectedIndex, boolean autoState) {
        // Tab order is shadow, midtone, highlight; any other index falls back to MIDTONES and is
        // logged.
        switch (selectedIndex) {
            case 0:
                balanceType = BalanceType.SHADOWS;
                break;
            case 1:
                balanceType = BalanceType.MIDTONES;
                break;
            case 2:
                balanceType = BalanceType.HIGHLIGHTS;
                break;
            default:
                balanceType = BalanceType.MIDTONES;
                Logger.logInfoFormatted("ColorBalanceOperationManager",
                    "unknown balance type,set to default MIDTONES");
        }
        // The new range is pushed into the layout binding.
        binding.setBalanceType(balanceType);
    }

    @Override
    public void updateColorBalance(@NonNull ColorBalanceOperData operData) {
        // Guards against a call before setupViews and against incomplete data despite the @NonNull
        // annotation.
        if (binding == null || operData == null || operData.getOperationType() == null) {
            Logger.logError("ColorBalanceOperationManager",
                "updateColorBalance: params is invalid ");
            return;
        }
        BalanceType operType = operData.getOperationType();
        Logger.logInfoFormatted("ColorBalanceOperationManager",
            "updateColorBalance(), operationType = {0}", operType);
        // setApplying brackets the nine setProgress calls that copy the filter's values onto the
        // bars.
        setApplying(true);
        // Each stored balance becomes progress through toProgress, e.g. 0.46 gives round(0.46 * 50
        // + 50) = 73 and -1 gives 0.
        binding.shadowCyanToRed.setProgress(
            toProgress(operData.getShadowCyan2Red()));
        binding.shadowMagentaToGreen.setProgress(
            toProgress(operData.getShadowMagenta2Green()));
        binding.shadowYellowToBlue.setProgress(
            toProgress(operData.getShadowYellow2Blue()));
        binding.midtonesCyanToRed.setProgress(
            toProgress(operData.getMidtonCyan2Red()));
        binding.midtonesMagentaToGreen.setProgress(
            toProgress(operData.getMidtonMagenta2Green()));
        binding.midtonesYellowToBlue.setProgress(
            toProgress(operData.getMidtonYellow2Blue()));
        binding.highlightCyanToRed.setProgress(
            toProgress(operData.getHighlightCyan2Red()));
        binding.highlightMagentaToGreen.setProgress(
            toProgress(operData.getHighlightMagenta2Green()));
        binding.highlightYellowToBlue.setProgress(
            toProgress(operData.getHighlightYellow2Blue()));
        // The tab switch and confirm state are posted through ThreadUtils.runOnMainThread;
        // setApplying(false) below runs right after posting and does not wait for that runnable if
        // it is queued.
        ThreadUtils.runOnMainThread(() -> {
            syncTabAndReset(operType, operData);
        });
        setApplying(false);
    }

    private void syncTabAndReset(BalanceType operType, ColorBalanceOperData operData) {
        // Selects the tab of the range the reported operation belongs to; confirm stays disabled
        // when the data marks a reset.
        binding.selector.setCurrentTab(toTabIndex(operType));
        setConfirmEnabled(!operData.isReset());
    }

    private int toTabIndex(BalanceType operType) {
        // Inverse of the mapping in onTabSelect2; an unmatched type selects midtones at index 1.
        int targetIndex = 1;
        switch (operType) {
            case SHADOWS:
                targetIndex = 0;
                break;
            case MIDTONES:
                targetIndex = 1;
                break;
            case HIGHLIGHTS:
                targetIndex = 2;
                break;
            default:
                targetIndex = 1;
        }
        return targetIndex;
    }

    private int toProgress(float balancePercentage) {
        // Maps a balance back to bar progress: 0 gives 50, 0.3 gives 65, 1 gives 100. No clamping
        // is applied.
        return Math.round(balancePercentage * DEFAULT_PROGRESS + DEFAULT_PROGRESS);
    }

    /**
     * Transform seek bar progress to a balance value centered on the default progress, rounded to two decimals
     *
     * @param progress The seek bar progress
     * @return the balance value, 0.0f if formatting fails
     */
    private float transformProgress(int progress) {
        // Float division keeps the fraction: progress 73 gives 23 / 50 = 0.46, progress 0 gives
        // -1.0.
        float transformValue = (progress - DEFAULT_PROGRESS)
            / (float) DEFAULT_PROGRESS;
        try {
            // Locale.ENGLISH keeps '.' as the decimal separator in the formatted text, which
            // Float.parseFloat requires.
            return Float.parseFloat(String.format(Locale.ENGLISH, "%.2f", transformValue));
        } catch (NumberFormatException e) {
            Logger.logErrorFormatted("ColorBalanceOperationManager",
                "transformProgress meets exception, progress:{0}, msg:{0}", progress, e.getMessage());
            // On a parse failure the change is sent as the neutral value 0.0.
            return 0.0f;
        }
    }

    private void applyBalanceChange(float newValue, int balanceId, boolean isInteractive) {
        // The only caller shown passes isInteractive as true.
        if (!(filter instanceof ColorBalance)) {
            return;
        }
        int returnCode;
        String operName;
        // Each of the nine view ids selects both a tone range and a color axis, and records the
        // operation name used in the fault report.
        switch (balanceId) {
            case R.id.shadow_cyan_to_red:
                operName = "setCyan2Red";
                returnCode = ((ColorBalance) filter).setCyan2Red(BalanceType.SHADOWS, newValue,
                    isInteractive);
                break;
            case R.id.shadow_magenta_to_green:
                operName = "setMagenta2Green";
                returnCode = ((ColorBalance) filter).setMagenta2Green(BalanceType.SHADOWS, newValue,
                    isInteractive);
                break;
            case R.id.shadow_yellow_to_blue:
                operName = "setYellow2Blue";
                returnCode = ((ColorBalance) filter).setYellow2Blue(BalanceType.SHADOWS, newValue,
                    isInteractive);
                break;
            case R.id.midtones_cyan_to_red:
                operName = "setCyan2Red";
                returnCode = ((ColorBalance) filter).setCyan2Red(BalanceType.MIDTONES, newValue,
                    isInteractive);
                break;
            case R.id.midtones_magenta_to_green:
                operName = "setMagenta2Green";
                returnCode = ((ColorBalance) filter).setMagenta2Green(BalanceType.MIDTONES, newValue,
                    isInteractive);
                break;
            case R.id.midtones_yellow_to_blue:
                operName = "setYellow2Blue";
                returnCode = ((ColorBalance) filter).setYellow2Blue(BalanceType.MIDTONES, newValue,
                    isInteractive);
                break;
            case R.id.highlight_cyan_to_red:
                operName = "setCyan2Red";
                returnCode = ((ColorBalance) filter).setCyan2Red(BalanceType.HIGHLIGHTS, newValue,
                    isInteractive);
                break;
            case R.id.highlight_magenta_to_green:
                operName = "setMagenta2Green";
                returnCode = ((ColorBalance) filter).setMagenta2Green(BalanceType.HIGHLIGHTS, newValue,
                    isInteractive);
                break;
            case R.id.highlight_yellow_to_blue:
                operName = "setYellow2Blue";
                returnCode = ((ColorBalance) filter).setYellow2Blue(BalanceType.HIGHLIGHTS, newValue,
                    isInteractive);
                break;
            // An unknown id reports return code 0 with an empty operation name.
            default:
                Logger.logInfoFormatted("ColorBalanceOperationManager", "unknown type");
                returnCode = 0;
                operName = "";
        }
        // Every branch, including the unknown-id default, passes its code and operation name to
        // reportFilterFault.
        reportFilterFault(returnCode, operName);
    }
}
