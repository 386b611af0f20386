/*
 * Helpers for reading an Activity's referrer package, checking whether a package is installed, and
 * granting URI permissions to fixed packages. The email grant checks isAppExist before each of its
 * two package names, while setSpecialUriPermission also grants read access to two more fixed names
 * without that check. Failures are logged and become an empty string, false or an early return.
 */
package com.huawei.hicreate.common.process;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;

import com.huawei.hicreate.common.utils.Logger;

import java.lang.reflect.Field;

/**
 * 应用程序操作工具类
 */
public class PackageUtils {
    private static final String TAG = "PackageUtils";

    /**
     * Both email names are checked independently, so a device with both installed gets two grants.
     */
    private static final String EMAIL_PACKAGE_NEW = "com.huawei.email";

    private static final String EMAIL_PACKAGE_OLD = "com.android.email";

    /**
     * 私有化构造
     */
    private PackageUtils() {
    }

    /**
     * 获取 ActivityCaller
     *
     * @param activity activity
     * @return ActivityCaller
     */
    public static String getCallingPackageName(Context activity) {
        if (activity == null) {
            Logger.logError(TAG, "getCallingPackageName context is null!");
            return "";
        }
        // Reflective read of the private mReferrer field. The context must be an Activity, and a
        // missing field or denied access ends in the catch and the empty string.
        try {
            // 通过反射读取 mReferrer 字段
            Field mReferrer = Activity.class.getDeclaredField("mReferrer");
            mReferrer.setAccessible(true);
            // 返回 ActivityCaller
            Object activityCaller = mReferrer.get(activity);
            // A null or non-String value also yields the empty string.
            if (activityCaller instanceof String) {
                return (String) activityCaller;
            }
        } catch (NoSuchFieldException | IllegalAccessException ex) {
            Logger.logError(TAG, "getCallingPackageName catch a NoSuchFieldException or IllegalAccessException!");
        }
        return "";
    }

    /**
     * 根据uri授予邮箱应用权限
     *
     * @param context 上下文
     * @param fileUri 文件的uri
     * @param flag 授予的权限标志
     */
    public static void grantUriPermissionToEmail(Context context, Uri fileUri, int flag) {
        if (context == null || fileUri == null) {
            return;
        }
        if (isAppExist(context, EMAIL_PACKAGE_NEW)) {
            Logger.logInfoFormatted(TAG, "grantUriPermissionToEmail -> EMAIL_PACKAGE_NEW");
            context.grantUriPermission(EMAIL_PACKAGE_NEW, fileUri, flag);
        }
        if (isAppExist(context, EMAIL_PACKAGE_OLD)) {
            Logger.logInfoFormatted(TAG, "grantUriPermissionToEmail -> EMAIL_PACKAGE_OLD");
            context.grantUriPermission(EMAIL_PACKAGE_OLD, fileUri, flag);
        }
    }

    /**
     * 判断包是否存在
     *
     * @param context     上下文
     * @param packageName 包名
     * @return 是否存在
     */
    public static boolean isAppExist(Context context, String packageName) {
        // A null context or a null or empty name counts as not installed.
        if (context == null || TextUtils.isEmpty(packageName)) {
            Logger.logErrorFormatted(TAG, "isAppExist context or packageName is null, packageName : {0}"
                    , packageName);
            return false;
        }
        try {
            PackageManager pm = context.getPackageManager();
            if (pm == null) {
                Logger.logError(TAG, "isAppExist pm is null!");
                return false;
            }
            // Flags 0 asks for no extra data; only the lookup's success matters, because an absent
            // package throws NameNotFoundException.
            pm.getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            Logger.logError(TAG, "isAppExist appName not available!");
            return false;
        }
    }

    /**
     * 为邮箱等特定应用授予Uri读权限
     *
     * @param fileUri 照片uri
     * @param context context
     */
    public static void setSpecialUriPermission(Uri fileUri, Context context) {
        if (fileUri == null || context == null) {
            Logger.logWarning(TAG, "setSpecialUriPermission -> params error");
            return;
        }
        // Passes only the read flag, so the email apps get read access and nothing more.
        PackageUtils.grantUriPermissionToEmail(context, fileUri,
                Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // Unlike the email names, these two are granted without an install check.
        context.grantUriPermission("com.huawei.works",
                fileUri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.grantUriPermission("com.tencent.mobileqq",
                fileUri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
    }
}
