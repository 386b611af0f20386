/*
 * Tracks each resource-center item by content id, then downloads it, checks it and imports it as a
 * brush library, a paper or a work. requestDownload checks the network and may ask the user first.
 * downloadByContentId then runs startDownload on a pool thread: startDownload fills the entity
 * from the content-detail query, checks free storage and the local file, and either starts
 * DownloadRequest or goes straight to the callback's success path. Per-item state is shared
 * through entityLiveData, which holds the status the UI observes, and callbacks, where a
 * registered callback means a task is running. initDownloadEntity must create an item's LiveData
 * before downloadByContentId can find it. Imports run one at a time from importQueue on a pool
 * thread, and brush imports block until notifyImportWaiters is called.
 */
package com.huawei.hicreate.app.resourcescenter.download;

import android.content.Context;
import android.net.NetworkCapabilities;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.huawei.hicreate.R;
import com.huawei.hicreate.app.brush.data.viewmodel.BrushModel;
import com.huawei.hicreate.app.common.view.dialog.SimpleDialog;
import com.huawei.hicreate.app.importer.BrushImporter;
import com.huawei.hicreate.app.resourcescenter.ResourceCenterImp;
import com.huawei.hicreate.app.resourcescenter.activity.main.RcMainActivity;
import com.huawei.hicreate.app.resourcescenter.activity.search.RcSearchActivity;
import com.huawei.hicreate.app.resourcescenter.bean.FileListBean;
import com.huawei.hicreate.app.resourcescenter.bean.FileResourceBean;
import com.huawei.hicreate.app.resourcescenter.bean.ImgListBean;
import com.huawei.hicreate.app.resourcescenter.bean.SimpleContentListBean;
import com.huawei.hicreate.app.resourcescenter.constant.ResourcesCenterConst;
import com.huawei.hicreate.app.resourcescenter.http.ResourcesCenterHttp;
import com.huawei.hicreate.app.resourcescenter.storage.entity.DownloadEntity;
import com.huawei.hicreate.app.workmanage.utils.WorkManageUtil;
import com.huawei.hicreate.common.thread.CommonThreadPoolManager;
import com.huawei.hicreate.common.thread.ThreadUtils;
import com.huawei.hicreate.common.utils.AppGlobalContext;
import com.huawei.hicreate.common.utils.Logger;
import com.huawei.hicreate.common.utils.data.CollectionUtils;
import com.huawei.hicreate.common.utils.data.StringUtils;
import com.huawei.hicreate.common.utils.file.DataSafeUtils;
import com.huawei.hicreate.common.utils.file.FileUtils;
import com.huawei.hicreate.common.utils.network.NetworkUtil;
import com.huawei.hicreate.common.utils.ui.ToastUtils;
import com.huawei.hicreate.common.utils.ui.resource.ColorUtils;
import com.huawei.hicreate.nativelib.brushengine.BrushEngine;
import com.huawei.hicreate.nativelib.brushengine.attributes.Brush;
import com.huawei.hicreate.nativelib.brushengine.attributes.BrushLibrary;
import com.huawei.hicreate.nativelib.brushengine.constants.BrushConstants;
import com.huawei.hicreate.nativelib.dataengine.DlResourceDao;
import com.huawei.hicreate.nativelib.dataengine.DlResourceModel;
import com.huawei.hicreate.nativelib.dataengine.WorksInOut;
import com.huawei.hicreate.nativelib.dataengine.WorksModel;

import java.io.File;
import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.LinkedBlockingDeque;

import okio.BufferedSource;
import okio.Okio;

public class BrushesDownloadManager {
    /**
     * Relative directory under the app files area; checkLocalFile appends account id and content
     * id to it to build each item's save folder.
     */
    private static final String downloadDir = "resourceCenter" + File.separator
            + "download";

    /**
     * Monitor that guards importSignalled. waitImport waits on it and notifyImportWaiters signals
     * it, so that one brush import finishes before the next item starts.
     */
    private static final Object importLock = new Object();

    /**
     * Held while a single queued item is imported and by both cancel methods, so a cancel waits
     * until the current item's import returns.
     */
    private static final Object queueLock = new Object();

    /**
     * Volatile so the double-checked locking in getInstance never hands out a partly built
     * instance.
     */
    private static volatile BrushesDownloadManager instance;

    /**
     * Maps a content id to its in-flight callback; a present key is what isTaskRunning and
     * initDownloadEntity treat as a running task.
     */
    private final Map<String, BrushesDownloadImportCallback> callbacks = Collections.synchronizedMap(new HashMap<>());

    /**
     * One LiveData per content id, created on first post by postDownloadEntity and read back by
     * nearly every method as the item's current entity.
     */
    private final ConcurrentHashMap<String, MutableLiveData<DownloadEntity>> entityLiveData = new ConcurrentHashMap<>();

