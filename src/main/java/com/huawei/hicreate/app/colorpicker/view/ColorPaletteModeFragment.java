/*
 * HSV picker mode with a two-dimensional palette and hue, saturation and value seek bars, all kept
 * in step with the inherited currentColor. Dragging on the palette writes all three components
 * into currentColor and moves the saturation and value bars. Dragging a bar writes one component
 * and pushes it into the palette. Both paths report live updates through dispatchColorChanged and
 * the end of a gesture through dispatchColorSelected. initView and setColor push a whole HSV
 * triple into every widget through syncSlidersWithHsv. The history half of the contrast circle
 * follows the view model's color LiveData.
 */
package com.huawei.hicreate.app.colorpicker.view;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.Size;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.Observer;

import com.huawei.hicreate.R;
import com.huawei.hicreate.app.colorpicker.data.ColorEntity;
import com.huawei.hicreate.app.colorpicker.data.HsvConstants;
import com.huawei.hicreate.app.colorpicker.data.viewmodel.ColorPickerViewModel;
import com.huawei.hicreate.app.common.view.BaseSeekBarChangeListener;
import com.huawei.hicreate.app.workedit.view.widget.PreciseSeekBar;
import com.huawei.hicreate.common.utils.Logger;
import com.huawei.hicreate.common.utils.ui.SoftInputUtils;
import com.huawei.hicreate.common.utils.ui.resource.ColorUtils;
import com.huawei.hicreate.common.utils.ui.resource.DimenUtils;
import com.huawei.hicreate.databinding.FragmentColorPaletteModeBinding;

/**
 * HSV 调色板，调整圆，饱和度、色彩值
 *
 */
public class ColorPaletteModeFragment extends ColorModeFragment {

    /**
     * Log tag taken from the class's simple name.
     */
    private static final String TAG = ColorPaletteModeFragment.class.getSimpleName();

    /**
     * 取色器-调色盘 进度条圆角
     */
    private static final int cornerRadius = DimenUtils
        .getDimenPixelSize(R.dimen.color_seekbar_corners_radius);

    /**
     * Set in createBinding and null until then, which is why setColor checks it before touching
     * widgets.
     */
    private FragmentColorPaletteModeBinding binding;

