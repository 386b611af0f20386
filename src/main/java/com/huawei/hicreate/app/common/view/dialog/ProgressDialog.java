/*
 * Shows export progress in a themed dialog with a percentage title, a message line and a cancel
 * icon. The constructor builds the dialog and binds the export layout once. showDialog records
 * when the dialog appeared and makes it non-cancelable, and setProgress updates the bound progress
 * and title text. dismissWithDelay keeps the dialog on screen for at least 400 ms before closing
 * it. showTime is shared across these calls and is reset to zero on every dismissal.
 */
package com.huawei.hicreate.app.common.view.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.icu.util.MeasureUnit;
import android.os.Build;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;

import com.huawei.hicreate.R;
import com.huawei.hicreate.common.thread.ThreadUtils;
import com.huawei.hicreate.common.utils.resource.LanguageUtils;
import com.huawei.hicreate.databinding.ExportDialogLayoutBinding;

/**
 * ProgressDialog
 * 使用 Dialog BaseDialog 作为底层对话框组件，负责显示导出进度
 *
 */
public class ProgressDialog extends BaseDialog {
    private ExportDialogLayoutBinding binding;
    private OnCancelButtonClickListener cancelListener;
    /**
     * Wall-clock time of the last showDialog call, in milliseconds; zero after a dismissal.
     */
    private long showTime;

    /**
     * 导出进状态条对话框
     *
     * @param context 任意活动
     */
    public ProgressDialog(Context context) {
        // This call must happen here because it sets binding, and every other method reads
        // binding.
        initDialog(context);
    }

    private void onCancelClick(View view) {
        if (cancelListener != null) {
            cancelListener.onClick(view);
        }
        // The dialog closes after the listener runs, whether or not a listener is set.
        dismissDialog();
    }

    @Override
    protected void dismissDialog() {
        super.dismissDialog();
        showTime = 0;
    }

    @Override
    public void showDialog() {
        super.showDialog();
        showTime = System.currentTimeMillis();
        // Must follow super.showDialog, which sets cancelable to true; this line turns back-press
        // cancellation off again for the progress dialog.
        getDialog().setCancelable(false);
        // The cancel icon is wired on every show, replacing any earlier click listener on it.
        binding.icon.setOnClickListener(view -> onCancelClick(view));
    }

    @Override
    protected final void initDialog(Context context) {
        // The base dialog must exist first, because inflateView attaches the inflated layout to it
        // through setView.
        super.initDialog(context);
        View dialogView = inflateView(context, R.layout.export_dialog_layout);
        binding = DataBindingUtil.bind(dialogView);
        binding.secondaryText.setText(R.string.file_exporting);
    }

    /**
     * 关闭对话框，如果需要立即关闭则参数true，如果要求延迟则参数false
     *
     * @param dismissNow 是否需要立即关闭，true 立即，false 延迟
     */
    public void dismissWithDelay(boolean dismissNow) {
        if (dismissNow) {
            dismissDialog();
        } else {
            // Example: if the dialog was shown at 1000 and asked to close at 1150, interval is
            // 150, so the close waits another 250 ms. Asked at 1500, it closes at once.
            long interval = System.currentTimeMillis() - showTime;
            if (interval < 400) {
                // dismissInternal runs on the main thread after the remaining time, so a dialog
                // shown only briefly stays visible for 400 ms in total.
                ThreadUtils.runOnMainThreadDelay(this::dismissInternal, 400 - interval);
            } else {
                dismissDialog();
            }
        }
    }

    /**
     * 更新保存对话框中的进度条
     *
     * @param progress 当前进度
     */
    public void setProgress(int progress) {
        binding.setProgress(progress);
        String result;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // On Android 11 and later the value is passed as a fraction with MeasureUnit.PERCENT
            // for locale-aware formatting; progress 42 is passed as 0.42.
            result = LanguageUtils.formatMeasure(progress / 100.0, MeasureUnit.PERCENT, 0);
        } else {
            // Older versions fall back to plain concatenation, so 42 becomes "42%".
            result = progress + "%";
        }
        binding.setTitle(result);
    }

    private void dismissInternal() {
        dismissDialog();
    }

    @Override
    protected AlertDialog createDialog(Context context) {
        // createThemedBuilder also stores the context in BaseDialog, which showDialog reads later
        // to colour the positive button.
        return createThemedBuilder(context, R.style.BaseDialog).create();
    }

    /**
     * 适配器对话框设置对话框点击事件监听器
     *
     * @param onCancelButtonClickListener 点击事件监听器，可以为空
     * @return 当前对象，以供链式调用
     */
    public ProgressDialog setOnCancelButtonClickListener(OnCancelButtonClickListener onCancelButtonClickListener) {
        this.cancelListener = onCancelButtonClickListener;
        return this;
    }

    /**
     * 适配器对话框设置对话框事件监听器
     *
     * @param onDismissListener 事件监听器
     * @return 当前对象，以供链式调用
     */
    public ProgressDialog setOnDismissListener2(DialogInterface.OnDismissListener onDismissListener) {
        // Sets the listener on the AlertDialog built in the constructor; a second call replaces
        // the earlier listener.
        getDialog().setOnDismissListener(onDismissListener);
        return this;
    }

    /**
     * 对话框设置内容
     *
     * @param message 对话框内容
     * @return 当前对象，以供链式调用
     */
    public ProgressDialog setMessage(@NonNull String message) {
        // Replaces the default file_exporting text set during initialization.
        binding.secondaryText.setText(message);
        return this;
    }

    /**
     * 对话框取消按钮点击事件接口。
     *
     *
     */
    public interface OnCancelButtonClickListener {
        /**
         * 对话框取消按钮点击事件。
         *
         * @param view 对话框视图
         */
        void onClick(View view);
    }

}
