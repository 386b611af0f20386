/*
 * Singleton that publishes the device's connected state as a LiveData Boolean. initialize(context)
 * registers one CONNECTIVITY_ACTION receiver if none is held and then checks connectivity at once.
 * The receiver repeats the check on each matching broadcast, and unInitialize removes it.
 * checkNetworkConnected queries ConnectivityManager and posts the result, so observers see it on
 * the main thread.
 */
package com.huawei.hicreate.app.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;

import androidx.lifecycle.MutableLiveData;

import com.huawei.hicreate.common.utils.Logger;
import com.huawei.secure.android.common.intent.SafeIntent;

/**
 * 网络状态状态管理类
 *
 */
public class NetworkStatusManager {

    private static final String TAG = "NetworkStatusManager";

    /**
     * Non-null exactly while a registration made by initialize is active; it is also the guard
     * that keeps repeated initialize calls from registering twice.
     */
    private BroadcastReceiver receiver;

    private final MutableLiveData<Boolean> networkStatusLiveData = new MutableLiveData<>();

    private NetworkStatusManager() {
    }

    private void checkNetworkConnected(Context context) {
        boolean connected = false;
        Object networkObj = context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (networkObj instanceof ConnectivityManager) {
            ConnectivityManager connManager = (ConnectivityManager) networkObj;
            Logger.debug(TAG, "start check network is connected");
            Network network = connManager.getActiveNetwork();
            if (network != null) {
                NetworkCapabilities nc = connManager.getNetworkCapabilities(network);
                // Connected means an active network reporting Wi-Fi or cellular transport;
                // anything else, including a missing service, posts false.
                connected = nc != null && (nc.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
                    || nc.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR));
            }
        }
        Logger.logInfoFormatted(TAG, "network status:{0}", connected);
        // postValue may be called from any thread; if several posts land before the main thread
        // runs, observers receive only the latest value.
        networkStatusLiveData.postValue(connected);
    }

    /**
     * 初始化
     */
    public void initialize(Context context) {
        if (context == null) {
            return;
        }
        if (receiver == null) {
            receiver = createReceiver();
            final IntentFilter intentFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
            // 网络状态监听
            context.registerReceiver(receiver, intentFilter);
        }
        // Runs on every initialize call, even when a receiver is already registered, so each call
        // posts a fresh value.
        checkNetworkConnected(context);
    }

    /**
     * 去初始化
     */
    public void unInitialize(Context context) {
        if (context != null && receiver != null) {
            // Needs the same context that was used in initialize, since Android tracks
            // registrations per context and throws IllegalArgumentException for an unknown
            // receiver.
            context.unregisterReceiver(receiver);
            receiver = null;
        }
    }

    private BroadcastReceiver createReceiver() {
        return new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (context == null || intent == null) {
                    Logger.logError(TAG, "parameter is null ");
                    return;
                }
                if (ConnectivityManager.CONNECTIVITY_ACTION.equals((new SafeIntent(intent).getAction()))) {
                    NetworkStatusManager.this.checkNetworkConnected(context);
                    Logger.debug(TAG, "checkNetworkConnected");
                }
            }
        };
    }

    public static NetworkStatusManager getInstance() {
        return SingletonHolder.getInstance();
    }

    public MutableLiveData<Boolean> getNetworkStatusLiveData() {
        return networkStatusLiveData;
    }

    private static class SingletonHolder {
        private static final NetworkStatusManager instance = new NetworkStatusManager();

        static NetworkStatusManager getInstance() {
            return SingletonHolder.instance;
        }
    }
}
