// Stand-in for the app-market update SDK, which always answers that no newer version exists.
package com.huawei.updatesdk;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.huawei.updatesdk.service.appmgr.bean.ApkUpgradeInfo;
import com.huawei.updatesdk.service.otaupdate.CheckUpdateCallBack;

/**
 * There is no market here, so every check answers on the main thread through onUpdateInfo with
 * status 3 (no upgrade information).
 */
public final class UpdateSdkAPI {
    private static final int STATUS_NO_UPGRADE_INFO = 3;

    private UpdateSdkAPI() {
    }

    public static void checkClientOTAUpdate(Context context, CheckUpdateCallBack callback, boolean showDialog,
            int delay, boolean forced) {
        answerNoUpdate(callback);
    }

    public static void checkAppUpdate(Context context, CheckUpdateCallBack callback, boolean showDialog,
            boolean forced) {
        answerNoUpdate(callback);
    }

    // Never reached: no check reports a newer version.
    public static void showUpdateDialog(Context context, ApkUpgradeInfo info, boolean forced) {
    }

    private static void answerNoUpdate(CheckUpdateCallBack callback) {
        Intent result = new Intent().putExtra("status", STATUS_NO_UPGRADE_INFO);
        new Handler(Looper.getMainLooper()).post(() -> callback.onUpdateInfo(result));
    }
}
