/*
 * Edits one color through six sliders: hue, saturation and value, then red, green and blue, each a
 * PreciseSeekBar with its own edit field. setCurrentColor loads a color into the shared
 * colorEntity and positions every bar. A user drag on an HSV bar writes to colorEntity and moves
 * the RGB bars; a drag on an RGB bar rebuilds colorEntity from the cached red, green and blue and
 * moves the HSV bars. After each user step the gradient tracks are redrawn and the listener gets
 * onColorChanging, and releasing a thumb sends onColorChangeEnded. setCurrentColor must run before
 * the RGB bars are used, because only it caches their progress ratios.
 */
package com.huawei.hicreate.app.colorpicker.view.widget;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.ColorSpace;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Size;

import com.huawei.hicreate.R;
import com.huawei.hicreate.app.colorpicker.data.ColorEntity;
import com.huawei.hicreate.app.colorpicker.data.HsvConstants;
import com.huawei.hicreate.app.colorpicker.view.FillColorDrawable;
import com.huawei.hicreate.app.common.view.BaseSeekBarChangeListener;
import com.huawei.hicreate.app.workedit.view.widget.PreciseSeekBar;
import com.huawei.hicreate.common.utils.Logger;
import com.huawei.hicreate.common.utils.ui.resource.ColorUtils;
import com.huawei.hicreate.common.utils.ui.resource.DimenUtils;
import com.huawei.hicreate.databinding.ColorSliderModeViewBinding;

/**
 * 以HSV、RGB多种模型调整颜色的View
 *
 */
public class ColorHsvRgbSliderView extends LinearLayout {
    /**
     * Mode tags for syncColorFromMode; any tag other than HSV is handled as RGB.
     */
    private static final String COLOR_MODE_HSV = "HSV";

    private static final String COLOR_MODE_RGB = "RGB";

    /**
     * seekBar的圆角半径
     */
    private static final int seekBarCornerRadius = DimenUtils.getDimenPixelSize(R.dimen.color_seekbar_corners_radius);

    /**
     * The color being edited; every slider step writes into this one instance, and the listener
     * callbacks receive it.
     */
    private ColorEntity colorEntity = new ColorEntity(0);

    private final ColorSliderModeViewBinding binding;

    private int topMarginSmall;

    private int topMarginLarge;

    /**
     * Hue bar progress divided by its ratio, used to draw the saturation track.
     */
    private float hue;

    /**
     * The red, green and blue fields hold the channel values last read from the RGB bars or from
     * setCurrentColor; the RGB path builds the color from all three, and the tracks are drawn from
     * them.
     */
    private int red;

    private int green;

    private int blue;

    /**
     * Color space handed to each FillColorDrawable the view builds.
     */
    private ColorSpace.Named colorSpace = ColorSpace.Named.SRGB;

    /**
     * Progress units per channel unit, read from the bars in setCurrentColor; until then all three
     * are zero.
     */
    private int redRatio;

    private int greenRatio;

    private int blueRatio;

    private ColorListener colorListener;


    /**
     * One listener is shared by all six edit fields, and it forwards only the focus flag.
     */
    private final View.OnFocusChangeListener editTextFocusListener = (v, hasFocus) ->
        onEditFocusChanged(v, hasFocus);

    public ColorHsvRgbSliderView(@NonNull Context context) {
        this(context, null);
    }

