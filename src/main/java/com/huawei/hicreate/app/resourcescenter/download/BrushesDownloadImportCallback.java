/*
 * Follows one resource from download through import and reports its progress and status on a
 * DownloadEntity through the shared BrushesDownloadManager. Progress is saved on the entity and
 * pushed at most once per whole-percent step. A download error sets status 508; success sets 507,
 * queues the content, starts the import and sends a fault report. Import results arrive through
 * the brush engine or paper/work callbacks. Their handlers run on the main thread, show a toast,
 * set status 512 or 511 while the task is still running, and remove the callback.
 */
package com.huawei.hicreate.app.resourcescenter.download;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;

import androidx.lifecycle.LiveData;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.huawei.hicreate.R;
import com.huawei.hicreate.app.resourcescenter.http.ResourcesCenterHttp;
import com.huawei.hicreate.app.resourcescenter.storage.entity.DownloadEntity;
import com.huawei.hicreate.common.report.HiCreateReportManager;
import com.huawei.hicreate.common.thread.ThreadUtils;
import com.huawei.hicreate.common.utils.AppGlobalContext;
import com.huawei.hicreate.common.utils.Logger;
import com.huawei.hicreate.common.utils.data.StringUtils;
import com.huawei.hicreate.common.utils.ui.ToastUtils;
import com.huawei.hicreate.nativelib.brushengine.BrushEngine;
import com.huawei.hicreate.nativelib.brushengine.callback.IBrushIOCallback;
import com.huawei.hicreate.nativelib.brushengine.constants.BrushConstants;
import com.huawei.hicreate.nativelib.dataengine.WorksInOut;