    /**
     * Content ids waiting for import, drained in insertion order by importBrushes;
     * addToDownloadQueue keeps ids unique.
     */
    private final LinkedBlockingDeque<String> importQueue = new LinkedBlockingDeque<>();

    /**
     * Set while an import pass runs so startImport does not start a second runner; cleared by
     * runImport only after it finds the queue empty.
     */
    private boolean importing = false;

    /**
     * Reset to false before each brush import and set by notifyImportWaiters; waitImport loops on
     * it so a stray wakeup does not end the wait.
     */
    private boolean importSignalled = false;

    /**
     * 初始化
     */
    private BrushesDownloadManager() {
    }

    /**
     * Builds the file name from the title plus a suffix chosen by content type, then sanitizes it.
     * For example, name "Ink" with type 2 becomes "Ink.gopaint" before sanitizing, and any type
     * other than 1 or 2 gets ".gobrushes".
     */
    private String buildFileName(String name, int contentType) {
        switch (contentType) {
            case 1:
                return FileUtils.sanitizeFileNameCopy(name + "-paperinfo");
            case 2:
                return FileUtils.sanitizeFileNameCopy(name + ".gopaint");
            default:
                break;
        }
        return FileUtils.sanitizeFileNameCopy(name + ".gobrushes");
    }

    /**
     * Acts only on entities in status 512. When the server's resource id differs from the stored
     * one it shows the updated toast and moves the entity to 513, saved to the database.
     */
    private void checkResourceUpdated(String resourceId, DownloadEntity downloadEntity) {
        if (downloadEntity.getDownloadStatus() != 512) {
            return;
        }
        if (!StringUtils.isEqual(downloadEntity.getResourceId(), resourceId)) {
            ToastUtils.showShortById(
                    AppGlobalContext.getApplication(), R.string.rc_updated);
            updateDownloadStatus(downloadEntity, 513, true);
        }
    }

    /**
     * Deletes the saved file and returns the entity to status 501 with zero progress and no save
     * path, so a later download rebuilds the path in checkLocalFile. The database row is not
     * touched here.
     */
    private void resetDownloadEntity(MutableLiveData<DownloadEntity> liveData) {
        DownloadEntity downloadEntity = liveData.getValue();
        if (downloadEntity == null) {
            return;
        }
        FileUtils.deleteSingleFile(downloadEntity.getSavePath());
        downloadEntity.setDownloadStatus(501);
        downloadEntity.setProgress(0L);
        downloadEntity.setSavePath(null);
        postDownloadEntity(downloadEntity);
    }

    private static boolean isDetailImage(ImgListBean imgListBean) {
        return Objects.equals(imgListBean.getImgType(), "detail");
    }

    private void markCancelled(DownloadEntity downloadEntity) {
        updateDownloadStatus(downloadEntity, 504, true);
    }

    /**
     * Entry point for the mobile-network dialog's confirm button; it continues the same download
     * path as the Wi-Fi case.
     */
    static void downloadAfterDialog(BrushesDownloadManager brushesDownloadManager, Context context, String contentId) {
        brushesDownloadManager.downloadByContentId(context, contentId);
    }

    /**
     * 磁盘空间不足提示
     *
     * @param activity {@link Context}
     */
    private void showStorageDialog(Context activity) {
        // Posted to the main thread because startDownload, which calls this, runs on a pool
        // thread.
        ThreadUtils.runOnMainThread(() -> new SimpleDialog.Builder(activity)
                .setMessageRes(R.string.message_not_enough_space)
                .setTitleRes(R.string.memory_full_toast)
                .setType(2)
                .setPositiveTextRes(R.string.dialog_confirm_got_it)
                .setPositiveColor(
                        ColorUtils.getColorSafely(AppGlobalContext.getApplication(),
                                R.color.textColorPrimaryActivated)).show2());
    }

    /**
     * 校验当前下载的id 是否仍然存在
     *
     * @param contentId 下载id
     * @return 是否存在
     */
    public boolean isTaskRunning(String contentId) {
        // True from the moment startDownload or an import entry point registers a callback until
        // removeCallback or a cancel drops it.
        return callbacks.containsKey(contentId);
    }

    /**
     * Cancels first so running entities are marked and saved before the in-memory LiveData and
     * queue are dropped.
     */
    private void clearAll() {
        cancelAllDownloads();
        entityLiveData.clear();
        importQueue.clear();
    }

    /**
     * 异步删除全部数据
     */
    public void clearAllAsync() {
        CommonThreadPoolManager.COMMON_EXECUTOR.execute(this::clearAll);
    }

    /**
     * 清除内存中的callback
     */
    public void removeCallback(String id) {
        callbacks.remove(id);
    }

