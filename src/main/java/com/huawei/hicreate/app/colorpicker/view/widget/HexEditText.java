/*
 * A compound view that inflates a title and a hex input field, keeps the field limited to hex
 * digits, and reports focus changes and confirmed colors to one listener. Construction inflates
 * the layout, applies title color and size from XML attributes, and wires the touch, focus and
 * editor-action handlers. The text watcher is attached when the field gains focus and removed when
 * it loses it. It is also detached around its own text replacement so the filter does not run on
 * its own rewrite. On Done or Next the text is padded or cut to six characters, written back if it
 * changed, and passed to the listener.
 */
package com.huawei.hicreate.app.colorpicker.view.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.huawei.hicreate.R;
import com.huawei.hicreate.app.common.utils.CharactersCaseTransformation;
import com.huawei.hicreate.app.common.view.BaseTextWatcher;
import com.huawei.hicreate.common.utils.resource.LanguageUtils;
import com.huawei.hicreate.common.utils.ui.SoftInputUtils;
import com.huawei.hicreate.common.utils.ui.ToastUtils;
import com.huawei.hicreate.common.utils.ui.resource.ColorUtils;
import com.huawei.hicreate.common.utils.ui.resource.DimenUtils;
import com.huawei.hicreate.databinding.LayoutHexEditTextBinding;

import java.util.Locale;

/**
 * 16进制颜色代码自定义view
 */
public class HexEditText extends FrameLayout {
    private OnFocusChangeListener focusChangeListener = (v, hasFocus) -> onEditFocusChanged(v, hasFocus);

    private LayoutHexEditTextBinding binding;

    private OnHexEditListener listener;

    /**
     * Runs on each text change while attached, and any non-hex character triggers a rewrite of the
     * field plus a toast. Deleting down to empty text passes without a toast.
     */
    private BaseTextWatcher textWatcher = new BaseTextWatcher() {
        @Override
        public void onTextChanged(@NonNull CharSequence s, int start, int before, int count) {
            if (!filterHexChars(s)) {
                ToastUtils.showToast(getContext(), getContext().getString(R.string.edit_color_toast));
            }
        }
    };

    public HexEditText(@NonNull Context context) {
        this(context, null);
    }

    public HexEditText(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HexEditText(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(attrs);
    }

    private void addTextWatcher() {
        if (textWatcher != null) {
            binding.colorHex.addTextChangedListener(textWatcher);
        }
    }

    /**
     * 清除输入框焦点
     *
     * @param isHideIme 是否隐藏软键盘
     */
    public void clearEditFocus(boolean isHideIme) {
        binding.colorHex.clearFocus();
        if (isHideIme) {
            SoftInputUtils.hideSoftInput(binding.colorHex);
        }
    }

    /**
     * Returns true when every character is a hex digit. Otherwise it rebuilds the text from the
     * hex digits only, e.g. "1g2h" becomes "12", writes it back with the cursor at the end, and
     * returns false. The watcher is removed before setText and added again after, because setText
     * fires onTextChanged and would run this filter a second time.
     */
    private boolean filterHexChars(CharSequence input) {
        if (input.length() == 0) {
            return true;
        }

        char[] charArray = input.toString().toCharArray();
        StringBuilder filteredHex = new StringBuilder();

        final String filterChar = "0123456789abcdefABCDEF";
        for (char c : charArray) {
            if (filterChar.indexOf(c) != -1) {
                filteredHex.append(c);
            }
        }
        if (filteredHex.length() < input.length()) {
            removeTextWatcher();
            binding.colorHex.setText(filteredHex);
            binding.colorHex.setSelection(filteredHex.length());
            addTextWatcher();
            return false;
        }
        return true;
    }

    private void showKeyboard() {
        SoftInputUtils.showSoftInput(binding.colorHex);
    }

    private void initViews(AttributeSet attrs) {
        binding = LayoutHexEditTextBinding.inflate(LayoutInflater.from(getContext()), this, true);

        // Each attribute falls back to white text and the body-2 text size when not set in XML.
        // The TypedArray must be recycled once both values are read.
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.HexEditText);
        binding.title.setTextColor(typedArray.getColor(R.styleable.HexEditText_text_color,
                ContextCompat.getColor(getContext(), R.color.white)));

        binding.title.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                typedArray.getDimensionPixelSize(R.styleable.HexEditText_text_size,
                        DimenUtils.getDimenPixelSize(R.dimen.textSizeBody2)));
        typedArray.recycle();

