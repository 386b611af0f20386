/*
 * Singleton entry point that opens resource-center screens only after a network check and an
 * account-login check. jumpResourceCenter initialises NetworkKit on a pool thread, and its
 * callback moves to the main thread to run openMainActivity. openMainActivity records the entrance
 * code and brush-work flag, starts the main screen, syncs the red-dot preference and reports an
 * event. Later calls read that shared state: jumpHomeActivity reads hasBrushWork, and every
 * start-for-result call reuses requestCode. A static account id cache is filled on first request
 * and cleared by onLoginStatusChange(false).
 */
package com.huawei.hicreate.app.resourcescenter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;

import com.huawei.hicreate.R;
import com.huawei.hicreate.app.account.HwLoginHelper;
import com.huawei.hicreate.app.account.LoginManager;
import com.huawei.hicreate.app.common.view.dialog.SimpleDialog;
import com.huawei.hicreate.app.network.NetworkStatusManager;
import com.huawei.hicreate.app.resourcescenter.activity.brushdetail.RcBrushDetailActivity;
import com.huawei.hicreate.app.resourcescenter.activity.main.RcMainActivity;
import com.huawei.hicreate.app.resourcescenter.activity.manage.RcManageActivity;
import com.huawei.hicreate.app.resourcescenter.activity.search.RcSearchActivity;
import com.huawei.hicreate.app.resourcescenter.dialog.CommonDialogFactory;
import com.huawei.hicreate.app.resourcescenter.download.BrushesDownloadManager;
import com.huawei.hicreate.app.resourcescenter.interfaces.ICallback;
import com.huawei.hicreate.app.resourcescenter.storage.sp.SharedPreferencesUtil;
import com.huawei.hicreate.common.report.HiCreateReportManager;
import com.huawei.hicreate.common.thread.CommonThreadPoolManager;
import com.huawei.hicreate.common.thread.ThreadUtils;
import com.huawei.hicreate.common.utils.AppGlobalContext;
import com.huawei.hicreate.common.utils.Logger;
import com.huawei.hicreate.common.utils.data.StringUtils;
import com.huawei.hicreate.common.utils.network.NetworkUtil;
import com.huawei.hicreate.common.utils.ui.ActivityUtils;
import com.huawei.hicreate.common.utils.ui.ToastUtils;
import com.huawei.hicreate.data.sp.SpUtils;
import com.huawei.hms.network.NetworkKit;
import com.huawei.secure.android.common.intent.SafeIntent;

import java.util.Collections;

public class ResourceCenterImp {
    /**
     * Set true on login and false on logout by onLoginStatusChange; static, so it is shared
     * regardless of instance.
     */
    private volatile static boolean isLoggedIn;

    /**
     * Derived in openMainActivity from a non-zero type; jumpHomeActivity refuses "use now" while
     * it is false.
     */
    private boolean hasBrushWork;

    /**
     * Kept so showNetUnConnect can skip opening a second dialog while this one is still showing.
     */
    private AlertDialog netUnavailableDialog;

    /**
     * Entrance code of the latest openMainActivity call; it is only logged afterwards, by
     * jumpHomeActivity.
     */
    private int entranceBiType = 0;

    /**
     * Stays 0 until openMainActivity sets it to 11. The detail, manage, search and
     * startResourceActivity paths pass whatever value it holds at that moment.
     */
    private int requestCode = 0;

    /**
     * Filled lazily by getAccountId and reset to null on logout, so the next read fetches it
     * again.
     */
    private volatile static String cachedAccountId;

    /**
     * 获取ResourceCenterImp单例
     *
     * @return ResourceCenterImp对象
     */
    public static ResourceCenterImp getInstance() {
        // Holder idiom: INSTANCE is created when SingletonHolder is first loaded, and JVM class
        // initialisation makes that happen once.
        return SingletonHolder.getInstance();
    }

    /**
     * NetworkKit.init reports its result asynchronously through the callback; the activity and
     * entrance arguments are captured until then.
     */
    private void initNetworkKit(Activity activity, int entranceBi, int type) {
        NetworkKit.init(AppGlobalContext.getApplication(), new NetworkKit.Callback() {
            @Override
            public void onResult(boolean success) {
                onNetworkKitInit(success, activity, entranceBi, type);
            }
        });
    }

    private void onNetworkKitInit(boolean success, Activity activity, int entranceBi, int type) {
        // A failed init is only logged; the user gets no feedback and no screen opens.
        if (!success) {
            Logger.logError("ResourceCenterImp", "Networkkit init failed");
            return;
        }
        Logger.logInfoFormatted("ResourceCenterImp", "Networkkit init success");
        // jumpResourceCenter reaches this code from a pool thread, so the activity start is posted
        // to the main thread.
        ThreadUtils.runOnMainThread(() -> openMainActivity(entranceBi, type, activity));
    }

