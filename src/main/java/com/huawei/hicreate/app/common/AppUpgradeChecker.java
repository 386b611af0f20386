/*
 * Runs app update checks through the update SDK, either automatically at most once per 24 hours or
 * on demand, and routes every result through one shared static callback. Automatic checks record
 * the check time in common preferences before calling the SDK. Manual checks store a static
 * listener that is notified of start, success and failure. When the callback's intent carries
 * upgrade info whose version code is above the installed one, the SDK dialog is shown and that
 * code is saved for hasNewVersion. releaseCallback clears the listener, which otherwise stays set
 * until replaced.
 */
package com.huawei.hicreate.app.common;

import android.content.Context;
import android.content.Intent;
import android.os.BadParcelableException;

import com.huawei.hicreate.R;
import com.huawei.hicreate.app.common.lifecycle.UpdateOperateListener;
import com.huawei.hicreate.app.common.utils.AppCommonUtils;
import com.huawei.hicreate.common.utils.AppGlobalContext;
import com.huawei.hicreate.common.utils.Logger;
import com.huawei.hicreate.common.utils.network.NetworkUtil;
import com.huawei.hicreate.common.utils.ui.ToastUtils;
import com.huawei.hicreate.data.sp.SpUtils;
import com.huawei.secure.android.common.intent.IntentUtils;
import com.huawei.updatesdk.UpdateSdkAPI;
import com.huawei.updatesdk.service.appmgr.bean.ApkUpgradeInfo;
import com.huawei.updatesdk.service.otaupdate.CheckUpdateCallBack;

import java.io.Serializable;

/**
 * 升级检测类
 */
public class AppUpgradeChecker {
    private static final String TAG = "AppUpgradeChecker";

    /**
     * 检测是否有新版本需要升级回调
     */
    private static final CheckUpdateCallBack callback = new CheckUpdateCallBackImp();

    /**
     * Set only by clickCheckUpdate and cleared only by releaseCallback. Automatic checks leave it
     * as is, so a listener from an earlier manual check also receives callbacks from later
     * automatic checks.
     */
    private static UpdateOperateListener listener;

    /**
     * 自动检查App版本更新
     *
     * @param context 入参数据
     * @return 是否进行检测
     */
    public static boolean autoCheckUpdate(Context context) {
        Logger.logInfoFormatted(TAG, "CHECK_UPDATE::enter autoCheckUpdateVersion.");
        if (context == null) {
            Logger.logError(TAG, "CHECK_UPDATE::illegal parameter.");
            return false;
        }

        // Returns false without touching the network when the last recorded check is less than a
        // day old.
        if (!isCheckDue(0)) {
            Logger.logInfoFormatted(TAG, "CHECK_UPDATE::not over 24 hour,will not check upgrade.");
            return false;
        }

        // The time is stored before the SDK call, so a check that fails after starting still
        // blocks the next automatic check for a day. The method returns true only when a check was
        // started; without a connection it returns false and the stored time stays unchanged.
        if (NetworkUtil.isNetworkConnected(context)) {
            // 记录上次检测升级的时间
            SpUtils.getCommonPreferences(AppGlobalContext.getApplication())
                    .edit()
                    .putLong("CHECK_UPGRADE_TIME", System.currentTimeMillis())
                    .apply();

            // 静默检查app版本更新
            UpdateSdkAPI.checkClientOTAUpdate(
                    ToastUtils.createThemedContext(), callback, false, 0, false);

            return true;
        }

        return false;
    }

    /**
     * 手动检测升级
     *
     * @param context 入参数据
     * @param listener 更新监听
     */
    public static void clickCheckUpdate(Context context, UpdateOperateListener listener) {
        Logger.logInfoFormatted(TAG, "CHECK_UPDATE::enter clickCheckUpdateVersion.");
        // Both arguments are required, and on a null any previously stored listener stays in
        // place.
        if (context == null || listener == null) {
            Logger.logInfoFormatted(TAG, "CHECK_UPDATE::illegal parameter.");
            return;
        }
        AppUpgradeChecker.listener = listener;

        // Without a connection only a toast is shown, and the listener gets no callback.
        if (!NetworkUtil.isNetworkConnected(context)) {
            ToastUtils.showShortById(context, R.string.update_neterror_text);
        } else {
            AppUpgradeChecker.listener.onUpdateFailure();
            UpdateSdkAPI.checkAppUpdate(ToastUtils.createThemedContext(), callback, false, false);
        }
    }

    /**
     * 返回是否有新版本
     *
     * @return 是有有新版本
     */
    public static boolean hasNewVersion() {
        // The saved version defaults to -99 when nothing was stored, which is below any positive
        // installed version code, so no saved value means no new version. Example: saved 120 and
        // installed 110 gives true, and an installed code of 0 always gives false.
        int activityFindNewVersion = SpUtils.getInstance().query("home_page_state_sp")
                .getInt("NEW_FIND_VERSION", -99);
        int updateFindNewVersion = AppCommonUtils.getVersionCode(AppGlobalContext.getApplication());
        Logger.logInfoFormatted(TAG, "CHECK_UPDATE::find version:{0},current version:{1}", activityFindNewVersion,
            updateFindNewVersion);

        // 有新版本
        return updateFindNewVersion != 0 && activityFindNewVersion > updateFindNewVersion;
    }

