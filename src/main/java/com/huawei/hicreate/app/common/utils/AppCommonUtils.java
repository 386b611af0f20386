package com.huawei.hicreate.app.common.utils;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.huawei.hicreate.R;
import com.huawei.hicreate.app.common.view.dialog.SimpleDialog;
import com.huawei.hicreate.app.workmanage.DialogActivity;
import com.huawei.hicreate.common.utils.AppGlobalContext;
import com.huawei.hicreate.common.utils.Logger;
import com.huawei.hicreate.common.utils.data.StringUtils;

/**
 * AppCommonUtils
 *
 */
public class AppCommonUtils {
    /**
     * tag
     */
    private static final String TAG = "AppCommonUtils";

    /**
     * Holds the result of getVersionName. A null or empty result is looked up again on the next
     * call.
     */
    private static String cachedVersionName;

    private AppCommonUtils() {
    }

    /**
     * kill application
     */
    public static void killApp() {
        // Ends this process at once, without going through the normal activity shutdown.
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    /**
     * Gets the current version number
     *
     * @param context context
     * @return Version number, default 0
     */
    public static synchronized int getVersionCode(Context context) {
        // Returns 0 for a null context and for a missing package, so 0 means the version is
        // unknown.
        if (context == null) {
            return 0;
        }

        try { //Gets a handle to the package management class
            String packageName = context.getPackageName();
            PackageManager pm = context.getPackageManager();
            PackageInfo packageInfo = pm.getPackageInfo(packageName, 0);
            return packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            Logger.logError(TAG, "getVersionCode NameNotFoundException");
            return 0;
        }
    }

    /**
     * Obtain the version name of the package name
     *
     * @return The version name of the package name
     */
    @NonNull
    public static String getVersionName() {
        if (TextUtils.isEmpty(cachedVersionName)) {
            cachedVersionName = loadVersionName();
        }
        // Never returns null. A failed lookup yields "".
        return cachedVersionName == null ? "" : cachedVersionName;
    }

    private static String loadVersionName() {
        String versionName = null;

        try {
            // API 33 and later use the PackageInfoFlags overload. Older levels use the int-flags
            // overload.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                PackageInfo packageInfo = AppGlobalContext.getApplication().getPackageManager().getPackageInfo(
                        AppGlobalContext.getApplication().getPackageName(), PackageManager.PackageInfoFlags.of(0));
                versionName = packageInfo.versionName;
            } else {
                PackageInfo packageInfo = AppGlobalContext.getApplication().getPackageManager().getPackageInfo(
                        AppGlobalContext.getApplication().getPackageName(), 0);
                versionName = packageInfo.versionName;
            }
        } catch (PackageManager.NameNotFoundException e) {
            Logger.logErrorObject("Package version not found.");
        }

        return versionName;
    }

    /**
     * Obtain the version name of an installed package
     *
     * @param context     context
     * @param packageName The package name for which the version name is to be obtained
     * @return The version name of the package, or 1.0.0 if it cannot be obtained
     */
    public static String getPackageVersionName(Context context, String packageName) {
        // "1.0.0" is returned for bad input, a missing package manager or a missing package.
        // Callers cannot tell these cases from a real 1.0.0.
        if (context == null || StringUtils.isNullOrEmpty(packageName)) {
            Logger.logError(TAG, "getVersionName --> params is null or empty");
            return "1.0.0";
        }
        try {
            PackageManager pm = context.getPackageManager();
            if (pm == null) {
                return "1.0.0";
            }
            PackageInfo packageInfo = pm.getPackageInfo(packageName, 0);
            if (packageInfo == null) {
                Logger.logError(TAG, "packageInfo is null.");
                return "1.0.0";
            }
            return packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            Logger.logError(TAG, "getVersionName failed.");
            return "1.0.0";
        }
    }

    /**
     * Whether the device is not provisioned yet (setup wizard not finished)
     *
     * @param context 上下文
     * @return true if the device is not provisioned
     */
    public static boolean isDeviceNotProvisioned(Context context) {
        if (context == null) {
            Logger.logError(TAG, "context is null.");
            return false;
        }
        // A DEVICE_PROVISIONED value of 0, or no value, means setup is not finished. A null
        // context reports the device as provisioned.
        return Settings.Global.getInt(context.getContentResolver(), Settings.Global.DEVICE_PROVISIONED, 0) == 0;
    }

    /**
     * showConfirmDialog
     *
     * @param messageId MessageId
     * @param activity  Activity
     */
    private static void showConfirmDialog(int messageId, Activity activity) {
        // The dialog has only an acknowledgement button, and pressing it kills the app. Dismissing
        // it finishes the hosting DialogActivity.
        new SimpleDialog.Builder(activity)
                .setType(2)
                .setMessageRes(messageId)
                .setPositiveTextRes(R.string.dialog_confirm_got_it)
                .setOnClickListener(new SimpleDialog.OnSimpleDialogClickListener() {
                    @Override
                    public void onPositive() {
                        killApp();
                    }
                })
                .setOnDismissListener((DialogInterface di) -> destroyDialogActivity(activity, di))
                .show2();
    }

    /**
     * showConfirmDialogSafely
     *
     * @param context   Context
     * @param messageId MessageId
     */
    public static void showConfirmDialogSafely(Context context, int messageId) {
        if (context == null) {
            Logger.logError(TAG, "Context is null error.");
            return;
        }

        // The dialog is shown inside a DialogActivity started from the given context, so any
        // Context can be passed.
        DialogActivity.startWithConsumer(context, activity -> showConfirmDialog(messageId, activity));
    }

    private static void destroyDialogActivity(Activity activity, DialogInterface dialogInterface) {
        DialogActivity.destroy(activity);
    }
}
