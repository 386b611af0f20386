/*
 * Keeps a single lazily created instance that queues a one-shot idle handler on the calling
 * thread's message queue. The handler logs once, the next time that queue runs out of pending
 * messages.
 */
package com.huawei.hicreate.app.resourcescenter.activity.main;

import android.os.Looper;

import com.huawei.hicreate.common.utils.Logger;

/**
 * 检查UI界面是否空闲
 */
public class RcMainContentStatusCheck {
    private static final String TAG = "RcMainContentStatusCheck";

    private static RcMainContentStatusCheck instance;

    private boolean idleCheckRunning = false;

    /**
     * 获取单例。
     * @return 单例
     */
    public static RcMainContentStatusCheck getInstance() {
        // The lock is taken only while the instance is null, and the inner check stops two threads
        // from each creating one.
        if (instance == null) {
            synchronized (RcMainContentStatusCheck.class) {
                if (instance == null) {
                    instance = new RcMainContentStatusCheck();
                }
            }
        }
        return instance;
    }

    /**
     * The flag is true only while this call runs. Returning false makes the MessageQueue drop the
     * handler, so each startIdleCheck logs once.
     */
    private boolean performIdleCheck() {
        idleCheckRunning = true;
        logRequestData();
        idleCheckRunning = false;
        return false;
    }

    /**
     *开始空闲的检查。
     */
    public void startIdleCheck() {
        Logger.logInfoFormatted(TAG, "startIdleCheck");
        // Looper.myQueue needs a Looper on the calling thread; the caller is
        // RcMainActivity.onCreate.
        Looper.myQueue().addIdleHandler(this::performIdleCheck);
    }

    private void logRequestData() {
        Logger.logInfoFormatted(TAG, "requestData");
    }

    /**
     *查询空闲状态检查是否运行中。
     * @return true为运行中
     */
    public boolean isIdleCheckRunning() {
        return idleCheckRunning;
    }
}
