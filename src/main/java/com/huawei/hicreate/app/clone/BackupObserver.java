/*
 * Listens inside the app process for a finish-backup local broadcast and calls the supplied
 * callback when the broadcast's status extra reports completion. register lazily creates the
 * broadcast manager and one receiver, then subscribes that receiver to the action. unregister
 * removes the same receiver. Only intents whose action and backup_status extra both match reach
 * the callback.
 */
package com.huawei.hicreate.app.clone;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.huawei.hicreate.common.utils.AppGlobalContext;
import com.huawei.hicreate.common.utils.Logger;
import com.huawei.secure.android.common.intent.SafeIntent;

/**
 * 克隆备份监听
 */
public class BackupObserver {
    private final IBackupChangeCallback callback;

    private LocalBroadcastManager broadcastManager;

    private LocalBroadcastReceiver receiver;

    public BackupObserver(IBackupChangeCallback callback) {
        this.callback = callback;
    }

    public void register() {
        // The manager and receiver are built on the first register and reused afterwards, so
        // unregister removes the instance that register added.
        if (broadcastManager == null) {
            broadcastManager = LocalBroadcastManager.getInstance(AppGlobalContext.getApplication());
        }
        if (receiver == null) {
            receiver = new LocalBroadcastReceiver();
        }
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.huawei.hicreate.action.FINISH_BACKUP");
        broadcastManager.registerReceiver(receiver, intentFilter);
    }

    public void unregister() {
        // If register was never called, the manager is null and nothing happens.
        if (broadcastManager != null) {
            broadcastManager.unregisterReceiver(receiver);
        }
    }

    /**
     * 克隆备份结束回调
     */
    public interface IBackupChangeCallback {
        /**
         * 备份结束
         */
        void onBackupFinished();
    }

    private class LocalBroadcastReceiver extends BroadcastReceiver {
        LocalBroadcastReceiver() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) {
                Logger.logError("BackupObserver", "onReceive, intent is null");
                return;
            }

            SafeIntent safeIntent = new SafeIntent(intent);
            String intentAction = safeIntent.getAction();
            if (!TextUtils.equals(intentAction, "com.huawei.hicreate.action.FINISH_BACKUP")) {
                return;
            }

            String backupStatus = safeIntent.getStringExtra("backup_status");
            // TextUtils.equals accepts null, so a missing extra fails the check and the broadcast
            // is ignored.
            if (!TextUtils.equals(backupStatus, "backup_finish")) {
                return;
            }

            Logger.logInfoFormatted("BackupObserver", "LocalBroadcastManager onReceive");
            callback.onBackupFinished();
        }
    }
}