    /**
     * Returns null for a content id that initDownloadEntity or postDownloadEntity has not yet
     * seen.
     */
    public MutableLiveData<DownloadEntity> getLiveData(String contentId) {
        return entityLiveData.get(contentId);
    }

    private static void saveCurrentBrush(Context context, BrushConstants.BrushType brushtype, Brush brush) {
        BrushEngine.getInstance(context).saveCurrentBrushToSp(brushtype, brush.getId());
    }

    /**
     * Drains the queue, then re-checks it under the same monitor startImport uses. Ids added
     * during a pass trigger another pass instead of being left waiting with importing still set.
     */
    private void runImport() {
        importing = true;
        while (true) {
            importBrushes();
            synchronized (this) {
                if (importQueue.isEmpty()) {
                    importing = false;
                    return;
                }
            }
        }
    }

    /**
     * The first status 503 is posted without a database write so the UI reacts at once, before the
     * network query in fillDownloadInfo.
     */
    private void startDownload(DownloadEntity downloadEntity, Context context) {
        updateDownloadStatus(downloadEntity, 503, false);
        // A failed detail query or an unusable file entry sends the item back to 501, saved to the
        // database.
        if (!fillDownloadInfo(downloadEntity)) {
            Logger.error("BrushesDownloadManager", "checkUrl failed");
            updateDownloadStatus(downloadEntity, 501, true);
            return;
        }

        // The required size comes from fillDownloadInfo, so the storage check must run after it.
        if (!FileUtils.hasEnoughStorageFor(downloadEntity.getTotalSize())) {
            Logger.error("BrushesDownloadManager", "storage is full");
            updateDownloadStatus(downloadEntity, 501, true);
            showStorageDialog(context);
            return;
        }
        // 0 代表主页，1 代表搜索，2 代表其他页面
        int fromPage = 2;
        if (context instanceof RcMainActivity) {
            fromPage = 0;
        } else if (context instanceof RcSearchActivity) {
            fromPage = 1;
        }
        // checkLocalFile also sets the save path and progress. False means the file is absent,
        // incomplete or does not match its SHA-256, so a real download starts with a new create
        // time.
        if (!checkLocalFile(downloadEntity)) {
            downloadEntity.setCreateTime(System.currentTimeMillis());
            updateDownloadStatus(downloadEntity, 503, true);
            Logger.info("BrushesDownloadManager", "downloadEntity {0} {1}",
                    downloadEntity.getDownloadUrl(), downloadEntity.getTotalSize());
            BrushesDownloadImportCallback callback = new BrushesDownloadImportCallback(downloadEntity,
                    fromPage);
            callbacks.put(downloadEntity.getContentId(), callback);
            DownloadRequest.getInstance().download(downloadEntity, callback);
        } else {
            Logger.info("BrushesDownloadManager", "file exist, update status and do import");
            BrushesDownloadImportCallback callback = new BrushesDownloadImportCallback(downloadEntity,
                    fromPage);
            callbacks.put(downloadEntity.getContentId(), callback);
            callback.handleDownloadSuccess(downloadEntity.getSavePath(), false);
        }
    }

    /**
     * Shown when a network is available but it is not Wi-Fi; the download only starts if the user
     * confirms.
     */
    private void showMobileNetworkDialog(Context context, int message, String contentId) {
        // 检测Context是否为null
        if (context == null) {
            Logger.error("BrushesDownloadManager", "context is null!");
            return;
        }
        new SimpleDialog.Builder(context)
                .setMessageRes(message)
                .setOnClickListener(new SimpleDialog.OnSimpleDialogClickListener() {
                    @Override
                    public void onPositive() {
                        downloadAfterDialog(BrushesDownloadManager.this, context, contentId);
                    }
                }).show2();
    }

    /**
     * Needs an entity already held in entityLiveData, normally created by initDownloadEntity.
     * Without one it only logs, and the work itself is moved off the caller's thread.
     */
    private void downloadByContentId(Context context, String contentId) {
        MutableLiveData<DownloadEntity> v = entityLiveData.get(contentId);
        DownloadEntity downloadEntity = Optional.ofNullable(v).map(MutableLiveData::getValue)
                .orElse(null);
        if (downloadEntity == null) {
            Logger.error("BrushesDownloadManager", "toDownload downloadEntity is null");
            return;
        }
        CommonThreadPoolManager.COMMON_EXECUTOR
                .execute(() -> startDownload(downloadEntity, context));
    }

    /**
     * Blocks the import thread until notifyImportWaiters sets the flag. An interrupt ends the wait
     * early and is only logged.
     */
    private void waitImport() {
        Logger.info("BrushesDownloadManager", "waitImport");
        synchronized (importLock) {
            try {
                while (!importSignalled) {
                    importLock.wait();
                }
            } catch (InterruptedException ignore) {
                Logger.error("BrushesDownloadManager", "waitImport, occured InterruptedException");
            }
        }
    }