        setupTouchAndLayout();
        // A transformation method changes only how the text is shown. getText still returns the
        // characters as typed, so the value sent to the listener keeps the typed case.
        binding.colorHex.setTransformationMethod(new CharactersCaseTransformation(true));
        binding.colorHex.setOnFocusChangeListener(focusChangeListener);
        binding.colorHex.setOnEditorActionListener((view, actionId, event)
            -> onEditorAction(view, actionId, event));
    }

    /**
     * Done and Next are handled the same way: focus is dropped without hiding the keyboard, then
     * the normalized six-character value is sent. Returning false leaves the IME action's default
     * handling in place.
     */
    private boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_NEXT) {
            clearEditFocus(false);
            if (listener != null) {
                listener.onColorConfirmed(getColorHexFromEdit());
            }
        }
        return false;
    }

    private void removeTextWatcher() {
        if (textWatcher != null) {
            binding.colorHex.removeTextChangedListener(textWatcher);
        }
    }

    /**
     * Touches anywhere on the container are re-dispatched to the hex field. Under an RTL layout
     * the container is forced to left-to-right, so the hex digits keep their order.
     */
    private void setupTouchAndLayout() {
        binding.colorHexContainer.setOnTouchListener((view, motionEvent)
            -> forwardTouch(view, motionEvent));

        if (LanguageUtils.isRtlLayout()) {
            ViewGroup.LayoutParams originalParams = binding.colorHexContainer.getLayoutParams();
            ViewGroup.MarginLayoutParams marginParams =
                    (originalParams instanceof ViewGroup.MarginLayoutParams)
                    ? (ViewGroup.MarginLayoutParams) originalParams
                    : new ViewGroup.MarginLayoutParams(originalParams);

            marginParams.setMarginStart(0);
            marginParams.setMarginEnd(DimenUtils.getDimenPixelSize(R.dimen.elementsMarginS));

            binding.colorHexContainer.setLayoutDirection(LAYOUT_DIRECTION_LTR);
            binding.colorHexContainer.setLayoutParams(originalParams);
        }
    }

    /**
     * The listener is told first, then the keyboard and watcher follow focus. Gaining focus opens
     * the soft keyboard and attaches the filter. Losing it detaches the filter, so later setText
     * calls such as setColorHexText are neither filtered nor toasted.
     */
    private void onEditFocusChanged(View view, boolean hasFocus) {
        if (listener != null) {
            listener.onFocusChanged(hasFocus);
        }

        if (hasFocus) {
            showKeyboard();
            addTextWatcher();
        } else {
            removeTextWatcher();
        }
    }

    /**
     * Moves the event's x inside the field's range and keeps y, then hands the event to the field.
     * The return value tells the container whether the field consumed it.
     */
    private boolean forwardTouch(View view, MotionEvent motionEvent) {
        motionEvent.setLocation(getTouchRawX(motionEvent), motionEvent.getY());
        return binding.colorHex.dispatchTouchEvent(motionEvent);
    }

    // 将触摸点的横坐标限制在输入框范围内
    private float getTouchRawX(MotionEvent motionEvent) {
        final int hexEditLeft = 0;
        int hexEditRight = binding.colorHex.getWidth();
        // Example: with the field's left at 40 and right at 240, an x of 10 returns 0 and an x of
        // 300 returns the field's width, 200. Values in between pass unchanged.
        if (Float.compare(motionEvent.getX(), binding.colorHex.getLeft()) < 0) {
            return hexEditLeft;
        } else if (Float.compare(motionEvent.getX(), binding.colorHex.getRight()) > 0) {
            return hexEditRight;
        }
        return motionEvent.getX();
    }

    /**
     * 设置hex颜色文本
     *
     * @param color hex颜色
     */
    public void setColorHexText(int color) {
        // The text goes through the hex filter only if the watcher is attached, that is, while the
        // field has focus.
        binding.colorHex.setText(ColorUtils.formatColorHex(color));
    }

    /**
     * 设置输入框光标是否显示
     *
     * @param editable 是否可编辑
     */
    public void setEditable(boolean editable) {
        binding.colorHex.setCursorVisible(editable);
    }

    /**
     * 设置hex颜色编辑监听器
     *
     * @param listener hex颜色编辑监听器
     */
    public void setListener(OnHexEditListener listener) {
        this.listener = listener;
    }

    /**
     * Normalizes the typed text to exactly six characters. Shorter text is padded on the right
     * with zeros, e.g. "1a" becomes "1a0000", and longer text keeps its first six characters. The
     * field is rewritten only when the value changed.
     */
    private String getColorHexFromEdit() {
        final int colorLength = 6;
        String colorHex = binding.colorHex.getText().toString();
        String bindColorHex;
        if (colorHex.length() < colorLength) {
            bindColorHex = String.format(Locale.ROOT, "%-6s", colorHex).replace(" ", "0");
        } else if (colorHex.length() > colorLength) {
            bindColorHex = colorHex.substring(0, 6);
        } else {
            bindColorHex = colorHex;
        }
        if (!colorHex.equals(bindColorHex)) {
            binding.colorHex.setText(bindColorHex);
        }
        return bindColorHex;
    }

    /**
     * hex颜色编辑监听器接口
     */
    public interface OnHexEditListener {
        /**
         * Called on every focus change of the field, before the keyboard is shown or the watcher
         * changes. onColorConfirmed receives the six-character value after Done or Next.
         */
        void onFocusChanged(boolean isFocus);

        void onColorConfirmed(String colorHex);
    }
}
