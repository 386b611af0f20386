/*
 * Shows the soft keyboard for an EditText in two steps: focus is requested at once, and the
 * keyboard is requested 200 ms later by a runnable posted on the view, so it runs on the view's
 * thread after the focus change.
 */
package com.huawei.hicreate.common.utils.ui;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.huawei.hicreate.common.utils.Logger;

/**
 * 键盘工具类
 *
 */
public class KeyBoardUtils {
    /**
     * 延迟200ms后显示键盘
     *
     * @param context  上下文
     * @param editText EditText
     */
    public static void showKeyboardDelayed(final Context context, final EditText editText) {
        if (editText == null) {
            Logger.logError("KeyBoardUtils", "editText is null");
            return;
        }
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        // The posted runnable keeps context and editText until it runs. A null context is found
        // only at that point, where it is logged and no keyboard is shown.
        editText.postDelayed(() -> showSoftKeyboardNow(context, editText), 200L);
    }

    private static void showSoftKeyboardNow(Context context, EditText editText) {
        showSoftKeyboard(context, editText);
    }

    private static void showSoftKeyboard(Context context, View view) {
        if (view == null || context == null) {
            Logger.logError("KeyBoardUtils", "showSoftKeyBoard view is null");
            return;
        }
        Object systemService = context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // A null or unexpected service object fails this check, so the request is logged and
        // skipped rather than throwing.
        if (!(systemService instanceof InputMethodManager)) {
            Logger.logError("KeyBoardUtils", "showSoftKeyBoard inputMethodManager check failed");
            return;
        }
        InputMethodManager inputMethodManager = ((InputMethodManager) systemService);
        // SHOW_IMPLICIT marks the request as not made directly by the user, so the system may
        // decline to show the keyboard.
        inputMethodManager.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }

    private KeyBoardUtils() {
    }
}