    public ColorHsvRgbSliderView(@NonNull Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ColorHsvRgbSliderView(@NonNull Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        LayoutInflater inflater = LayoutInflater.from(getContext());
        binding = ColorSliderModeViewBinding.inflate(inflater, this, true);
        initViews(attrs);
    }

    /**
     * Only tracks built afterwards use the new space. The hue and value tracks are made once in
     * the constructor with the default sRGB, while the saturation and RGB tracks are rebuilt in
     * each updateProgressDrawables.
     */
    public void setColorSpace(@NonNull ColorSpace.Named colorSpace) {
        this.colorSpace = colorSpace;
    }


    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    public void setColorRgbViewCallBackListener(@NonNull ColorListener listener) {
        colorListener = listener;
    }

    /**
     * Turns typed entry on or off for all six bars at once.
     */
    public void setEnableInput(boolean isAdjustableMode) {
        binding.hsvHSeekbar.setEnableEditInput(isAdjustableMode);
        binding.hsvSSeekbar.setEnableEditInput(isAdjustableMode);
        binding.hsvVSeekbar.setEnableEditInput(isAdjustableMode);
        binding.rgbRSeekbar.setEnableEditInput(isAdjustableMode);
        binding.rgbGSeekbar.setEnableEditInput(isAdjustableMode);
        binding.rgbBSeekbar.setEnableEditInput(isAdjustableMode);
    }

    /**
     * 初始化各seekbar，再从attrs读取间距设计值并更新到seekbar中
     *
     * @param attrs attrs中读取数据
     */
    private void initViews(AttributeSet attrs) {
        initHueSeekBar();
        initSaturationSeekBar();
        initValueSeekBar();
        initRedSeekBar();
        initGreenSeekBar();
        initBlueSeekBar();

        // 初始化值：索引0为小间距，索引1为大间距
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.ColorHsvRgbSliderView);
        topMarginSmall = typedArray.getDimensionPixelSize(0,
            DimenUtils.getThemeDimenPixelSize(R.dimen.dimen_12dp));
        topMarginLarge = typedArray.getDimensionPixelSize(
            1, DimenUtils.getThemeDimenPixelSize(R.dimen.dimen_24dp));
        typedArray.recycle();

        // The hue bar keeps its layout margin. The red bar, first of the RGB group, gets the large
        // gap, and the other four get the small one.
        setViewTopMargin(binding.hsvSSeekbar, topMarginSmall);
        setViewTopMargin(binding.hsvVSeekbar, topMarginSmall);
        setViewTopMargin(binding.rgbRSeekbar, topMarginLarge);
        setViewTopMargin(binding.rgbGSeekbar, topMarginSmall);
        setViewTopMargin(binding.rgbBSeekbar, topMarginSmall);
    }

    /**
     * Applies only when the layout params are LinearLayout.LayoutParams; with any other params the
     * margin is left unchanged.
     */
    private void setViewTopMargin(View viewGroup, int margL) {
        ViewGroup.LayoutParams lp = viewGroup.getLayoutParams();
        if (lp instanceof LinearLayout.LayoutParams) {
            LinearLayout.LayoutParams margLayoutParams = (LayoutParams) lp;
            margLayoutParams.topMargin = margL;
            viewGroup.setLayoutParams(margLayoutParams);
        }
    }

    /**
     * The hue track is a fixed gradient from HsvConstants built once; only the saturation and RGB
     * tracks follow the current color.
     */
    private void initHueSeekBar() {
        FillColorDrawable drawable = new FillColorDrawable(colorSpace, HsvConstants.buildHueColors());
        drawable.setCornerRadius(seekBarCornerRadius);
        binding.hsvHSeekbar.setProgressDrawable(drawable);
        binding.hsvHSeekbar.setOnSeekBarChangeListener(new BaseSeekBarChangeListener() {
            @Override
            public void onProgressChanged(PreciseSeekBar seekBar, int progress, boolean fromUser) {
                // Hue is stored before the fromUser check, so any progress change the bar reports,
                // not only drags, updates it. For example, a ratio of 10 and progress 1800 give
                // hue 180.
                hue = (float) progress / binding.hsvHSeekbar.getRatio();
                if (fromUser) {
                    colorEntity.setHue(hue, true);
                    syncColorFromMode(COLOR_MODE_HSV);
                }
            }

            // Each bar's touch start clears focus from all six bars, and each touch stop reports
            // the current color once.
            @Override
            public void onStartTrackingTouch(PreciseSeekBar seekBar) {
                super.onStartTrackingTouch(seekBar);
                clearSeekBarFocus();
            }

            @Override
            public void onStopTrackingTouch(PreciseSeekBar seekBar) {
                super.onStopTrackingTouch(seekBar);
                // Releasing the thumb is reported once through onColorChangeEnded; each step while
                // dragging goes through onColorChanging.
                notifyColorChanged(colorEntity);
            }
        });
        binding.hsvHSeekbar.setEditTextFocusChangeListener(editTextFocusListener);
    }

