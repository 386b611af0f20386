/*
 * Wraps the HMS account SDK to check whether an account is signed in, to sign in silently with a
 * fallback to the interactive sign-in screen, and to turn a sign-in result into an authorization
 * code. A single shared instance keeps the most recent AccountAuthService in mService and the most
 * recent result consumer in consumer. silentSignInByHwId and startSignInActivity set the consumer,
 * and onActivityResult reports back through it. The hosting activity must therefore pass the
 * result for REQUEST_CODE to onActivityResult. Because the fields are shared, each new sign-in
 * call replaces the service and consumer of the one before it.
 */
package com.huawei.hicreate.app.account;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.CursorIndexOutOfBoundsException;
import android.database.SQLException;
import android.net.Uri;

import com.huawei.hicreate.R;
import com.huawei.hicreate.common.utils.AppGlobalContext;
import com.huawei.hicreate.common.utils.Logger;
import com.huawei.hicreate.common.utils.ui.ActivityUtils;
import com.huawei.hmf.tasks.OnSuccessListener;
import com.huawei.hmf.tasks.Task;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.support.account.AccountAuthManager;
import com.huawei.hms.support.account.request.AccountAuthParams;
import com.huawei.hms.support.account.request.AccountAuthParamsHelper;
import com.huawei.hms.support.account.result.AuthAccount;
import com.huawei.hms.support.account.service.AccountAuthService;
import com.huawei.hms.support.api.entity.auth.Scope;
import com.huawei.secure.android.common.util.IOUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BiConsumer;

/**
 * HMS账号登录
 *
 */
public class HwLoginHelper {
    private static final String TAG = "HwLoginHelper";

    /**
     * Used for the sign-in screens launched by both silent-sign failure handlers and by
     * startSignInActivity. jumpToMemberCenter uses the caller's request code instead.
     */
    private static final int REQUEST_CODE = 1000;

    /**
     * Reassigned by each sign-in method. The failure handlers read it later to build the sign-in
     * intent, so it must be set before the task they handle starts.
     */
    private AccountAuthService mService;

    /**
     * Receives the authorization code with true on success, or null with false when
     * onActivityResult sees a failed result.
     */
    private BiConsumer<String, Boolean> consumer;

    private HwLoginHelper() {
    }

    /**
     * Does nothing when no consumer has been set, for example when only silentSignHwAccount has
     * been used.
     */
    private void signedIn(AuthAccount authAccount) {
        if (consumer != null) {
            consumer.accept(authAccount.getAuthorizationCode(), true);
        }
    }

    /**
     * 华为帐号获取数据
     */
    private List<Scope> buildScopeList() {
        // Builds three scopes from string resources, which requires the application held by
        // AppGlobalContext to be available.
        List<Scope> scopeList = new ArrayList<>();
        scopeList.add(new Scope(AppGlobalContext.getApplication().getString(R.string.SCOPE_LOGIN_ACCOUNT)));
        scopeList.add(new Scope(AppGlobalContext.getApplication().getString(R.string.SCOPE_BASE_PROFILE)));
        scopeList.add(new Scope(AppGlobalContext.getApplication().getString(R.string.SCOPE_LOGIN_COUNTRY)));
        return scopeList;
    }

    /**
     * Delivers age range, uid and country code before the access token. A receiver that treats the
     * token as completion therefore already has the other values. The callback is not null-checked
     * here.
     */
    private static void notifySilentSignSuccess(ILoginSuccessCallback callback, AuthAccount authAccount) {
        Logger.logInfoFormatted(TAG, "silentSignHwAccount success");
        callback.onAgeRangeReceived(authAccount.getAgeRange());
        callback.onUidReceived(authAccount.getUid());
        callback.onServiceCountryCodeReceived(authAccount.getServiceCountryCode());
        callback.onAccessTokenReceived(authAccount.getAccessToken());
    }

    private void handleSilentSignFailure(ILoginFailCallback callback, Activity activity, Exception exception) {
        Logger.logWarning(TAG, "silentSignHwAccount failed");
        // Without a failure callback, the method returns before any fallback, so no sign-in screen
        // opens either.
        if (callback == null) {
            Logger.logError(TAG, "failCallback is null");
            return;
        }

        // Failure is reported before any sign-in screen opens, so the caller sees a failure even
        // if the user then signs in interactively.
        callback.onFailure();
        if (exception instanceof ApiException) {
            ApiException apiException = (ApiException) exception;
            int statusCode = apiException.getStatusCode();
            Intent intent = mService.getSignInIntent();
            intent.putExtra("intent.extra.isfullscreen", true);
            Logger.logInfoFormatted(TAG, "silentSignHwAccount start sign in activity");
            // Only status code 2002 opens the interactive sign-in screen. Any other status only
            // reaches the failure callback, and so does any exception that is not an ApiException.
            if (statusCode == 2002) {
                ActivityUtils.startActivityForResultSafely(activity, intent, REQUEST_CODE);
                Logger.logInfoFormatted(TAG, "intent.getAction: " + intent.getAction());
            } else {
                Logger.logInfoFormatted(TAG, "failed");
            }
        }
    }

