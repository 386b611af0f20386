/*
 * A horizontal layout that pairs a PreciseSeekBar with an editable text field showing its value,
 * where the shown value is the progress divided by the ratio. Dragging the bar writes the
 * formatted value, with its unit, into the field. While the field has focus, it holds a plain
 * number, and a text watcher parses each edit, clamps it to the bar's range and sets the bar's
 * progress. The progress is tagged "from_input" so the change listener reports it as user driven.
 * Losing focus detaches the watcher, reformats the text with the unit and reports
 * onStopTrackingTouch, so focus changes frame each editing session.
 */
package com.huawei.hicreate.app.colorpicker.view.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.hicreate.R;
import com.huawei.hicreate.app.common.view.BaseSeekBarChangeListener;
import com.huawei.hicreate.app.common.view.BaseTextWatcher;
import com.huawei.hicreate.app.workedit.view.widget.PreciseSeekBar;
import com.huawei.hicreate.common.utils.AppGlobalContext;
import com.huawei.hicreate.common.utils.data.NumberUtils;
import com.huawei.hicreate.common.utils.data.StringUtils;
import com.huawei.hicreate.common.utils.resource.LanguageUtils;
import com.huawei.hicreate.common.utils.ui.SoftInputUtils;
import com.huawei.hicreate.common.utils.ui.resource.DimenUtils;
import com.huawei.hicreate.databinding.AdjustColorSeekbarBinding;

import java.text.NumberFormat;
import java.util.Locale;

/**
 * Adjust Seekbar with TextView to make it precisely adjustable.
 *
 */
public class AdjustColorSeekbar extends LinearLayout {
    /**
     * Fallback used when no ratio attribute is given and when the stored ratio is zero.
     */
    private static final int DEFAULT_RATIO = 1;

    /**
     * Number of progress steps per displayed unit; for example, with ratio 10 a progress of 255
     * shows as round(25.5) = 26, and typing 7 sets progress 70.
     */
    private int ratio = DEFAULT_RATIO;
    /**
     * Suffix or prefix used by formatValue; exactly "%" switches to percent formatting, and null
     * or empty shows a bare locale number.
     */
    private String unit;

    /**
     * Outer listener, kept here as well so that losing edit focus can report onStopTrackingTouch
     * to it.
     */
    private BaseSeekBarChangeListener seekBarChangeListener;

    private boolean editInputEnabled = true;

    /**
     * Optional outer focus listener, called before this view's own focus handling.
     */
    private OnFocusChangeListener editTextFocusListener;

    /**
     * Parses typed text into progress; it is attached only while the field has focus, so text set
     * by code at other times is never parsed back.
     */
    private final BaseTextWatcher textWatcher;
    private AdjustColorSeekbarBinding binding;
    private final View.OnFocusChangeListener focusChangeListener =
        (view, hasFocus) -> onEditFocusChange(view, hasFocus);

    /**
     * AdjustColorSeekbar constructor
     *
     * @param context Context
     */
    public AdjustColorSeekbar(Context context) {
        this(context, null);
    }

