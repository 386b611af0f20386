/*
 * Application entry point that initializes process-wide state and passes memory-trim events on to
 * registered listeners. onCreate sets the global context and marks the backup provider's database
 * as initializing until setup ends. It copies product limits into the layer configuration,
 * registers activity tracking and popup callbacks, opens the database, starts engine setup on the
 * shared pool and deletes the import and export caches. onTrimMemory moves the work to the pool.
 * There a snapshot of the callback list is taken under its lock, and each callback receives the
 * level with total and available memory.
 */
package com.huawei.hicreate.app;

import android.app.Application;
import android.content.Context;

import com.huawei.hicreate.app.clone.GoPaintBackupContentProvider;
import com.huawei.hicreate.app.common.view.pop.HiCreatePopupManager;
import com.huawei.hicreate.app.presetcontent.utils.PresetWorksUtils;
import com.huawei.hicreate.common.application.ActivityStacker;
import com.huawei.hicreate.common.application.ITrimMemoryCallback;
import com.huawei.hicreate.common.process.MemoryInfoUtil;
import com.huawei.hicreate.common.thread.CommonThreadPoolManager;
import com.huawei.hicreate.common.utils.AppGlobalContext;
import com.huawei.hicreate.common.utils.Logger;
import com.huawei.hicreate.common.utils.data.CollectionUtils;
import com.huawei.hicreate.common.utils.file.FileUtils;
import com.huawei.hicreate.common.utils.ui.LayerCommonUtil;
import com.huawei.hicreate.common.utils.ui.ScreenUtils;
import com.huawei.hicreate.nativelib.brushengine.BrushEngine;
import com.huawei.hicreate.nativelib.dataengine.DbHelper;
import com.huawei.hicreate.nativelib.paintengine.Works;
import com.huawei.hicreate.nativelib.product.ProductInfo;

import java.io.File;
import java.util.List;

public class HiCreateApplication extends Application {
    private static final String TAG = "HiCreateApplication";

    /**
     * Every access here synchronizes on this list. register skips null and duplicates; unregister
     * skips null.
     */
    private final List<ITrimMemoryCallback> trimMemoryCallbacks = CollectionUtils.createList();

    /**
     * Copies the list under the lock so callbacks run without holding it. A callback that
     * registers or unregisters during dispatch only affects the next dispatch. Returns null, not
     * an empty array, when nothing is registered.
     */
    private ITrimMemoryCallback[] getCallbackSnapshot() {
        synchronized (trimMemoryCallbacks) {
            return trimMemoryCallbacks.size() > 0
                ? trimMemoryCallbacks.toArray(new ITrimMemoryCallback[0])
                : null;
        }
    }

    /**
     * Moves the preset-works download state from 2 to 3, but only when the completed status is
     * also true. Any other state is left as it is.
     */
    private void resetPresetWorks() {
        if (PresetWorksUtils.getPresetWorksDownloadState() == 2
            && PresetWorksUtils.getPresetWorksCompletedStatus()) {
            PresetWorksUtils.setPresetWorksDownloadState(3);
        }
    }

    /**
     * Runs on a pool thread, so every callback is invoked off the main thread, in registration
     * order as snapshotted.
     */
    private void dispatchTrimMemory(int level) {
        long totalMem = MemoryInfoUtil.getSystemTotalMemory();
        long availMem = MemoryInfoUtil.getAvailableMemory();
        Logger.infoAndToAppLog(TAG, "memInfo level={0}, totalMem={1} M, availMem={2} M", level, totalMem, availMem);
        ITrimMemoryCallback[] callbacks = getCallbackSnapshot();
        if (callbacks != null) {
            for (int i = 0; i < callbacks.length; i++) {
                callbacks[i].onTrimMemory(level, totalMem, availMem);
            }
        }
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        // The level is captured by the lambda. Dispatch happens later and may overlap with a
        // following trim event.
        CommonThreadPoolManager.executor.execute(() -> dispatchTrimMemory(level));
    }

    public void registerMemoryCallback(ITrimMemoryCallback callback) {
        synchronized (trimMemoryCallbacks) {
            if (callback != null && !trimMemoryCallbacks.contains(callback)) {
                trimMemoryCallbacks.add(callback);
            }
        }
    }

    public void unregisterMemoryCallback(ITrimMemoryCallback callback) {
        synchronized (trimMemoryCallbacks) {
            if (callback != null) {
                trimMemoryCallbacks.remove(callback);
            }
        }
    }

    /**
     * Works is initialized before the brush pipeline within one pool task, and onCreate does not
     * wait for either.
     */
    private void initEngine(final Context context) {
        CommonThreadPoolManager.executor.execute(() -> {
            Works.init(context);
            BrushEngine.initBrushPipeline();
        });
    }

    /**
     * Each LayerCommonUtil setting is copied from a ProductInfo value, and then four of them are
     * logged back.
     */
    private void initLayerConfig() {
        LayerCommonUtil.setDeviceLevel(ProductInfo.getProductLevel());
        LayerCommonUtil.setUseLayerCache(ProductInfo.isSupportPapers());
        LayerCommonUtil.setCanvasScale(ProductInfo.getMaxLayerNumFactor());
        LayerCommonUtil.setLayerCountLimit(ProductInfo.getMinWidthHeightValue());
        LayerCommonUtil.setMinCanvasPixel(ProductInfo.getMinCanvasPixel());
        LayerCommonUtil.setMaxCanvasSide(ProductInfo.getMaxSideValue());
        LayerCommonUtil.setMaxCanvasPixel(ProductInfo.getMaxCanvasPixel());
        LayerCommonUtil.setFoldScreenMode(ProductInfo.isSupportSilkPaper());
        LayerCommonUtil.setWideColorEnabled(ProductInfo.isSupportFluid());
        LayerCommonUtil.setLargeScreenMode(ProductInfo.isSupportInkSplash());
        Logger.logInfoFormatted(TAG, "Product isSupportPapers:{0}, "
                + "MaxLayerNumFactor:{1}, MaxCanvas:{2}, Level:{3}",
            LayerCommonUtil.isUseLayerCache(), LayerCommonUtil.getCanvasScale(),
            LayerCommonUtil.getMaxCanvasPixel(), LayerCommonUtil.getDeviceLevel());
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Runs first so that AppGlobalContext is ready for anything that reads it later, such as
        // ContractActivity's string fields.
        AppGlobalContext.init(this);
        // Paired with the reset at the end of onCreate. If a step in between throws, the flag
        // stays set.
        GoPaintBackupContentProvider.setDbInitializing(true);
        Logger.logInfoFormatted(TAG, "onCreate() start");
        initLayerConfig();
        ActivityStacker.getInstance().init(this);
        HiCreatePopupManager.registerActivityCallbacks();
        DbHelper.init(this);
        ScreenUtils.setIsP3Color(this);
        Context appContext = getApplicationContext();
        initEngine(appContext);
        resetPresetWorks();
        // The cache deletions are only started here, so the directories may still exist when
        // onCreate returns.
        FileUtils.deleteDirectoryAsync(new File(FileUtils.exportCacheDir));
        FileUtils.deleteDirectoryAsync(new File(FileUtils.importCacheDir));
        GoPaintBackupContentProvider.cleanCloneTempData(appContext);
        GoPaintBackupContentProvider.setDbInitializing(false);
        Logger.logInfoFormatted(TAG, "onCreate() end");
    }
}
