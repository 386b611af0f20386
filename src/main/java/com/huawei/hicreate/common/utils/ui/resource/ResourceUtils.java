/*
 * Reads integer and string resources from a Context, by id or by resource name. It returns 0 or an
 * empty string when the context or its resources are null. The name-based methods resolve the name
 * to a string id through getStringId, which uses -1 as its not-found marker, and then delegate to
 * the id-based getters.
 */
package com.huawei.hicreate.common.utils.ui.resource;

import android.content.Context;
import android.content.res.Resources;

import androidx.annotation.StringRes;

import com.huawei.hicreate.common.utils.Logger;
import com.huawei.hicreate.common.utils.data.StringUtils;

/**
 * 资源获取工具类
 *
 */
public final class ResourceUtils {
    private static final String logTag = "ResourceUtils";

    private ResourceUtils() {}

    /**
     * 获取Int
     *
     * @param context 上下文
     * @param resId 资源Id
     * @return 结果
     */
    public static int getIntegerRes(Context context, int resId) {
        // 0 is returned both for a missing context and for a missing id, so it cannot be told
        // apart from a resource whose value is 0.
        if (context == null || context.getResources() == null) {
            Logger.logError(logTag, "context is null");
            return 0;
        }
        int value = 0;
        try {
            value = context.getResources().getInteger(resId);
        } catch (Resources.NotFoundException e) {
            Logger.logError(logTag, "getInt() meets Resources.NotFoundException");
        }
        return value;
    }

    /**
     * Get string by stringId
     *
     * @param context context
     * @param stringId string id
     * @return String by resource id
     */
    public static String getStringRes(Context context, @StringRes int stringId) {
        if (context == null || context.getResources() == null) {
            Logger.logError(logTag, "context is null");
            return "";
        }
        // A missing id is not caught here, so Resources.NotFoundException reaches the caller.
        return context.getResources().getString(stringId);
    }

    /**
     * 根据资源ID获取字符串
     *
     * @param context 上下文
     * @param stringId 资源ID
     * @param formatArgs 格式化参数
     * @return 字符串
     */
    public static String getFormattedString(Context context, @StringRes int stringId, Object... formatArgs) {
        if (context == null || context.getResources() == null) {
            Logger.logError(logTag, "context is null");
            return "";
        }
        // The resource string is used as a format pattern for formatArgs, so a pattern that does
        // not match the arguments throws from the formatter.
        return context.getResources().getString(stringId, formatArgs);
    }

    /**
     * 根据资源名称获取字符串
     *
     * @param context 上下文
     * @param resName 资源名称
     * @return 字符串
     */
    public static String getStringByName(Context context, String resName) {
        int stringId = getStringId(context, resName);
        // -1 from getStringId covers a null context, an empty name and an unknown name alike.
        if (stringId == -1) {
            return "";
        }
        return ResourceUtils.getStringRes(context, stringId);
    }

    /**
     * 根据资源名称获取格式化字符串
     *
     * @param context 上下文
     * @param resName 资源名称
     * @param formatArgs 格式化参数
     * @return 格式化后的字符串
     */
    public static String getFormattedStringByName(Context context, String resName, Object... formatArgs) {
        int stringId = getStringId(context, resName);
        if (stringId == -1) {
            return "";
        }
        return ResourceUtils.getFormattedString(context, stringId, formatArgs);
    }

    private static int getStringId(Context context, String resName) {
        if (context == null || context.getResources() == null) {
            Logger.logError(logTag, "getStringId context is null");
            return -1;
        }
        if (StringUtils.isNullOrEmpty(resName)) {
            Logger.logError(logTag, "getStringId resName is null");
            return -1;
        }
        // getIdentifier searches only the app's own package under the type "string" and returns 0
        // when nothing matches; that 0 is mapped to -1 so callers test a single marker.
        int stringId = context.getResources().getIdentifier(resName, "string", context.getPackageName());
        if (stringId == 0) {
            Logger.logError(logTag, "getStringId stringId is zero.");
            return -1;
        }
        return stringId;
    }
}