    /**
     * AdjustColorSeekbar constructor
     *
     * @param context Context
     * @param attrs AttributeSet
     */
    public AdjustColorSeekbar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * AdjustColorSeekbar constructor
     *
     * @param context Context
     * @param attrs AttributeSet
     * @param defStatyleAttr defStatyleAttr
     */
    public AdjustColorSeekbar(Context context, AttributeSet attrs, int defStatyleAttr) {
        super(context, attrs, defStatyleAttr);
        // Leading zeros are stripped ("007" becomes "7") and the number is multiplied by the
        // ratio. Out-of-range text is replaced with the clamped value. That replacement runs this
        // watcher again with an in-range number, which then sets the progress. For example, with
        // max 255 and ratio 1, typing 300 rewrites the text to 255 and sets the progress to 255.
        textWatcher = new BaseTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                if (!TextUtils.isEmpty(s)) {
                    String trim = s.toString().trim();
                    if (!TextUtils.isEmpty(trim)) {
                        StringBuilder curValue = new StringBuilder(s.toString().trim());
                        // The loop keeps at least one character, so "000" becomes "0" rather than
                        // empty.
                        while (curValue.length() > 1 && curValue.charAt(0) == '0') {
                            curValue.deleteCharAt(0);
                        }
                        int result = NumberUtils.parseIntOrZero(curValue.toString()) * getRatio();

                        if (result < binding.seekbar.getMin()) {
                            binding.progressValue.setText(progressTextOf(binding.seekbar.getMin()));
                            // Keeps the caret at the end after the replacement, so typing
                            // continues naturally.
                            binding.progressValue.setSelection(binding.progressValue.getText().length());
                        } else if (result > binding.seekbar.getMax()) {
                            binding.progressValue.setText(progressTextOf(binding.seekbar.getMax()));
                            binding.progressValue.setSelection(binding.progressValue.getText().length());
                        } else {
                            // Notify later.
                            binding.seekbar.setTag("from_input");
                            // The tag is read and then cleared by the listener installed in
                            // setOnSeekBarChangeListener, which reports this change as fromUser.
                            binding.seekbar.setProgress(result);
                        }

                        return;
                    }
                }

                // Notify later.
                binding.seekbar.setTag("from_input");
                // Empty or whitespace-only text resets the bar to its minimum.
                binding.seekbar.setProgress(binding.seekbar.getMin());
            }
        };

        init(attrs);
    }

    private void attachTextWatcher() {
        if (textWatcher != null) {
            binding.progressValue.addTextChangedListener(textWatcher);
        }
    }

    private void detachTextWatcher() {
        if (textWatcher != null) {
            binding.progressValue.removeTextChangedListener(textWatcher);
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private void init(AttributeSet attrs) {
        // Inflating with attachToRoot true adds the layout's children directly to this
        // LinearLayout.
        binding = AdjustColorSeekbarBinding.inflate(LayoutInflater.from(getContext()), this, true);
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.AdjustColorSeekbar);
        String seekbarText = typedArray.getString(R.styleable.AdjustColorSeekbar_seekBarName);
        if (StringUtils.isNullOrEmpty(seekbarText)) {
            binding.seekbarName.setVisibility(View.GONE);
        } else {
            binding.seekbarName.setVisibility(View.VISIBLE);
            setName(typedArray.getString(R.styleable.AdjustColorSeekbar_seekBarName));
        }

        // The order matters here. Max, ratio and unit are applied before the default progress, so
        // that progress is clamped to the configured max and its text is formatted with the
        // configured ratio and unit.
        editInputEnabled = typedArray.getBoolean(R.styleable.AdjustColorSeekbar_editInputEnable, true);
        setEnableEditInput(editInputEnabled);
        setProgressDrawable(typedArray.getDrawable(R.styleable.AdjustColorSeekbar_seekBarStyle));
        // Falls back to whatever max the inner seekbar already has.
        setMax(typedArray.getInt(R.styleable.AdjustColorSeekbar_maxValue, binding.seekbar.getMax()));
        ratio = typedArray.getInt(R.styleable.AdjustColorSeekbar_ratio, DEFAULT_RATIO);
        unit = typedArray.getString(R.styleable.AdjustColorSeekbar_unit);
        setProgress(typedArray.getInt(R.styleable.AdjustColorSeekbar_defaultProgress, 0));
        typedArray.recycle();

        // This default listener only mirrors drags into the field; setOnSeekBarChangeListener
        // installs another listener on the bar.
        binding.seekbar.setOnProgressChangeListener(new BaseSeekBarChangeListener() {
            @Override
            public void onProgressChanged(PreciseSeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    binding.progressValue.setText(formatValue(progressToValue(progress)));
                }
            }
        });

        bindListeners();
    }

    /**
     * Unformatted value text, without the unit, used while editing so the watcher can parse it.
     */
    private String progressTextOf(int progress) {
        return String.valueOf(progressToValue(progress));
    }

    private void bindListeners() {
        binding.progressValue.setOnFocusChangeListener(focusChangeListener);
        binding.progressValue.setOnEditorActionListener((v, actionId, event) -> onEditorAction(v, actionId, event));
        binding.progressContainer.setOnTouchListener((v, event) -> onEditTouch(v, event));
    }

    /**
     * Rounds to the nearest value; for example, progress 14 with ratio 4 gives round(3.5) = 4.
     * getRatio keeps the divisor non-zero.
     */
    private int progressToValue(int progress) {
        return Math.round((float) progress / getRatio());
    }

    private boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
        // Clearing focus triggers onEditFocusChange(false), which commits and reformats the value.
        // Returning false lets the IME action continue with its default handling.
        if (actionId == EditorInfo.IME_ACTION_NEXT || actionId == EditorInfo.IME_ACTION_DONE) {
            binding.progressValue.clearFocus();
        }

        return false;
    }

    /**
     * Touches anywhere on the container are forwarded to the text field, with x clamped. With
     * field bounds 20..120, x = 10 becomes 0, x = 150 becomes the width (100), and x = 50 stays
     * 50.
     */
    private boolean onEditTouch(View view, MotionEvent event) {
        float x;
        if (Float.compare(event.getX(), binding.progressValue.getLeft()) < 0) {
            x = 0;
        } else if (Float.compare(event.getX(), binding.progressValue.getRight()) > 0) {
            x = binding.progressValue.getWidth();
        } else {
            x = event.getX();
        }

        event.setLocation(x, event.getY());
        return binding.progressValue.dispatchTouchEvent(event);
    }

    @Override
    public void clearFocus() {
        super.clearFocus();
        binding.progressValue.clearFocus();
    }

    /**
     * On focus gain, the field is switched to a plain number before the watcher is attached. On
     * focus loss, the watcher is detached first, so writing formatted text with its unit does not
     * re-enter the parser.
     */
    private void onEditFocusChange(View view, boolean hasFocus) {
        if (editTextFocusListener != null) {
            editTextFocusListener.onFocusChange(view, hasFocus);
        }

        if (hasFocus) {
            SoftInputUtils.showSoftInput(binding.progressValue);
            binding.progressValue.setText(progressTextOf(binding.seekbar.getProgress()));
            binding.progressValue.setSelection(binding.progressValue.getText().length());
            // Attached after the text is replaced, so only typed text is parsed into progress.
            attachTextWatcher();
        } else {
            detachTextWatcher();
            Editable valueText = binding.progressValue.getText();
            if (TextUtils.isEmpty(valueText)) {
                // An empty field shows the minimum value; the bar was already moved to the minimum
                // by the watcher.
                binding.progressValue.setText(formatValue(progressToValue(binding.seekbar.getMin())));
            } else {
                // Leading zeros are stripped and the typed number itself is formatted, not the
                // bar's progress; for example, "0042" becomes formatValue(42).
                StringBuilder inputValue = new StringBuilder(valueText);
                while (inputValue.length() > 1 && inputValue.charAt(0) == '0') {
                    inputValue.deleteCharAt(0);
                }

                int inputProgress = NumberUtils.parseIntOrZero(inputValue.toString());
                binding.progressValue.setText(formatValue(inputProgress));
            }

            // Tell the listener that editing the value has finished.
            if (seekBarChangeListener != null) {
                seekBarChangeListener.onStopTrackingTouch(binding.seekbar);
            }
        }
    }

    /**
     * Format progress input interval value to display.
     *
     * @param value value of the progress input interval
     * @return The value of the unit where the attributes are formatted.
     */
    public String formatValue(int value) {
        // Example for value 5: with unit "px", Latin left-to-right shows "5 px", Latin
        // right-to-left shows "px 5", and other languages show "5px". With unit "%", 42 is divided
        // by 100 and formatted by the locale's percent format.
        String formatUnit;
        if (StringUtils.isNullOrEmpty(unit)) {
            formatUnit = NumberFormat.getInstance().format(value);
        } else if ("%".equals(unit)) {
            formatUnit = NumberFormat.getPercentInstance().format((float) value / 100.0f);
        } else {
            String unitValue = "%d" + unit;
            String pattern = LanguageUtils.isSupportedLatinLanguage() ? "%d " + unit : unitValue;
            if (LanguageUtils.isSupportedLatinLanguage() && LanguageUtils.isRtlLayout()) {
                pattern = unit + " %d";
            }
            formatUnit = String.format(Locale.getDefault(), pattern, value);
        }

        return formatUnit;
    }

    /**
     * Set whether input is allowed.
     *
     * @param enable boolean true if allowed to call, otherwise it is not allowed
     */
    public void setEnableEditInput(boolean enable) {
        // Both states start from the large width. The disabled state switches to the medium width
        // only for non-Latin languages. setLayoutParams is called at the end so the width change
        // takes effect.
        editInputEnabled = enable;
        ViewGroup.LayoutParams params = binding.progressContainer.getLayoutParams();
        params.width = DimenUtils.getDimenPixelSize(R.dimen.color_slider_bar_edit_text_width_L);
        if (enable) {
            binding.progressContainer.setBackgroundResource(R.drawable.round_corner_background_text);
            binding.progressValue.setTextColor(AppGlobalContext.getApplication().getColor(R.color.textColorPrimary));
        } else {
            if (!LanguageUtils.isSupportedLatinLanguage()) {
                params.width = DimenUtils.getDimenPixelSize(R.dimen.color_slider_bar_edit_text_width_M);
            }
            binding.progressContainer.setBackgroundColor(Color.TRANSPARENT);
            binding.progressValue.setTextColor(AppGlobalContext.getApplication().getColor(R.color.textColorSecondary));
        }

        binding.progressContainer.setLayoutParams(params);
        binding.progressValue.setEnabled(editInputEnabled);
    }

    /**
     * Set OnSeekBarChangeListener
     *
     * @param changeListener BaseSeekBarChangeListener
     */
    public void setOnSeekBarChangeListener(BaseSeekBarChangeListener changeListener) {
        // Stored so that onEditFocusChange can report the end of an edit session to the same
        // listener.
        seekBarChangeListener = changeListener;
        binding.seekbar.setOnProgressChangeListener(new PreciseSeekBar.OnProgressChangeListener() {
            @Override
            public void onProgressChanged(PreciseSeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    binding.progressValue.setText(formatValue(progressToValue(progress)));
                }

                if (changeListener != null) {
                    // local input cause progressChanged with preciseSeekbar seek action
                    boolean fromInput = "from_input".equals(seekBar.getTag());

                    // A change counts as the user's when it came from a drag or from typed input
                    // tagged by the text watcher.
                    changeListener.onProgressChanged(seekBar, progress, fromUser || fromInput);
                }
                // The tag is cleared after every callback, so one typed change is never reported
                // for a later programmatic change.
                seekBar.setTag(null);
            }

            @Override
            public void onStartTrackingTouch(PreciseSeekBar seekBar) {
                // Starting a drag ends any edit session, which detaches the watcher before the
                // drag writes formatted text into the field.
                binding.progressValue.clearFocus();
                if (changeListener != null) {
                    changeListener.onStartTrackingTouch(seekBar);
                }
            }

            @Override
            public void onStopTrackingTouch(PreciseSeekBar seekBar) {
                // Hides the keyboard that focusing the field may have opened.
                SoftInputUtils.hideSoftInput(seekBar);
                if (changeListener != null) {
                    changeListener.onStopTrackingTouch(seekBar);
                }
            }
        });
    }

    /**
     * Set the current progress. The progress of the seekbar will increase as the value increases.
     *
     * @param progress int The current progress to set
     */
    public void setProgress(int progress) {
        // The progress is clamped to the bar's range before display; for example, with range
        // 0..255, setProgress(300) stores 255 and shows its formatted value.
        progress = Math.min(Math.max(progress, binding.seekbar.getMin()), binding.seekbar.getMax());
        binding.seekbar.setProgress(progress);
        binding.progressValue.setText(formatValue(progressToValue(progress)));
    }

    /**
     * Get the maximum progress.
     *
     * @return int The maximum progress
     */
    public int getMax() {
        return binding.seekbar.getMax();
    }

    /**
     * Getter for the ratio. Guarantee to return non-zero value so that divide-by-zero exception will not happen.
     *
     * @return int The ratio
     */
    public int getRatio() {
        // A ratio of 0 from the attributes is treated as 1.
        return ratio == 0 ? DEFAULT_RATIO : ratio;
    }

    /**
     * Set the edit text focusChangeListener.
     *
     * @param editTextFocusListener edit text focusChangeListener
     */
    public void setEditTextFocusChangeListener(OnFocusChangeListener editTextFocusListener) {
        this.editTextFocusListener = editTextFocusListener;
    }

    /**
     * Set the maximum progress.
     *
     * @param max int The maximum progress
     */
    public void setMax(int max) {
        // Only the bar is updated; the field's text is not refreshed here.
        binding.seekbar.setMax(max);
    }

    /**
     * Set seekBar name value to TextView.
     *
     * @param seekBarName name
     */
    public void setName(String seekBarName) {
        // Null is ignored, and visibility is not changed; a name label hidden in init because the
        // attribute was empty stays hidden.
        if (seekBarName != null) {
            binding.seekbarName.setText(seekBarName);
        }
    }

    /**
     * Set seekBar skins and progress.
     *
     * @param progressDrawable Drawable
     */
    public void setProgressDrawable(Drawable progressDrawable) {
        binding.seekbar.setSeekBarDrawable(progressDrawable);
    }
}
