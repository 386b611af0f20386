/*
 * Turns local broadcasts carrying the resource-center import action into content-type callbacks.
 * registerRcImportReceiver creates the LocalBroadcastManager and the receiver on first use and
 * registers for that action, and unregisterRcImportReceiver removes the receiver. When a broadcast
 * arrives, the receiver reads the "resource_import_status" extra and maps it to 0, 1 or 2 through
 * parseImportStatus. It forwards only valid types to the IResourceImportCallback given at
 * construction. getImportStatusName is the inverse mapping from type to status string.
 */
package com.huawei.hicreate.app.resourcescenter.download;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.huawei.hicreate.common.utils.Logger;
import com.huawei.hicreate.common.utils.ui.ActivityUtils;
import com.huawei.secure.android.common.intent.SafeIntent;

/**
 * 监听资源导入完成的本地广播
 */
public class RcImportObserver {
    private static final String TAG = "BackupObserver";

    /**
     * May be null; onReceive checks it before calling.
     */
    private final IResourceImportCallback callback;

    /**
     * Set on the first registration and reused by later register and unregister calls.
     */
    private LocalBroadcastManager broadcastManager;

    /**
     * Set right after broadcastManager in the same call, so it is non-null whenever
     * broadcastManager is.
     */
    private LocalBroadcastReceiver receiver;

    public RcImportObserver(IResourceImportCallback callback) {
        this.callback = callback;
    }

    /**
     * 解注册RcImportReceiver监听器
     */
    public void unregisterRcImportReceiver() {
        // Does nothing before the first successful registration, because broadcastManager is still
        // null then.
        if (broadcastManager != null) {
            broadcastManager.unregisterReceiver(receiver);
        }
    }

    /**
     * 注册RcImportReceiver监听器
     *
     * @param context 进度条可视化的上下文
     */
    public void registerRcImportReceiver(@NonNull Context context) {
        // Returns without registering if the context is gone or finishing, so no manager or
        // receiver is created.
        if (ActivityUtils.isActivityGone(context)) {
            Logger.logError(TAG, "registerRcImportReceiver context is finishing");
            return;
        }
        if (broadcastManager == null) {
            // LocalBroadcastManager.getInstance returns the process-wide manager, so later calls
            // with another context reuse the same one.
            broadcastManager = LocalBroadcastManager.getInstance(context);
        }
        if (receiver == null) {
            receiver = new LocalBroadcastReceiver();
        }
        IntentFilter messageFilter = new IntentFilter();
        messageFilter.addAction("com.huawei.hicreate.action.RESOURCE_CENTER_IMPORT");
        broadcastManager.registerReceiver(receiver, messageFilter);
    }

    /**
     * 将导入状态解析为内容类型
     *
     * @param importStatus importStatus
     * @return 0-笔刷，1-图案，2-线条，-1-无效
     */
    public static int parseImportStatus(String importStatus) {
        // importStatus must be non-null, since equals is called on it; onReceive filters null
        // first. For example, "rc_import_finish_pattern" maps to 1 and any other unknown text maps
        // to -1.
        if (importStatus.equals("rc_import_finish_brush")) {
            return 0;
        }
        if (importStatus.equals("rc_import_finish_pattern")) {
            return 1;
        }
        if (importStatus.equals("rc_import_finish_line")) {
            return 2;
        }
        return -1;
    }

    /**
     * Lets the inner receiver read the callback field of its enclosing observer.
     */
    static IResourceImportCallback getCallback(RcImportObserver observer) {
        return observer.callback;
    }

    /**
     * 获取内容类型对应的导入状态
     *
     * @param importType importType
     * @return 导入状态，类型无效时为空字符串
     */
    public static String getImportStatusName(int importType) {
        // Inverse of parseImportStatus: for 0, 1 and 2, parseImportStatus(getImportStatusName(n))
        // returns n, and any other type returns the empty string.
        switch (importType) {
            case 0:
                return "rc_import_finish_brush";
            case 1:
                return "rc_import_finish_pattern";
            case 2:
                return "rc_import_finish_line";
            default:
                break;
        }
        return "";
    }

    public interface IResourceImportCallback {
        void onImportStatusChanged(int contentType);
    }

    /**
     * 广播动作类接收器，重写了onReceive方法
     */
    private class LocalBroadcastReceiver extends BroadcastReceiver {
        // 自定义收到广播后的处理行为
        @Override
        public void onReceive(Context context, Intent intent) {
            // Guards against null system arguments before the intent is wrapped.
            if (context == null || intent == null) {
                Logger.logError(TAG, "context or intent is null");
                return;
            }
            SafeIntent safeIntent = new SafeIntent(intent);
            // Checks the action again even though the filter already limits it; other actions are
            // ignored silently.
            if (!TextUtils.equals(safeIntent.getAction(), "com.huawei.hicreate.action.RESOURCE_CENTER_IMPORT")) {
                return;
            }
            String message = safeIntent.getStringExtra("resource_import_status");
            if (message == null) {
                Logger.logError(TAG, "onReceive message is null");
                return;
            }
            int contentType = parseImportStatus(message);
            // Unknown status strings are dropped, so the callback only ever sees 0, 1 or 2.
            if (contentType == -1) {
                Logger.logError(TAG, "onReceive contentType is invalid");
                return;
            }
            Logger.logInfoFormatted(TAG, "LocalBroadcastManager onReceive");

            if (getCallback(RcImportObserver.this) != null) {
                getCallback(RcImportObserver.this).onImportStatusChanged(contentType);
            }
        }
    }
}
