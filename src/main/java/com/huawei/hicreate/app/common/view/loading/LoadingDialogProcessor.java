/*
 * Process-wide singleton that shows and hides one loading AlertDialog whose message comes from a
 * string resource id. The public methods post their work through ThreadUtils.runOnMainThread, and
 * the private showDialog and dismissDialog read and write the single dialog field. Showing first
 * dismisses any dialog already held, so at most one loading dialog is tracked at a time. For two
 * specific message ids the window is kept awake, and dismissDialog clears that flag before it
 * dismisses.
 */
package com.huawei.hicreate.app.common.view.loading;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.huawei.hicreate.R;
import com.huawei.hicreate.app.common.utils.ColumnUtil;
import com.huawei.hicreate.common.thread.ThreadUtils;
import com.huawei.hicreate.common.utils.Logger;
import com.huawei.hicreate.common.utils.ui.ActivityUtils;
import com.huawei.hicreate.common.utils.ui.DialogUtils;

/**
 * 加载弹框显示和隐藏
 *
 */
public class LoadingDialogProcessor {
    private static final String TAG = "LoadingDialogProcessor";
    /**
     * volatile together with double-checked locking in getInstance lets other threads see a fully
     * built instance.
     */
    private static volatile LoadingDialogProcessor instance = null;
    private static final Object lock = new Object();
    /**
     * Written only by showDialog and dismissDialog; null means no loading dialog is tracked.
     */
    private AlertDialog dialog;

    /**
     * 获取单例
     *
     * @return LoadingDialogProcessor
     */
    public static LoadingDialogProcessor getInstance() {
        // The fast path needs no lock once the instance exists; the lock is taken only around
        // first creation.
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new LoadingDialogProcessor();
                }
            }
        }
        return instance;
    }

    private void dismissDialog() {
        if (dialog == null) {
            return;
        }

        // activity已结束时不再dismiss，只清空引用
        if (ActivityUtils.isActivityGone(DialogUtils.getActivityFromDialog(dialog))) {
            Logger.logError(TAG, "dismissDialog activity is finish");
            dialog = null;
            return;
        }
        // The keep-screen-on flag is cleared for every dialog, even when it was never added;
        // clearing an unset flag has no effect.
        if (dialog.getWindow() != null) {
            dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            Logger.logInfoFormatted(TAG, "clearFlags FLAG_KEEP_SCREEN_ON");
        }
        DialogUtils.dismissDialogSafely(dialog);
        dialog = null;
    }

    /**
     * type is a string resource id that serves both as the message text and as the key for
     * keep-screen-on.
     */
    private void showDialog(Activity activity, int type, DialogInterface.OnShowListener onShowListener) {
        // The old dialog is dismissed before the activity check, so an invalid activity still
        // leaves no dialog tracked.
        if (dialog != null) {
            DialogUtils.dismissDialogSafely(dialog);
            dialog = null;
        }

        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            Logger.logWarning(TAG, "showDialog, activity is invalid");
            return;
        }
        // 设置加载文字
        View view =
            LayoutInflater.from(activity).inflate(R.layout.layout_import_loading_dialog, null, false);

        TextView textView = view.findViewById(R.id.web_loading_text);
        textView.setText(type);
        // The theme is looked up by name at runtime. If it is not found, getIdentifier returns 0
        // and AlertDialog.Builder uses the activity's default alert dialog theme.
        int themeStyle = activity
            .getResources()
            .getIdentifier("androidhwext:style/Theme.Emui.Dark.Emphasize.Dialog.Alert", null, null);

        dialog = new AlertDialog.Builder(activity, themeStyle).setView(view).create();
        dialog.setCancelable(false);
        dialog.setOnShowListener(onShowListener);
        if (dialog.isShowing()) {
            return;
        }
        Logger.logInfoFormatted(TAG, "showDialog, dialog is show");
        dialog.show();

        // Width and keep-screen-on are applied after show(); if the window is null, both are
        // skipped.
        Window window = dialog.getWindow();
        if (window == null) {
            Logger.logWarning(TAG, "showDialog, window is null");
            return;
        }

        WindowManager.LayoutParams lp = window.getAttributes();
        // Only the width is replaced, computed by ColumnUtil from the window; the other layout
        // attributes are kept.
        lp.width = ColumnUtil.getColumnWidthForDialog(window, 4);
        window.setAttributes(lp);

        // 导入笔刷或者复制作品时保持屏幕常亮
        if (type == R.string.brush_importing || type == R.string.wating_copy_works) {
            Logger.logInfoFormatted(TAG, "addFlags keep screen on");
            window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }

    /**
     * 带OnShowListener的加载弹框展示
     *
     * @param activity activity
     * @param type 弹框内容
     * @param onShowListener 展示监听
     */
    public void showLoadingWithListener(
        Activity activity, int type, DialogInterface.OnShowListener onShowListener) {
        // Can be called from a worker thread; creating and showing the dialog is posted to the
        // main thread.
        ThreadUtils.runOnMainThread(() -> showDialog(activity, type, onShowListener));
    }

    /**
     * 加载弹框隐藏
     */
    public void dismissAsync() {
        // Posted to the main thread like showing, so a dismiss queued after a show runs after it.
        ThreadUtils.runOnMainThread(this::dismissDialog);
    }

    /**
     * 展示加载弹框
     *
     * @param activity activity
     * @param type 弹框内容
     */
    public void showLoading(Activity activity, int type) {
        // With a null listener, nothing is notified when the dialog appears.
        showLoadingWithListener(activity, type, null);
    }

    private LoadingDialogProcessor() {
    }
}
