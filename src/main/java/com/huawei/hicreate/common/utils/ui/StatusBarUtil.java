/*
 * Reads two system values from a context: the framework status bar height in pixels and whether
 * gesture navigation is off. Both methods return a neutral value, 0 or false, for a null context,
 * and the height also falls back to 0 for missing resources or an unknown dimension.
 */
package com.huawei.hicreate.common.utils.ui;

import android.content.Context;
import android.content.res.Resources;
import android.provider.Settings;

import com.huawei.hicreate.common.utils.Logger;

/**
 * 状态栏信息工具类
 *
 */
public class StatusBarUtil {
    private StatusBarUtil() {
    }

    /**
     * 获取状态栏的高度
     *
     * @param context 上下文
     * @return 状态栏的高度
     */
    public static int getStatusBarHeight(Context context) {
        if (context == null) {
            Logger.logWarning("StatusBarUtil", "getStatusBarHeight context null");
            return 0;
        }
        Resources resources = context.getResources();
        if (resources == null) {
            Logger.logWarning("StatusBarUtil", "getStatusBarHeight resource null");
            return 0;
        }
        // The dimension is looked up by name in the android package; an id of 0 means it was not
        // found, and the height stays 0.
        int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
        int statusBarHeight = 0;
        if (resourceId > 0) {
            statusBarHeight = resources.getDimensionPixelSize(resourceId);
        }
        return statusBarHeight;
    }

    /**
     * 判断是否关闭了手势导航
     *
     * @param context 上下文
     * @return true：未开启手势导航
     */
    public static boolean isGestureNavigationOff(Context context) {
        // A null context reports false, meaning gesture navigation is not reported as off.
        if (context == null) {
            return false;
        }
        // CHECKSTYLE:OFF
        int gestureFlag = Settings.Secure.getInt(context.getContentResolver(), "secure_gesture_navigation", 0);
        // Only a stored 0, which is also the default when the setting is absent, counts as off.
        return gestureFlag == 0;
        // CHECKSTYLE:ON
    }
}