    /**
     * Returns true only when the file on disk hashes to the expected SHA-256. As a side effect it
     * assigns the save path if none is set and sets progress to the bytes already on disk. A
     * missing file is created and labelled so the download has a target.
     */
    private boolean checkLocalFile(DownloadEntity downloadEntity) {
        if (StringUtils.isNullOrEmpty(downloadEntity.getSavePath())) {
            String buildFileName = buildFileName(downloadEntity.getName(),
                    downloadEntity.getContentType());
            StringBuilder sb = new StringBuilder(downloadDir);
            sb.append(File.separator);
            sb.append(ResourceCenterImp.getInstance().getAccountId());
            sb.append(File.separator);
            sb.append(downloadEntity.getContentId());
            String makeFilesSubDir = FileUtils.makeFilesSubDir(sb.toString());
            downloadEntity.setSavePath(makeFilesSubDir + File.separator + buildFileName);
        }
        Logger.info("BrushesDownloadManager", "checkFile {0} {1}",
                downloadEntity.getDownloadStatus(),
                Logger.anonymize(downloadEntity.getSavePath()));
        File file = new File(downloadEntity.getSavePath());
        if (!file.exists()) {
            downloadEntity.setProgress(0L);
            DataSafeUtils.createAndLabelFile(file, "S2");
            return false;
        }
        // Progress starts as the current file length; on a hash mismatch it stays there unless the
        // file is too large.
        downloadEntity.setProgress(file.length());
        BufferedSource bufferedSource = null;
        try {
            bufferedSource = Okio.buffer(Okio.source(file));
            // The whole file is read into memory to compute its SHA-256 hex, which is compared
            // case-insensitively with the value from the content detail.
            String readBufferSha = bufferedSource.readByteString().sha256().hex();
            if (readBufferSha.equalsIgnoreCase(downloadEntity.getFileSha())) {
                return true;
            }
            // A file longer than the expected size cannot be a partial download of it. For
            // example, 300 bytes on disk against a total of 200 resets progress to 0 and deletes
            // the file.
            if (file.length() > downloadEntity.getTotalSize()) {
                downloadEntity.setProgress(0L);
                Logger.debug("BrushesDownloadManager", "progress > totalSize, delete:{0}",
                        file.delete());
            }
            return false;
        } catch (IOException e) {
            Logger.error("BrushesDownloadManager", "bufferedSource read exception");
            return false;
        } finally {
            if (bufferedSource != null) {
                try {
                    bufferedSource.close();
                } catch (IOException e) {
                    Logger.error("BrushesDownloadManager", "bufferedSource close exception");
                }
            }
        }
    }

    /**
     * Fills the download URL, SHA-256, name, content name, resource id, size and cover from the
     * content-detail query. It returns false on any missing piece, leaving the caller to reset the
     * status.
     */
    private boolean fillDownloadInfo(DownloadEntity downloadEntity) {
        if (downloadEntity == null) {
            Logger.error("BrushesDownloadManager", "checkUrl downloadEntity is null");
            return false;
        }
        SimpleContentListBean contentDetail = ResourcesCenterHttp.getInstance()
                .queryContentDetailById(downloadEntity.getContentId());
        if (contentDetail == null) {
            Logger.error("BrushesDownloadManager", "checkUrl query content detail failed");
            return false;
        }
        // The server's content type is mapped to the local type used by buildFileName and
        // importByContentType; an unmapped type yields -1 and stops the download.
        int drawType = ResourcesCenterConst.toDrawType(contentDetail.getContentType());
        if (drawType == -1) {
            Logger.error("BrushesDownloadManager", "checkUrl contentType is invalid");
            return false;
        }
        downloadEntity.setContentType(drawType);
        List<FileListBean> fileList = contentDetail.getFileList();
        // Only the first file entry is used, and a null first entry is rejected like an empty
        // list.
        if (fileList == null || fileList.isEmpty() || fileList.get(0) == null) {
            Logger.error("BrushesDownloadManager", "checkUrl failed fileList is null");
            return false;
        }
        FileListBean fileListBean = fileList.get(0);
        FileResourceBean fileResourceBean = fileListBean.getFileResource();
        if (fileResourceBean == null) {
            Logger.error("BrushesDownloadManager", "checkUrl fileResourceBean is null");
            return false;
        }
        downloadEntity.setDownloadUrl(fileResourceBean.getCdnUrl());
        downloadEntity.setFileSha(fileResourceBean.getFileSha256());
        if (contentDetail.getBaseInfo() != null) {
            downloadEntity.setName(contentDetail.getBaseInfo().getTitle());
        }
        downloadEntity.setLocalPath(contentDetail.getContentName());
        // A new resource id means the file on disk belongs to an older version, so it is deleted
        // before the new id is stored and checkLocalFile runs.
        if (!StringUtils.isEqual(downloadEntity.getResourceId(), fileListBean.getResourceId())) {
            FileUtils.deleteSingleFile(downloadEntity.getSavePath());
        }
        downloadEntity.setResourceId(fileListBean.getResourceId());
        downloadEntity.setTotalSize(fileResourceBean.getFileSize());

        List<ImgListBean> imgListBeans = contentDetail.getImgList();
        if (imgListBeans != null) {
            // The cover is the URL of the first image whose type is "detail"; with none, the
            // existing cover is kept.
            imgListBeans.stream().filter(resourcesCenterBean -> isDetailImage(resourcesCenterBean))
                    .findFirst().map(ImgListBean::getImgUrl)
                    .ifPresent(downloadEntity::setCoverUrl);
        }
        return true;
    }

