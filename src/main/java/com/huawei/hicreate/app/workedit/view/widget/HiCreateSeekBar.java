/*
 * Combines a title, a PreciseSeekBar and a progress text into one control whose public values run
 * from a minimum to a maximum while the inner bar always runs from 0. The constructor reads the
 * range, text format and styling from XML attributes and falls back to 0..100 with 100 selected
 * when they are inconsistent. setValues shifts a new range the same way and applies it to the bar
 * on a later UI-thread pass. Each progress change from the inner bar rewrites the value text
 * unless a fixed subtitle is shown, then reaches the listener with the offset added back; touch
 * velocity can optionally be tracked for callers.
 */
package com.huawei.hicreate.app.workedit.view.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.hicreate.R;
import com.huawei.hicreate.common.utils.Logger;
import com.huawei.hicreate.common.utils.resource.LanguageUtils;
import com.huawei.hicreate.databinding.LayoutHiCreateSeekbarBinding;

import java.text.NumberFormat;
import java.util.Locale;

/**
 * A customized seek bar with a title and a formatted progress text
 */
public class HiCreateSeekBar extends RelativeLayout implements PreciseSeekBar.OnProgressChangeListener {
    private final LayoutHiCreateSeekbarBinding binding;
    private final String title;
    private final String subtitle;
    private final int titleColor;
    private final int titleSize;
    private final int valueColor;
    private final int valueSize;
    /**
     * Picks the value text format in getProgressText; 0 and unknown values give a plain locale
     * number.
     */
    private int progressType;
    /**
     * Multiplier applied only by the percent and time formats.
     */
    private final float scale;
    /**
     * The public maximum minus offset, which is the inner bar's maximum.
     */
    private int maxOffset;
    /**
     * Initial or pending progress in inner-bar units, applied by initViews and refreshRange.
     */
    private int defaultOffset;
    private PreciseSeekBar sliderBar;
    private TextView leftTextView;
    private TextView rightTextView;
    private Drawable seekBarDrawable;
    private Drawable thumbDrawable;
    private OnSeekBarChangeListener changeListener;
    /**
     * Pattern matching progressType, replaced by setProgressFormat.
     */
    private String progressFormat = "%d";
    /**
     * The public minimum; each public value is the inner progress plus this offset.
     */
    private int offset = 0;

    /**
     * Non-null only between a DOWN and the following UP or CANCEL while needVelocity is set.
     */
    private VelocityTracker velocityTracker;
    private boolean needVelocity;

    private boolean useProgressDrawable = false;

