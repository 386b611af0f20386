/*
 * Hides or shows the soft keyboard for a view through the InputMethodManager taken from the view's
 * context. When the first request reports failure, the same request is posted on the view 200 ms
 * later through a private helper. That retry's result is not checked, so each call makes at most
 * one retry.
 */
package com.huawei.hicreate.common.utils.ui;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.huawei.hicreate.common.utils.Logger;

/**
 * 软键盘工具类
 *
 */
public class SoftInputUtils {
    /**
     * 隐藏软键盘，若隐藏失败则延时200ms再次隐藏
     *
     * @param focusableView focusableView
     */
    public static void hideSoftInput(View focusableView) {
        // A null view is logged and ignored.
        if (focusableView == null) {
            Logger.logError("SoftInputUtils", "hideSoftInput target is null");
            return;
        }
        Object service = focusableView.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // If the service is not an InputMethodManager, nothing happens and nothing is logged.
        if (service instanceof InputMethodManager) {
            InputMethodManager imm = (InputMethodManager) service;
            // HIDE_NOT_ALWAYS leaves a keyboard opened with SHOW_FORCED in place; the retry passes
            // 0 instead.
            boolean isHide =
                    imm.hideSoftInputFromWindow(focusableView.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            Logger.debug("SoftInputUtils", "hideSoftInputFromWindow :{0}", isHide);
            if (!isHide) {
                // The retry is posted on the view, so it runs on that view's UI thread after 200
                // ms and reads the window token again at that time.
                focusableView.postDelayed(() -> hideSoftInputDelayed(imm, focusableView),
                        200L);
            }
        }
    }

    /**
     * 显示软键盘，若显示失败则延时200ms再次显示
     *
     * @param focusableView focusableView
     */
    public static void showSoftInput(View focusableView) {
        // A null view is ignored without logging, unlike in hideSoftInput.
        if (focusableView != null) {
            // 获取输入法服务
            Object service = focusableView.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (!(service instanceof InputMethodManager)) {
                Logger.logError("SoftInputUtils", "context getSystemService is not WindowManager");
                return;
            }
            InputMethodManager imm = (InputMethodManager) service;
            boolean isShow = imm.showSoftInput(focusableView, 0);
            Logger.logInfoFormatted("SoftInputUtils", "showSoft with the result: {0}", isShow);
            // A false result leads to a single retry 200 ms later.
            if (!isShow) {
                focusableView.postDelayed(() -> showSoftInputDelayed(imm, focusableView),
                        200L);
            }
        }
    }

    private SoftInputUtils() {
    }

    private static void hideSoftInputDelayed(InputMethodManager imm, View focusableView) {
        // Passes flags 0 here, unlike the first attempt's HIDE_NOT_ALWAYS, and the result is
        // ignored.
        imm.hideSoftInputFromWindow(focusableView.getWindowToken(), 0);
    }

    private static void showSoftInputDelayed(InputMethodManager imm, View focusableView) {
        // The result is ignored, so no further retry follows.
        imm.showSoftInput(focusableView, 0);
    }
}