    private void importByContentType(DownloadEntity downloadEntity,
                                     BrushesDownloadImportCallback brushesDownloadImportCallback) {
        // Chooses the importer by local content type; any type other than 0, 1 or 2 imports
        // nothing and reports nothing to the callback.
        switch (downloadEntity.getContentType()) {
            case 0:
                String filePath = downloadEntity.getSavePath();
                // The flag is cleared before doImport starts so that a signal left over from an
                // earlier brush import cannot end waitImport at once.
                synchronized (importLock) {
                    importSignalled = false;
                }
                BrushImporter.getInstance().doImport(filePath, 4, brushesDownloadImportCallback);
                waitImport();
                break;
            case 1:
                int result = WorksInOut.importPaperFromDl(downloadEntity.getSavePath());
                brushesDownloadImportCallback.onPaperOrWorkImportFinished(result, null);
                break;
            case 2:
                // New works are placed at WorkManageUtil's position for index 0 plus 100000.0 and
                // named after the current time in milliseconds.
                double position = WorkManageUtil.getNewItemPositionAt(0) + 100000.0;
                WorksModel worksModel = new WorksModel();
                worksModel.setRate("px");
                worksModel.setPosition(position);
                worksModel.setPreset(false);
                result = WorksInOut.importWorksFromHiCreate(String.valueOf(System.currentTimeMillis()),
                        downloadEntity.getSavePath(), worksModel);
                brushesDownloadImportCallback.onPaperOrWorkImportFinished(result, worksModel.getId());
                break;
            default:
                break;
        }
    }

    private void showNetUnConnect(Context context) {
        new SimpleDialog.Builder(context)
                .setMessageRes(R.string.hicreate_preset_works_download_failed)
                .setPositiveTextRes(R.string.set_network)
                .setOnClickListener(new SimpleDialog.OnSimpleDialogClickListener() {
                    @Override
                    public void onPositive() {
                        NetworkUtil.configNetworkBySettings(context);
                    }
                }).show2();
    }

    /**
     * Double-checked locking: the unsynchronized read serves the common case, and the second check
     * inside the lock stops two threads from both creating an instance.
     */
    public static BrushesDownloadManager getInstance() {
        if (instance == null) {
            synchronized (BrushesDownloadManager.class) {
                if (instance == null) {
                    instance = new BrushesDownloadManager();
                }
            }
        }
        return instance;
    }

    /**
     * Checks only content type 0. If the imported id no longer resolves to a brush library, the
     * in-memory status becomes 511 without a database write.
     */
    private void checkBrushLibrary(@NonNull DownloadEntity downloadEntity) {
        if (downloadEntity.getContentType() != 0) {
            return;
        }
        boolean isValid = BrushEngine.getInstance(AppGlobalContext.getApplication())
                .getBrushLibrary(downloadEntity.getImportedId()).isPresent();
        if (!isValid) {
            downloadEntity.setDownloadStatus(511);
        }
    }

