/*
 * Controls an HSB filter through hue, saturation and lightness seek bars, each scaled 0..100
 * against the filter's 0..1 range. setupViews inflates the layout, paints each bar with a gradient
 * and registers this object on all three. onProgressChanged2 converts a user drag into setHue,
 * setSaturation or setBrightness and reports the result. Moving the hue bar also recolours the
 * saturation bar so it runs from white to the chosen hue. updateHSB is the filter callback path
 * that writes values back onto the bars.
 */
package com.huawei.hicreate.app.filter.operation;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.huawei.hicreate.R;
import com.huawei.hicreate.app.filter.BaseFilterOperationManager;
import com.huawei.hicreate.app.workedit.view.widget.HiCreateSeekBar;
import com.huawei.hicreate.common.thread.ThreadUtils;
import com.huawei.hicreate.common.utils.Logger;
import com.huawei.hicreate.common.utils.ui.ScreenUtils;
import com.huawei.hicreate.common.utils.ui.resource.DimenUtils;
import com.huawei.hicreate.databinding.FilterHsbContentBinding;
import com.huawei.hicreate.nativelib.filterengine.hsb.HSB;
import com.huawei.hicreate.nativelib.filterengine.hsb.HSBOperCallback;

/**
 * Serves as its own HSBOperCallback, so bar events and filter callbacks share contentBinding and
 * saturationGradient.
 */
