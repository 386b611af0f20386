/*
 * Answers connectivity questions about the device's active network through the system
 * ConnectivityManager, and opens system settings screens for network setup. Every query follows
 * the same chain, context to ConnectivityManager to active Network to NetworkCapabilities, and
 * stops with false or -1 as soon as any link in that chain is null. getNetworkTransportType runs
 * the chain inside an Optional and reduces the capabilities to one transport constant;
 * isNetworkAvailable only checks that result against -1. The settings screens are started with the
 * new-task flag when the context is not an Activity. The class holds no fields, so calls share no
 * state and can run in any order.
 */
package com.huawei.hicreate.common.utils.network;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.provider.Settings;

import com.huawei.hicreate.common.utils.Logger;
import com.huawei.hicreate.common.utils.ui.ActivityUtils;

import java.util.Optional;

/**
 * 网络连接相关工具类
 *
 */
public class NetworkUtil {
    /**
     * 打开系统设置的WIFI和DATA页面
     *
     * @param context 上下文
     */
    public static void configNetworkBySettings(Context context) {
        // A null context is logged and nothing is started.
        if (context == null) {
            Logger.logError("NetworkUtil", "context is null");
            return;
        }

        // 跳转到二级网络设置
        Intent intent = new Intent();
        // The intent is restricted to the settings package. If that package cannot handle the
        // action, ActivityNotFoundException is thrown and caught below; no other app is offered in
        // its place.
        intent.setPackage("com.android.settings");
        intent.setAction("android.settings.WIRELESS_SETTINGS");
        intent.putExtra("use_emui_ui", true);
        try {
            // From an Activity the screen is started for result with request code 10, so the
            // caller's onActivityResult sees the return. Other contexts use startActivity with the
            // new-task flag.
            if (context instanceof Activity) {
                ((Activity)context).startActivityForResult(intent, 10);
            } else {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        } catch (ActivityNotFoundException e) {
            // Only ActivityNotFoundException is caught here; any other exception from starting the
            // screen reaches the caller.
            Logger.logError("NetworkUtil", "openWifiOrDataSettings fail!");
        }
    }

    /**
     * The service is looked up on the application context. A null or unexpected service object
     * fails the instanceof test and gives null, which ends the Optional chain in
     * getNetworkTransportType.
     */
    private static ConnectivityManager getConnectivityManager(Context context) {
        Object systemService = context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        return systemService instanceof ConnectivityManager ? (ConnectivityManager)systemService : null;
    }

    /**
     * The manager must be non-null; the Optional map in getNetworkTransportType guarantees this.
     * Returns null when no network is active.
     */
    private static NetworkCapabilities getActiveCapabilities(ConnectivityManager manager) {
        final Network activeNetwork = manager.getActiveNetwork();
        if (activeNetwork != null) {
            return manager.getNetworkCapabilities(activeNetwork);
        }
        return null;
    }

    /**
     * This is the same lookup as getActiveCapabilities but it starts from a context. The context
     * must be non-null, which isWifiConnected checks before it reaches this method through
     * hasWifiTransport.
     */
    private static NetworkCapabilities getActiveNetworkCapabilities(Context context) {
        final ConnectivityManager conn = getConnectivityManager(context);
        if (conn == null) {
            return null;
        }

        final Network activeNetwork = conn.getActiveNetwork();
        if (activeNetwork != null) {
            return conn.getNetworkCapabilities(activeNetwork);
        }
        return null;
    }

    /**
     * True when the active network has one of the seven transports that getTransportType knows.
     * The INTERNET capability is not checked, unlike in isNetworkConnected and isWifiConnected.
     */
    public static boolean isNetworkAvailable(Context context) {
        int networkTransportType = getNetworkTransportType(context);
        return networkTransportType != -1;
    }

    /**
     * Each map turns a null into an empty Optional, so a null context, a missing service, no
     * active network or null capabilities all give -1. For example, an active Wi-Fi network gives
     * NetworkCapabilities.TRANSPORT_WIFI.
     */
    public static int getNetworkTransportType(Context context) {
        return Optional.ofNullable(context)
            .map(NetworkUtil::getConnectivityManager)
            .map(NetworkUtil::getActiveCapabilities)
            .map(NetworkUtil::getTransportType)
            .orElse(-1);
    }

    /**
     * The transports are tested in a fixed order and the first match wins, so a network reporting
     * both cellular and VPN is reported as cellular. VPN is returned only when none of the four
     * transports before it match. The result is a boxed Integer so it can pass through
     * Optional.map.
     */
    private static Integer getTransportType(NetworkCapabilities capabilities) {
        if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
            return NetworkCapabilities.TRANSPORT_CELLULAR;
        } else if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
            return NetworkCapabilities.TRANSPORT_WIFI;
        } else if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_BLUETOOTH)) {
            return NetworkCapabilities.TRANSPORT_BLUETOOTH;
        } else if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)) {
            return NetworkCapabilities.TRANSPORT_ETHERNET;
        } else if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN)) {
            return NetworkCapabilities.TRANSPORT_VPN;
        } else if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI_AWARE)) {
            return NetworkCapabilities.TRANSPORT_WIFI_AWARE;
        } else if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_LOWPAN)) {
            return NetworkCapabilities.TRANSPORT_LOWPAN;
        } else {
            return -1;
        }
    }

    /**
     * A null context gives false without any lookup.
     */
    public static boolean isWifiConnected(Context context) {
        if (context != null) {
            return hasWifiTransport(context);
        }

        return false;
    }

    /**
     * Both conditions are required, so a Wi-Fi network without the INTERNET capability, or a
     * cellular network with it, gives false.
     */
    private static boolean hasWifiTransport(Context context) {
        NetworkCapabilities activeNetwork = getActiveNetworkCapabilities(context);
        return (activeNetwork != null && activeNetwork.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            && activeNetwork.hasTransport(NetworkCapabilities.TRANSPORT_WIFI));
    }

    /**
     * 判断是否已连接网络（包括数据流量、wifi等）
     *
     * @param context 上下文(Context)
     * @return 是否有网络 true:有网络 false:无网络
     */
    public static boolean isNetworkConnected(Context context) {
        if (context == null) {
            Logger.logError("NetworkUtil", "context is null!");
            return false;
        }
        // This lookup uses the given context directly, not its application context as
        // getConnectivityManager does.
        ConnectivityManager manager = context.getSystemService(ConnectivityManager.class);
        if (manager == null) {
            Logger.logError("NetworkUtil", "Connect service unavailable!");
            return false;
        }
        Network network = manager.getActiveNetwork();
        if (network == null) {
            Logger.logInfo("NetworkUtil","No network connected!");
            return false;
        }
        NetworkCapabilities netCap = manager.getNetworkCapabilities(network);
        if (netCap == null) {
            Logger.logInfo("NetworkUtil","Null network capabilities!");
            return false;
        }
        // Only the INTERNET capability is tested, so any transport counts, including ones that
        // getTransportType does not list.
        return netCap.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
    }

    /**
     * 判断当前网络链路的 TransportType 是否和指定的type有交集
     *
     * @param context 上下文(Context)
     * @param tgtTransportType 指定的type
     * @return 是否有交集，false: 没有交集
     */
    public static boolean hasTransport(Context context, int tgtTransportType) {
        if (context == null) {
            Logger.logError("NetworkUtil","isRequireNetworkConnected context is null!");
            return false;
        }
        // This is the same lookup chain as isNetworkConnected, with different log text.
        ConnectivityManager manager = context.getSystemService(ConnectivityManager.class);
        if (manager == null) {
            Logger.logError("NetworkUtil","isRequireNetworkConnected Connect service unavailable!");
            return false;
        }
        Network network = manager.getActiveNetwork();
        if (network == null) {
            Logger.logInfo("NetworkUtil","isRequireNetworkConnected No network connected!");
            return false;
        }
        NetworkCapabilities netCap = manager.getNetworkCapabilities(network);
        if (netCap == null) {
            Logger.logInfo("NetworkUtil","isRequireNetworkConnected Null network capabilities!");
            return false;
        }
        // tgtTransportType is expected to be a NetworkCapabilities TRANSPORT_* constant. It is
        // tested directly rather than through getTransportType's priority order, so a cellular
        // network that also carries a VPN returns true for TRANSPORT_VPN.
        return netCap.hasTransport(tgtTransportType);
    }

    /**
     * 打开wifi设置页面
     *
     * @param activity 上下文
     */
    public static void openWifiSetting(Context activity) {
        // A null context is logged and nothing is started.
        if (activity == null) {
            Logger.logWarning("NetworkUtil", "openWifiSetting activity == null");
            return;
        }
        Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
        // setFlags replaces any flags already on the intent. startActivitySafely catches start
        // failures and reports them only through its return value, which this method ignores.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ActivityUtils.startActivitySafely(activity, intent);
    }

    /**
     * The private constructor keeps the class from being instantiated.
     */
    private NetworkUtil() {

    }
}