    /**
     * When the user is not logged in, this shows the login hint dialog, whose answer goes to
     * onLoginDialogResult, and returns false so the caller stops.
     */
    private boolean ensureLoggedIn(Activity activity) {
        if (!isUserLoggedIn(activity)) {
            CommonDialogFactory
                .createLoginHintDialog(activity, result -> onLoginDialogResult(activity, result));
            Logger.logInfoFormatted("ResourceCenterImp", "user not login");
            return false;
        }
        return true;
    }

    private void openMainActivity(int entranceBi, int type, Activity activity) {
        // 进入资源中心时传的参数
        entranceBiType = entranceBi;
        requestCode = 11;
        // Any non-zero type counts as having brush work: type 2 gives true, type 0 gives false.
        if (type != 0) {
            hasBrushWork = true;
        } else {
            hasBrushWork = false;
        }
        Intent intent = new Intent(activity, RcMainActivity.class);
        ActivityUtils.startActivityForResultSafely(activity, intent, requestCode);
        // The red-dot marker from the cloud is compared with the local copy. If they differ, for
        // example cloud "b" and local "a", the local copy becomes "b" and the tip flag is set to
        // false. On the next open the values match and nothing is written.
        String itemValue = SpUtils.getInstance().getPreferences("settings_page_db")
            .getString("rc_red_dot_item_value_cloud", "");
        String localValue = SpUtils.getInstance().getPreferences("settings_page_db")
            .getString("rc_red_dot_item_value", "");
        if (!itemValue.equals(localValue)) {
            SpUtils.getInstance()
                .edit("settings_page_db")
                .putString("rc_red_dot_item_value", itemValue)
                .putBoolean("is_tips_rc_red_dot_show", false);
        }
        // Reports event 242 with the entrance code formatted into JSON; entranceBi 3 yields
        // {"type":3}.
        HiCreateReportManager.getInstance()
            .reportFaultWithArgs(
                242,
                "{\"type\":%d}",
                entranceBi);
    }

    /**
     * false means the user declined, which is logged and nothing more; true sends them to the
     * member center with request code 1000.
     */
    private static void onLoginDialogResult(Activity activity, Boolean result) {
        if (!result) {
            Logger.logWarning("ResourceCenterImp", "user cancel login");
            return;
        }
        Logger.logInfoFormatted("ResourceCenterImp", "user to login");
        HwLoginHelper.getInstance().jumpToMemberCenter(activity, 1000);
    }

    private void showNetUnConnect(Context context) {
        // Guards against stacking dialogs when the network check fails repeatedly.
        if ((netUnavailableDialog != null) && netUnavailableDialog.isShowing()) {
            return;
        }
        Logger.logInfoFormatted("ResourceCenterImp", "showNetUnConnect");
        netUnavailableDialog = new SimpleDialog.Builder(context)
            .setMessageRes(R.string.hicreate_preset_works_download_failed)
            .setPositiveTextRes(R.string.set_network)
            .setOnClickListener(new SimpleDialog.OnSimpleDialogClickListener() {
                @Override
                public void onPositive() {
                    // The positive button sends the user to system network settings.
                    NetworkUtil.configNetworkBySettings(context);
                }
            })
            .show();
    }

    /*
     * 首次获取时缓存登录UID，登出时清空
     */
    public String getAccountId() {
        // Lazily fetched and then reused until logout clears it; if the fetch returns null, it is
        // repeated on the next call.
        if (cachedAccountId == null) {
            cachedAccountId = LoginManager.getInstance().getHashedAuthUid();
        }
        return cachedAccountId;
    }

    public String getAccountName() {
        // Returns the service country code from LoginManager, not an account name.
        return LoginManager.getInstance().getServiceCountryCode();
    }

    public boolean isUserLoggedIn(Activity activity) {
        // A null activity is treated as not logged in.
        return activity != null && HwLoginHelper.getInstance().isHwAccountLogin(activity.getBaseContext());
    }

    /**
     * Paired with unInit, which unregisters the same NetworkStatusManager.
     */
    public void init(Context context) {
        NetworkStatusManager.getInstance().initialize(context);
    }

    public void jumpHomeActivity(Activity activity, int useType) {
        if (activity == null) {
            Logger.logWarning("ResourceCenterImp", "jumpHomeActivityAndUseNow activity is null");
            return;
        }
        Logger.logInfoFormatted("ResourceCenterImp", "jumpHomeActivityAndUseNow mEntranceBiType={0}", entranceBiType);
        // 立即使用
        if (useType == 0) {
            if (!hasBrushWork) {
                ToastUtils.showShortByText(activity, activity.getText(R.string.brush_use_but_no_work));
                return;
            }

            activity.setResult(12);
            activity.finish();
        }
    }

