/*
 * Builds and shows an AlertDialog of one of three types. Types 0 and 2 show a message, type 1
 * shows a text input, and type 2 also drops the negative button. Callers chain Builder setters and
 * then call show. show2 inflates the shared layout, fills in the message or the input, adds the
 * title and buttons, and then creates and shows the dialog. Buttons exist only once the dialog is
 * showing, so colours and the positive click handler are applied in the show listener. That
 * handler keeps the dialog open until onPositiveClick dismisses it.
 */
package com.huawei.hicreate.app.common.view.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.TextView;

import com.huawei.hicreate.R;
import com.huawei.hicreate.common.utils.Logger;
import com.huawei.hicreate.common.utils.data.StringUtils;
import com.huawei.hicreate.common.utils.ui.KeyBoardUtils;
import com.huawei.hicreate.common.utils.ui.resource.DimenUtils;
import com.huawei.hicreate.databinding.SimpleDialogLayoutBinding;
import com.huawei.uikit.hwedittext.widget.HwEditText;

/**
 * 封装 AlertDialog 的简单对话框
 *
 */
public class SimpleDialog {
    /**
     * Private constructor: the class only groups the listener interface and the Builder.
     */
    private SimpleDialog() {
    }

    /**
     * 对话框消息点击事件回调接口
     *
     */
    public interface OnSimpleDialogClickListener {
        /**
         * 第一个(positive)按钮点击事件
         *
         */
        default void onPositive() {
        }

        /**
         * 输入内容确认按钮点击事件回调
         *
         * @param input 当前输入内容
         */
        default void onInputConfirmed(String input) {
        }

        /**
         * 第二个(negative)按钮点击事件
         */
        default void onNegative() {
        }

        /**
         * 第三个(neutral)按钮点击事件
         */
        default void onNeutral() {
        }
    }

    /**
     * 对话框建造器
     *
     */
    public static class Builder {
        /**
         * Resolved once when Builder is first loaded. It becomes the top margin of the message or
         * input whenever no title is set.
         */
        private static final int MARGIN_TOP = DimenUtils.getDimenPixelSize(R.dimen.dimen_24dp);

        private final Context context;
        private String message;
        /**
         * Zero means the default simple_dialog_confirm string is used.
         */
        private int positiveTextRes;
        /**
         * Zero means the default cancel string is used; this applies only when negativeText is
         * empty.
         */
        private int negativeTextRes;
        private String negativeText;
        private String title;
        /**
         * Zero means no neutral button is added.
         */
        private int neutralTextRes;
        private OnSimpleDialogClickListener clickListener;
        private DialogInterface.OnDismissListener dismissListener;
        private boolean cancelable = true;
        private boolean canceledOnTouchOutside = false;
        /**
         * For these three colour fields, zero means the theme colour is kept.
         */
        private int positiveColor;
        private int negativeColor;
        private int messageColor;
        /**
         * 0 or 2 for a message, 1 for an input; any other value makes show2 return null.
         */
        private int type;
        /**
         * Set by setupInput and left null for message dialogs. A null value makes the positive
         * click call onPositive instead of onInputConfirmed.
         */
        private HwEditText editText = null;
        /**
         * Created in show2; until then updateButtonState only logs and returns.
         */
        private AlertDialog alertDialog;
        private String inputDefault;
        /**
         * Zero means no length filter is applied to the input.
         */
        private int maxLength;

        /**
         * @param context 对话框的宿主（Host），必须是一个Activity
         */
        public Builder(Context context) {
            // Any Context is accepted here; show2 checks for an Activity and refuses to show
            // otherwise.
            this.context = context;
        }

        /**
         * 初始化提示文本
         *
         * @param binding 对话框布局绑定
         * @param params  提示文本布局参数
         */
        private void setupMessage(SimpleDialogLayoutBinding binding, ViewGroup.MarginLayoutParams params) {
            TextView mMessageText = binding.textView;
            mMessageText.setVisibility(View.VISIBLE);
            mMessageText.setText(this.message);
            if (TextUtils.isEmpty(title)) {
                // With no title, the message gets MARGIN_TOP as its top margin; with a title, the
                // layout's own margin stays.
                params.topMargin = MARGIN_TOP;
                mMessageText.setLayoutParams(params);
            }
        }

        /**
         * 根据输入内容更新确认按钮状态
         *
         * @param inputText 当前输入内容
         */
        private void updateButtonState(String inputText) {
            if (alertDialog == null) {
                Logger.logError("SimpleDialog", "mAlertDialog is null");
                return;
            }
            Button button = alertDialog.getButton(DialogInterface.BUTTON_POSITIVE);
            if (button == null) {
                Logger.logError("SimpleDialog", "positiveButton is null");
                return;
            }
            // Callers pass trimmed text, so blank input disables the button and dims it to 40%
            // alpha. For example, "  " trims to "" and disables it, while " a " gives "a" and
            // enables it.
            button.setEnabled(!StringUtils.isNullOrEmpty(inputText));
            button.setAlpha(StringUtils.isNullOrEmpty(inputText) ? 0.4f : 1f);
        }

