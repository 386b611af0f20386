/*
 * Static helpers for operation logging: a timestamp string in a fixed UTC+8 zone, message
 * formatting that tolerates null, and a log directory under the app's private data directory.
 */
package com.huawei.hicreate.common.operationlog.utils;

import com.huawei.hicreate.common.utils.AppGlobalContext;
import com.huawei.hicreate.common.utils.Logger;
import com.huawei.hicreate.common.utils.data.StringUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * 操作日志工具
 */

public class OperaLogUtil {
    /**
     * 获取格式化时间
     *
     * @return 返回格式化时间
     */
    public static String getCurrentTime() {
        // A new formatter is built on each call, so no SimpleDateFormat instance, which is not
        // thread-safe, is shared between threads.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINESE);
        // The offset is fixed regardless of the device zone, so timestamps read the same on any
        // device.
        simpleDateFormat.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));
        return simpleDateFormat.format(new Date(System.currentTimeMillis()));
    }

    /**
     * 格式化, 内容为空时返回空串
     *
     * @param content 待格式化的str
     * @param args 格式化参数
     * @return 返回str
     */
    public static String formatLogMsg(String content, Object... args) {
        // Null or empty content logs an error and yields the empty string instead of reaching
        // String.format.
        if (StringUtils.isNullOrEmpty(content)) {
            Logger.logError("OperaLogUtil", "getLogMsg -> content is null");
            return StringUtils.emptyString();
        }
        return String.format(Locale.ROOT, content, args);
    }

    /**
     * 获取日志路径
     *
     * @return 根路径
     */
    public static String getLogDir() {
        return AppGlobalContext.getApplication().getApplicationInfo().dataDir
                + File.separator + "log";
    }

    private OperaLogUtil() {}
}
