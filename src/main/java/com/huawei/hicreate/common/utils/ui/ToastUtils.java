/*
 * Shows toasts with a custom dark or light layout near the top of the screen, keeping at most one
 * visible. The public entry points drop a null context, resolve string resources and pass the text
 * to showShortToast or showLongToast. Those two move to the main thread through mainHandler,
 * cancel the toast held in toastRef, build a new one with buildToast, show it through
 * showToastInternal and store it back in toastRef. Because toastRef is a weak reference, a toast
 * is not kept alive just so it can be cancelled later.
 */
package com.huawei.hicreate.common.utils.ui;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.StringRes;

import com.huawei.android.view.WindowManagerEx;
import com.huawei.android.widget.ToastEx;
import com.huawei.common.R;
import com.huawei.hicreate.common.utils.AppGlobalContext;
import com.huawei.hicreate.common.utils.Logger;
import com.huawei.hicreate.common.utils.data.StringUtils;
import com.huawei.hicreate.common.utils.ui.resource.DimenUtils;
import com.huawei.hicreate.common.utils.ui.resource.ResourceUtils;

import java.lang.ref.WeakReference;
import java.util.Optional;

/**
 * Toast工具类
 *
 */
public final class ToastUtils {
    /**
     * Bound to the main looper, so toasts requested from background threads are built and shown
     * there.
     */
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Weak so that holding the last toast does not keep it alive; it is cleared after a successful
     * cancel.
     */
    private static volatile WeakReference<Toast> toastRef;

    /**
     * 创建Emui风格的主题
     *
     * @return 上下文包裹
     */
    public static ContextThemeWrapper createThemedContext() {
        // getIdentifier resolves the theme by name at runtime and returns 0 when the style is not
        // found.
        int resId = AppGlobalContext.getApplication().getResources()
                .getIdentifier("androidhwext:style/Theme.Emui", null, null);
        return new ContextThemeWrapper(AppGlobalContext.getApplication(), resId);
    }