        /**
         * 初始化所有按钮
         *
         * @param builder 对话框建造器
         * @param binding 对话框布局绑定
         */
        private void setupButtons(AlertDialog.Builder builder, SimpleDialogLayoutBinding binding) {
            // A positive button must be registered, even with the no-op onDefaultClick, so that
            // the button exists for onDialogShow to take over.
            builder.setPositiveButton(positiveTextRes == 0 ? R.string.simple_dialog_confirm : positiveTextRes,
                (dialog, which) -> onDefaultClick(dialog, which));
            // 类型 2 不显示取消按钮
            if (type != 2) {
                DialogInterface.OnClickListener negativeListener =
                    (dialog, which) -> onNegativeClick(binding, dialog, which);
                // A non-empty negativeText string takes priority over negativeTextRes.
                if (StringUtils.isNullOrEmpty(negativeText)) {
                    builder.setNegativeButton(negativeTextRes == 0 ? R.string.cancel : negativeTextRes,
                        negativeListener);
                } else {
                    builder.setNegativeButton(negativeText, negativeListener);
                }
            }
            // setNeutralButton这句代码只会对中间的按钮进行设置，其它按钮不可以
            if (neutralTextRes != 0) {
                builder.setNeutralButton(neutralTextRes,
                    (dialog, which) -> onNeutralClick(dialog, which));
            }
        }

        private void onNegativeClick(SimpleDialogLayoutBinding binding, DialogInterface dialog, int which) {
            InputMethodManager imm = context.getSystemService(InputMethodManager.class);
            // Hides the keyboard that the input may have opened. The dialog itself closes through
            // AlertDialog's default button handling.
            imm.hideSoftInputFromWindow(binding.getRoot().getWindowToken(), 0);
            if (clickListener != null) {
                clickListener.onNegative();
            }
        }

        private void onNeutralClick(DialogInterface dialog, int which) {
            if (clickListener != null) {
                clickListener.onNeutral();
            }
        }

        /**
         * 确认按钮点击处理
         */
        private void onPositiveClick(AlertDialog alertDialog, SimpleDialogLayoutBinding binding, View view) {
            if (null == clickListener) {
                alertDialog.dismiss();
                return;
            }
            if (null == editText) {
                clickListener.onPositive();
                alertDialog.dismiss();
                return;
            }
            // For the input type, the keyboard is hidden and the trimmed text is delivered before
            // the dialog closes.
            InputMethodManager imm = context.getSystemService(InputMethodManager.class);
            imm.hideSoftInputFromWindow(binding.getRoot().getWindowToken(), 0);
            clickListener.onInputConfirmed(editText.getText().toString().trim());
            alertDialog.dismiss();
        }

        private void onDialogShow(AlertDialog alertDialog, SimpleDialogLayoutBinding binding, DialogInterface dialog) {
            // 类型 1 为输入框
            if (type == 1) {
                if (null != editText) {
                    // Opens the keyboard and sets the initial enabled state of the positive
                    // button, because the text watcher reacts only to later edits.
                    KeyBoardUtils.showKeyboardDelayed(context, editText);
                    updateButtonState(editText.getText().toString().trim());
                }
            }
            // Buttons can be fetched only now that the dialog is showing; before show, getButton
            // returns null.
            Button positiveButton = alertDialog.getButton(DialogInterface.BUTTON_POSITIVE);
            Button negativeButton = alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE);
            if (positiveColor != 0) {
                positiveButton.setTextColor(positiveColor);
            }
            if (negativeColor != 0) {
                negativeButton.setTextColor(negativeColor);
            }
            if (messageColor != 0) {
                binding.textView.setTextColor(messageColor);
            }
            // Replacing the button's own listener bypasses AlertDialog's automatic dismiss, so the
            // dialog stays open until onPositiveClick calls dismiss.
            positiveButton.setOnClickListener(view -> onPositiveClick(alertDialog, binding, view));
        }

        private void setPanelBackground(Button button) {
            if (button == null) {
                return;
            }
            ViewParent parent = button.getParent();
            if (!(parent instanceof View)) {
                return;
            }
            View panel = button.getRootView();
            panel.setBackgroundResource(R.drawable.simple_dialog_bg);
        }

        private void setupTitle(AlertDialog.Builder builder) {
            if (!TextUtils.isEmpty(title) && builder != null) {
                builder.setTitle(title);
            }
        }

        private void setupInput(SimpleDialogLayoutBinding binding, ViewGroup.MarginLayoutParams params) {
            editText = binding.editText;
            editText.setVisibility(View.VISIBLE);
            editText.setSelectAllOnFocus(true);
            editText.setText(inputDefault);
            // Puts the cursor at the end of the default text; for "abc" the selection is 3.
            editText.setSelection(editText.getText().toString().length());
            // The watcher is added after setText, so the default text does not trigger it.
            addInputWatcher();
            if (TextUtils.isEmpty(title)) {
                params.topMargin = MARGIN_TOP;
                editText.setLayoutParams(params);
            }
            if (maxLength != 0) {
                // With maxLength 20, the filter drops any characters typed beyond the twentieth.
                editText.setFilters(new InputFilter[] {new InputFilter.LengthFilter(maxLength)});
            }
        }

