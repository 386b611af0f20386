/*
 * Singleton that holds one system registration for CONNECTIVITY_ACTION and fans each broadcast out
 * to any number of BroadcastReceiver objects added to it. initialize() registers the internal
 * receiver once, guarded by the initialized flag, and destroy() unregisters it and clears the
 * flag. The internal receiver stores every intent as lastIntent, skips the sticky broadcast
 * delivered at registration, and otherwise forwards to all added receivers.
 * addNetworkStatusListener replays lastIntent to a newcomer before adding it, so late joiners get
 * the latest known state.
 */
package com.huawei.hicreate.app.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.huawei.hicreate.common.utils.AppGlobalContext;
import com.huawei.hicreate.common.utils.Logger;
import com.huawei.hicreate.common.utils.data.CollectionUtils;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 网络状态观察者。
 *
 */
public class NetworkObserver {

    private static final String TAG = "NetworkObserver";

    /**
     * Static lock guarding the registration flag and changes to list membership; forwarding in the
     * internal receiver runs without it and relies on the copy-on-write list.
     */
    private static final Object LOCK = new Object();

    private boolean initialized = false;

    private Intent lastIntent;

    private final List<BroadcastReceiver> receivers = new CopyOnWriteArrayList<BroadcastReceiver>();

    private NetworkObserver() {
    }

    /**
     * 获取实例
     *
     * @return 网络状态观察者
     */
    public static NetworkObserver getInstance() {
        return NetworkObserver.SingletonHolder.getInstance();
    }

    /**
     * 添加网络状态广播接收器
     *
     * @param receiver 广播接收器
     */
    public void addNetworkStatusListener(BroadcastReceiver receiver) {
        if (receiver == null) {
            return;
        }
        synchronized (LOCK) {
            if (!receivers.contains(receiver)) {
                // 初始化时调用监听器，提供当前网络状态
                receiver.onReceive(AppGlobalContext.getApplication(), lastIntent);
                receivers.add(receiver);
            }
        }
    }

    /**
     * 释放网络资源
     */
    public void destroy() {
        Logger.debug(TAG, "destroy");
        synchronized (LOCK) {
            if (!initialized) {
                return;
            }
            try {
                // Unregistering a receiver the system no longer knows throws
                // IllegalArgumentException; it is logged and the flag is still cleared so
                // initialize can register again.
                AppGlobalContext.getApplication().unregisterReceiver(connectivityReceiver);
            } catch (IllegalArgumentException e) {
                Logger.logWarning(TAG, "destroy: Failed");
            }
            initialized = false;
            Logger.debug(TAG, "destroy end");
        }
    }

    /**
     * 初始化网络资源
     */
    public void initialize() {
        Logger.debug(TAG, "initialize");
        synchronized (LOCK) {
            if (initialized) {
                return;
            }
            final IntentFilter intentFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
            // 网络状态监听
            AppGlobalContext.getApplication().registerReceiver(connectivityReceiver, intentFilter);
            initialized = true;
            Logger.debug(TAG, "initialize end");
        }
    }

    /**
     * 移除网络状态监听器
     *
     * @param receiver 广播接收器
     */
    public void removeNetworkStatusListener(BroadcastReceiver receiver) {
        if (receiver == null) {
            return;
        }
        synchronized (LOCK) {
            receivers.remove(receiver);
        }
    }

    /**
     * 网络状态接收广播，通知所有监听器网络状态发生变化。
     */
    private final BroadcastReceiver connectivityReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Recorded before the sticky check, so even the intent delivered at registration is
            // available for replay to receivers added later.
            lastIntent = intent;
            if (isInitialStickyBroadcast()) {
                Logger.debug(TAG, "isInitialStickyBroadcast");
            } else if (CollectionUtils.isCollectionEmpty(receivers)) {
                // 如果初始化时Receiver列表为空，则不能接收变更消息
                Logger.debug(TAG, "No network status listeners yet");
            } else {
                // 通知所有监听器网络变更
                for (BroadcastReceiver networkStatusReceiver : receivers) {
                    networkStatusReceiver.onReceive(context, intent);
                }
            }
        }
    };

    /**
     * 单例类
     */
    private static class SingletonHolder {
        private static final NetworkObserver instance = new NetworkObserver();

        /**
         * 获取实例
         *
         * @return 实例
         */
        static NetworkObserver getInstance() {
            return NetworkObserver.SingletonHolder.instance;
        }
    }
}
