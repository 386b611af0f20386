/*
 * Provides static launchers for the about-area pages. Most of them log and return on a null
 * context. The agreement, privacy and personal-info launchers first check the network and, when
 * offline, open NoNetWorkActivity with a NoNetWorkViewSource value and a version. When online,
 * they start this package's WebPageActivity with a type code (1 agreement, 2 privacy, 3 open
 * source, 4 personal info) and a page_url built by filling ProtocolUtils URL templates with
 * region, language and version query fragments. Every start goes through
 * ActivityUtils.startActivitySafely.
 */
package com.huawei.hicreate.app.about.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.annotation.NonNull;

import com.huawei.hicreate.R;
import com.huawei.hicreate.app.about.data.constants.NoNetWorkViewSource;
import com.huawei.hicreate.app.about.view.NoNetWorkActivity;
import com.huawei.hicreate.app.about.view.WebPageActivity;
import com.huawei.hicreate.common.utils.AppGlobalContext;
import com.huawei.hicreate.common.utils.Logger;
import com.huawei.hicreate.common.utils.data.StringUtils;
import com.huawei.hicreate.common.utils.network.NetworkUtil;
import com.huawei.hicreate.common.utils.ui.ActivityUtils;

/**
 * ActivityHelper
 *
 */
public class ActivityHelper {
    /**
     * Built once, when the class is first used, from a string resource read through
     * AppGlobalContext, so the application must already be set at that point.
     */
    private static final String hotlineUri = "tel:" + AppGlobalContext.getApplication()
            .getString(R.string.customer_service_hotline);

    private ActivityHelper() {
    }

    /**
     * A null or empty stored version falls back to the client-version fragment; otherwise "3"
     * gives "&version=3".
     */
    private static String buildVersionParam(String version) {
        Logger.i("ActivityHelper", "getVersion={0}", version);
        return StringUtils.isNullOrEmpty(version)
                ? ProtocolUtils.getClientVersionParam() : "&version=" + version;
    }

    /**
     * 跳转无网络页
     *
     * @param context        页面内容
     * @param sourceType     无网络来源
     * @param targetsVersion 跳转详情目标版本
     */
    public static void jumpToNoNetWork(Context context,
                                       @NonNull NoNetWorkViewSource sourceType,
                                       String targetsVersion) {
        // Checked even though sourceType is annotated NonNull, so a null from a caller is logged
        // instead of failing on getValue.
        if (context == null || sourceType == null) {
            Logger.e("ActivityHelper", "jumpToNoNetWork error: parameter is null");
            return;
        }
        Logger.debug("ActivityHelper", "jumpToNoNetWork -> source {0}", sourceType.getValue());
        Intent intent = new Intent(context, NoNetWorkActivity.class);
        // The source goes in as its int value; for example, TARGET_USER_AGREEMENT is stored as 3,
        // and the version may be empty for non-target sources.
        intent.putExtra("no_network_source", sourceType.getValue());
        intent.putExtra("no_network_version", targetsVersion);
        ActivityUtils.startActivitySafely(context, intent);
    }

    /**
     * 跳转协议页面
     *
     * @param context       上下文
     * @param targetVersion 版本号
     */
    public static void jumpToVersionAgreement(Context context, String targetVersion) {
        if (context == null) {
            Logger.e("ActivityHelper", "jumpToVersionAgreement error: context is null");
            return;
        }
        // Offline, the no-network page receives TARGET_USER_AGREEMENT together with the requested
        // version.
        if (!NetworkUtil.isNetworkConnected(context)) {
            jumpToNoNetWork(context, NoNetWorkViewSource.TARGET_USER_AGREEMENT, targetVersion);
            return;
        }
        Intent intent = new Intent(context, WebPageActivity.class);
        // Limiting the intent to this package keeps the web page inside the app.
        intent.setPackage(context.getPackageName());
        intent.putExtra("type", 1);
        // The template's %1$s, %2$s and %3$s take region, language and version in that order;
        // unlike buildVersionParam, an empty targetVersion gives a bare "&version=" with no
        // client-version fallback.
        intent.putExtra("page_url",
                String.format(ProtocolUtils.getUserAgreementUrl(),
                        ProtocolUtils.getRegionCodeParam(),
                        ProtocolUtils.getLanguageParam(context),
                        ProtocolUtils.getAgreementVersionParam(targetVersion)));
        ActivityUtils.startActivitySafely(context, intent);
    }

