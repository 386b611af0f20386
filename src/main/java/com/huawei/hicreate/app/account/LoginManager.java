/*
 * Keeps the app's account session: a LiveData login flag, the account's service country code,
 * access token, uid and token expiry time. initialize registers an account-change observer. A
 * logout broadcast posts false and clears the uid. A login broadcast starts a silent sign-in when
 * the context is an Activity. silentLoginHwAccount fills the fields from HwLoginHelper callbacks
 * and posts true once the token arrives, and unInitialize unregisters the observer.
 */
package com.huawei.hicreate.app.account;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;

import com.huawei.hicreate.app.resourcescenter.interfaces.ICallback;
import com.huawei.hicreate.common.utils.Logger;
import com.huawei.secure.android.common.encrypt.hash.SHA;

/**
 * 登录管理者
 *
 */
public class LoginManager {
    private static final String TAG = "LoginManager";

    /**
     * Written only with postValue, so it can be updated from SDK or broadcast threads, and
     * observers get the latest value on the main thread.
     */
    private final MutableLiveData<Boolean> loginState = new MutableLiveData<>();

    private HwAccountChangeObserver accountChangeObserver;

    /**
     * 华为账号的国码
     */
    private String serviceCountryCode;

    /**
     * 华为账号的token
     */
    private String accessToken;

    /**
     * token 过期的时间戳
     */
    private long tokenExpireTime = 0;

    /**
     * 用户的Uid
     */
    private String authUid;

    private LoginManager() {
    }

    /**
     * 初始化
     */
    public void initialize(Context context) {
        // Repeated calls are ignored until unInitialize clears the observer.
        if (accountChangeObserver != null) {
            Logger.logInfoFormatted(TAG, "mHwAccountChangeObserver has initialized");
            return;
        }

        accountChangeObserver = new HwAccountChangeObserver(new HwAccountChangeObserver.IAccountChangeCallback() {
            @Override
            public void onLogout() {
                Logger.logInfoFormatted(TAG, "LoginManager:: onLogoutSuccess");
                loginState.postValue(false);
                // Only the uid is cleared; the token and country code keep their last values.
                authUid = null;
            }

            @Override
            public void onLogin() {
                Logger.logInfoFormatted(TAG, "LoginManager:: onLoginSuccess");
                // With a non-Activity context, such as the application, a login broadcast is only
                // logged.
                if (context instanceof Activity) {
                    silentLoginHwAccount((Activity) context, null);
                }
            }
        });

        accountChangeObserver.registerAccountChangeReceiver(context);
    }

    /**
     * 华为账号静默登录
     *
     * @param activity       activity
     * @param resultCallback 回调监听
     */
    public void silentLoginHwAccount(Activity activity, ICallback<Boolean> resultCallback) {
        Logger.logInfoFormatted(TAG, "silentLoginHwAccount");
        HwLoginHelper.getInstance().silentSignHwAccount(activity, new HwLoginHelper.ILoginSuccessCallback() {
            @Override
            public void onUidReceived(String uid) {
                // An empty or null uid leaves the previously stored uid in place.
                if (TextUtils.isEmpty(uid)) {
                    return;
                }
                authUid = uid;
            }

            @Override
            public void onAccessTokenReceived(String token) {
                accessToken = token;
                loginState.postValue(true);
                // 设置过期时间为当前时间往后20分钟
                tokenExpireTime = System.currentTimeMillis() + 20 * 60 * 1000;
                if (resultCallback != null) {
                    resultCallback.onResult(true);
                }
            }

            @Override
            public void onAgeRangeReceived(String ageRange) {
                Logger.logInfoFormatted(TAG, "onGetAgeRange");
            }

            @Override
            public void onServiceCountryCodeReceived(String serviceCountryCode) {
                LoginManager.this.serviceCountryCode = serviceCountryCode;
            }
        }, () -> notifyLoginFailed(resultCallback));
    }

    /**
     * 释放
     */
    public void unInitialize(Context context) {
        if (accountChangeObserver != null) {
            // The observer is dropped even if unregistering failed, which allows initialize to
            // create a new one.
            accountChangeObserver.unRegisterAccountChangeReceiver(context);
            accountChangeObserver = null;
        }
    }

    public static LoginManager getInstance() {
        return LazySingleton.getInstance();
    }

    private static void notifyLoginFailed(ICallback<Boolean> resultCallback) {
        if (resultCallback != null) {
            resultCallback.onResult(false);
        }
    }

    private static class LazySingleton {
        private static final LoginManager instance = new LoginManager();

        static LoginManager getInstance() {
            return instance;
        }
    }

    public String getServiceCountryCode() {
        return serviceCountryCode;
    }

    public MutableLiveData<Boolean> getLoginState() {
        return loginState;
    }

    public String getAccessToken() {
        return accessToken;
    }

    /**
     * Returns SHA.b applied to the stored uid. That uid is null before the first successful silent
     * login and after a logout broadcast.
     */
    public String getHashedAuthUid() {
        return SHA.b(authUid);
    }
}
