/*
 * Listens for two account broadcasts and turns each into a call on a caller-supplied callback. The
 * constructor wraps the callback in a private receiver. Registering subscribes that receiver to
 * the login and remove-account actions, and accepts broadcasts only from senders that hold a
 * permission. Unregistering removes the receiver and clears the reference to it. Calls are
 * expected to run register first and unregister once, because a successful unregister leaves no
 * receiver to register again.
 */
package com.huawei.hicreate.app.account;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.annotation.NonNull;

import com.huawei.hicreate.common.utils.Logger;

/**
 * 账号登录状态变更监听器
 *
 */
public class HwAccountChangeObserver {
    private static final String TAG = "HwAccountChangeObserver";

    /**
     * Created once in the constructor and set to null only after a successful unregister.
     */
    private HwAccountChangeReceiver accountChangeReceiver;

    public HwAccountChangeObserver(@NonNull IAccountChangeCallback callback) {
        accountChangeReceiver = new HwAccountChangeReceiver(callback);
    }

    /**
     * 注册登录监听器
     */
    public void registerAccountChangeReceiver(Context context) {
        if (context == null) {
            Logger.logError(TAG, "registerAccountChangeReceiver context is null");
            return;
        }
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.huawei.hwid.loginSuccess.anonymous");
        intentFilter.addAction("com.huawei.hwid.ACTION_REMOVE_ACCOUNT");
        // Broadcasts are delivered only from senders holding this permission. Passing a null
        // handler means onReceive runs on the main thread.
        context.registerReceiver(accountChangeReceiver, intentFilter,
            "com.huawei.android.permission.INNER_RECEIVER", null);
    }

    /**
     * 注销登录监听器
     */
    public void unRegisterAccountChangeReceiver(Context context) {
        if (context == null) {
            Logger.logError(TAG, "unRegisterAccountChangeReceiver context is null");
            return;
        }

        // Unregistering a receiver that was never registered, or was already removed, throws
        // IllegalArgumentException. That case is only logged, and the reference is kept.
        try {
            context.unregisterReceiver(accountChangeReceiver);
            accountChangeReceiver = null;
        } catch (IllegalArgumentException e) {
            Logger.logError(TAG, "unRegisterAccountChangeReceiver IllegalArgumentException");
        }
    }

    /**
     * 华为账号登录状态变更接口
     */
    public interface IAccountChangeCallback {
        /**
         * 账号登出时调用
         */
        void onLogout();

        /**
         * 账号登录时调用
         */
        void onLogin();
    }

    /**
     * Static nested class, so it holds no reference to the observer and reaches the caller only
     * through the stored callback.
     */
    private static class HwAccountChangeReceiver extends BroadcastReceiver {
        private final IAccountChangeCallback callback;
        HwAccountChangeReceiver(@NonNull IAccountChangeCallback callback) {
            this.callback = callback;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // A null intent or context is dropped silently, and neither callback method runs.
            if (intent == null || context == null) {
                return;
            }
            String action = intent.getAction();
            if (action == null) {
                Logger.logWarning(TAG, "action is null error.");
                return;
            }
            Logger.logDebug(TAG, "HwAccountChangeReceiver get Action:{0}", action);
            // The anonymous login-success action maps to onLogin and the remove-account action
            // maps to onLogout. Any other action is logged and ignored.
            if (action.equals("com.huawei.hwid.loginSuccess.anonymous")) {
                callback.onLogin();
            } else if (action.equals("com.huawei.hwid.ACTION_REMOVE_ACCOUNT")) {
                callback.onLogout();
            }
        }
    }
}
