/*
 * Wraps Activity starts and finishes so that null inputs and start failures become a logged false
 * instead of an exception, and answers questions about an Activity's lifecycle state, debug name
 * and screen orientation. startActivitySafely works from any context and adds the new-task flag
 * when the context is not an Activity; the for-result variants need an Activity. safeStartActivity
 * is an alias of startActivitySafely. isActivityGone treats a missing context, or any context that
 * is not an Activity, as gone.
 */
package com.huawei.hicreate.common.utils.ui;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.huawei.hicreate.common.utils.Logger;

import java.util.Optional;

/**
 * Activity 工具类
 *
 */
public class ActivityUtils {

    /**
     * 启动Activity
     *
     * @param context 上下文
     * @param intent  Intent
     * @return 是否启动成功
     */
    public static boolean startActivitySafely(Context context, Intent intent) {
        if (context == null || intent == null) {
            Logger.logWarning("ActivityUtils", "startActivity: context or intent is null.");
            return false;
        }
        // Starting from a non-Activity context requires the new-task flag. The flag is added to
        // the caller's own intent object, so it stays on that intent after this call.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException | SecurityException e) {
            Logger.logError("ActivityUtils", "startActivity: error");
            return false;
        }
    }

    public static boolean safeStartActivity(Context context, Intent intent) {
        return startActivitySafely(context, intent);
    }

    /**
     * 启动Activity
     *
     * @param activity    activity
     * @param intent      intent
     * @param requestCode requestCode
     * @return 是否启动成功
     */
    public static boolean startActivityForResultSafely(Activity activity, Intent intent, int requestCode) {
        if (activity == null || intent == null) {
            Logger.logWarning("ActivityUtils", "startActivityForResult: context or intent is null.");
            return false;
        }
        try {
            activity.startActivityForResult(intent, requestCode);
            return true;
        } catch (ActivityNotFoundException e) {
            Logger.logError("ActivityUtils", "startActivityForResult: error");
            return false;
        }

    }

    /**
     * 启动Activity
     *
     * @param activity    activity
     * @param intent      intent
     * @param requestCode requestCode
     * @param bundle      bundle
     * @return 是否启动成功
     */
    public static boolean startActivityForResultWithOptions(Activity activity, Intent intent, int requestCode,
        Bundle bundle) {
        if (activity == null || intent == null) {
            Logger.logWarning("ActivityUtils", "startActivityForResult: context or intent is null.");
            return false;
        }
        try {
            // The bundle is passed as the launch options for this start.
            activity.startActivityForResult(intent, requestCode, bundle);
            return true;
        } catch (ActivityNotFoundException e) {
            Logger.logError("ActivityUtils", "startActivityForResult: error");
            return false;
        }
    }

    /**
     * finish当前activity
     *
     * @param activity mCurrentActivity
     */
    public static void finishActivitySafely(Activity activity) {
        if (activity == null) {
            Logger.logWarningMessage("finishActivity: activity is null.");
            return;
        }
        try {
            // Failures here are only logged; the method gives the caller no result.
            activity.finish();
        } catch (ActivityNotFoundException | SecurityException e) {
            Logger.logErrorObject("ActivityNotFound | Security error");
        }
    }

    /**
     * Returns a boxed Boolean so the method can be used in the Optional chain of isActivityGone.
     */
    private static Boolean isFinishingOrDestroyed(Activity activity) {
        return activity.isFinishing() || activity.isDestroyed();
    }

    /**
     * 和DialogUtils.getActivityFromDialog 参考
     *
     * @param context 上下文
     * @return context是否执行完finish，或者destory
     */
    public static boolean isActivityGone(Context context) {
        // A null context, or one that is not an Activity instance, falls through to TRUE. A
        // ContextWrapper around an Activity is not unwrapped here, unlike
        // DialogUtils.getActivityFromDialog.
        return Optional.ofNullable(context).filter(Activity.class::isInstance).map(Activity.class::cast)
            .map(ActivityUtils::isFinishingOrDestroyed).orElse(Boolean.TRUE);
    }

    /**
     * 获取Activity调试用的名称
     *
     * @param activity Activity
     * @return Activity调试用的名称
     */
    public static String getActivityDebugName(Activity activity) {
        if (activity == null) {
            return null;
        }
        // The result has the form "MainActivity@1a2b3c@42": the simple class name, the identity
        // hash in hex and the task id.
        return activity.getClass().getSimpleName() + "@" + Integer.toHexString(activity.hashCode()) + "@"
            + activity.getTaskId();
    }

    public static boolean isLandscape(Context context) {
        if (context == null) {
            return false;
        } else if (context instanceof Activity) {
            // An Activity reads its own configuration; any other context reads the application
            // context's configuration. A null context gives false.
            return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        }
        return context.getApplicationContext()
            .getResources()
            .getConfiguration()
            .orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    private ActivityUtils() {
    }
}