    public void jumpResourceCenter(Activity activity, int entranceBi, int type) {
        if (activity == null) {
            Logger.logWarning("ResourceCenterImp", "jumpResourceCenter activity is null");
            return;
        }
        // The network check runs first, so an offline user sees the settings dialog rather than a
        // login prompt. The other jump methods only log in that case.
        if (!NetworkUtil.isNetworkAvailable(activity)) {
            showNetUnConnect(activity);
            return;
        }
        if (!ensureLoggedIn(activity)) {
            Logger.logError("ResourceCenterImp", "ResourceCenter no network or no login hw account.");
            return;
        }

        // NetworkKit initialisation runs off the calling thread; the activity stays referenced
        // until the init callback arrives.
        CommonThreadPoolManager.COMMON_EXECUTOR.execute(() -> {
            initNetworkKit(activity, entranceBi, type);
        });
    }

    public void jumpResourceDetail(Activity activity, String contentId, int bi) {
        // An empty contentId is rejected as well as a null one, since the detail screen needs it
        // as its extra.
        if (activity == null || StringUtils.isNullOrEmpty(contentId)) {
            Logger.logWarning("ResourceCenterImp", "jumpResourceDetail activity or contentId is null");
            return;
        }
        // Short-circuit: the login hint appears only when the network is available; an offline
        // user gets only a log entry.
        if (!NetworkUtil.isNetworkAvailable(activity)
            || !ensureLoggedIn(activity)) {
            Logger.logError("ResourceCenterImp", "ResourceCenter no network or no login hw account.");
            return;
        }

        Intent intent = new Intent(activity, RcBrushDetailActivity.class);
        // The key "contentId" is the one BrushDetailFragment reads back from its host activity's
        // intent.
        intent.putExtra("contentId", contentId);
        ActivityUtils.startActivityForResultSafely(activity, intent, requestCode);
        // Reports event 243; %s inserts contentId without quotes, so "abc" with bi 1 gives
        // {"contentId":abc,"type":1}.
        HiCreateReportManager.getInstance()
            .reportFaultWithArgs(
                243,
                "{\"contentId\":%s,\"type\":%d}",
                contentId,
                bi);
    }

    public void jumpResourceDownloadManage(Activity activity) {
        if (activity == null) {
            Logger.logWarning("ResourceCenterImp", "jumpResourceDownloadMange activity is null");
            return;
        }
        if (!NetworkUtil.isNetworkAvailable(activity)
            || !ensureLoggedIn(activity)) {
            Logger.logError("ResourceCenterImp", "ResourceCenter no network or no login hw account.");
            return;
        }
        Intent intent = new Intent(activity, RcManageActivity.class);
        ActivityUtils.startActivityForResultSafely(activity, intent, requestCode);
    }

    public void jumpSearch(Activity activity) {
        if (activity == null) {
            Logger.logWarning("ResourceCenterImp", "jumpSearch activity is null");
            return;
        }
        if (!NetworkUtil.isNetworkAvailable(activity)
            || !ensureLoggedIn(activity)) {
            Logger.logError("ResourceCenterImp", "ResourceCenter no network or no login hw account.");
            return;
        }

        Intent intent = new Intent(activity, RcSearchActivity.class);
        ActivityUtils.startActivityForResultSafely(activity, intent, requestCode);
    }

    /**
     * 登录状态变化时调用
     *
     * @param isLogin 是否在登录状态
     */
    public void onLoginStatusChange(boolean isLogin) {
        Logger.logInfoFormatted("ResourceCenterImp", "loginStatusChange: {0}", isLogin);
        // Login only raises the flag. Logout clears the cached account id and the flag, starts
        // clearing all downloads, and overwrites the saved search history with an empty list.
        if (isLogin) {
            if (!isLoggedIn) {
                isLoggedIn = true;
            }
        } else {
            cachedAccountId = null;
            isLoggedIn = false;
            BrushesDownloadManager.getInstance().clearAllAsync();
            SharedPreferencesUtil.saveSearchHistory(AppGlobalContext.getApplication(), Collections.emptyList());
        }
    }

    public void requestLogin(Activity activity, ICallback<Boolean> callback) {
        // Delegates to LoginManager's silent login; the outcome is delivered to callback.
        LoginManager.getInstance().silentLoginHwAccount(activity, callback);
    }

    public void startResourceActivity(Context context, SafeIntent targetIntent) {
        // Non-Activity contexts are ignored without any log, because starting for result needs an
        // Activity.
        if (context instanceof Activity) {
            if (!NetworkUtil.isNetworkAvailable(context)
                || !ensureLoggedIn(((Activity) context))) {
                Logger.logError("ResourceCenterImp", "startActivity ResourceCenter no network or no login hw account.");
            } else {
                ActivityUtils.startActivityForResultSafely((Activity) context, targetIntent, requestCode);
            }
        }
    }

    public void unInit(Context context) {
        NetworkStatusManager.getInstance().unInitialize(context);
    }

    private static class SingletonHolder {
        private static final ResourceCenterImp INSTANCE = new ResourceCenterImp();

        static ResourceCenterImp getInstance() {
            return INSTANCE;
        }
    }
}
