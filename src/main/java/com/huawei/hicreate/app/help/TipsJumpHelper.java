/*
 * Opens a tips page from the help dialog, choosing among a web page inside the app, an installed
 * tips app and an app market listing. jumpToSeaTips loads a web URL built from a looked-up base
 * address and the locale from getTipsLocale. jumpToTips tries the region's tips package, then a
 * second tips package, then the market listing. The web path and the detail path both store the
 * flag that hides the help dialog's red dot. They also save the last tips update time to the same
 * preferences store on a background executor.
 */
package com.huawei.hicreate.app.help;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.huawei.hicreate.app.about.view.WebPageActivity;
import com.huawei.hicreate.app.common.utils.GRSClientWrapper;
import com.huawei.hicreate.app.workmanage.helper.CheckTipsHelper;
import com.huawei.hicreate.common.process.PackageUtils;
import com.huawei.hicreate.common.thread.CommonThreadPoolManager;
import com.huawei.hicreate.common.utils.Logger;
import com.huawei.hicreate.common.utils.RegionUtils;
import com.huawei.hicreate.common.utils.resource.LanguageUtils;
import com.huawei.hicreate.common.utils.ui.ActivityUtils;
import com.huawei.hicreate.data.sp.SpUtils;

import java.util.HashMap;

/**
 * 跳转TIPS页面的辅助类
 */
public class TipsJumpHelper {
    private static final String TAG = "TipsJumpHelper";

    /**
     * 跳转到海外tips页面
     *
     * @param context 上下文参数
     */
    public static void jumpToSeaTips(Context context) {
        // A null context only logs; nothing is stored, so the red dot stays.
        if (context == null) {
            Logger.logError(TAG, "jumpToPlayingSkills error: context is null");
            return;
        }
        String tipsLocale = getTipsLocale();
        Intent intent = new Intent(context, WebPageActivity.class);
        intent.setPackage(context.getPackageName());
        intent.putExtra("type", 5);
        // The lang parameter is zh-CN or en-US, as chosen by getTipsLocale.
        intent.putExtra("page_url",
            GRSClientWrapper.getInstance().fetchGrsUrl("LearnMore") +
                "/hwtips/topic/gopaint/home?lang=" + tipsLocale
                +
                "&prodId=gopaint");

        // The flag read by setupDialogViews is written here so the dot is hidden in the next
        // dialog; the update-time save runs off the calling thread.
        ActivityUtils.startActivitySafely(context, intent);
        // 保存最近一次打开tips更新时间
        SpUtils.getInstance().editor("settings_page_db").putBoolean(
            "is_tips_jump_red_dot_show", true);
        CommonThreadPoolManager.commonExecutor.submit(TipsJumpHelper::saveTipsUpdateTime);
    }

    /**
     * 跳转到国内tips页面
     *
     * @param context 上下文参数
     */
    public static void jumpToTips(Context context) {
        Logger.logInfoFormatted(TAG, "jumpToTips");
        if (context == null) {
            Logger.logError(TAG, "jumpToTips context is null!");
            return;
        }
        // The install check uses the region-specific package from getTipsPackageName; with neither
        // tips app installed, the market listing for that region package opens.
        if (PackageUtils.isAppExist(context, getTipsPackageName())) {
            HashMap<String, String> map = new HashMap<>();
            map.put("funNum", "SF-20005216_f301");
            map.put("type", "89");
            map.put("caller", "com.huawei.hicreate");
            jumpToTipsDetail(context);
        } else if (PackageUtils.isAppExist(context, "com.huawei.tips")) {
            jumpTipsByFeatureAdvisor(context);
        } else {
            jumpAppMarket(context);
        }
    }

    /**
     * 获取tips语言
     *
     * @return String tips语言
     */
    public static String getTipsLocale() {
        String tipsLocale;
        // Only tags containing a Chinese script subtag map to zh-CN; a tag such as zh-CN with no
        // script subtag falls to en-US.
        if (LanguageUtils.getLanguageTag().contains("zh-Hant") ||
            LanguageUtils.getLanguageTag().contains("zh-Hans")) {
            tipsLocale = "zh" + "-" + "CN";
        } else {
            tipsLocale = "en" + "-" + "US";
        }
        return tipsLocale;
    }

