/*
 * Reads stylus state from two global settings and keyboard presence from the resource
 * configuration, and sends both connection states as fault events. reportInputDeviceStatus checks
 * the application context from AppGlobalContext and sends one event per device with status 1 or 0.
 */
package com.huawei.hicreate.common.utils.ui;

import android.content.ContentResolver;
import android.content.Context;
import android.content.res.Configuration;
import android.provider.Settings;

import com.huawei.hicreate.common.report.HiCreateReportManager;
import com.huawei.hicreate.common.utils.AppGlobalContext;
import com.huawei.hicreate.common.utils.Logger;

/**
 * 输入设备状态检测
 *
 */
public class InputDeviceUtils {
    /**
     * Only the value 2 counts as connected; 1 and any other value give false.
     */
    private static final int START_SWITCH_ON = 2;

    /**
     * This is used as the default when the setting is absent, so a missing setting reads as not
     * connected.
     */
    private static final int START_SWITCH_OFF = 0;

    /**
     * 判断手写笔是否连接
     *
     * @param context 上下文
     * @return 是否连接
     */
    public static boolean isStylusConnected(Context context) {
        if (context == null) {
            Logger.logError("InputDeviceUtils", "isStylusConnected context is null!");
            return false;
        }
        ContentResolver contentResolver = context.getContentResolver();
        if (contentResolver == null) {
            return false;
        }
        int switchState = Settings.Global.getInt(contentResolver,
            "huawei_bt_pencil_connection_state", START_SWITCH_OFF);
        return switchState == START_SWITCH_ON;
    }

    /**
     * 判断手写笔固件版本是否为CD54固件
     *
     * @param context 上下文
     * @return 固件版本是否为CD54
     */
    public static boolean isStylusSoftwareDetected(Context context) {
        if (context == null) {
            Logger.logError("InputDeviceUtils", "isStylusConnected context is null!");
            return false;
        }
        ContentResolver contentResolver = context.getContentResolver();
        if (contentResolver == null) {
            return false;
        }
        String switchState = Settings.Global.getString(contentResolver, "huawei_bt_pencil_software_version");
        // A missing setting returns null and gives false. Otherwise only the "CD54" prefix is
        // tested.
        return switchState != null && (switchState.startsWith("CD54"));
    }

    /**
     * 判断键盘连接状态
     *
     * @param context 上下文
     * @return 键盘连接状态
     */
    public static boolean isKeyboardConnected(Context context) {
        if (context == null) {
            Logger.logError("InputDeviceUtils", "isKeyboardConnected context is null!");
            return false;
        }

        // Only KEYBOARD_QWERTY counts, so a 12-key keyboard or KEYBOARD_NOKEYS gives false.
        return context.getResources().getConfiguration().keyboard == Configuration.KEYBOARD_QWERTY;
    }

    private InputDeviceUtils() {
    }

    /**
     * 上报手写笔、键盘设备连接状态
     */
    public static void reportInputDeviceStatus() {
        // 手写笔
        if (isStylusConnected(AppGlobalContext.getApplication())) {
            // Both branches send the same event id and template; only the status argument, 1 or 0,
            // differs. The same applies to the keyboard event below.
            HiCreateReportManager.getInstance().reportFaultWithArgs(123, "{\"status\":%d}", 1);
        } else {
            HiCreateReportManager.getInstance().reportFaultWithArgs(123, "{\"status\":%d}", 0);
        }
        // 键盘设备
        if (isKeyboardConnected(AppGlobalContext.getApplication())) {
            HiCreateReportManager.getInstance().reportFaultWithArgs(124, "{\"status\":%d}", 1);
        } else {
            HiCreateReportManager.getInstance().reportFaultWithArgs(124, "{\"status\":%d}", 0);
        }
    }
}
