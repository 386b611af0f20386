/*
 * Singleton that shows and hides one transparent, non-cancelable Dialog over an Activity. The
 * public methods post their work through ThreadUtils.runOnMainThread, and the private methods read
 * and write the single dialog field. Showing dismisses any mask already held, so only one is
 * tracked at a time.
 */
package com.huawei.hicreate.app.common.view.loading;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import com.huawei.hicreate.R;
import com.huawei.hicreate.common.thread.ThreadUtils;
import com.huawei.hicreate.common.utils.Logger;
import com.huawei.hicreate.common.utils.ui.DialogUtils;

/**
 * 透明蒙层
 *
 */
public class TransparentMaskDialog {
    private static final String TAG = "TransparentMaskDialog";
    /**
     * volatile together with double-checked locking in getInstance lets other threads see a fully
     * built instance.
     */
    private static volatile TransparentMaskDialog instance = null;
    private static final Object lock = new Object();

    /**
     * Written only by the two private methods; null means no mask is tracked.
     */
    private Dialog dialog;

    /**
     * 获取单例
     *
     * @return TransparentMaskDialog
     */
    public static TransparentMaskDialog getInstance() {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new TransparentMaskDialog();
                }
            }
        }
        return instance;
    }

    private void dismissDialog() {
        DialogUtils.dismissDialogSafely(dialog);
        dialog = null;
    }

    private void showMaskDialogNow(Activity activity, DialogInterface.OnShowListener onShowListener) {
        // The old mask is dismissed before the activity check, so an invalid activity still leaves
        // no mask tracked.
        if (dialog != null) {
            DialogUtils.dismissDialogSafely(dialog);
            dialog = null;
        }

        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            Logger.logWarning(TAG, "activity is invalid");
            return;
        }

        // 直接创建透明蒙层
        dialog = new Dialog(activity, R.style.transparent_dialog);
        // The back key cannot close the mask; only dismissAsync does.
        dialog.setCancelable(false);
        dialog.setOnShowListener(onShowListener);
        if (dialog.isShowing()) {
            return;
        }
        Logger.logInfoFormatted(TAG, "showMaskDialog, dialog is show");
        dialog.show();

        Window window = dialog.getWindow();
        if (window == null) {
            Logger.logWarning(TAG, "window is null");
            return;
        }

        WindowManager.LayoutParams lp = window.getAttributes();
        // FILL gravity with MATCH_PARENT width makes the mask span the window's width; the height
        // is WRAP_CONTENT.
        lp.gravity = Gravity.FILL;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
    }

    /**
     * 蒙层隐藏
     */
    public void dismissAsync() {
        // Dismissal runs on the main thread, after any show posted earlier.
        ThreadUtils.runOnMainThread(this::dismissDialog);
    }

    /**
     * 展示蒙层
     *
     * @param activity 当前activity
     * @param onShowListener 弹框展示监听
     */
    public void showMaskDialog(Activity activity, DialogInterface.OnShowListener onShowListener) {
        // Can be called from a worker thread; the mask is created and shown on the main thread.
        ThreadUtils.runOnMainThread(() -> showMaskDialogNow(activity, onShowListener));
    }

    private TransparentMaskDialog() {
    }
}