    /**
     * 保存最近一次打开tips更新时间
     */
    private static void saveTipsUpdateTime() {
        // Copies the time from CheckTipsHelper into the preferences under tips_last_update_time;
        // submitted by jumpToSeaTips.
        String lastUpdateTime = CheckTipsHelper.getInstance().getLastUpdateTime();
        SpUtils.getInstance().editor("settings_page_db").putString(
            "tips_last_update_time", lastUpdateTime);
    }

    /**
     * 异步保存最近一次打开tips更新时间
     */
    private static void saveTipsUpdateTimeAsync() {
        // Same store and key as saveTipsUpdateTime; submitted by jumpToTipsDetail.
        String lastUpdateTime = CheckTipsHelper.getInstance().getLastUpdateTime();
        SpUtils.getInstance().editor("settings_page_db").putString(
            "tips_last_update_time", lastUpdateTime);
    }

    private static void jumpAppMarket(Context context) {
        if (context == null) {
            Logger.logError(TAG, "jumpAppMarket context is null!");
            return;
        }
        Logger.logInfoFormatted(TAG, "jumpAppMarket start");
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // The listing targets the region's tips package, and NEW_TASK lets a non-activity context
        // start it.
        Uri uri = Uri.parse("market://details?id=" + getTipsPackageName());
        intent.setData(uri);
        intent.setPackage("com.huawei.appmarket");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ActivityUtils.startActivitySafely(context, intent);
    }

    private static void jumpTipsByFeatureAdvisor(Context context) {
        if (context == null) {
            Logger.logError(TAG, "jumpTipsByFeatureAdvisor context is null!");
            return;
        }
        Logger.logInfoFormatted(TAG, "jumpTipsByFeatureAdvisor start");
        // Asks the second tips app to open the feature, passing the caller package, a feature id
        // and a recommend type as string extras.
        Intent intent = new Intent("com.huawei.tips.JUMP_TO_TIPS").setPackage("com.huawei.tips")
                .putExtra("caller", "com.huawei.hicreate")
                .putExtra("featureID", "SF-20005216_f301").putExtra("recommendType", "1");
        // setFlags replaces any earlier flags on the intent rather than adding to them.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ActivityUtils.startActivitySafely(context, intent);
    }

    /**
     * 跳转到TIPS页面
     *
     * @param context 上下文信息
     */
    public static void jumpToTipsDetail(Context context) {
        if (context == null) {
            Logger.logError(TAG, "jumpToTipsDetail context or params is null!");
            return;
        }
        // Targets the China-region tips package by action, passing a feature id and type 89 as
        // extras.
        Intent intent = new Intent();
        intent.setPackage("com.huawei.android.tips");
        intent.setAction("com.huawei.android.tips.ACTION_FEATURE_ID");
        intent.putExtra("featureId", "SF-20005216_f301");
        intent.putExtra("type", "89");
        // The flag and the update-time save follow the start call, so an exception from it skips
        // both and is only logged by its type.
        try {
            ActivityUtils.startActivitySafely(context, intent);
            SpUtils.getInstance().editor("settings_page_db").putBoolean(
                "is_tips_jump_red_dot_show", true);
            CommonThreadPoolManager.commonExecutor.submit(TipsJumpHelper::saveTipsUpdateTimeAsync);
        } catch (ActivityNotFoundException e) {
            Logger.logError(TAG, "jumpToTipsDetail catch an ActivityNotFoundException!");
        } catch (SecurityException e) {
            Logger.logError(TAG, "jumpToTipsDetail catch a SecurityException!");
        } catch (Exception e) {
            Logger.logError(TAG, "jumpToTipsDetail catch an unknown exception!");
        }
    }

    private static String getTipsPackageName() {
        // Both the install check in jumpToTips and the market listing depend on this region
        // choice.
        return RegionUtils.isChinaRegion() ? "com.huawei.android.tips" : "com.huawei.tipsove";
    }
}