    /**
     * 将笔刷按下载顺序导入
     */
    private void importBrushes() {
        // Each iteration takes queueLock for exactly one item, so a cancel can run between items
        // but never during an import.
        while (!importQueue.isEmpty()) {
            // poll returns null if another thread emptied the queue after the isEmpty check;
            // entityLiveData.get(null) would then throw, since ConcurrentHashMap rejects null
            // keys.
            synchronized (queueLock) {
                String tag = importQueue.poll();
                Logger.info("BrushesDownloadManager", "import-start id:{0} time:{1}",
                        Logger.anonymize(tag), System.currentTimeMillis());
                MutableLiveData<DownloadEntity> v = entityLiveData.get(tag);
                if (v == null || v.getValue() == null) {
                    Logger.error("BrushesDownloadManager", "import-end: importBrushes failed: "
                            + "downloadEntity is null");
                    continue;
                }
                DownloadEntity downloadEntity = v.getValue();
                // An entity without a save path, or with no registered callback, is marked 511 and
                // skipped so the rest of the queue still imports.
                if (StringUtils.isNullOrEmpty(downloadEntity.getSavePath())) {
                    updateDownloadStatus(downloadEntity, 511, true);
                    Logger.error("BrushesDownloadManager", "import-end: importBrushes failed: "
                            + "destPath is null");
                    continue;
                }
                // The callback must have been registered by startDownload or an import entry point
                // before the id was queued.
                BrushesDownloadImportCallback callback = callbacks.get(tag);
                if (callback == null) {
                    updateDownloadStatus(downloadEntity, 511, true);
                    Logger.error("BrushesDownloadManager", "importBrushes failed: callback is null");
                    continue;
                }
                Logger.info("BrushesDownloadManager", "importBrushes importing");
                // Status 510 is saved before the import starts; importByContentType blocks until
                // the import ends.
                updateDownloadStatus(downloadEntity, 510, true);
                importByContentType(downloadEntity, callback);
                Logger.info("BrushesDownloadManager", "import-end id:{0} time:{1}",
                        Logger.anonymize(tag), System.currentTimeMillis());
            }
        }
    }

    /**
     * 唤醒导入线程
     */
    public void notifyImportWaiters() {
        // notifyAll wakes every thread in waitImport; each one sees the flag set and returns.
        synchronized (importLock) {
            importSignalled = true;
            importLock.notifyAll();
        }
    }

    /**
     * 获取 BrushLibraryId 并添加到SP.
     */
    public boolean saveBrushLibraryId(DownloadEntity downloadEntity) {
        if (downloadEntity == null) {
            Logger.error("BrushesDownloadManager", "saveBrushesLibraryIdSp downloadEntity is null");
            return false;
        }

        // Works on the library whose id is stored as the entity's imported id; if that library is
        // missing, the import is run again.
        final Context context = AppGlobalContext.getApplication();
        String brushLibraryId = downloadEntity.getImportedId();
        Optional<BrushLibrary> brushLibrary = BrushEngine.getInstance(context).getBrushLibrary(
                brushLibraryId);
        BrushConstants.BrushType currentBrushType = BrushEngine.getInstance(context).getCurrentBrushType();
        if (brushLibrary.isPresent()) {
            BrushConstants.BrushType drawType;
            // 选中流体时流体笔刷库保持流体，其余笔刷库更新为绘制
            if (currentBrushType == BrushConstants.BrushType.FLUID) {
                // Library type 32 always maps to FLUID. Otherwise DRAW is used when the current
                // type is FLUID, and the current type is kept in other cases. For example, current
                // FLUID with a type-5 library gives DRAW, while current DRAW with a type-32
                // library gives FLUID.
                drawType = (brushLibrary.get().getType() != 32)
                        ? BrushConstants.BrushType.DRAW : BrushConstants.BrushType.FLUID;
            } else {
                // 其他情况下载的是流体笔刷则切换为流体，其余保持当前类型
                drawType = (brushLibrary.get().getType() != 32) ? currentBrushType
                        : BrushConstants.BrushType.FLUID;
            }
            // The selected library and the engine's brush type are updated before the current
            // brush is chosen, so the chosen brush is looked up under the new type.
            BrushModel brushModel = BrushModel.getInstance();
            brushModel.saveSelectedLibraryId(context, brushLibraryId, drawType);
            BrushEngine.getInstance(context).setCurrentBrushType(drawType);
            // 类型未变化，直接设置当前笔刷
            if (drawType == currentBrushType) {
                // With an unchanged type, the library's first brush becomes the live current
                // brush. With a changed type, that brush is only saved as the remembered brush for
                // the new type.
                BrushEngine.getInstance(context).getFirstBrushOfLibrary(23,
                        brushLibraryId, drawType).ifPresent(
                        BrushEngine.getInstance(context)::setCurrentBrush);
            } else {
                // 类型发生变化，保存该类型的当前笔刷
                BrushEngine.getInstance(context).getFirstBrushOfLibrary(23,
                        brushLibraryId, drawType).ifPresent(brush -> saveCurrentBrush(context, drawType,
                        brush));
            }
        } else {
            // A missing library means the import has not taken effect, so the saved file goes
            // through the callback's success path again; the method still returns true.
            BrushesDownloadImportCallback callback = new BrushesDownloadImportCallback(downloadEntity);
            callbacks.put(downloadEntity.getContentId(), callback);
            callback.handleDownloadSuccess(downloadEntity.getSavePath(), false);
        }
        return true;
    }

    /**
     * 开始导入下载内容
     */
    public void startImport() {
        // Test-and-set under the same monitor runImport uses, so only one import runner exists at
        // a time.
        synchronized (this) {
            if (importing) {
                Logger.info("BrushesDownloadManager", "startImportBrushes isImporting");
                return;
            }
            importing = true;
        }
        // Queued ids are not checked here; an empty queue makes runImport return on its first
        // pass.
        CommonThreadPoolManager.COMMON_EXECUTOR.submit(this::runImport);
    }

