/*
 * Builds a market details intent for a package name, limits it to one app market package and
 * starts it through ActivityUtils.startActivitySafely; upgradeApp is only an alias.
 */
package com.huawei.hicreate.common.utils.system;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.huawei.hicreate.common.utils.ui.ActivityUtils;

/**
 * Sends the user to the app market page of a package, to upgrade it.
 */
public final class AppUpgradeUtils {
    private AppUpgradeUtils() {
    }

    /**
     * 打开应用市场详情页
     *
     * @param context 上下文
     * @param packageName 包名
     */
    public static void openAppMarket(Context context, String packageName) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
        // setPackage limits resolution to activities in that one package, so no other store can
        // handle the intent.
        intent.setPackage("com.huawei.appmarket");
        // NEW_TASK lets the start work when the context is not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ActivityUtils.startActivitySafely(context, intent);
    }

    public static void upgradeApp(Context context, String packageName) {
        openAppMarket(context, packageName);
    }
}
