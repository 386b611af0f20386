/*
 * Process-wide singleton that turns connectivity broadcasts into a boolean connected or
 * disconnected callback for registered NetworkStatusListener objects. start() first has
 * NetworkObserver register its system receiver, then adds this class's own receiver to the
 * observer. Each broadcast the observer forwards makes that receiver recompute connectivity from
 * ConnectivityManager and push the result to every listener. stop() clears the listeners, detaches
 * from the observer and unregisters the observer from the system.
 */
package com.huawei.hicreate.app.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;

import com.huawei.hicreate.common.utils.AppGlobalContext;
import com.huawei.hicreate.common.utils.Logger;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 网络状态管理类，监听网络变化
 *
 */
public class NetworkManager {

    private static final String TAG = "NetworkManager";

    /**
     * Copy-on-write, so the receiver can iterate while listeners are added or cleared on another
     * thread; addListener deduplicates by equals.
     */
    private final List<NetworkStatusListener> listeners = new CopyOnWriteArrayList<NetworkStatusListener>();

    /**
     * 网络状态变化广播接收器
     */
    private final BroadcastReceiver connectivityReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (context == null || intent == null) {
                Logger.logError(TAG, "parameter is null ");
                return;
            }
            // The flag comes from a fresh ConnectivityManager query, not from the intent's extras,
            // so a replayed or stale intent still reports the current state.
            if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
                boolean isNetworkConnected = isNetworkConnected();
                Logger.debug(TAG, "LoginManager:: CONNECTIVITY_ACTION, isNetworkConnected:{0}", isNetworkConnected);
                for (NetworkStatusListener networkStatusListener : listeners) {
                    networkStatusListener.onNetworkStatusChanged(isNetworkConnected);
                }
            }
        }
    };

    private NetworkManager() {

    }

    /**
     * 获取实例
     *
     * @return NetworkManager实例对象
     */
    public static NetworkManager getInstance() {
        return NetworkManager.SingletonHolder.getInstance();
    }

    /**
     * 添加网络状态变化监听器
     *
     * @param systemListener 网络状态变化监听器
     */
    public void addListener(NetworkStatusListener systemListener) {
        if (!listeners.contains(systemListener)) {
            listeners.add(systemListener);
        }
    }

    /**
     * 开始监听网络变化
     */
    public void start() {
        // 初始化网络状态
        NetworkObserver.getInstance().initialize();
        // 注册广播接收器
        NetworkObserver.getInstance().addNetworkStatusListener(connectivityReceiver);
    }

    /**
     * 检查网络是否连接
     *
     * @return 网络连接状态
     */
    public boolean isNetworkConnected() {
        Object networkObj = AppGlobalContext.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // True only when there is an active network whose capabilities list Wi-Fi or cellular
        // transport; an Ethernet-only network, a missing service or null capabilities all give
        // false.
        if (networkObj instanceof ConnectivityManager) {
            Logger.debug(TAG, "start check network is connected");
            ConnectivityManager connManager = (ConnectivityManager) networkObj;
            Network network = connManager.getActiveNetwork();
            if (network != null) {
                NetworkCapabilities nc = connManager.getNetworkCapabilities(network);
                return nc != null && (nc.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) || nc.hasTransport(
                    NetworkCapabilities.TRANSPORT_CELLULAR));
            }
        }
        return false;
    }

    /**
     * 停止监听网络变化
     */
    public void stop() {
        // Listeners are dropped before teardown, so a broadcast arriving meanwhile reaches none;
        // destroy then unregisters the observer's system receiver, which also stops forwarding to
        // any other receivers the observer still holds until it is initialized again.
        listeners.clear();
        NetworkObserver.getInstance().removeNetworkStatusListener(connectivityReceiver);
        NetworkObserver.getInstance().destroy();
    }

    /**
     * 单例类
     */
    private static class SingletonHolder {
        private static final NetworkManager instance = new NetworkManager();

        /**
         * 获取实例
         *
         * @return 实例
         */
        static NetworkManager getInstance() {
            return SingletonHolder.instance;
        }
    }
}
