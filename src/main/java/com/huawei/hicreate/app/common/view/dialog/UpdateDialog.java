/*
 * Builds and shows a modal confirmation dialog from an inflated custom layout with an optional
 * title, a plain message, a spannable link message and positive and negative buttons. Callers set
 * values through the chained setters of the nested Builder, then call show(). show() needs an
 * Activity context; it fills the text views, adds the buttons, creates the AlertDialog and shows
 * it. Text colors are applied in an on-show listener, because AlertDialog.getButton returns the
 * buttons only once the dialog has been created. Either button hides the soft keyboard for the
 * layout's window before it calls the click listener.
 */
package com.huawei.hicreate.app.common.view.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.TextView;

import com.huawei.hicreate.R;
import com.huawei.hicreate.common.utils.Logger;
import com.huawei.hicreate.databinding.UpdateDialogLayoutBinding;
import com.huawei.uikit.hwedittext.widget.HwEditText;

/**
 * 增强版
 *
 */
public class UpdateDialog {
    /**
     * Only the nested Builder is meant to be used, so the outer class cannot be instantiated.
     */
    private UpdateDialog() {
    }

    /**
     * UpdateDialogClick Listener
     *
     */
    public interface OnUpdateDialogClickListener {
        /**
         * onPositiveClick
         */
        void onPositiveClick();

        /**
         * onNegativeClick
         */
        void onNegativeClick();
    }

    /**
     * 增强版
     *
     */
    public static class Builder {
        /**
         * Used to resolve string resources inside the setters and to build the dialog in show(),
         * which proceeds only when this is an Activity.
         */
        private Context context;
        private String title;
        private String message;
        private HwEditText editText = null;

        /**
         * Shown in the separate link text view. It and message may both be set, and each one makes
         * its own view visible.
         */
        private SpannableStringBuilder spannedMessage;
        /**
         * 0 means keep the layout's color. Any other value is passed straight to setTextColor for
         * both message views once the dialog shows. The two button color fields use the same rule,
         * where 0 means the default.
         */
        private int messageColor;
        /**
         * String resource id; 0 makes addButtons fall back to R.string.simple_dialog_confirm.
         */
        private int positiveButtonText;
        private int positiveButtonColor;
        /**
         * String resource id; 0 makes addButtons fall back to R.string.cancel.
         */
        private int negativeButtonText;
        private int negativeButtonColor;
        private OnUpdateDialogClickListener clickListener;
        /**
         * Handed to AlertDialog.Builder in show(); a null value installs no dismiss listener.
         */
        private DialogInterface.OnDismissListener dismissListener;
        /**
         * Holds the dialog from the latest show(); each call creates a new dialog and overwrites
         * this field.
         */
        private AlertDialog dialog;

        /**
         * 构造
         *
         * @param context context
         */
        public Builder(Context context) {
            this.context = context;
        }

        /**
         * add dialog buttons
         *
         * @param builder builder for set btn strings
         * @param binding binding
         */
        private void addButtons(AlertDialog.Builder builder, UpdateDialogLayoutBinding binding) {
            // Each button routes to a private handler that receives the binding, so the handler
            // can reach the inflated view's window token. AlertDialog dismisses the dialog itself
            // after the handler returns.
            AlertDialog.Builder alertDialogBuilder = builder;
            // Example: if setPositiveButtonText was never called, the field is still 0 and the
            // button reads R.string.simple_dialog_confirm.
            alertDialogBuilder.setPositiveButton(
                (positiveButtonText == 0)
                    ? R.string.simple_dialog_confirm
                    : positiveButtonText,
                (dialog, which) -> onPositiveButtonClick(binding, dialog, which));

            alertDialogBuilder.setNegativeButton(
                (negativeButtonText == 0) ? R.string.cancel : negativeButtonText,
                (dialog, which) -> onNegativeButtonClick(binding, dialog, which));
        }

        /**
         * onPositiveButtonClick
         *
         * @param binding binding
         * @param dialog  dialog
         * @param which   which
         */
        private void onPositiveButtonClick(
            UpdateDialogLayoutBinding binding, DialogInterface dialog, int which) {
            // The inflated root's window token identifies which window's keyboard to hide; flags 0
            // asks for no special hide behavior.
            InputMethodManager inputMethodManager =
                context.getSystemService(InputMethodManager.class);
            inputMethodManager.hideSoftInputFromWindow(binding.getRoot().getWindowToken(), 0);
            // With no listener set, a click only hides the keyboard and lets AlertDialog close the
            // dialog.
            if (clickListener != null) {
                clickListener.onPositiveClick();
            }
        }

        /**
         * onNegativeButtonClick
         *
         * @param binding binding
         * @param dialog  dialog
         * @param which   which
         */
        private void onNegativeButtonClick(
            UpdateDialogLayoutBinding binding, DialogInterface dialog, int which) {
            // Same keyboard handling as the positive path, followed by the negative callback.
            InputMethodManager inputMethodManager =
                context.getSystemService(InputMethodManager.class);
            inputMethodManager.hideSoftInputFromWindow(binding.getRoot().getWindowToken(), 0);
            if (clickListener != null) {
                clickListener.onNegativeClick();
            }
        }