    private void onSilentSignInSuccess(AuthAccount authAccount) {
        Logger.logInfoFormatted(TAG, "silentSignInByHwId success");
        signedIn(authAccount);
    }

    private void handleSilentSignInFailure(Activity activity, Exception exception) {
        Logger.logWarning(TAG, "silentSignInByHwId failed");
        // Unlike handleSilentSignFailure, any ApiException status opens the sign-in screen, whose
        // result comes back through onActivityResult. Other exceptions end the flow without
        // calling the consumer.
        if (exception instanceof ApiException) {
            Intent intent = mService.getSignInIntent();
            intent.putExtra("intent.extra.isfullscreen", true);
            Logger.logInfoFormatted(TAG, "silentSignInByHwId start sign in activity");
            ActivityUtils.startActivityForResultSafely(activity, intent, REQUEST_CODE);
        }
    }

    /**
     * 检查华为账号是否已经登录
     */
    public boolean isHwAccountLogin(Context context) {
        if (context == null) {
            Logger.logError(TAG, "isHwAccountLogin, context is null");
            return false;
        }
        boolean isLogin = false;
        Uri uri = Uri.parse("content://com.huawei.hwid.api.provider/has_login");
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, null, null, null, null);
            // A missing cursor or an empty result counts as not signed in.
            if (cursor == null || !cursor.moveToFirst()) {
                Logger.logDebug(TAG, "getContentResolver get none.");
                return false;
            }
            int dataIndex = cursor.getColumnIndex("hasLogin");
            if (dataIndex == -1) {
                Logger.logWarning(TAG, "the dataIndex is illegal. isLogin is false");
                return false;
            }

            int hasLogin = cursor.getInt(dataIndex);
            Logger.logDebug(TAG, "isLogin return:{0} ", hasLogin);