    /**
     * The base class first stores the configuration diff in configChanges, so the orientation test
     * below sees the flags for this change.
     */
    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // On an orientation change the palette height is read again from the dimen resource, so
        // the value for the new configuration applies. A non-positive value falls back to
        // WRAP_CONTENT.
        if ((configChanges & ActivityInfo.CONFIG_ORIENTATION) != 0) {
            ViewGroup.LayoutParams layoutParams = binding.palette.getLayoutParams();
            int height = DimenUtils.getDimenPixelSize(R.dimen.classic_palette_height);
            layoutParams.height = height > 0 ? height
                : ViewGroup.LayoutParams.WRAP_CONTENT;
            binding.palette.setLayoutParams(layoutParams);
        }
    }

    /**
     * A single method-reference instance, shared by all three bars, so focus in any bar's edit
     * field reports touching state the same way.
     */
    private final View.OnFocusChangeListener focusChangeListener = this::onFocusChanged;

    /**
     * Copies the RGB of each color the view model publishes into the history half of the contrast
     * circle.
     */
    private final Observer<ColorEntity> historyObserver = new Observer<ColorEntity>() {
        @Override
        public void onChanged(ColorEntity colorEntity) {
            binding.contrastCircle.setHistory(colorEntity.getRgb());
        }
    };

    @Override
    protected Class<ColorPickerViewModel> bindViewModel() {
        return ColorPickerViewModel.class;
    }

    @Override
    protected ViewDataBinding createBinding(LayoutInflater inflater, ViewGroup container, boolean attachToParent) {
        // Inflates with attachToParent false whatever the argument says. The binding is kept so
        // the widget callbacks can reach each other.
        binding = FragmentColorPaletteModeBinding.inflate(LayoutInflater.from(getContext()), container, false);
        return binding;
    }

    @Override
    protected void observeLiveData(@NonNull ColorPickerViewModel viewModel) {
        // Observed with the fragment as lifecycle owner; onDestroy also removes the observer
        // explicitly.
        getViewModel().getColorEntityLiveData().observe(this, historyObserver);
    }

    /**
     * Listeners are wired before syncSlidersWithHsv runs, so the color copied in by an earlier
     * setColor call (made while binding was null) reaches the widgets here. The bar listeners only
     * write to currentColor when fromUser is true.
     */
    @Override
    protected void initView() {
        initPaletteView();
        initHueBar();
        initSaturationBar();
        initValueBar();

        // Calls onModeAttached on every layout pass. listener is dereferenced without a check, so
        // a StateListener must be set before the first layout.
        getView().addOnLayoutChangeListener(this::onLayoutChange);
        Logger.logInfoFormatted(TAG, "initView moveToColor mCurrentColor={0}",
            ColorUtils.formatColorHex(currentColor.getRgb()));
        // 同步各组件参数
        syncSlidersWithHsv(currentColor.getHsv());
    }

    private void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop,
        int oldRight, int oldBottom) {
        listener.onModeAttached(this);
    }

    // 以处理焦点更改事件
    private void onFocusChanged(View view, boolean hasFocus) {
        // Forwards edit-field focus as touching state, so typing into a bar counts as interaction.
        dispatchTouchingChanged(hasFocus);
    }

    // 取色板上进行触摸时
    private boolean onPaletteTouch(View view, MotionEvent event) {
        // A press on the palette drops focus from the three bars' edit fields.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // 按下时清除进度条的焦点
            clearSeekBarFocus();
        }

        // The soft keyboard is hidden when the gesture ends or is cancelled.
        if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            SoftInputUtils.hideSoftInput(view);
        }
        // Returning false leaves the event to the palette's own touch handling.
        return false;
    }

    private void initPaletteView() {
        binding.palette.setColorSpace(getViewModel().getWorksColorSpace());
        binding.palette.setOnTouchListener(this::onPaletteTouch);
        binding.palette.setListener(new Palette.PickColorListener() {
            @Override
            public void onColorChanging(float hue, float saturation, float value) {
                // The three components are written in one chain, and only the last call passes
                // true. Whatever that flag controls therefore happens once, after the full triple
                // is in place.
                currentColor.setHue(hue, false).setSaturation(saturation, false).setValue(value, true);

                // Maps the 0..1 fraction onto the bar range; for example, saturation 0.5 with max
                // 100 gives progress 50.
                binding.saturationSeekbar.setProgress(Math.round(saturation * (binding.saturationSeekbar.getMax())));

                binding.valueSeekbar.setProgress(Math.round(value * (binding.valueSeekbar.getMax())));

                notifyCurrentColor();
            }

            @Override
            public void onColorChanged(float hue, float saturation, float value) {
                // The selection is sent as a new entity built from the palette's final values
                // rather than as the shared currentColor.
                dispatchColorSelected(new ColorEntity(new float[]{hue, saturation, value}));
            }
        });
    }

    /**
     * Passes the shared currentColor instance itself, not a copy made here.
     */
    private void notifyCurrentColor() {
        dispatchColorChanged(currentColor);
    }

    private void initSaturationBar() {
        binding.saturationSeekbar.setOnSeekBarChangeListener(new BaseSeekBarChangeListener() {

            @Override
            public void onProgressChanged(PreciseSeekBar seekBar, int progress, boolean fromUser) {
                // Only user drags change the color; for example, progress 30 of max 100 gives
                // saturation 0.3.
                if (fromUser) {
                    // 饱和度
                    float saturation = progress / (float) seekBar.getMax();

                    // 防止除0
                    if (seekBar.getMax() == 0) {
                        // With max 0 the division yields NaN or infinity, so full saturation is
                        // used instead.
                        saturation = 1.0f;
                    }

                    currentColor.setSaturation(saturation, true);
                    notifyCurrentColor();
                    // The palette gets the value as stored in currentColor rather than the raw
                    // fraction.
                    binding.palette.setSaturation(currentColor.getSaturation());
                }
            }

            @Override
            public void onStartTrackingTouch(PreciseSeekBar seekbar) {
                super.onStartTrackingTouch(seekbar);
                // Starting a drag clears focus from every bar's edit field.
                clearSeekBarFocus();
            }

            @Override
            public void onStopTrackingTouch(PreciseSeekBar seekbar) {
                super.onStopTrackingTouch(seekbar);
                // Releasing a bar reports the current color as the final choice.
                dispatchColorSelected(currentColor);
            }
        });
        binding.saturationSeekbar.setEditTextFocusChangeListener(focusChangeListener);
    }

    private void initValueBar() {
        // The value track is a fixed black-to-white gradient drawn in the works' color space.
        FillColorDrawable fillColorDrawable = new FillColorDrawable(getViewModel().getWorksColorSpace(),
            HsvConstants.getBlackWhiteColors());
        fillColorDrawable.setCornerRadius(cornerRadius);
        binding.valueSeekbar.setProgressDrawable(fillColorDrawable);
        binding.valueSeekbar.setOnSeekBarChangeListener(new BaseSeekBarChangeListener() {
            @Override
            public void onProgressChanged(PreciseSeekBar seekBar, int progress, boolean fromUser) {
                if (!fromUser) {
                    return;
                }
                int max = seekBar.getMax();
                // 明度
                float value = progress / (float) max;
                // 防止除0
                if (max == 0) {
                    value = 1;
                }
                currentColor.setValue(value, true);
                notifyCurrentColor();
                binding.palette.setValue(currentColor.getValue());
            }

            @Override
            public void onStartTrackingTouch(PreciseSeekBar seekbar) {
                super.onStartTrackingTouch(seekbar);
                clearSeekBarFocus();
            }

            @Override
            public void onStopTrackingTouch(PreciseSeekBar seekbar) {
                super.onStopTrackingTouch(seekbar);
                dispatchColorSelected(currentColor);
            }
        });
        binding.valueSeekbar.setEditTextFocusChangeListener(focusChangeListener);
    }

    private void initHueBar() {
        FillColorDrawable fillColorDrawable = new FillColorDrawable(getViewModel().getWorksColorSpace(), HsvConstants.buildHueColors());
        fillColorDrawable.setCornerRadius(cornerRadius);
        binding.hueSeekbar.setProgressDrawable(fillColorDrawable);
        binding.hueSeekbar.setOnSeekBarChangeListener(new BaseSeekBarChangeListener() {
            @Override
            public void onProgressChanged(PreciseSeekBar seekBar, int progress, boolean fromUser) {
                // Progress is hue scaled by the bar's ratio; for example, with ratio 10, progress
                // 1800 gives hue 180. syncSlidersWithHsv applies the inverse.
                float hue = (float) progress / binding.hueSeekbar.getRatio();
                // 设置饱和度进度条的渐变色
                FillColorDrawable saturationFillColors = new FillColorDrawable(getViewModel()
                    .getWorksColorSpace(), new int[]{
                    Color.HSVToColor(new float[]{hue, 0, 1}),
                    Color.HSVToColor(new float[]{hue, 1, 1})
                });
                saturationFillColors.setCornerRadius(cornerRadius);
                binding.saturationSeekbar.setProgressDrawable(saturationFillColors);

                // The saturation gradient above is rebuilt on every progress change, including
                // programmatic ones, but currentColor and the palette change only for user drags.
                if (!fromUser) {
                    return;
                }
                currentColor.setHue(hue, true);
                notifyCurrentColor();
                binding.palette.setHue(hue);
            }

            @Override
            public void onStartTrackingTouch(PreciseSeekBar seekbar) {
                super.onStartTrackingTouch(seekbar);
                clearSeekBarFocus();
            }

            @Override
            public void onStopTrackingTouch(PreciseSeekBar seekbar) {
                super.onStopTrackingTouch(seekbar);
                dispatchColorSelected(currentColor);
            }
        });
        binding.hueSeekbar.setEditTextFocusChangeListener(focusChangeListener);
    }

    // 清除seekbar组件的焦点
    private void clearSeekBarFocus() {
        binding.hueSeekbar.clearFocus();
        binding.saturationSeekbar.clearFocus();
        binding.valueSeekbar.clearFocus();
    }

    // 同步各组件的数值变化
    private void syncSlidersWithHsv(@Size(3) float[] hsv) {
        binding.palette.setHsv(hsv);

        // Inverse of the hue mapping; for example, hue 180 with ratio 10 gives progress 1800.
        binding.hueSeekbar.setProgress(Math.round(hsv[0] * binding.hueSeekbar.getRatio()));

        binding.saturationSeekbar.setProgress(Math.round(hsv[1] * binding.saturationSeekbar.getMax()));

        binding.valueSeekbar.setProgress(Math.round(hsv[2] * binding.valueSeekbar.getMax()));

        // The saturation track runs from white to the fully saturated hue at full value. It is
        // rebuilt here directly, so it matches hsv[0] whether or not setProgress reaches the hue
        // listener.
        FillColorDrawable saturationFillColors = new FillColorDrawable(getViewModel().getWorksColorSpace(),
            new int[]{
                Color.HSVToColor(new float[]{hsv[0], 0, 1}),
                Color.HSVToColor(new float[]{hsv[0], 1, 1})
            });
        saturationFillColors.setCornerRadius(cornerRadius);
        binding.saturationSeekbar.setProgressDrawable(saturationFillColors);
    }

    @Override
    public void setColor(ColorEntity color) {
        // Before the view exists only currentColor is updated, and initView later syncs the
        // widgets from it.
        super.setColor(color);
        if (binding != null) {
            clearSeekBarFocus();
            syncSlidersWithHsv(currentColor.getHsv());
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Seeds the history half from the LiveData's current value; while it holds null the circle
        // keeps its default history color.
        if (getViewModel().getColorEntityLiveData().getValue() != null) {
            binding.contrastCircle.setHistory(getViewModel().getColorEntityLiveData().getValue().getRgb());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        getViewModel().getColorEntityLiveData().removeObserver(historyObserver);
    }
}