        /**
         * 显示对话框
         * 如果类型错误将无法显示
         *
         * @return 返回用于弹出的 alertDialog 对象
         */
        public AlertDialog show2() {
            // Showing a dialog requires an Activity window, so any other context returns null
            // without showing anything.
            if (!(context instanceof Activity)) {
                Logger.logWarning("SimpleDialog",
                    "show() context is not an Activity, can not show a dialog!");
                return null;
            }
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            SimpleDialogLayoutBinding binding = SimpleDialogLayoutBinding.inflate(LayoutInflater.from(context));
            builder.setView(binding.getRoot());
            // These params are reused for the input as well, so a missing params object aborts the
            // whole dialog.
            ViewGroup.LayoutParams layoutParams = binding.textView.getLayoutParams();
            if (layoutParams == null) {
                Logger.logError("SimpleDialog", "params is null");
                return null;
            }
            ViewGroup.MarginLayoutParams params;
            // Existing margin params are changed in place; otherwise a margin-capable copy is made
            // and applied only when there is no title.
            if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
                params = (ViewGroup.MarginLayoutParams) layoutParams;
            } else {
                params = new ViewGroup.MarginLayoutParams(layoutParams);
            }

            // 类型 0、2 为消息提示，类型 1 为输入框
            switch (type) {
                case 0:
                case 2:
                    setupMessage(binding, params);
                    break;
                case 1:
                    setupInput(binding, params);
                    break;
                default:
                    // 未知提示框类型
                    Logger.logWarning("SimpleDialog", "show() unknown dialog type!");
                    return null;
            }
            setupTitle(builder);
            setupButtons(builder, binding);
            builder.setOnDismissListener(dismissListener);
            alertDialog = builder.create();
            // The show listener must be set before show so that onDialogShow runs for this
            // display.
            setShowListener(alertDialog, binding);
            alertDialog.setCancelable(cancelable);
            alertDialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
            alertDialog.show();
            return alertDialog;
        }

        /**
         * Same as show2, including its null return when the dialog cannot be shown.
         */
        public AlertDialog show() {
            return show2();
        }

        private void addInputWatcher() {
            editText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence sequence, int start, int before, int end) {
                }

                @Override
                public void onTextChanged(CharSequence sequence, int start, int before, int end) {
                    // Re-reads and trims the edit text rather than using the callback sequence,
                    // and updates the positive button on every change.
                    refreshButtonState(Builder.this, editText.getText().toString().trim());
                }

                @Override
                public void afterTextChanged(Editable editable) {
                }
            });
        }

        /**
         * Does nothing; onDialogShow replaces this handler with onPositiveClick once the dialog
         * shows.
         */
        private static void onDefaultClick(DialogInterface dialog, int which) {
        }

        private void setShowListener(AlertDialog alertDialog, SimpleDialogLayoutBinding binding) {
            alertDialog.setOnShowListener(dialog -> onDialogShow(alertDialog, binding, dialog));
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setNegativeTextRes(int negativeTextRes) {
            this.negativeTextRes = negativeTextRes;
            return this;
        }

        public Builder setNegativeText(String negativeText) {
            this.negativeText = negativeText;
            return this;
        }

        public Builder setNeutralTextRes(int neutralTextRes) {
            this.neutralTextRes = neutralTextRes;
            return this;
        }

        public Builder setOnClickListener(OnSimpleDialogClickListener clickListener) {
            this.clickListener = clickListener;
            return this;
        }

        public Builder setOnDismissListener(DialogInterface.OnDismissListener dismissListener) {
            this.dismissListener = dismissListener;
            return this;
        }

        public Builder setTitleRes(int titleRes) {
            // Resolves the string immediately from the builder's context, so the resource must
            // exist at call time.
            this.title = context.getString(titleRes);
            return this;
        }

        public Builder setNegativeColor(int negativeColor) {
            this.negativeColor = negativeColor;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
            this.canceledOnTouchOutside = canceledOnTouchOutside;
            return this;
        }

        public Builder setPositiveColor(int positiveColor) {
            this.positiveColor = positiveColor;
            return this;
        }

        public Builder setPositiveTextRes(int positiveTextRes) {
            this.positiveTextRes = positiveTextRes;
            return this;
        }

        public Builder setType(int type) {
            this.type = type;
            return this;
        }

        public Builder setInputDefault(String inputDefault) {
            this.inputDefault = inputDefault;
            return this;
        }

        public Builder setMaxLength(int maxLength) {
            this.maxLength = maxLength;
            return this;
        }

        /**
         * 更新确认按钮状态
         *
         * @param builder   对话框建造器
         * @param inputText 输入框内容
         */
        static void refreshButtonState(Builder builder, String inputText) {
            // Static entry point that lets the anonymous text watcher reach this builder's
            // instance method.
            builder.updateButtonState(inputText);
        }

        public Builder setMessageRes(int messageRes) {
            // Resolves the string immediately; a later setMessage call overwrites it, and the
            // reverse is also true.
            this.message = context.getString(messageRes);
            return this;
        }
    }
}