    /**
     * 拨打客服热线.
     *
     * @param context 上下文
     */
    public static void callHotline(Context context) {
        // There is no null-context check here; ACTION_DIAL opens the dialer with the number filled
        // in, without placing the call.
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_DIAL);
        intent.setData(Uri.parse(hotlineUri));
        ActivityUtils.startActivitySafely(context, intent);
    }

    /**
     * 跳转隐私声明页面. targetVersion -> 版本号
     *
     * @param context       上下文
     * @param targetVersion 版本号
     */
    public static void jumpToVersionPrivacy(Context context, String targetVersion) {
        if (context == null) {
            Logger.e("ActivityHelper", "jumpToVersionPrivacy error: context is null");
            return;
        }
        // Mirrors jumpToVersionAgreement but uses TARGET_PRIVACY_STATEMENT and the privacy
        // template.
        if (!NetworkUtil.isNetworkConnected(context)) {
            jumpToNoNetWork(context, NoNetWorkViewSource.TARGET_PRIVACY_STATEMENT, targetVersion);
            return;
        }
        Intent intent = new Intent(context, WebPageActivity.class);
        intent.setPackage(context.getPackageName());
        intent.putExtra("type", 2);
        intent.putExtra("page_url",
                String.format(ProtocolUtils.getPrivacyStatementUrl(),
                        ProtocolUtils.getRegionCodeParam(),
                        ProtocolUtils.getLanguageParam(context),
                        ProtocolUtils.getPrivacyVersionParam(targetVersion)));
        ActivityUtils.startActivitySafely(context, intent);
    }

    /**
     * 打开目标Uri.
     *
     * @param context 上下文
     * @param uri     目标Uri
     */
    public static void openUri(Context context, Uri uri) {
        // There is no network or null check, so any app able to handle the URI may open it.
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        ActivityUtils.startActivitySafely(context, intent);
    }

    /**
     * 跳转收集个人信息列表页面.
     *
     * @param context 上下文
     */
    public static void jumpToCollectPersonalInfo(Context context) {
        if (context == null) {
            Logger.e("ActivityHelper", "jumpToCollectPersonalInfo error: context is null");
            return;
        }
        if (!NetworkUtil.isNetworkConnected(context)) {
            // Passes an empty version because this page is not tied to a target version.
            jumpToNoNetWork(context, NoNetWorkViewSource.COLLECT_PERSONAL_INFO, "");
            return;
        }
        Intent intent = new Intent(context, WebPageActivity.class);
        intent.setPackage(context.getPackageName());
        intent.putExtra("type", 4);
        // The template here is a string resource filled by getString, and the version is the last
        // privacy version shown, with the client-version fallback when it is empty.
        intent.putExtra("page_url",
                context.getString(R.string.collect_personal_info_list_url_prefix,
                        ProtocolUtils.getRegionCodeParam(),
                        ProtocolUtils.getLanguageParam(context),
                        buildVersionParam(ProtocolUtils.getLastPrivacyVersionUpdated())));
        ActivityUtils.startActivitySafely(context, intent);
    }

    /**
     * 跳转ICP备案信息页面.
     *
     * @param context 上下文
     */
    public static void jumpToFilingInformation(Context context) {
        if (context == null) {
            Logger.e("ActivityHelper", "jumpToFilingInformation error: context is null");
            return;
        }
        // Opened with ACTION_VIEW outside the app, and no network check is made first.
        final String url = context.getResources().getString(R.string.filing_information_url);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url));
        ActivityUtils.startActivitySafely(context, intent);
    }

    /**
     * 跳转至开源确认页面.
     *
     * @param context 上下文
     */
    public static void jumpToOpenSource(Context context) {
        if (context == null) {
            Logger.e("ActivityHelper", "jumpToOpenSource error: context is null");
            return;
        }
        // No network check; the URL is taken from the resource as is, with no region or language
        // fragments.
        Intent intent = new Intent(context, WebPageActivity.class);
        intent.setPackage(context.getPackageName());
        intent.putExtra("type", 3);
        intent.putExtra("page_url",
                context.getString(R.string.open_source_url));
        ActivityUtils.startActivitySafely(context, intent);
    }

    /**
     * 跳转至隐私声明界面页面.
     *
     * @param context 上下文
     */
    public static void jumpToPrivacyStatement(Context context) {
        if (context == null) {
            Logger.e("ActivityHelper", "jumpToPrivacyStatement error: context is null");
            return;
        }
        if (!NetworkUtil.isNetworkConnected(context)) {
            jumpToNoNetWork(context, NoNetWorkViewSource.PRIVACY_STATEMENT, "");
            return;
        }
        Intent intent = new Intent(context, WebPageActivity.class);
        intent.setPackage(context.getPackageName());
        // Uses the same type and template as jumpToVersionPrivacy, but the version comes from the
        // last shown privacy version instead of a caller argument.
        intent.putExtra("type", 2);
        intent.putExtra("page_url",
                String.format(ProtocolUtils.getPrivacyStatementUrl(),
                        ProtocolUtils.getRegionCodeParam(),
                        ProtocolUtils.getLanguageParam(context),
                        buildVersionParam(ProtocolUtils.getLastPrivacyVersionUpdated())));
        ActivityUtils.startActivitySafely(context, intent);
    }

    /**
     * 跳转用户协议页面
     *
     * @param context 上下文
     */
    public static void jumpToUserAgreement(Context context) {
        if (context == null) {
            Logger.e("ActivityHelper", "jumpToUserAgreement error: context is null");
            return;
        }
        if (!NetworkUtil.isNetworkConnected(context)) {
            jumpToNoNetWork(context, NoNetWorkViewSource.USER_AGREEMENT, "");
            return;
        }
        Intent intent = new Intent(context, WebPageActivity.class);
        intent.setPackage(context.getPackageName());
        intent.putExtra("type", 1);
        // The version is the last shown agreement version, falling back to the client-version
        // fragment when none has been stored.
        intent.putExtra("page_url",
                String.format(ProtocolUtils.getUserAgreementUrl(),
                        ProtocolUtils.getRegionCodeParam(),
                        ProtocolUtils.getLanguageParam(context),
                        buildVersionParam(ProtocolUtils.getLastVersionUpdated())));
        ActivityUtils.startActivitySafely(context, intent);
    }
}