    public HiCreateSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        binding = LayoutHiCreateSeekbarBinding.inflate(LayoutInflater.from(context), this, true);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.HiCreateSeekBar);
        title = typedArray.getString(11);
        subtitle = typedArray.getString(7);
        titleColor = typedArray.getColor(12, context.getColor(R.color.textColorSecondary));
        titleSize = typedArray.getDimensionPixelOffset(13,
            getResources().getDimensionPixelSize(R.dimen.seek_bar_title_size));
        seekBarDrawable = typedArray.getDrawable(8);
        useProgressDrawable = typedArray.getBoolean(14, true);
        thumbDrawable = typedArray.getDrawable(9);
        valueColor = typedArray.getColor(3, context.getColor(R.color.textColorSecondary));
        valueSize = typedArray.getDimensionPixelOffset(4,
            getResources().getDimensionPixelSize(R.dimen.textSizeBody3));
        progressType = typedArray.getInt(5, 0);
        scale = typedArray.getFloat(6, 1.0f);
        offset = typedArray.getInt(1, 0);
        // With min 10, max 50 and progress 30 in XML, offset is 10, maxOffset 40 and defaultOffset
        // 20, so the inner bar runs 0..40 at 20.
        maxOffset = typedArray.getInt(0, 100) - offset;
        defaultOffset = typedArray.getInt(2, 100) - offset;
        typedArray.recycle();
        // Rejects an empty or inverted range or a default outside it, e.g. min 50 with max 50
        // gives maxOffset 0; the log shows the values in public units before the reset.
        if (maxOffset <= 0 || defaultOffset > maxOffset || defaultOffset < 0) {
            Logger.logErrorFormatted("HiCreateSeekBar", "Set attr progress invalid,min={0},max={1},progress={2}",
                offset, maxOffset + offset, defaultOffset + offset);
            offset = 0;
            maxOffset = 100;
            defaultOffset = 100;
        }
        initViews();
    }

    private void initViews() {
        if (!TextUtils.isEmpty(title)) {
            binding.titleText.setText(title);
            binding.titleText.setTextColor(titleColor);
            binding.titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleSize);
        }
        // The pattern must be set before the first value text is built below.
        setProgressFormat(progressType);
        sliderBar = binding.progressSeekBar;
        setSeekBarDrawable(seekBarDrawable);
        sliderBar.setUseProgressDrawable(useProgressDrawable);
        setThumbDrawable(thumbDrawable);
        // The inner bar always starts at 0; offset is added back whenever values leave this class.
        sliderBar.setRangeAndProgress(0, maxOffset, defaultOffset);

        leftTextView = binding.titleText;
        rightTextView = binding.progressText;

        // A subtitle replaces the value text and takes the title's size and color; with a subtitle
        // set, progress changes never rewrite this text.
        if (TextUtils.isEmpty(subtitle)) {
            binding.progressText.setTextColor(valueColor);
            binding.progressText.setTextSize(TypedValue.COMPLEX_UNIT_PX, valueSize);
            binding.progressText.setText(getProgressText());
        } else {
            binding.progressText.setText(subtitle);
            binding.progressText.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleSize);
            binding.progressText.setTextColor(titleColor);
            binding.progressText.setAlpha(1.0f);
        }

        sliderBar.setOnProgressChangeListener(this);
    }

    private void refreshRange() {
        // Runs posted from setValues, after the fields already hold the new range.
        sliderBar.setRangeAndProgress(0, maxOffset, defaultOffset);
        if (TextUtils.isEmpty(subtitle)) {
            binding.progressText.setText(getProgressText());
        }
    }

    /**
     * The branch depends on the current progress type. setProgressType changes it together with
     * the format string used by the branches that apply it.
     */
    private String getProgressText() {
        // Converted to public units before any format is applied.
        int progress = sliderBar.getProgress() + offset;
        switch (progressType) {
            case 1:
                NumberFormat numberFormat = NumberFormat.getPercentInstance();
                // Percent: value 50 with scale 1.0 gives 0.5, shown as 50% in an English locale;
                // scale 2.0 would show 100%.
                return numberFormat.format(progress * scale / 100.0f);
            case 2:
                // Type 2 falls through to the shared pattern below, so 45 becomes 45° (with a
                // space in RTL layouts).
                break;
            case 3: // 2: degree format ; 3: time progressFormat
                // scale value per time
                NumberFormat decimalFormat = NumberFormat.getInstance(Locale.getDefault());
                // Time: value 15 with scale 0.1 gives 1.5, formatted first and then inserted into
                // the %s pattern as 1.5s.
                String valueText = decimalFormat.format(progress * scale);
                return String.format(Locale.getDefault(), progressFormat, valueText);
            case 4:
                // Pixels: 12 becomes 12px.
                return String.format(Locale.getDefault(), progressFormat, progress);
            case 5:
                // Type 5 shows no value text at all.
                return "";
            default:
                // Plain locale number, e.g. 1000 becomes 1,000 in an English locale.
                NumberFormat nInstance = NumberFormat.getNumberInstance();
                return nInstance.format(progress);
        }
        return String.format(Locale.getDefault(), progressFormat, progress);
    }

    private void setProgressFormat(int progressMode) {
        // Types 1 to 4 get a unit suffix, and RTL layouts put a space before it; any other type
        // uses a bare number.
        switch (progressMode) {
            case 1:
                progressFormat = LanguageUtils.isRtlLayout() ? "%d %%" : "%d%%";
                break;
            case 2:
                progressFormat = LanguageUtils.isRtlLayout() ? "%d °" : "%d°";
                break;
            case 3:
                // Uses %s because the time value arrives as an already formatted string.
                progressFormat = LanguageUtils.isRtlLayout() ? "%s s" : "%ss";
                break;
            case 4:
                progressFormat = LanguageUtils.isRtlLayout() ? "%d px" : "%dpx";
                break;
            default:
                progressFormat = "%d";
                break;
        }
    }

    @Override
    public void onProgressChanged(PreciseSeekBar seekBar, int progress, boolean fromUser) {
        if (TextUtils.isEmpty(subtitle)) {
            binding.progressText.setText(getProgressText());
        }
        if (changeListener != null) {
            // The bar reports inner-bar units, so the offset is added to give the public value.
            changeListener.onProgressChanged2(this, progress + offset, fromUser);
        }
    }

    @Override
    public void onStartTrackingTouch(PreciseSeekBar seekBar) {
        if (changeListener != null) {
            changeListener.onStartTrackingTouch(this);
        }
    }

    @Override
    public void onStopTrackingTouch(PreciseSeekBar seekBar) {
        if (changeListener != null) {
            changeListener.onStopTrackingTouch2(this);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Tracking runs only while needVelocity is set; the event is dispatched normally in every
        // case.
        if (needVelocity) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    velocityTracker = VelocityTracker.obtain();
                    break;
                case MotionEvent.ACTION_MOVE:
                    velocityTracker.addMovement(event);
                    // 1000 gives the velocity in pixels per second.
                    velocityTracker.computeCurrentVelocity(1000);
                    break;
                case MotionEvent.ACTION_UP:
                    // Dropping the tracker here makes getVelocityTracker return null once the
                    // gesture ends.
                    velocityTracker = null;
                    break;
                case MotionEvent.ACTION_CANCEL:
                    velocityTracker = null;
                    break;
                default:
                    break;
            }
        }
        return super.dispatchTouchEvent(event);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // Title and value text fade to 0.4 alpha while disabled, matching the other widgets.
        binding.titleText.setAlpha(enabled ? 1.0f : 0.4f);
        binding.progressSeekBar.setEnabled(enabled);
        binding.progressText.setAlpha(enabled ? 1.0f : 0.4f);
    }

    /**
     * setTitle
     *
     * @param text title text
     */
    public void setTitle(String text) {
        // An empty or null title is ignored and the previous title stays.
        if (!TextUtils.isEmpty(text)) {
            binding.titleText.setText(text);
        } else {
            Logger.logError("HiCreateSeekBar", "Set title empty");
        }
    }

    private void setThumbDrawable(Drawable drawable) {
        if (drawable == null) {
            return;
        }
        binding.progressSeekBar.setThumbDrawable(drawable);
    }

    /**
     * setMaxProgress
     *
     * @param maxValue max
     * @param defValue default
     */
    public void setMaxProgress(int maxValue, int defValue) {
        // Keeps the current minimum and validates through setValues.
        setValues(this.offset, maxValue, defValue);
    }

    /**
     * setValues
     *
     * @param min min
     * @param max max
     * @param progress progress
     */
    public void setValues(int min, int max, int progress) {
        // Accepts only min below max with progress inside, both ends inclusive; anything else is
        // logged and the current range stays. For example setValues(-50, 50, 0) gives offset -50,
        // maxOffset 100 and defaultOffset 50.
        if (min < max && progress >= min && progress <= max) {
            offset = min;
            maxOffset = max - min;
            defaultOffset = progress - min;
            // The bar changes on a later UI-thread pass, so until then getMaxProgress already
            // reports the new maximum while getProgress still reads the old bar position.
            sliderBar.post(this::refreshRange);
        } else {
            Logger.logErrorFormatted("HiCreateSeekBar", "setDefaultValues error,min={0} max={1} progress={2}", min, max,
                progress);
        }
    }

    /**
     * getLeftTextView
     *
     * @return TextView
     */
    public TextView getLeftTextView() {
        return leftTextView;
    }

    /**
     * getMaxProgress
     *
     * @return int
     */
    public int getMaxProgress() {
        // Read from the fields, so it reflects setValues at once.
        return maxOffset + offset;
    }

    /**
     * getProgress
     *
     * @return current progress
     */
    public int getProgress() {
        // Read from the inner bar, so it changes only once the posted refresh has run.
        return sliderBar.getProgress() + offset;
    }

    /**
     * getRightTextView
     *
     * @return TextView
     */
    public TextView getRightTextView() {
        return rightTextView;
    }

    /**
     * getSliderBar
     *
     * @return PreciseSeekBar
     */
    public PreciseSeekBar getSliderBar() {
        return sliderBar;
    }

    public VelocityTracker getVelocityTracker() {
        // Null outside a gesture or when velocity tracking is off.
        return velocityTracker;
    }

    public void setNeedVelocity(boolean needVelocity) {
        this.needVelocity = needVelocity;
    }

    /**
     * setOnSeekBarChangeListener
     *
     * @param listener callback to listen seekbar change
     */
    public void setOnSeekBarChangeListener(OnSeekBarChangeListener listener) {
        changeListener = listener;
    }

    /**
     * setProgress
     *
     * @param value progress
     */
    public void setProgress(int value) {
        // Keeps the current range; a value outside min..max is rejected and logged by setValues.
        setMaxProgress(maxOffset + offset, value);
    }

    /**
     * setProgressType
     *
     * @param progressType format type of the progress text
     */
    public void setProgressType(int progressType) {
        // The visible text is not rewritten here; the new format appears on the next progress
        // change or range refresh.
        this.progressType = progressType;
        setProgressFormat(progressType);
    }

    /**
     * setSeekBarDrawable
     *
     * @param drawable Drawable of the process bar
     */
    public void setSeekBarDrawable(Drawable drawable) {
        if (drawable == null) {
            return;
        }
        binding.progressSeekBar.setSeekBarDrawable(drawable);
    }

    /**
     * seek bar progress change listener
     */
    public interface OnSeekBarChangeListener {
        /**
         * onProgressChanged2
         *
         * @param slider slider bar view
         * @param progress progress
         * @param fromUser user
         */
        void onProgressChanged2(HiCreateSeekBar slider, int progress, boolean fromUser);

        /**
         * onStartTrackingTouch
         *
         * @param slider slider bar view
         */
        default void onStartTrackingTouch(HiCreateSeekBar slider) {
        }

        /**
         * onStopTrackingTouch2
         *
         * @param slider slider bar view
         */
        default void onStopTrackingTouch2(HiCreateSeekBar slider) {
        }
    }
}
