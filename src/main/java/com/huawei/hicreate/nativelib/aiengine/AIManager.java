/*
 * Manages one shared connection to the HiAI vision service and reports whether the HiAI host
 * package declares support for shared resources. init starts an asynchronous connection through
 * VisionBase and returns at once. The connection callbacks later move the state to connected or
 * disconnected. waitForConnected blocks for up to 500 ms while the state is still connecting, and
 * the callbacks end that wait early by counting down the shared latch. unInit destroys the service
 * unless it is already disconnected. init, unInit and waitForConnected return RET_CODE_* integers
 * instead of throwing.
 */
package com.huawei.hicreate.nativelib.aiengine;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.huawei.hiai.vision.common.ConnectionCallback;
import com.huawei.hiai.vision.common.VisionBase;
import com.huawei.hicreate.common.utils.AppGlobalContext;
import com.huawei.hicreate.common.utils.Logger;
import com.huawei.hicreate.nativelib.Constants;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class AIManager {
    public static final int RET_CODE_SUCCESS = 0;
    public static final int RET_CODE_FAILED = -1;
    public static final int RET_CODE_SERVICE_ABNORMAL = -2;

    // HiAI能力宿主包名
    private static final String HIAI_PACKAGE_NAME = "com.huawei.hiai";

    // 判断宿主支持多个分片应用共享的metadata key
    private static final String META_DATA_KEY = "huawei.hiai.SUPPORT_SHARED_RESOURCES";

    // 服务连接等待时间(毫秒)
    private static final int SERVICE_CONNECTING_WAIT_TIME = 500;
    /**
     * Created only by waitForConnected while the state is connecting, and set back to null after
     * the wait. Both callbacks and a failed VisionBase.init count it down when it is non-null,
     * which ends the wait before the timeout.
     */
    private CountDownLatch mLatch = null;

    private AIManager() {
    }

    // 当前服务连接状态
    private HiAiServiceState mConnectState = HiAiServiceState.HIAI_SERVICE_DISCONNECTED;

    /**
     * init HiAI engine 连接
     *
     * @return 执行结果
     */
    public synchronized int init() {
        Logger.logInfoFormatted(Constants.TAG_AI_ENGINE, "init()");

        // 非断开状态不重复初始化
        if (!HiAiServiceState.checkDisconnected(mConnectState)) {
            // Connecting and connected both count as already initialised, so calling init again
            // during a pending connection does not start a second VisionBase.init.
            return RET_CODE_SUCCESS;
        }

        // Connecting is set before VisionBase.init, so a waitForConnected call made after init
        // returns finds the connecting state and waits for the outcome.
        mConnectState = HiAiServiceState.HIAI_SERVICE_CONNECTING;
        // The callback methods are not synchronized. They can therefore update the state and
        // release the latch while waitForConnected holds this object's monitor during its wait. A
        // disconnect after a successful connect also resets the state, so a later init can connect
        // again.
        final ConnectionCallback connectionCallback = new ConnectionCallback() {
            /**
             * 连接成功
             */
            @Override
            public void onServiceConnect() {
                Logger.logInfoFormatted(Constants.TAG_AI_ENGINE, "HiAI service is connected!");
                mConnectState = HiAiServiceState.HIAI_SERVICE_CONNECTED;
                if (mLatch != null) {
                    mLatch.countDown();
                }
            }

            /**
             * 连接断开
             */
            @Override
            public void onServiceDisconnect() {
                Logger.logInfoFormatted(Constants.TAG_AI_ENGINE, "HiAI service is disconnected!");
                mConnectState = HiAiServiceState.HIAI_SERVICE_DISCONNECTED;
                if (mLatch != null) {
                    mLatch.countDown();
                }
            }
        };


        // 服务连接，内部处于异步连接方式，连接结果从onServiceConnect方法和onServiceDisconnect方法获得。
        Logger.logInfoFormatted(Constants.TAG_AI_ENGINE, "run VisionBase.init!");
        // A false result resets the state so a later init can retry. init still returns
        // RET_CODE_SUCCESS, so callers see the failure only through waitForConnected, which then
        // returns RET_CODE_SERVICE_ABNORMAL.
        boolean result = VisionBase.init(AppGlobalContext.getApplication(), connectionCallback);
        if (!result) {
            mConnectState = HiAiServiceState.HIAI_SERVICE_DISCONNECTED;
            if (mLatch != null) {
                mLatch.countDown();
            }
        }
        return RET_CODE_SUCCESS;
    }

    /**
     * Reads the manifest metadata of the HiAI host package. The result is true only when that
     * package is installed, has metadata, and sets the shared-resources key to true. A missing
     * package is logged and gives false.
     */
    public boolean isAISelectionSupported() {
        boolean isSupported = false;
        try {
            ApplicationInfo appInfo =
                    AppGlobalContext.getApplication().getPackageManager().getApplicationInfo(HIAI_PACKAGE_NAME,
                            PackageManager.GET_META_DATA);
            // 判断宿主是否支持分片应用
            isSupported = appInfo.metaData != null && appInfo.metaData.getBoolean(META_DATA_KEY);
            Logger.logInfoFormatted(Constants.TAG_AI_ENGINE, "isSupport:{0}", isSupported);
        } catch (PackageManager.NameNotFoundException e) {
            Logger.logError(Constants.TAG_AI_ENGINE, "Package name not found!");
        }
        return isSupported;
    }

    /**
     * Returns at once when already disconnected. Otherwise it destroys the service and marks the
     * state disconnected itself, without waiting for onServiceDisconnect.
     */
    public synchronized int unInit() {
        Logger.logInfoFormatted(Constants.TAG_AI_ENGINE, "unInit()");
        if (HiAiServiceState.checkDisconnected(mConnectState)) {
            return RET_CODE_SUCCESS;
        }
        VisionBase.destroy();
        mConnectState = HiAiServiceState.HIAI_SERVICE_DISCONNECTED;
        return RET_CODE_SUCCESS;
    }

    /**
     * Waits only while the state is connecting; connected and disconnected return at once.
     * Example: right after init, no callback has fired yet, so the latch is awaited for up to 500
     * ms. If onServiceConnect fires after 120 ms, the wait ends and RET_CODE_SUCCESS is returned.
     * If nothing fires, the state is still connecting and RET_CODE_SERVICE_ABNORMAL is returned.
     */
    public synchronized int waitForConnected() {
        Logger.logInfoFormatted(Constants.TAG_AI_ENGINE, "waitForConnected()");
        if (HiAiServiceState.checkConnecting(mConnectState)) {
            try {
                mLatch = new CountDownLatch(1);
                Logger.logInfoFormatted(Constants.TAG_AI_ENGINE, "wait...");
                // The boolean that await returns is ignored. The result comes only from reading
                // the state after the wait.
                mLatch.await(SERVICE_CONNECTING_WAIT_TIME, TimeUnit.MILLISECONDS);
                mLatch = null;
            } catch (InterruptedException e) {
                Logger.logWarning(Constants.TAG_AI_ENGINE, "waitForConnected InterruptedException!");
            }
        }

        Logger.logInfoFormatted(Constants.TAG_AI_ENGINE, "waitForConnected finish:{0}", mConnectState.toString());
        return HiAiServiceState.checkConnected(mConnectState) ? RET_CODE_SUCCESS : RET_CODE_SERVICE_ABNORMAL;
    }

    /**
     * Each constant carries a distinct int, and the checks compare those ints. Each check is
     * therefore true for exactly one constant.
     */
    private enum HiAiServiceState {
        HIAI_SERVICE_DISCONNECTED(0),
        HIAI_SERVICE_CONNECTED(1),
        HIAI_SERVICE_CONNECTING(2);

        private final int state;

        HiAiServiceState(int state) {
            this.state = state;
        }

        static boolean checkConnected(HiAiServiceState state) {
            return state.isConnected();
        }

        static boolean checkConnecting(HiAiServiceState state) {
            return state.isConnecting();
        }

        static boolean checkDisconnected(HiAiServiceState state) {
            return state.isDisconnected();
        }

        private boolean isConnected() {
            return this.state == HIAI_SERVICE_CONNECTED.state;
        }

        private boolean isConnecting() {
            return this.state == HIAI_SERVICE_CONNECTING.state;
        }

        private boolean isDisconnected() {
            return this.state == HIAI_SERVICE_DISCONNECTED.state;
        }
    }

    /**
     * Holder-class idiom: class initialisation of Singleton creates INSTANCE once, on the first
     * getInstance call, and the JVM makes that creation thread-safe.
     */
    public static AIManager getInstance() {
        return Singleton.get();
    }

    private static class Singleton {
        private static final AIManager INSTANCE = new AIManager();

        static AIManager get() {
            return Singleton.INSTANCE;
        }
    }
}