    private void initSaturationSeekBar() {
        binding.hsvSSeekbar.setOnSeekBarChangeListener(new BaseSeekBarChangeListener() {
            @Override
            public void onProgressChanged(PreciseSeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    int maxProgress = seekBar.getMax();
                    // Maps progress onto 0..1 by the bar's maximum, so 40 of 100 gives 0.4; a zero
                    // maximum is read as full saturation instead of dividing by zero.
                    float saturation = maxProgress == 0 ? 1.0f : (float) progress / maxProgress;
                    colorEntity.setSaturation(saturation, true);
                    syncColorFromMode(COLOR_MODE_HSV);
                }
            }

            @Override
            public void onStartTrackingTouch(PreciseSeekBar seekBar) {
                super.onStartTrackingTouch(seekBar);
                clearSeekBarFocus();
            }

            @Override
            public void onStopTrackingTouch(PreciseSeekBar seekBar) {
                super.onStopTrackingTouch(seekBar);
                notifyColorChanged(colorEntity);
            }
        });
        binding.hsvSSeekbar.setEditTextFocusChangeListener(editTextFocusListener);
    }

    private void initValueSeekBar() {
        // The value track is fixed like the hue track and is never rebuilt.
        FillColorDrawable drawable = new FillColorDrawable(colorSpace, HsvConstants.getBlackWhiteColors());
        drawable.setCornerRadius(seekBarCornerRadius);
        binding.hsvVSeekbar.setProgressDrawable(drawable);
        binding.hsvVSeekbar.setOnSeekBarChangeListener(new BaseSeekBarChangeListener() {
            @Override
            public void onProgressChanged(PreciseSeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    int maxProgress = seekBar.getMax();
                    // Same mapping as saturation; a zero maximum gives a full value of 1.0.
                    float value = maxProgress == 0 ? 1.0f : (float) progress / maxProgress;
                    colorEntity.setValue(value, true);
                    syncColorFromMode(COLOR_MODE_HSV);
                }
            }

            @Override
            public void onStartTrackingTouch(PreciseSeekBar seekBar) {
                super.onStartTrackingTouch(seekBar);
                clearSeekBarFocus();
            }

            @Override
            public void onStopTrackingTouch(PreciseSeekBar seekBar) {
                super.onStopTrackingTouch(seekBar);
                notifyColorChanged(colorEntity);
            }
        });
        binding.hsvVSeekbar.setEditTextFocusChangeListener(editTextFocusListener);
    }

    private void initRedSeekBar() {
        binding.rgbRSeekbar.setOnSeekBarChangeListener(new BaseSeekBarChangeListener() {
            @Override
            public void onProgressChanged(PreciseSeekBar seekBar, int progress, boolean fromUser) {
                // A ratio of 10 and progress 1275 give 127.5, which rounds to 128. Red is assigned
                // before the fromUser check, so progress changes the bar reports from the HSV path
                // also refresh it.
                red = Math.round(progress / (float) redRatio);
                if (fromUser) {
                    syncColorFromMode(COLOR_MODE_RGB);
                }
            }

            @Override
            public void onStartTrackingTouch(PreciseSeekBar seekBar) {
                super.onStartTrackingTouch(seekBar);
                clearSeekBarFocus();
            }

            @Override
            public void onStopTrackingTouch(PreciseSeekBar seekBar) {
                super.onStopTrackingTouch(seekBar);
                notifyColorChanged(colorEntity);
            }
        });
        binding.rgbRSeekbar.setEditTextFocusChangeListener(editTextFocusListener);
    }

    private void initGreenSeekBar() {
        binding.rgbGSeekbar.setOnSeekBarChangeListener(new BaseSeekBarChangeListener() {
            @Override
            public void onProgressChanged(PreciseSeekBar seekBar, int progress, boolean fromUser) {
                // Same rounding as red; for example, 1275 / 10 rounds to 128.
                green = Math.round(progress / (float) greenRatio);
                if (fromUser) {
                    syncColorFromMode(COLOR_MODE_RGB);
                }
            }

            @Override
            public void onStartTrackingTouch(PreciseSeekBar seekBar) {
                super.onStartTrackingTouch(seekBar);
                clearSeekBarFocus();
            }

            @Override
            public void onStopTrackingTouch(PreciseSeekBar seekBar) {
                super.onStopTrackingTouch(seekBar);
                notifyColorChanged(colorEntity);
            }
        });
        binding.rgbGSeekbar.setEditTextFocusChangeListener(editTextFocusListener);
    }

    private void initBlueSeekBar() {
        binding.rgbBSeekbar.setOnSeekBarChangeListener(new BaseSeekBarChangeListener() {
            @Override
            public void onProgressChanged(PreciseSeekBar seekBar, int progress, boolean fromUser) {
                blue = Math.round(progress / (float) blueRatio);
                if (fromUser) {
                    syncColorFromMode(COLOR_MODE_RGB);
                }
            }

            @Override
            public void onStartTrackingTouch(PreciseSeekBar seekBar) {
                super.onStartTrackingTouch(seekBar);
                clearSeekBarFocus();
            }

            @Override
            public void onStopTrackingTouch(PreciseSeekBar seekBar) {
                super.onStopTrackingTouch(seekBar);
                notifyColorChanged(colorEntity);
            }
        });
        binding.rgbBSeekbar.setEditTextFocusChangeListener(editTextFocusListener);
    }

    /**
     * The view argument is ignored, so the listener cannot tell which field changed focus; the
     * listener field is read once so the null check and the call use the same reference.
     */
    private void onEditFocusChanged(View view, boolean hasFocus) {
        ColorListener listenerTmp = colorListener;
        if (listenerTmp != null) {
            listenerTmp.onEditFocusChanged(hasFocus);
        }
    }

    /**
     * Inverse of the listeners' mappings: hue is multiplied by the hue ratio, and saturation and
     * value by each bar's maximum, so saturation 0.4 on a maximum of 100 gives progress 40.
     */
    private void updateHsvProgress(@Size(3) float[] hsv) {
        binding.hsvHSeekbar.setProgress(Math.round(binding.hsvHSeekbar.getRatio() * hsv[0]));
        binding.hsvSSeekbar.setProgress(Math.round(binding.hsvSSeekbar.getMax() * hsv[1]));
        binding.hsvVSeekbar.setProgress(Math.round(binding.hsvVSeekbar.getMax() * hsv[2]));
    }

    /**
     * Each channel is multiplied by its cached ratio, so 128 with a ratio of 10 gives 1280, the
     * inverse of the division in the channel listeners.
     */
    private void updateRgbProgress(@Size(3) int[] rgb) {
        binding.rgbRSeekbar.setProgress(Math.round(rgb[0] * redRatio));
        binding.rgbGSeekbar.setProgress(Math.round(rgb[1] * greenRatio));
        binding.rgbBSeekbar.setProgress(Math.round(rgb[2] * blueRatio));
    }

    /**
     * The edited side is already in colorEntity or the channel fields; the other side is
     * recomputed and its bars moved before the tracks are redrawn. This order matters because
     * moving those bars can refresh hue or the channel fields that the tracks are drawn from.
     */
    private void syncColorFromMode(String colorMode) {

        if (COLOR_MODE_HSV.equals(colorMode)) {
            int[] rgbArr = ColorUtils.colorToRgbInts(colorEntity.getRgb());
            updateRgbProgress(rgbArr);
        } else {
            // Rebuilds the color from all three cached channels, not only the dragged one, so the
            // other two must already hold current values.
            colorEntity.setRgb(Color.rgb(this.red, this.green, this.blue));
            updateHsvProgress(colorEntity.getHsv());
        }

        updateProgressDrawables();
        // Every user-driven step is reported through onColorChanging.
        notifyColorChanging(colorEntity);
    }

    public void clearSeekBarFocus() {
        binding.hsvHSeekbar.clearFocus();
        binding.hsvSSeekbar.clearFocus();
        binding.hsvVSeekbar.clearFocus();
        binding.rgbRSeekbar.clearFocus();
        binding.rgbGSeekbar.clearFocus();
        binding.rgbBSeekbar.clearFocus();
    }

    /**
     * Each track shows what moving that one bar would give. Saturation runs from white to the
     * fully saturated hue at full value, and each channel runs from 0 to 255 with the other two
     * fixed. For example, with green 128 and blue 0, the red track goes from (0,128,0) to
     * (255,128,0). New drawables are built on every call.
     */
    private void updateProgressDrawables() {
        FillColorDrawable saturationDrawable = new FillColorDrawable(colorSpace,
            new int[]{
                Color.HSVToColor(new float[]{hue, 0f, 1f}),
                Color.HSVToColor(new float[]{hue, 1f, 1f})
            });
        saturationDrawable.setCornerRadius(seekBarCornerRadius);
        binding.hsvSSeekbar.setProgressDrawable(saturationDrawable);

        FillColorDrawable redDrawable = new FillColorDrawable(colorSpace,
            new int[]{Color.rgb(0, green, blue), Color.rgb(255, green, blue)});
        redDrawable.setCornerRadius(seekBarCornerRadius);
        binding.rgbRSeekbar.setProgressDrawable(redDrawable);

        FillColorDrawable greenDrawable = new FillColorDrawable(colorSpace,
            new int[]{Color.rgb(red, 0, blue), Color.rgb(red, 255, blue)});
        greenDrawable.setCornerRadius(seekBarCornerRadius);
        binding.rgbGSeekbar.setProgressDrawable(greenDrawable);

        FillColorDrawable blueDrawable = new FillColorDrawable(colorSpace,
            new int[]{Color.rgb(red, green, 0), Color.rgb(red, green, 255)});
        blueDrawable.setCornerRadius(seekBarCornerRadius);
        binding.rgbBSeekbar.setProgressDrawable(blueDrawable);
    }

    /**
     * Loads a color without notifying the listener. Focus is cleared, the entity state is taken
     * over, hue and channels are derived and the tracks redrawn. The RGB ratios are cached before
     * the bars are positioned, because updateRgbProgress multiplies by them and would otherwise
     * set every channel bar to zero.
     */
    public void setCurrentColor(@NonNull ColorEntity hsv) {
        clearSeekBarFocus();
        ColorEntity.copy(hsv, colorEntity);

        Logger.logInfoFormatted("ColorHsvRgbSliderView", "setCurrentColor={0}",
            ColorUtils.formatColorHex(colorEntity.getRgb()));

        int[] rgbArr = ColorUtils.colorToRgbInts(colorEntity.getRgb());
        hue = colorEntity.getHue();
        red = rgbArr[0];
        green = rgbArr[1];
        blue = rgbArr[2];
        updateProgressDrawables();
        redRatio = binding.rgbRSeekbar.getRatio();
        greenRatio = binding.rgbGSeekbar.getRatio();
        blueRatio = binding.rgbBSeekbar.getRatio();

        updateHsvProgress(colorEntity.getHsv());
        updateRgbProgress(rgbArr);
    }

    /**
     * onColorChanging is called on every user step; onColorChangeEnded is called when a thumb is
     * released.
     */
    public interface ColorListener {
        void onColorChangeEnded(ColorEntity color);

        void onColorChanging(ColorEntity color);

        void onEditFocusChanged(boolean hasFocus);
    }

    /**
     * Every call here passes the view's own colorEntity, not a copy, so a listener that keeps the
     * object will see later edits.
     */
    protected void notifyColorChanged(ColorEntity rgba) {
        ColorListener listenerTmp = colorListener;
        if (listenerTmp != null) {
            listenerTmp.onColorChangeEnded(rgba);
        }
    }

    /**
     * Sent from syncColorFromMode after each user step, so during a drag it follows every
     * user-driven progress change.
     */
    protected void notifyColorChanging(ColorEntity color) {
        ColorListener listenerTmp = colorListener;
        if (listenerTmp != null) {
            listenerTmp.onColorChanging(color);
        }
    }
}