public class BrushesDownloadImportCallback implements IBrushIOCallback, DownloadRequest.IDownloadRequestCallback,
        WorksInOut.IPaperOrWorkImportCallback {
    private DownloadEntity downloadEntity;

    private BrushesDownloadManager downloadManager = BrushesDownloadManager.getInstance();

    /**
     * Bytes already recorded on the entity when this callback was built; each onProgress size is
     * counted on top of it.
     */
    private long downloadedSize;

    /**
     * Last percent pushed to the manager; for example, 300 of 1200 bytes already done starts it at
     * 25.
     */
    private long lastProgress;

    private int entranceType;

    /**
     * Each onProgressChanged call overwrites totalCount and increments importedCount by one;
     * onBrushImportDone compares the two to pick the outcome.
     */
    private int totalCount;

    private int importedCount;

    private String importedId;


    public BrushesDownloadImportCallback(DownloadEntity downloadEntity) {
        if (downloadEntity == null) {
            Logger.logError("BrushesDownloadImportCallback", "downloadEntity is null");
            return;
        }
        this.downloadEntity = downloadEntity;
        downloadedSize = downloadEntity.getProgress();
        if (downloadEntity.getTotalSize() == 0L) {
            lastProgress = 0L;
        } else {
            lastProgress = downloadEntity.getProgress() * 100L / downloadEntity.getTotalSize();
        }
    }

    public BrushesDownloadImportCallback(DownloadEntity downloadEntity, int type) {
        if (downloadEntity == null) {
            Logger.logError("BrushesDownloadImportCallback", "downloadEntity is null");
            return;
        }
        entranceType = type;
        this.downloadEntity = downloadEntity;
        downloadedSize = downloadEntity.getProgress();
        if (downloadEntity.getTotalSize() == 0L) {
            lastProgress = 0L;
        } else {
            lastProgress = downloadEntity.getProgress() * 100L / downloadEntity.getTotalSize();
        }
    }

    @Override
    public void onProgress(long currentSize, long allSize, boolean isFinished) {
        int progress;
        if (downloadEntity.getTotalSize() == 0L) {
            progress = 0;
        } else {
            // Example: total 1000, already 200, current 55 gives (255 * 100) / 1000 = 25. With a
            // total of 0, progress stays 0 and the entity's progress is not updated.
            progress = (int) ((currentSize + downloadedSize) * 100L / downloadEntity.getTotalSize());
            downloadEntity.setProgress(currentSize + downloadedSize);
        }
        // Steps below one percent are dropped unless the download has finished, so the final call
        // always reaches updateStatus.
        if (progress - lastProgress < 1L && !isFinished) {
            return;
        }
        lastProgress = progress;
        downloadManager.updateStatus(downloadEntity);
    }

    @Override
    public void onError(int errorCode, String msg, String filePath) {
        Logger.formatLogError("BrushesDownloadImportCallback", "onDownloadFailure code={0} msg={1} destPath={2}",
                errorCode, msg, Logger.anonymize(filePath));
        LiveData<DownloadEntity> data = downloadManager.getLiveData(downloadEntity.getContentId());
        // The callback is removed before the check, so even an ignored error detaches it. When the
        // live data already holds status 504, the status is left unchanged and nothing is
        // reported.
        downloadManager.removeCallback(downloadEntity.getContentId());
        if (data != null && data.getValue() != null
                && data.getValue().getDownloadStatus() == 504) {
            return;
        }
        downloadManager.updateDownloadStatus(downloadEntity, 508, true);
        HiCreateReportManager.getInstance().reportFaultWithArgs(251,
                "{\"type\":%d, \"entrance_type\":%d,\"contentId\":%s}", 1, entranceType,
                Logger.anonymize(downloadEntity.getContentId()));
    }

    @Override
    public void onSuccess(String cacheFilePath) {
        handleDownloadSuccess(cacheFilePath, true);
    }

    /**
     * handle download success
     * 处理下载成功事件
     *
     * @param cacheFilePath cache File Path
     *                      压缩包缓存文件路径
     * @param needReport    need report
     *                      是否需要上报
     */
    public void handleDownloadSuccess(String cacheFilePath, boolean needReport) {
        // A needReport of false skips only the dotting report; the status change, queuing, import
        // start and fault report with type 0 always happen.
        downloadManager.updateDownloadStatus(downloadEntity, 507, true);
        downloadManager.addToDownloadQueue(downloadEntity.getContentId());
        if (needReport) {
            ResourcesCenterHttp.getInstance()
                    .reportDotting(downloadEntity.getLocalPath(), downloadEntity.getContentId());
        }
        downloadManager.startImport();
        HiCreateReportManager.getInstance()
                .reportFaultWithArgs(251, "{\"type\":%d, \"entrance_type\":%d,\"contentId\":%s}",
                        0, entranceType, Logger.anonymize(downloadEntity.getContentId()));
    }

    @Override
    public void onDataFinished(String dataPath, int brushCount, int errorCode) {
        // notifyImportWaiters is called on the calling thread right away and may run before the
        // main-thread result handling.
        ThreadUtils.runOnMainThread(() -> onBrushImportDone(errorCode));
        downloadManager.notifyImportWaiters();
    }

    @Override
    public void onPaperOrWorkImportFinished(int errorCode, String importedId) {
        Logger.logInfoFormatted("BrushesDownloadImportCallback", "onPaperOrWorkImportFinished code={0}", errorCode);
        ThreadUtils.runOnMainThread(() -> onPaperOrWorkImportDone(errorCode, importedId));
    }

    @Override
    public void onProgressChanged(String degreeProgress, String fileName, String importedBrushName, int errorCode,
            int current) {
        // The value passed as errorCode is stored as the total count, and importedBrushName
        // overwrites importedId on each call, so only the last name is kept.
        this.totalCount = errorCode;
        Logger.logInfoFormatted("BrushesDownloadImportCallback", "importing onProgressChanged {0} contentId {1}",
                errorCode, Logger.anonymize(downloadEntity.getContentId()));
        importedCount++;
        this.importedId = importedBrushName;
    }

    private void onPaperOrWorkImportDone(int errorCode, String importedId) {
        Context context = AppGlobalContext.getApplication();
        // 提示
        switch (downloadEntity.getContentType()) {
            // Only content types 1 and 2 get a toast; any other type goes through the same status
            // handling without one.
            case 1:
                ToastUtils.showShortByText(context, context.getString(
                        errorCode == 0 ? R.string.rc_import_paper_success : R.string.rc_import_paper_failed,
                        downloadEntity.getName()));
                break;
            case 2:
                ToastUtils.showShortByText(context, context.getString(
                        errorCode == 0 ? R.string.rc_import_line_success : R.string.rc_import_line_failed,
                        downloadEntity.getName()));
                break;
            default:
                break;
        }
        // An errorCode of 0 keeps status 512, stores importedId only when it is non-empty, and
        // sends the broadcast; any other code gives 511.
        int status = 512;
        if (errorCode == 0) {
            if (!StringUtils.isNullOrEmpty(importedId)) {
                downloadEntity.setImportedId(importedId);
            }
            sendImportBroadcast(downloadEntity.getContentType());
        } else {
            status = 511;
        }
        // 更改下载状态
        if (downloadManager.isTaskRunning(downloadEntity.getContentId())) {
            // The status is written only while the manager still reports the task as running; the
            // callback is removed in both cases.
            downloadManager.updateDownloadStatus(downloadEntity, status, true);
        }
        downloadManager.removeCallback(downloadEntity.getContentId());
    }

    private void onBrushImportDone(int errorCode) {
        // 更新对应下载内容的importedId
        downloadEntity.setImportedId(importedId);
        Context context = AppGlobalContext.getApplication();
        BrushConstants.BrushType currentBrushType = BrushEngine.getInstance(context).getCurrentBrushType();
        // Trace: when the current type is FLUID, it stays FLUID if errorCode is 32 and otherwise
        // targets DRAW. For any other current type, the target is FLUID only when errorCode is 32.
        // The target differs from the current type only in those switching cases, and that adds
        // the extra brush-type text to the toasts below.
        BrushConstants.BrushType targetBrushType = currentBrushType == BrushConstants.BrushType.FLUID
                ? BrushConstants.BrushType.DRAW : BrushConstants.BrushType.FLUID;
        if (currentBrushType == BrushConstants.BrushType.FLUID) {
            if (errorCode == 32) {
                targetBrushType = currentBrushType;
            }
        } else {
            if (errorCode != 32) {
                targetBrushType = currentBrushType;
            }
        }
        int status = 511;
        // Status 512 needs a positive total equal to the imported count; a zero total shows the
        // failed toast and keeps 511.
        if (totalCount > 0 && totalCount == this.importedCount) {
            status = 512;
            // 全部导入成功时，弹出对应笔刷类型的Toast
            String importMsg;
            if (targetBrushType != currentBrushType) {
                importMsg = context.getString(R.string.rc_brushes_import_partially, downloadEntity.getName(),
                        context.getString(targetBrushType == BrushConstants.BrushType.FLUID ?
                                R.string.fluid_brush_import_finished_toast :
                                R.string.common_brush_import_finished_toast));
            } else {
                importMsg = context.getString(R.string.rc_brushes_import_success, downloadEntity.getName());
            }
            ToastUtils.showShortByText(context, importMsg);
        } else if (totalCount == 0) {
            // 没有导入任何笔刷
            ToastUtils.showShortByText(context,
                    context.getString(R.string.rc_brushes_import_failed, downloadEntity.getName()));
        } else {
            // 导入部分笔刷的Toast
            int totalFailCount = totalCount - this.importedCount;
            Resources resource = context.getResources();
            // Example: total 5 and imported 3 give a success phrase for 3 and a fail count of 2.
            // The fail plural wraps the success phrase, and the result goes into the
            // partial-import message.
            String successMsg = resource.getQuantityString(R.plurals.brush_import_situation_1, importedCount,
                    importedCount);
            String failMsg = resource.getQuantityString(R.plurals.brush_import_situation, totalFailCount, successMsg,
                    totalFailCount);
            // 若转换了笔刷类型，则在原有的Toast基础上拼接笔刷类型说明；如果没有转换笔刷类型，则不做拼接
            if (targetBrushType != currentBrushType) {
                // The wording depends on the current brush type, which differs from
                // targetBrushType on this path.
                String brushResultMsg = currentBrushType == BrushConstants.BrushType.FLUID ?
                        context.getResources().getString(R.string.brush_import_situation_2, failMsg) : context
                        .getResources().getString(R.string.brush_import_situation_3, failMsg);
                failMsg = brushResultMsg;
            }
            ToastUtils.showShortByText(context,
                    context.getString(R.string.rc_brushes_import_partially, downloadEntity.getName(), failMsg));
        }
        // 更改下载状态
        if (downloadManager.isTaskRunning(downloadEntity.getContentId())) {
            downloadManager.updateDownloadStatus(downloadEntity, status, true);
        }
        // 移除回调事件
        downloadManager.removeCallback(downloadEntity.getContentId());
    }

    private void sendImportBroadcast(int importType) {
        Intent intent = new Intent();
        intent.setAction("com.huawei.hicreate.action.RESOURCE_CENTER_IMPORT");
        // The status name comes from RcImportObserver for the content type; LocalBroadcastManager
        // delivers the intent only to receivers registered in this app process.
        String status = RcImportObserver.getImportStatusName(importType);
        intent.putExtra("resource_import_status", status);
        LocalBroadcastManager.getInstance(AppGlobalContext.getApplication()).sendBroadcast(intent);
    }
}
