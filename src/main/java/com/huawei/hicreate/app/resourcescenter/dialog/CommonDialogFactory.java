package com.huawei.hicreate.app.resourcescenter.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;

import androidx.annotation.StringRes;

import com.huawei.hicreate.R;
import com.huawei.hicreate.app.resourcescenter.interfaces.ICallback;
import com.huawei.hicreate.common.utils.Logger;
import com.huawei.hicreate.common.utils.data.StringUtils;

/**
 * Resources center general dialog creation factory class
 *
 */
public class CommonDialogFactory {
    /**
     * Holds only static factory methods and cannot be instantiated.
     */
    private CommonDialogFactory() {
    }

    /**
     * A confirmation dialog without title, the message is String type
     *
     * <p>不带标题的确认对话框，message为String类型</p>
     *
     * @param context    context
     *                   上下文
     * @param message    message content string
     *                   消息内容String
     * @param subMessage not used
     *                   未使用
     * @param positive   positive name
     *                   positive名
     * @param callback   when callback the first parameter of onResult is true represents click positive,
     *                   onResult第一个参数为true代表点击的positive，
     *                   before calling onResult,the callback will execute the dialog dismiss function
     *                   调用onResult之后会执行dialog的dismiss函数
     */
    public static void createConfirmDialog(Context context, String message, String subMessage, String positive,
            ICallback<Boolean> callback) {
        // With a null context, no dialog is created and the callback is never called.
        if (context == null) {
            Logger.logWarn("CommonDialogFactory", "createConfirmDialog context is null ");
            return;
        }
        // The title is passed as null, so the dialog has no title. subMessage is ignored.
        AlertDialog dialog = buildConfirmDialog(context, null, message, positive, callback);
        dialog.show();
    }

    /**
     * A hint dialog with a confirmation button, the message is String type
     *
     * <p>带确定按钮的提示对话框, message为String类型</p>
     *
     * @param context   context
     *                  上下文
     * @param messageId text id
     *                  文本id
     * @param callback  when callback the first parameter of onResult is true represents click positive,
     *                  onResult第一个参数为true代表点击的positive，
     *                  after calling onResult, the dialog dismiss function is executed
     *                  调用onResult之后会执行dialog的dismiss函数
     */
    public static void createHintDialog(Context context, @StringRes int messageId, ICallback<Boolean> callback) {
        // With a null context, nothing is shown and the callback is never called.
        if (context == null) {
            Logger.logWarn("CommonDialogFactory", "createHintDialog context is null ");
            return;
        }
        Resources resources = context.getResources();
        // Built without an explicit theme, unlike buildConfirmDialog. setCancelable(false) means
        // the only way to close it is the confirm button, so the callback always gets TRUE.
        new AlertDialog.Builder(context).setPositiveButton(resources.getString(R.string.simple_dialog_confirm),
                (dialog, which) -> onHintConfirmClick(callback, dialog, which))
                .setCancelable(false)
                .setMessage(resources.getString(messageId))
                .create()
                .show();
    }

    /**
     * create login hint dialog
     *
     * <p>创建登录提示弹窗</p>
     *
     * @param context  context
     *                 上下文
     * @param callback when callback the first parameter of onResult is true represents click positive,
     *                 onResult第一个参数为true代表点击的positive，
     *                 after calling onResult, the dialog dismiss function is executed
     *                 调用onResult之后会执行dialog的dismiss函数
     */
    public static void createLoginHintDialog(Context context, ICallback<Boolean> callback) {
        if (context == null) {
            Logger.logWarn("CommonDialogFactory", "createLoginHintDialog context is null ");
            return;
        }
        Resources resources = context.getResources();
        // The message embeds the resource center name into the login hint text. The positive
        // button uses the sign-in label.
        AlertDialog dialog = buildConfirmDialog(context, null, resources.getString(R.string.rc_login_dialog_hint,
                        resources.getString(R.string.resource_center)), resources.getString(R.string.dialog_to_sign),
                callback);
        dialog.show();
    }

    /**
     * The dialog is not cancelable, so back or an outside touch cannot close it. Every close goes
     * through a button handler, and the callback always receives a result.
     */
    private static AlertDialog buildConfirmDialog(Context context, String title, String message, String positive,
            ICallback<Boolean> callback) {
        // Same runtime theme lookup as BaseDialog. A result of 0 falls back to the default alert
        // theme.
        int theme = context.getResources()
                .getIdentifier("androidhwext:style/Theme.Emui.Dialog.Alert", null, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(context, theme);
        builder.setNegativeButton(R.string.cancel, (dialog, which) -> onNegativeClick(callback, dialog, which))
                .setPositiveButton(positive, (dialog, which) -> onPositiveClick(callback, dialog, which));
        builder.setCancelable(false);
        // An empty or null title leaves the dialog without a title area.
        if (!StringUtils.isNullOrEmpty(title)) {
            builder.setTitle(title);
        }
        builder.setMessage(message);
        return builder.create();
    }

    /**
     * onResult(FALSE) is called before dismiss. The dialog still closes when callback is null.
     */
    private static void onNegativeClick(ICallback callback, DialogInterface dialog, int which) {
        if (callback != null) {
            callback.onResult(Boolean.FALSE);
        }
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * onResult(TRUE) is called before dismiss. The dialog still closes when callback is null.
     */
    private static void onPositiveClick(ICallback callback, DialogInterface dialog, int which) {
        if (callback != null) {
            callback.onResult(Boolean.TRUE);
        }
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * Same order as the positive path: onResult(TRUE) first, then dismiss.
     */
    private static void onHintConfirmClick(ICallback callback, DialogInterface dialog, int which) {
        if (callback != null) {
            callback.onResult(Boolean.TRUE);
        }
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