    /**
     * 更新笔刷库下载任务
     */
    public void updateStatus(DownloadEntity downloadEntity) {
        if (downloadEntity == null) {
            Logger.warn("BrushesDownloadManager", "updateDownloadStatus downloadTask is null");
            return;
        }
        postDownloadEntity(downloadEntity);
    }

    /**
     * 根据状态更新数据库，并发送消息
     *
     * @param downloadEntity 下载笔刷库任务
     * @param status         状态
     * @param updateDb       是否更新到数据库
     */
    public void updateDownloadStatus(DownloadEntity downloadEntity, int status, boolean updateDb) {
        // Every status change is posted to observers; the database write happens only when
        // updateDb is true.
        if (downloadEntity == null) {
            Logger.warn("BrushesDownloadManager", "updateDownloadStatus downloadTask is null");
            return;
        }
        downloadEntity.setDownloadStatus(status);
        // 首次下载，数据库为null
        if (downloadEntity.getId() == null) {
            // An entity with no database id takes the id of an existing row for the same user and
            // content, if one exists, before it is posted and saved.
            DlResourceModel downloadModel = DlResourceDao.getItemByContentId(
                    downloadEntity.getUserId(), downloadEntity.getContentId());
            if (downloadModel != null) {
                downloadEntity.setId(downloadModel.getId());
            }
        }
        postDownloadEntity(downloadEntity);
        // The write happens after the post, so observers may see the new status before it is
        // stored.
        if (updateDb) {
            DlResourceDao.addOrUpdateItem(downloadEntity);
        }
    }

    public void postDownloadEntity(DownloadEntity downloadEntity) {
        // A content id seen for the first time gets a new LiveData holding the entity at once.
        // Later updates use postValue, which LiveData delivers asynchronously on the main thread
        // and which can be called from pool threads.
        MutableLiveData<DownloadEntity> v = entityLiveData.get(downloadEntity.getContentId());
        if (v != null) {
            v.postValue(downloadEntity);
        } else {
            entityLiveData.put(downloadEntity.getContentId(),
                    new MutableLiveData<>(downloadEntity));
        }
    }

    public void addToDownloadQueue(String contentId) {
        if (StringUtils.isNullOrEmpty(contentId)) {
            Logger.warn("BrushesDownloadManager", "addToDownload data error");
            return;
        }
        // Duplicate ids are ignored, so an item already waiting is imported only once.
        if (!importQueue.contains(contentId)) {
            importQueue.add(contentId);
        }
    }

    public void handleResourceUpdate(String contentId, String resourceId) {
        Logger.info("BrushesDownloadManager", "handleResourceUpdate");
        // Does nothing when the content id has no LiveData or the LiveData holds no entity.
        Optional.ofNullable(entityLiveData.get(contentId)).map(MutableLiveData::getValue)
                .ifPresent(downloadEntity -> checkResourceUpdated(resourceId, downloadEntity));
    }

    /**
     * 批量删除笔刷库下载任务
     *
     * @param contentIds 笔刷id列表
     */
    public void deleteDownloadItems(List<String> contentIds) {
        if (CollectionUtils.isCollectionEmpty(contentIds)) {
            Logger.error("BrushesDownloadManager", "deleteDownloadItems is null");
            return;
        }
        for (String downloadId : contentIds) {
            Logger.info("BrushesDownloadManager", "delete downloadEntity1 {0}",
                    Logger.anonymize(downloadId));
            // Only running tasks are cancelled, but every id is also removed from the import queue
            // and has its file and in-memory state reset.
            if (callbacks.containsKey(downloadId)) {
                cancelDownload(downloadId);
            }
            importQueue.remove(downloadId);
            Optional.ofNullable(entityLiveData.get(downloadId)).ifPresent(this::resetDownloadEntity);
        }
        // The database rows are deleted for the current account only, with a single-item call when
        // exactly one id is given.
        if (contentIds.size() == 1) {
            DlResourceDao.deleteItem(ResourceCenterImp.getInstance().getAccountId(), contentIds.get(0));
        } else {
            DlResourceDao.deleteItems(ResourceCenterImp.getInstance().getAccountId(), contentIds);
        }
    }

    public void cancelAllDownloads() {
        Logger.info("BrushesDownloadManager", "doCancelAllDownloadTask");
        // Holding queueLock makes this wait for any single-item import in progress before
        // cancelling requests and dropping callbacks.
        synchronized (queueLock) {
            final DownloadRequest downloadRequest = DownloadRequest.getInstance();
            downloadRequest.cancelAll();
            callbacks.clear();
            // 找到下载中的任务，标记为取消
            for (MutableLiveData<DownloadEntity> v : entityLiveData.values()) {
                if (v == null) {
                    continue;
                }
                DownloadEntity downloadEntity = v.getValue();
                // Only entities in status 503 are moved to 504 and saved; other statuses stay as
                // they are.
                if (downloadEntity == null
                        || downloadEntity.getDownloadStatus() == 503) {
                    updateDownloadStatus(downloadEntity, 504, true);
                }
            }
        }
    }