    /**
     * 构造Toast
     *
     * @param text  文字
     * @param duration 展示时长
     * @param isDark 是否深色
     * @return Toast
     */
    private static Toast buildToast(CharSequence text, int duration, boolean isDark) {
        Toast toast;
        LayoutInflater inflater = LayoutInflater.from(AppGlobalContext.getApplication());
        View layout;
        // CHECKSTYLE:OFF
        if (isDark) {
            // Both layouts are inflated from the application context without a parent view.
            layout = inflater.inflate(R.layout.toast_pattern_dark, null);
        } else {
            layout = inflater.inflate(R.layout.toast_pattern_light, null);
        }

        // CHECKSTYLE:ON
        TextView view = layout.findViewById(R.id.toast_pattern_text);
        view.setText(text);
        // The text size is a pixel dimension, so COMPLEX_UNIT_PX avoids scaling it a second time.
        view.setTextSize(TypedValue.COMPLEX_UNIT_PX, DimenUtils.getDimenPixelSize(R.dimen.dimen_toast_text_size));
        toast = new Toast(AppGlobalContext.getApplication());
        toast.setView(layout);
        toast.setDuration(duration);
        // The y-offset is the configured top offset minus the status bar height, so a 200 px
        // offset with an 80 px bar gives 120.
        toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0,
                DimenUtils.getDimenPixelSize(R.dimen.dimen_toast_top_offset)
                        - StatusBarUtil.getStatusBarHeight(AppGlobalContext.getApplication()));
        return toast;
    }

    private static void showLongToast(Context context, CharSequence text) {
        // Off the main thread, the call reposts itself to mainHandler and returns, so everything
        // below runs on the main thread.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            mainHandler.post(() -> showLongToast(context, text));
            return;
        }
        // The previous toast is cancelled first so that the new one replaces it instead of
        // queueing behind it.
        cancelLastToast();
        try {
            Toast toast;
            // Long toasts use the dark layout.
            boolean longDark = true;
            toast = buildToast(text, Toast.LENGTH_LONG, longDark);
            showToastInternal(context, toast);
            // Remembered so the next call can cancel it; if buildToast throws NotFoundException
            // this step is skipped and only a log line remains.
            ToastUtils.toastRef = new WeakReference<>(toast);
        } catch (Resources.NotFoundException e) {
            Logger.logErrorObject("showLongToast fail");
        }
    }

    /**
     * 显示Toast信息
     *
     * @param context 上下文
     * @param message 信息
     */
    public static void showToast(Context context, String message) {
        // Nothing is shown for a null context or when StringUtils.isNullOrEmpty rejects the
        // message.
        if (!StringUtils.isNullOrEmpty(message) && context != null) {
            showShortToast(context, message);
        }
    }

    private static void showShortToast(Context context, CharSequence text) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            // Reposts itself to the main thread just as showLongToast does.
            mainHandler.post(() -> showShortToast(context, text));
            return;
        }
        cancelLastToast();
        try {
            Toast toast;
            // Short toasts also use the dark layout; only the duration differs from showLongToast.
            boolean shortDark = true;
            toast = buildToast(text, Toast.LENGTH_SHORT, shortDark);
            showToastInternal(context, toast);
            ToastUtils.toastRef = new WeakReference<>(toast);
        } catch (Resources.NotFoundException e) {
            Logger.logErrorObject("showToast fail");
        }
    }

    private static void showToastInternal(Context context, Toast toast) {
        try {
            // 多窗口和分屏模式兼容
            if (context instanceof Activity
                    && ScreenUtils.isInMultiWindowMode((Activity) context)) {
                WindowManager.LayoutParams params = ToastEx.getWindowParams(toast);
                if (params != null) {
                    params.type = 2101;
                    WindowManagerEx.LayoutParamsEx paramsEx = new WindowManagerEx.LayoutParamsEx(
                            params);
                    paramsEx.addPrivateFlags(WindowManagerEx.LayoutParamsEx.getPrivateFlagShowForAllUsers());
                }
            }
            // An IllegalStateException from show or from the parameter changes is logged and
            // swallowed, so the caller still stores the toast.
            toast.show();
        } catch (IllegalStateException e) {
            Logger.logError("ToastUtils", "makeToast IllegalStateException error");
        }
    }

    private static void cancelLastToast() {
        // On first use there is nothing to cancel.
        if (toastRef == null) {
            Logger.logWarning("ToastUtils", "sToastRef is null");
            return;
        }
        Toast toast = toastRef.get();
        // If the referent was already cleared, toastRef keeps the empty reference until the next
        // show replaces it.
        if (toast != null) {
            toast.cancel();
            toastRef = null;
        }
    }

    private ToastUtils() {
    }

    /**
     * 内部长文字显示
     *
     * @param text text
     * @param context context.
     */
    private static void showLongTextNow(CharSequence text, Context context) {
        showLongToast(context, text);
    }

    /**
     * 内部资源显示
     *
     * @param resId resId
     * @param context context.
     */
    private static void showLongResNow(int resId, Context context) {
        // The string is resolved on the calling thread, before any hop to the main thread.
        String message = ResourceUtils.getStringRes(context, resId);
        showLongToast(context, message);
    }

    /**
     * 内部短文字显示
     *
     * @param text text
     * @param context context.
     */
    private static void showShortTextNow(CharSequence text, Context context) {
        showShortToast(context, text);
    }

    /**
     * 内部短资源显示
     *
     * @param resId resId
     * @param context context.
     */
    private static void showShortResNow(int resId, Context context) {
        String message = ResourceUtils.getStringRes(context, resId);
        showShortToast(context, message);
    }

    /**
     * 长显示文字
     *
     * @param context 上下文
     * @param resId resId
     */
    public static void showLongById(Context context, @StringRes int resId) {
        // A null context shows nothing; otherwise the id is resolved and shown as a long toast.
        Optional.ofNullable(context).ifPresent(context1 -> showLongResNow(resId, context1));
    }

    /**
     * 长显示文字
     *
     * @param context context
     * @param text text
     */
    public static void showLongByText(Context context, CharSequence text) {
        Optional.ofNullable(context).ifPresent(context1 -> showLongTextNow(text, context1));
    }

    /**
     * 短显示文字
     *
     * @param context context
     * @param resId resId
     */
    public static void showShortById(Context context, @StringRes int resId) {
        Optional.ofNullable(context).ifPresent(context1 -> showShortResNow(resId, context1));
    }

    /**
     * 短显示文字
     *
     * @param context context
     * @param text text
     */
    public static void showShortByText(Context context, CharSequence text) {
        Optional.ofNullable(context).ifPresent(context1 -> showShortTextNow(text, context1));
    }

    /**
     * Toast显示id
     *
     * @param context 上下文
     * @param resId 资源id
     */
    public static void showToastById(Context context, int resId) {
        // The string is resolved before the null checks in showToast run, so
        // ResourceUtils.getStringRes receives the context even when it is null.
        showToast(context, ResourceUtils.getStringRes(context, resId));
    }
}