        /**
         * after dialog show, btn tint
         *
         * @param dialog  dialog
         * @param binding binding
         * @param listener dialog showListener
         */
        private void applyButtonColors(
            AlertDialog dialog, UpdateDialogLayoutBinding binding, DialogInterface listener) {
            // Called from the show listener, at which point the dialog's buttons exist.
            Button positiveButton = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
            Button negativeButton = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);

            // Zero counts as no color chosen, so the themed button color stays.
            if (positiveButtonColor != 0) {
                positiveButton.setTextColor(positiveButtonColor);
            }
            if (negativeButtonColor != 0) {
                negativeButton.setTextColor(negativeButtonColor);
            }
            // One color is applied to both message views, whether or not they were made visible.
            if (messageColor != 0) {
                binding.textViewText.setTextColor(messageColor);
                binding.textViewLink.setTextColor(messageColor);
            }
        }

        /**
         * 设置title文字
         *
         * @param builder AlertDialog.Builder
         */
        private void applyTitle(AlertDialog.Builder builder) {
            // An empty or unset title adds no title area.
            if (!TextUtils.isEmpty(title) && builder != null) {
                builder.setTitle(title);
            }
        }

        /**
         * 显示Dialog
         */
        public void show() {
            // A dialog needs an Activity window, so any other context only logs an error and
            // returns without showing anything.
            if (!(context instanceof Activity)) {
                Logger.logError("UpdateDialog", "show() context is not an Activity, can not show a dialog!");
                return;
            }

            AlertDialog.Builder builder = new AlertDialog.Builder(context);

            // Inflated without a parent; the builder hosts the root view as the dialog's content.
            UpdateDialogLayoutBinding binding =
                UpdateDialogLayoutBinding.inflate(LayoutInflater.from(context));
            builder.setView(binding.getRoot());
            TextView textViewText = binding.textViewText;
            TextView textViewLink = binding.textViewLink;
            // Each text view is made visible only when its content was set. LinkMovementMethod
            // makes the spans in the text respond to taps.
            if (message != null) {
                textViewText.setVisibility(View.VISIBLE);
                textViewText.setText(message);
                textViewText.setMovementMethod(LinkMovementMethod.getInstance());
            }
            if (spannedMessage != null) {
                textViewLink.setVisibility(View.VISIBLE);
                textViewLink.setText(spannedMessage);
                textViewLink.setMovementMethod(LinkMovementMethod.getInstance());
            }
            // Title, buttons and dismiss listener must be on the builder before create(), which
            // builds the dialog from them.
            applyTitle(builder);
            addButtons(builder, binding);
            builder.setOnDismissListener(dismissListener);
            dialog = builder.create();
            // Attached before show() so that the color changes run on the first display.
            attachShowListener(dialog, binding);
            // The back key and outside touches do not close the dialog, so the user closes it
            // through the buttons.
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
        }

        /**
         * 设置dialog显示监听
         *
         * @param dialog  dialog
         * @param binding binding
         */
        private void attachShowListener(AlertDialog dialog, UpdateDialogLayoutBinding binding) {
            dialog.setOnShowListener(listener -> applyButtonColors(dialog, binding, listener));
        }

        /**
         * 设置积极按钮颜色
         *
         * @param colorId 积极按钮颜色
         * @return Builder
         */
        public Builder setPositiveButtonColor(int colorId) {
            // Stored as given and applied with setTextColor when the dialog shows.
            positiveButtonColor = colorId;
            return this;
        }

        /**
         * 设置积极按钮文字
         *
         * @param resId 积极按钮文字
         * @return Builder
         */
        public Builder setPositiveButtonText(int resId) {
            positiveButtonText = resId;
            return this;
        }

        /**
         * 设置自定义message
         *
         * @param spannedMessage SpannableStringBuilder
         * @return Builder
         */
        public Builder setSpannedMessage(SpannableStringBuilder spannedMessage) {
            this.spannedMessage = spannedMessage;
            return this;
        }

        /**
         * 设置消息文字
         *
         * @param resId 消息文字
         * @return Builder
         */
        public Builder setMessage(int resId) {
            // The resource is resolved right away, so the context must already be usable when this
            // is called.
            message = context.getString(resId);
            return this;
        }

        /**
         * 设置按钮点击监听
         *
         * @param listener OnUpdateDialogClickListener
         * @return Builder
         */
        public Builder setClickListener(OnUpdateDialogClickListener listener) {
            this.clickListener = listener;
            return this;
        }

        /**
         * 设置title
         *
         * @param resId title文字
         * @return Builder
         */
        public Builder setTitle(int resId) {
            // Resolved right away like setMessage; the title is applied only if the string is
            // non-empty.
            title = context.getString(resId);
            return this;
        }
    }
}