            // Only the value 1 counts as signed in, so 0 or 2 both give false.
            isLogin = (hasLogin == 1) ? true : false;
        } catch (SecurityException | SQLException | CursorIndexOutOfBoundsException | IllegalStateException exp) {
            Logger.logError(TAG, "isHmsLogin:onFailure msg");
        } finally {
            // The finally block hands the cursor to IOUtil.a on every path, including the early
            // returns.
            IOUtil.a(cursor);
        }

        return isLogin;
    }

    /**
     * 跳转华为帐号中心账号并进行登录操作
     *
     * @param activity    Activity
     * @param requestCode int
     */
    public void jumpToMemberCenter(Activity activity, int requestCode) {
        if (activity == null) {
            Logger.logWarning(TAG, "jumpToMemberCenter: activity is null.");
            return;
        }

        // Requests the code, token, uid and scopes. The result goes back to the caller's activity
        // under the caller's requestCode and is not handled in this class.
        AccountAuthParams authParams = new AccountAuthParamsHelper(AccountAuthParams.DEFAULT_AUTH_REQUEST_PARAM)
                .setAuthorizationCode()
                .setAccessToken()
                .setUid()
                .setScopeList(buildScopeList())
                .createParams();
        // Uses a local service, so mService and the failure handlers are unaffected.
        AccountAuthService service = AccountAuthManager.getService(activity, authParams);
        Intent intent = service.getSignInIntent();
        ActivityUtils.startActivityForResultSafely(activity, intent, requestCode);
    }

    /**
     * 进行华为帐号静默登录
     */
    public void silentSignHwAccount(Activity activity, ILoginSuccessCallback successCallback,
        ILoginFailCallback failCallback) {
        if (activity == null) {
            Logger.logError(TAG, "silentSignHwAccount activity is null");
            return;
        }
        Logger.logInfoFormatted(TAG, "silentSignHwAccount");
        AccountAuthParams authParams = new AccountAuthParamsHelper(AccountAuthParams.DEFAULT_AUTH_REQUEST_PARAM)
                .setAuthorizationCode()
                .setUid()
                .setScopeList(buildScopeList())
                .setAccessToken()
                .createParams();
        // Stored in the field so that handleSilentSignFailure can later build the sign-in intent
        // from the same service.
        mService = AccountAuthManager.getService(activity, authParams);
        if (mService == null) {
            Logger.logError(TAG, "AccountAuthService is null.");
            return;
        }
        Task<AuthAccount> task = mService.silentSignIn();
        // The success lambda forwards the account to notifySilentSignSuccess, and the other lambda
        // passes the exception to handleSilentSignFailure together with this activity.
        task.c((OnSuccessListener<AuthAccount>) authAccount -> notifySilentSignSuccess(successCallback, authAccount));
        task.b(exception -> handleSilentSignFailure(failCallback, activity, exception));
    }

    /**
     * 静默登录获取授权码，失败时拉起登录页
     *
     * @param activity Activity
     * @param consumer Consumer
     */
    public void silentSignInByHwId(Activity activity, BiConsumer<String, Boolean> consumer) {
        if (activity == null) {
            Logger.logError(TAG, "silentSignInByHwId activity is null");
            return;
        }
        Logger.logInfoFormatted(TAG, "silentSignInByHwId");
        // Stored before the task starts, so both the silent success path and the later
        // onActivityResult path report to this consumer.
        this.consumer = consumer;

        // Only an authorization code is requested here, not the token, uid or scopes.
        AccountAuthParams authParams = new AccountAuthParamsHelper(AccountAuthParams.DEFAULT_AUTH_REQUEST_PARAM)
                .setAuthorizationCode()
                .createParams();
        mService = AccountAuthManager.getService(activity, authParams);
        Task<AuthAccount> authAccountTask = mService.silentSignIn();
        authAccountTask.c((OnSuccessListener<AuthAccount>) this::onSilentSignInSuccess);
        authAccountTask.b(exception -> handleSilentSignInFailure(activity, exception));
    }

    /**
     * A non-null parsed task whose h() check passes is treated as success, and the account from
     * e() goes to signedIn. Every other case reports null with false to the consumer.
     */
    public void onActivityResult(Intent data) {
        Task<AuthAccount> authAccountTask = AccountAuthManager.parseAuthResultFromIntent(data);
        if (authAccountTask != null && authAccountTask.h()) {
            AuthAccount authAccount = authAccountTask.e();
            signedIn(authAccount);
            Logger.logInfoFormatted(TAG, "onActivityResult success sign in");
        } else {
            // error
            Exception exception = authAccountTask == null ? null : authAccountTask.d();
            if (exception instanceof ApiException) {
                ApiException apiException = (ApiException) exception;
                Logger.logErrorFormatted(TAG, "sign in failed, code is {0}", apiException.getStatusCode());
            }
            if (consumer != null) {
                consumer.accept(null, false);
            }
        }
    }

    /**
     * 登录
     */
    public void startSignInActivity(Activity activity, BiConsumer<String, Boolean> consumer) {
        Logger.logInfoFormatted(TAG, "startSignInActivity");
        // Replaces any earlier consumer, so a pending earlier sign-in would report to this one.
        this.consumer = consumer;
        AccountAuthParams authParams = new AccountAuthParamsHelper(AccountAuthParams.DEFAULT_AUTH_REQUEST_PARAM)
                .setAuthorizationCode()
                .createParams();
        mService = AccountAuthManager.getService(activity, authParams);
        Intent intent = mService.getSignInIntent();
        intent.putExtra("intent.extra.isfullscreen", true);
        ActivityUtils.startActivityForResultSafely(activity, intent, REQUEST_CODE);
    }

    /**
     * The holder class is initialised by the JVM on the first call, which creates the single
     * instance lazily and exactly once.
     */
    public static HwLoginHelper getInstance() {
        return LazySingleton.getInstance();
    }

    private static class LazySingleton {
        private static final HwLoginHelper instance = new HwLoginHelper();

        static HwLoginHelper getInstance() {
            return instance;
        }
    }

    /**
     * 登录成功回调接口
     */
    public interface ILoginSuccessCallback {
        /**
         * 获取UID时回调
         *
         * @param uid UID
         */
        void onUidReceived(String uid);

        /**
         * 获取年龄段
         *
         * @param ageRange 年龄段
         */
        default void onAgeRangeReceived(String ageRange) {
            // The default only logs, so implementers may leave this method out.
            Logger.logInfoFormatted(TAG, "onGetAgeRange");
        }

        /**
         * 获取华为账号服务国码
         *
         * @param serviceCountryCode 华为账户的国码
         */
        void onServiceCountryCodeReceived(String serviceCountryCode);

        /**
         * 获取华为账号服务token
         *
         * @param accessToken 获取华为账号服务token
         */
        void onAccessTokenReceived(String accessToken);
    }

    /**
     * 登录失败回调接口
     */
    public interface ILoginFailCallback {
        /**
         * 登录失败回调
         */
        void onFailure();
    }
}