    public void cancelDownload(String contentId) {
        Logger.info("BrushesDownloadManager", "doCancelDownloadTaskByTag {0}",
                Logger.anonymize(contentId));
        // Cancels the request, unregisters the callback and marks the entity 504 as one step under
        // queueLock, so an import that is looking up this item cannot see a partial cancel.
        synchronized (queueLock) {
            DownloadRequest downloadRequest = DownloadRequest.getInstance();
            downloadRequest.cancel(contentId);
            callbacks.remove(contentId);
            Optional.ofNullable(entityLiveData.get(contentId)).map(MutableLiveData::getValue)
                    .ifPresent(this::markCancelled);
        }
    }

    /**
     * 请求下载
     *
     * @param context   {@link Context}
     * @param contentId 资源ID
     */
    public void requestDownload(Context context, String contentId) {
        if (context == null || StringUtils.isNullOrEmpty(contentId)) {
            Logger.error("BrushesDownloadManager", "activity or contentId is null");
            return;
        }
        // No network at all shows a dialog that offers the system network settings. Wi-Fi starts
        // at once, and any other transport asks the user first.
        if (!NetworkUtil.isNetworkAvailable(context)) {
            showNetUnConnect(context);
            return;
        }
        if (NetworkUtil.hasTransport(context, NetworkCapabilities.TRANSPORT_WIFI)) {
            downloadByContentId(context, contentId);
        } else {
            showMobileNetworkDialog(context, R.string.hiai_mobile_network_download, contentId);
        }
    }

    /**
     * 导入下载完成的资源
     *
     * @param downloadEntity 下载任务
     */
    public void importDownloadedEntity(DownloadEntity downloadEntity) {
        if (downloadEntity == null) {
            Logger.error("BrushesDownloadManager", "downloadEntity is null");
            return;
        }
        BrushesDownloadImportCallback callback = new BrushesDownloadImportCallback(downloadEntity);
        callbacks.put(downloadEntity.getContentId(), callback);
        callback.handleDownloadSuccess(downloadEntity.getSavePath(), false);
    }

    public void initDownloadEntity(String contentId) {
        /* 如果当前任务正在执行，则跳过此次更新 */
        if (callbacks.containsKey(contentId)) {
            // Leaves a running task's entity alone so that its live status is not replaced with a
            // normalized copy.
            return;
        }
        // Looks for the entity in memory first, then in the database for the current account, and
        // finally creates a new one in status 501.
        MutableLiveData<DownloadEntity> v = entityLiveData.get(contentId);
        DownloadEntity downloadEntity = Optional.ofNullable(v).map(MutableLiveData::getValue)
                .orElse(null);
        if (downloadEntity == null) {
            String accountId = ResourceCenterImp.getInstance().getAccountId();
            DlResourceModel downloadModel = DlResourceDao.getItemByContentId(accountId,
                    contentId);
            if (downloadModel != null) {
                downloadEntity = new DownloadEntity(downloadModel);
            } else {
                downloadEntity = new DownloadEntity();
                downloadEntity.setUserId(accountId);
                downloadEntity.setContentId(contentId);
                downloadEntity.setDownloadStatus(501);
            }

        }
        Logger.info("BrushesDownloadManager", "initDownloadEntity status={0}",
                downloadEntity.getDownloadStatus());
        // Statuses left over from an interrupted session are normalized: 503 and 508 become 504,
        // while 510 and 507 become 511.
        if ((downloadEntity.getDownloadStatus() == 503)
                || (downloadEntity.getDownloadStatus() == 508)) {
            downloadEntity.setDownloadStatus(504);
        }
        if (downloadEntity.getDownloadStatus() == 510
                || downloadEntity.getDownloadStatus() == 507) {
            downloadEntity.setDownloadStatus(511);
        }
        // An entity in 512 is demoted to 511 when checkBrushLibrary cannot find its library.
        if (downloadEntity.getDownloadStatus() == 512) {
            checkBrushLibrary(downloadEntity);
        }

        // This runs after the first normalization, so a stored 503 also gets a local-file check
        // here, which assigns the save path and sets progress to the bytes already on disk.
        if (downloadEntity.getDownloadStatus() == 504) {
            checkLocalFile(downloadEntity);
        }
        // The first call for a content id creates its LiveData, which downloadByContentId needs
        // later.
        postDownloadEntity(downloadEntity);
    }
}