public class HSBOperationManager
        extends BaseFilterOperationManager<HSBOperCallback>
        implements HSBOperCallback {
    private static final String TAG = "HSBOperationManager";
    //Corner Radius
    private static final int cornerRadius = DimenUtils.getDimenPixelSize(R.dimen.dimen_28dp);
    //Hue
    private static final String[] gradientColors = new String[]{
            "#FF0000",
            "#FC5B12",
            "#F8C326",
            "#B4FF11",
            "#5FFC20",
            "#36F876",
            "#46F4D1",
            "#5AD9F1",
            "#43B1F5",
            "#0448FF",
            "#1700E0",
            "#7D00F3",
            "#C000FF",
            "#BC00FF",
            "#DA00C0",
            "#FF1E1E"
    };

    private FilterHsbContentBinding contentBinding;
    /**
     * Reused across hue changes, so the saturation bar keeps one drawable and only its colours
     * change.
     */
    private GradientDrawable saturationGradient;

    /**
     * Every bar gradient shares the rounded corners and left-to-right direction set here.
     */
    private GradientDrawable createGradientDrawable() {
        GradientDrawable gd = new GradientDrawable();
        gd.setCornerRadius(cornerRadius);
        gd.setOrientation(GradientDrawable.Orientation.LEFT_RIGHT);
        return gd;
    }

    private void initSeekBarColors() {
        int[] colors = new int[gradientColors.length];
        for (int i = 0; i < gradientColors.length; ++i) {
            colors[i] = Color.parseColor(gradientColors[i]);
        }
        GradientDrawable seekBarGradient = createGradientDrawable();
        seekBarGradient.setColors(colors);
        contentBinding.hueBar.setSeekBarDrawable(seekBarGradient);

        // Starts the saturation bar at the hue for the default hue position of 50.
        updateSaturationGradient(50);

        seekBarGradient = createGradientDrawable();
        // Lightness track runs from black at the left to white at the right.
        seekBarGradient.setColors(new int[]{Color.BLACK, Color.WHITE});
        contentBinding.lightnessBar.setSeekBarDrawable(seekBarGradient);
    }

    private void updateSaturationGradient(int hueProgress) {
        if (saturationGradient == null) {
            saturationGradient = createGradientDrawable();
        }
        // Hue is progress times 3.6 degrees, so 50 gives 180 and 100 gives 360. The two stops keep
        // that hue at full value, with saturation 0 and then 1.
        int[] saturationColor = new int[]{
                Color.HSVToColor(new float[]{3.6f * hueProgress, 0f, 1f}),
                Color.HSVToColor(new float[]{3.6f * hueProgress, 1f, 1f})
        };
        saturationGradient.setColors(saturationColor);
        contentBinding.saturationBar.setSeekBarDrawable(saturationGradient);
    }

    @Override
    public void prepareFilter() {
        // All three channels start at 0.5, which is progress 50 on each bar, as onFilterReset also
        // sets.
        filter = new HSB(0.5f, 0.5f, 0.5f);
        disableTabs(true);
    }

    @Override
    protected int getFilterType() {
        return 2;
    }

    @Override
    protected View getContentView() {
        return contentBinding == null ? null : contentBinding.getRoot();
    }

    // 统一订阅所有滑动条监听onProgress
    @Override
    protected void setupViews() {
        contentBinding = FilterHsbContentBinding.bind(
                LayoutInflater.from(getContext2()).inflate(R.layout.filter_hsb_content, null,
                        false));
        initSeekBarColors();
        contentBinding.hueBar.setOnSeekBarChangeListener(this);
        contentBinding.saturationBar.setOnSeekBarChangeListener(this);
        contentBinding.lightnessBar.setOnSeekBarChangeListener(this);
    }

    @Override
    protected void onFilterReset() {
        if (contentBinding == null) {
            Logger.logError(TAG, "filterReset:mContentBinding is null ");
            return;
        }
        contentBinding.hueBar.setProgress(50);
        // The saturation gradient is reset together with the hue, so its colours match the hue bar
        // at 50.
        updateSaturationGradient(50);
        contentBinding.saturationBar.setProgress(50);
        contentBinding.lightnessBar.setProgress(50);
    }

    @Override
    protected int getLayoutWidth() {
        // Landscape uses a fixed dimension; portrait fills the parent width.
        return ScreenUtils.isLandscape() ?
                DimenUtils.getDimenPixelSize(R.dimen.filter_hsb_landscape_width) :
                ViewGroup.LayoutParams.MATCH_PARENT;
    }

    @Override
    public void onStartTrackingTouch(HiCreateSeekBar seekBar) {
        if (filter instanceof HSB) {
            // Finishes the previous HSB operation before a new drag and reports its code, then
            // enables confirm.
            reportFilterFault(((HSB) filter).finishOperation(), "finishOperation");
        }
        setConfirmEnabled(true);
    }

    @Override
    public void onProgressChanged2(HiCreateSeekBar preSeekBar, int progress, boolean isFromUser) {
        if (!isFromUser) {
            return;
        }
        if (preSeekBar == null || !(filter instanceof HSB)) {
            Logger.logInfoFormatted(TAG, "onProgressChanged(), params is invalid");
            return;
        }
        // code and funcName keep 0 and an empty name when a setter throws or the id matches no
        // bar, and those values are still passed to reportFilterFault.
        int code = 0;
        String funcName = "";
        int id = preSeekBar.getId();
        if (id == R.id.hue) {
            try {
                // Bar units become the filter's fraction, so progress 37 gives 0.37.
                code = ((HSB) filter).setHue(progress * 0.01f, true);
                funcName = "setHue";
            } catch (IllegalArgumentException e) {
                Logger.logError(TAG, "Hue percentage range should be [0.0, 1.0]");
            }
            // Runs even if setHue threw, so the saturation bar always follows the hue bar.
            updateSaturationGradient(progress);
        } else if (id == R.id.saturation) {
            try {
                code = ((HSB) filter).setSaturation(progress * 0.01f, true);
                funcName = "setSaturation";
            } catch (IllegalArgumentException e) {
                Logger.logError(TAG, "Saturation percentage range should be [0.0, 1.0]");
            }
        } else if (id == R.id.lightness) {
            try {
                code = ((HSB) filter).setBrightness(progress * 0.01f, true);
                funcName = "setBrightness";
            } catch (IllegalArgumentException e) {
                Logger.logError(TAG, "Lightness percentage range should be [0.0, 1.0]");
            }
        }
        reportFilterFault(code, funcName);
    }

    @Override
    public void updateHSB(float progHue, float progSat, float progLightness, boolean isReset) {
        Logger.logInfoFormatted(TAG, "updateHSB(), hue:{0}, saturation:{1}, "
                        + "brightness:{2}, isReset:{3}", progHue, progSat, progLightness,
                isReset);
        setApplying(true);
        // Fractions go back to bar units by rounding, so 0.374 becomes 37. Values are written
        // between setApplying(true) and setApplying(false), with the confirm state posted to the
        // main thread.
        contentBinding.hueBar.setProgress(Math.round(progHue * 100F));
        contentBinding.saturationBar.setProgress(Math.round(progSat * 100F));
        contentBinding.lightnessBar.setProgress(Math.round(progLightness * 100F));
        ThreadUtils.runOnMainThread(() -> resumeFilter(isReset));
        setApplying(false);
    }

    @Override
    public HSBOperCallback getFilterCallback() {
        return this;
    }

    private void resumeFilter(boolean isReset) {
        // Disables confirm for a reset update and enables it otherwise.
        setConfirmEnabled(!isReset);
    }
}
