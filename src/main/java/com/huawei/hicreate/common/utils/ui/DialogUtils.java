/*
 * Dismisses a dialog only while it is showing and while the Activity it belongs to is not
 * finishing or destroyed. The owning Activity is found from the dialog's context, either directly
 * or one wrapper level down.
 */
package com.huawei.hicreate.common.utils.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContextWrapper;

import com.huawei.hicreate.common.utils.Logger;

/**
 * dialog工具类
 *
 */
public class DialogUtils {
    /**
     * 关闭对话框
     *
     * @param dialog 对话框
     */
    public static void dismissDialogSafely(Dialog dialog) {
        if (dialog == null) {
            Logger.logError("DialogUtils", "dialog is null.");
            return;
        }
        if (!dialog.isShowing()) {
            Logger.logWarning("DialogUtils", "dialog is not showing.");
            return;
        }
        Activity activity = getActivityFromDialog(dialog);
        // && binds before ||, so this reads as "activity is non-null and finishing, or non-null
        // and destroyed". When no Activity can be found, the dialog is still dismissed.
        if (activity != null && activity.isFinishing() || activity != null && activity.isDestroyed()) {
            return;
        }
        dialog.dismiss();
    }

    /**
     * 从dialog对象获取activity，若dialog或者dialog上下文无法转化成activity，则返回null
     *
     * @param dialog dialog
     * @return activity
     */
    public static Activity getActivityFromDialog(Dialog dialog) {
        if (dialog == null) {
            Logger.logError("DialogUtils", "getActivityFromContext, dialog is null");
            return null;
        }
        Activity activity = null;
        // An Activity is itself a ContextWrapper, so the check below also runs for it. The result
        // is replaced only when the base context is an Activity, and only one layer of wrapping is
        // unwrapped.
        if (dialog.getContext() instanceof Activity) {
            activity = (Activity) dialog.getContext();
        }
        // 上下文可能是包装了Activity的ContextWrapper，此时取其内部的Activity
        if (dialog.getContext() instanceof ContextWrapper && ((ContextWrapper) dialog.getContext()).getBaseContext()
            instanceof Activity) {
            activity = (Activity) ((ContextWrapper) dialog.getContext()).getBaseContext();
        }
        return activity;
    }

    private DialogUtils() {
    }
}