    /**
     * 检测相距上次检测、上次弹窗时间间隔是否超过 1 天
     *
     * @param type type=0 升级检测时间;type!=0 隐私弹窗时间
     * @return boolean 是否需要检测
     */
    public static boolean isCheckDue(int type) {
        long checkTime;
        // Type 0 reads the last update-check time, and any other type reads the agreement time. A
        // missing value (-1) counts as due.
        if (type == 0) {
            checkTime = SpUtils.getCommonPreferences(AppGlobalContext.getApplication())
                    .getLong("CHECK_UPGRADE_TIME", -1L);
        } else {
            checkTime = SpUtils.getCommonPreferences(AppGlobalContext.getApplication())
                    .getLong("CHECK_AGREEMENT_TIME", -1L);
        }
        if (checkTime == -1L) {
            return true;
        }
        // 86400000 ms is one day. The absolute difference lets a stored time in the future also
        // count as due, e.g. after the clock is moved back two days.
        return Math.abs(checkTime - System.currentTimeMillis()) >= 86400000L;
    }

    /**
     * 显示升级信息
     *
     * @param updateInfo 目标更新信息
     */
    private static void showNewVersion(ApkUpgradeInfo updateInfo) {
        // 检测到新的版本，弹出版本更新对话框
        Logger.infoAndToAppLog(TAG, "CHECK_UPDATE::have New Version:{0}", updateInfo);
        // The dialog gets the application context. The found version code is then written under
        // home_page_state_sp, where hasNewVersion compares it later.
        UpdateSdkAPI.showUpdateDialog(AppGlobalContext.getApplication(), updateInfo, false);
        SpUtils.getInstance().editor("home_page_state_sp")
                .putInt("NEW_FIND_VERSION", updateInfo.getVersionCode_());
        if (listener != null) {
            listener.onUpdateStart();
        }
    }

    /**
     * 释放回调
     */
    public static void releaseCallback() {
        Logger.logInfoFormatted(TAG, "release callback");
        listener = null;
    }

    /**
     * Package-level entry points through which the nested callback reaches the private display and
     * logging code.
     */
    static void forwardNewVersion(ApkUpgradeInfo info) {
        showNewVersion(info);
    }

    static void onNoNewVersion() {
        logNoNewVersion();
    }

    static UpdateOperateListener getListener() {
        return listener;
    }

    private static void logNoNewVersion() {
        Logger.debug(TAG, "have no New Version");
    }

    /**
     * One instance serves both manual and automatic checks. onUpdateInfo notifies the listener of
     * success on every call, even for a null intent, before reading the status and upgrade info.
     */
    private static class CheckUpdateCallBackImp implements CheckUpdateCallBack {
        @Override
        public void onUpdateInfo(Intent intent) {
            Logger.logInfoFormatted(TAG, "CHECK_UPDATE::enter onUpdateInfo.");
            if (getListener() != null) {
                getListener().onUpdateSuccess();
            }
            if (intent == null) {
                return;
            }
            int status = IntentUtils.b(intent, "status", -99);
            Serializable info = null;
            // A malformed parcel in the extras throws BadParcelableException. It is caught and
            // info stays null, which processUpdateInfo logs as a failure.
            try {
                info = intent.getSerializableExtra("updatesdk_update_info");
            } catch (BadParcelableException e) {
                Logger.logError(TAG, "get Serializable Extra error.");
            }
            // describeStatus also has a side effect: status 3 runs the no-new-version path as well
            // as producing the text.
            Logger.debug(TAG, "check Update info: {0}", describeStatus(status));
            processUpdateInfo(info, intent);
        }

        private String describeStatus(int status) {
            String desc;
            switch (status) {
                case 7: {
                    desc = "has upgrade information";
                    break;
                }
                case 3: {
                    onNoNewVersion();
                    desc = "no upgrade information";
                    break;
                }
                case 8: {
                    desc = "app market forbid";
                    break;
                }
                case 1: {
                    desc = "update param error";
                    break;
                }
                case 2: {
                    desc = "network connection error";
                    break;
                }
                case 4: {
                    desc = "cancel update";
                    break;
                }
                case 5: {
                    desc = "install failed";
                    break;
                }
                case 6: {
                    desc = "check upgrade failed";
                    break;
                }
                case 9: {
                    desc = "updating in app market";
                    break;
                }
                default: {
                    desc = "unknown update status";
                    break;
                }
            }
            return desc;
        }

        /**
         * The fail code and reason are logged on every call, not only on failure. Only an
         * ApkUpgradeInfo payload goes on to the version comparison.
         */
        private void processUpdateInfo(Serializable serializable, Intent intent) {
            int failCode = IntentUtils.b(intent, "failcause", -99);
            String failReason = IntentUtils.c(intent, "failreason");
            Logger.logErrorFormatted(TAG, "onUpdateInfo code:{0} ,reason: {1}", failCode, failReason);
            if (serializable instanceof ApkUpgradeInfo) {
                checkUpdateInfo((ApkUpgradeInfo) serializable);
            } else {
                Logger.logError(TAG, "processUpdateInfo fail.");
            }
        }

        private void checkUpdateInfo(ApkUpgradeInfo updateInfo) {
            Logger.logInfoFormatted(TAG, "CHECK_UPDATE::checkUpdateInfo,updateInfo: {0}", updateInfo.toString());
            // Example: the SDK reports version code 120 while the installed app is 110, so the
            // dialog is shown. An equal or lower code takes the no-new-version path.
            if (updateInfo.getVersionCode_() > AppCommonUtils.getVersionCode(AppGlobalContext.getApplication())) {
                forwardNewVersion(updateInfo);
            } else {
                onNoNewVersion();
            }
        }

        /**
         * The market-install and store-error callbacks from the SDK are not acted on.
         */
        @Override
        public void onMarketInstallInfo(Intent intent) {
        }

        @Override
        public void onMarketStoreError(int responseCode) {
        }

        @Override
        public void onUpdateStoreError(int responseCode) {
        }
    }
}
