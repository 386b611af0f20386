/*
 * Downloads a set of preset works listed in a cloud content column and imports them into the local
 * works database, reporting each stage to registered listeners on the main thread. startDownload
 * checks the activity, the works limit and the network, then either confirms at once or shows a
 * FlowTipsDialog holding the confirm callback; confirming leads to onConfirmDownload, which resets
 * the run state and queries the cloud list. On a background executor the list is matched against
 * the locally known preset beans: files already on disk with the expected size count as done, and
 * the rest go through one shared download callback. When the downloaded byte count reaches the
 * expected total, importAllWorks imports each file and reports the outcome. One shared instance
 * holds the run state, and a persisted download state number is updated at each stage.
 */
package com.huawei.hicreate.app.presetcontent;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.huawei.hicreate.R;
import com.huawei.hicreate.app.common.view.dialog.SimpleDialog;
import com.huawei.hicreate.app.omplatform.DownloadContentRequest;
import com.huawei.hicreate.app.omplatform.QueryByColumnIdRequest;
import com.huawei.hicreate.app.omplatform.QueryByColumnIdRequest.ContentItem;
import com.huawei.hicreate.app.omplatform.QueryByColumnIdRequest.IQueryByColumnIdCallback;
import com.huawei.hicreate.app.presetcontent.bean.PresetWorksBean;
import com.huawei.hicreate.app.presetcontent.callback.ConfirmDownloadCallback;
import com.huawei.hicreate.app.presetcontent.dialog.FlowTipsDialog;
import com.huawei.hicreate.app.presetcontent.utils.PresetWorksUtils;
import com.huawei.hicreate.app.workmanage.utils.WorkManageUtil;
import com.huawei.hicreate.common.report.event.OpenWorkFaultEvent;
import com.huawei.hicreate.common.thread.CommonThreadPoolManager;
import com.huawei.hicreate.common.thread.ThreadUtils;
import com.huawei.hicreate.common.utils.AppGlobalContext;
import com.huawei.hicreate.common.utils.Logger;
import com.huawei.hicreate.common.utils.data.CollectionUtils;
import com.huawei.hicreate.common.utils.data.StringUtils;
import com.huawei.hicreate.common.utils.file.FileUtils;
import com.huawei.hicreate.common.utils.network.NetworkUtil;
import com.huawei.hicreate.common.utils.ui.resource.ColorUtils;
import com.huawei.hicreate.data.sp.SpUtils;
import com.huawei.hicreate.nativelib.dataengine.DbHelper;
import com.huawei.hicreate.nativelib.dataengine.FolderDao;
import com.huawei.hicreate.nativelib.dataengine.FolderModel;
import com.huawei.hicreate.nativelib.dataengine.WorksInOut;
import com.huawei.hicreate.nativelib.dataengine.WorksModel;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Run state lives in instance fields, so only one download run can be tracked at a time;
 * getInstance hands every caller the same object, which is how listeners registered anywhere see
 * the same run.
 */
public class PresetWorksDownloadManager {
    private static final String TAG = "PresetWorksDownloadManager";

    /**
     * Volatile so the double-checked locking in getInstance never publishes a partly built
     * instance.
     */
    private static volatile PresetWorksDownloadManager instance;

    private static final Object INSTANCE_LOCK = new Object();

    /**
     * Guards register, unregister and notifyCountChanged; the other notify methods rely on the
     * copy-on-write list's snapshot iteration instead.
     */
    private static final Object CALL_BACK_LOCK = new Object();

    /**
     * Step added to the position of each imported work: starting from Double.MIN_VALUE, the first
     * import gets about 100000, the second about 200000.
     */
    private static final int MAGNIFICATION = 100000;

    /**
     * Written both from download callbacks and from the background sync thread, and read while
     * items may still be added, so a copy-on-write list is used.
     */
    private List<String> downloadedFilePaths = new CopyOnWriteArrayList<>();

    /**
     * Names of works imported in this run; persisted through setImportedWorks after each import,
     * and its size drives import progress.
     */
    private List<String> finishDownloadFiles = new ArrayList<>();

    private DownloadContentRequest downloadRequest;

    private DownloadContentRequest.IDownloadRequestCallback downloadCallback;

    /**
     * Bytes confirmed by onDownloadSuccess in this run; reset to zero in onConfirmDownload.
     */
    private long fileSize;

    /**
     * Set to the sum of all cloud item sizes, then reduced for each cloud-only item and each file
     * already on disk, so it ends as the bytes still to be downloaded.
     */
    private long downFileTotal;

    /**
     * Set to true when some local preset bean has no matching cloud item; passed on to listeners
     * through importAllWorks and onImportFinished.
     */
    private boolean localOnlyFlag = false;

    /**
     * Read only in the list query's onSuccess, so cancelling stops a run that has not yet received
     * the cloud list.
     */
    private boolean cancelled = false;

    private List<DownloadCallBack> downloadCallBacks = new CopyOnWriteArrayList<>();


    /**
     * Cloud size by item name, filled when the list arrives and used by onDownloadSuccess to check
     * each finished file.
     */
    private Map<String, Long> cloudFileSizes = new HashMap<>();

    /**
     * cancel down works process
     */
    private void cancelDownloadRequest() {
        Logger.logInfoFormatted(TAG, "cancelDownloadWorks");
        if (downloadRequest == null) {
            Logger.logWarning(TAG, "cancelDownloadWorks: mDownloadContentRequest is null ");
            return;
        }

        // Dropping the request makes startDownloadFile build a new one for the next run.
        downloadRequest.cancelAll();
        downloadRequest = null;
    }

    /**
     * Runs after the cloud list arrives: it collects cloud names and local bean names, flags
     * local-only beans, then hands the matching work to a background thread.
     */
    private void syncWithCloudList(List<ContentItem> cloudList) {
        HashSet<String> cloudFileNames = new HashSet<>();
        for (ContentItem item : cloudList) {
            cloudFileNames.add(item.getName());
        }

        AtomicInteger index = new AtomicInteger(0);
        List<PresetWorksBean> presetWorksBeans = PresetWorksUtils.getPresetWorksBeans();
        HashSet<String> localFileNames = new HashSet<>();
        for (PresetWorksBean localBean : presetWorksBeans) {
            localFileNames.add(localBean.getCloudFileName());
            // Once the flag is set, later beans are not checked, so only the first missing name is
            // logged.
            if (!localOnlyFlag && !cloudFileNames.contains(localBean.getCloudFileName())) {
                Logger.logWarning(TAG, "dealWithResponse: local has works,"
                    + "but cloud has not this works ");
                localOnlyFlag = true;
            }
        }
        // Moved off the calling thread because syncRequestItems reads file lengths and may go on
        // into importAllWorks, which writes to the database.
        CommonThreadPoolManager.commonExecutor.execute(() -> runSyncRequestItems(cloudList, index, localFileNames));
    }

    private void notifyDownloadFail() {
        if (CollectionUtils.isCollectionEmpty(downloadCallBacks)) {
            return;
        }
        // Each listener gets its own main-thread post; iterating the copy-on-write list sees a
        // snapshot, so a listener that unregisters during the loop is still called this time.
        for (DownloadCallBack downloadCallBack : downloadCallBacks) {
            ThreadUtils.runOnMainThread(() -> downloadCallBack.onDownloadFail());
        }
    }

    private void notifyFinishDownload() {
        if (CollectionUtils.isCollectionEmpty(downloadCallBacks)) {
            return;
        }
        for (DownloadCallBack listener : downloadCallBacks) {
            ThreadUtils.runOnMainThread(() -> listener.onDownloadFinish());
        }
    }

    /**
     * Ends a run: it posts the result to each listener, then clears both path lists so the next
     * run starts empty; the posted lambdas capture only the boolean, so clearing does not affect
     * them.
     */
    private void notifyDownloadResult(boolean localOnlyFlag) {
        if (!CollectionUtils.isCollectionEmpty(downloadCallBacks)) {
            for (DownloadCallBack downloadCallBack : downloadCallBacks) {
                ThreadUtils.runOnMainThread(
                    () -> dispatchImportFinished(downloadCallBack, localOnlyFlag));
            }
        }
        downloadedFilePaths.clear();
        finishDownloadFiles.clear();
    }

    /**
     * Returns the single folder that practise works go into during a run: the id is kept by
     * PresetWorksUtils and created once, and a folder row of type 2 is written if none exists for
     * that id yet.
     */
    private String getOrCreateFolderId(String folderName, double folderPosition) {
        String folderId = PresetWorksUtils.getPresetPractiseFolderId();
        if (folderId.isEmpty()) {
            folderId = DbHelper.createUuid();
            PresetWorksUtils.setPresetPractiseFolderId(folderId);
        }
        // Covers a stored id whose folder row is gone, so the works are never given a folder id
        // without a row.
        if (FolderDao.getItem(folderId) == null) {
            FolderModel folderModel = new FolderModel();
            folderModel.setId(folderId);
            folderModel.setName(folderName);
            folderModel.setPosition(folderPosition);
            folderModel.setType(2);
            FolderDao.updateItem(folderModel);
        }
        return folderId;
    }

    /**
     * Turns a download or query result code into a fault event: the first table is tried, then
     * mapErrorCode; a code found in neither, such as 2, yields 0 and nothing is reported, while 20
     * maps through mapErrorCode to 9101008.
     */
    private void reportDownloadError(int resultCode) {
        int faultTypeCode = 0;
        switch (resultCode) {
            case 9:
                faultTypeCode = 91010001;
                break;
            case 14:
                faultTypeCode = 910110002;
                break;
            case 15:
                faultTypeCode = 91010003;
                break;
            case 16:
                faultTypeCode = 91010004;
                break;
            case 17:
                faultTypeCode = 91010005;
                break;
            case 18:
                faultTypeCode = 91010006;
                break;
            case 28:
                faultTypeCode = 91010016;
                break;
            case 29:
                faultTypeCode = 91010017;
                break;
            default:
                break;
        }
        if (faultTypeCode == 0) {
            faultTypeCode = mapErrorCode(resultCode);
        }
        if (faultTypeCode != 0) {
            OpenWorkFaultEvent.create(faultTypeCode).report();
        }
    }

    /**
     * The downloaded and preset counts are read when each runnable runs on the main thread, not
     * when it is posted.
     */
    private void notifyDownloadStart() {
        if (CollectionUtils.isCollectionEmpty(downloadCallBacks)) {
            return;
        }
        for (DownloadCallBack listener : downloadCallBacks) {
            ThreadUtils.runOnMainThread(() -> listener.onDownloadStart(
                PresetWorksUtils.getDownloadedWorks().size(), PresetWorksUtils.getPresetWorksBeans().size()));
        }
    }

    /**
     * notify UI download progress
     *
     * @param current download works num
     * @param sum download works sum
     */
    private void notifyDownloadProgress(int current, int sum) {
        if (CollectionUtils.isCollectionEmpty(downloadCallBacks)) {
            return;
        }
        for (DownloadCallBack listener : downloadCallBacks) {
            ThreadUtils.runOnMainThread(() -> dispatchDownloadProgress(listener, current, sum));
        }
    }

    /**
     * Unlike notifyDownloadStart, both counts are read on the calling thread inside the lock, so
     * every listener in this loop gets the values taken just before its post.
     */
    private void notifyCountChanged() {
        synchronized (CALL_BACK_LOCK) {
            if (CollectionUtils.isCollectionEmpty(downloadCallBacks)) {
                return;
            }
            for (DownloadCallBack callBack : downloadCallBacks) {
                int downloadedWorks = PresetWorksUtils.getDownloadedWorks().size();
                int presetWorksBeans = PresetWorksUtils.getPresetWorksBeans().size();
                ThreadUtils.runOnMainThread(() -> dispatchCountChanged(callBack, downloadedWorks, presetWorksBeans));
            }
        }
    }

    /**
     * notify import progress
     *
     * @param current import process current works num
     * @param sum import process works sum
     */
    private void notifyImportProgress(int current, int sum) {
        if (CollectionUtils.isCollectionEmpty(downloadCallBacks)) {
            return;
        }
        for (DownloadCallBack listener : downloadCallBacks) {
            ThreadUtils.runOnMainThread(() -> dispatchImportProgress(listener, current, sum));
        }
    }

    /**
     * Creates the request on first use and reuses it for every file of the run, so
     * cancelDownloadRequest can cancel all of them at once; returns whatever the request returns
     * for this download.
     */
    private String startDownloadFile(String url, String saveFilePath,
            DownloadContentRequest.IDownloadRequestCallback downloadRequestCallback) {
        if (downloadRequest == null) {
            downloadRequest = new DownloadContentRequest();
        }
        return downloadRequest.download(url, saveFilePath, downloadRequestCallback);
    }

    /**
     * Builds the save path inside the presetWorks subfolder of the app files directory from a
     * sanitized name; returns null if either the folder or the sanitized name is empty.
     */
    private String getDestFilePath(String fileName) {
        String presetWorksDir = FileUtils.makeFilesSubDir("presetWorks");
        if (StringUtils.isNullOrEmpty(presetWorksDir)) {
            Logger.logWarning(TAG, "getDestFilePath->presetWorksDir is null");
            return null;
        }
        String saveFileName = FileUtils.sanitizeFileNameCopy(fileName);
        if (StringUtils.isNullOrEmpty(saveFileName)) {
            Logger.logWarning(TAG, "getDestFilePath>saveFileName is null");
            return null;
        }
        File filePath = new File(presetWorksDir, saveFileName);
        return filePath.getPath();
    }

    /**
     * Returns an empty string when the path cannot be resolved, which importPresetWork treats as
     * invalid input.
     */
    private String getCanonicalFilePath(File file) {
        String canonicalFilePath;
        try {
            canonicalFilePath = file.getCanonicalPath();
        } catch (IOException e) {
            Logger.logError(TAG, "getFilePath error");
            canonicalFilePath = "";
        }
        return canonicalFilePath;
    }

    /**
     * Double-checked locking: the unlocked check avoids taking the lock once the instance exists,
     * and the locked check stops two threads from both creating one.
     */
    public static PresetWorksDownloadManager getInstance() {
        if (instance == null) {
            synchronized (INSTANCE_LOCK) {
                if (instance == null) {
                    instance = new PresetWorksDownloadManager();
                }
            }
        }
        return instance;
    }

    /**
     * Imports one downloaded file as a preset work at the given position and returns 0 on success
     * or an error code; codes in the success list below are folded into 0.
     */
    private int importPresetWork(String cloudWorkPath, String localName, String folderName, double folderPosition) {
        File file = new File(cloudWorkPath);
        String filePath = getCanonicalFilePath(file);
        if (filePath.isEmpty()) {
            Logger.logError(TAG, "importPresetWorks invalid param !");
            return 91000002;
        }
        String fileName = FileUtils.getFileNameFromPath(filePath);
        if (TextUtils.isEmpty(fileName)) {
            Logger.logError(TAG, "importPresetWorks fileName is null");
            return 91000002;
        }
        String folderId = "";
        // Only files whose resolved name starts with this prefix are put in the shared folder; all
        // others get an empty folder id.
        if (fileName.startsWith("practise")) {
            folderId = getOrCreateFolderId(folderName, folderPosition);
        }
        WorksModel worksModel = new WorksModel();
        worksModel.setRate("px");
        worksModel.setPosition(folderPosition);
        worksModel.setFolderId(folderId);
        worksModel.setPreset(true);
        // An empty local name leaves the model's name unset, so the import decides the name.
        if (!localName.isEmpty()) {
            worksModel.setName(localName);
        }
        String importFilePath = String.valueOf(System.currentTimeMillis());
        int resultCode = WorksInOut.importWorksFromHiCreate(importFilePath, filePath, worksModel);
        // result codes that still count as a successful import
        List<Integer> successCodeList = Arrays.asList(0, 91000026, 91000028, 91000029, 91000030, 91000031);
        // Any other code is returned unchanged; importAllWorks tests only for non-zero.
        if (!successCodeList.contains(resultCode)) {
            Logger.logErrorFormatted(TAG, "importPresetWorks error,resultCode =  {0}", resultCode);
            return resultCode;
        }
        return 0;
    }

    /**
     * Resets the run and fetches the cloud list; it does nothing unless the context is an
     * Activity.
     */
    private void onConfirmDownload(Context context, boolean importFinishFlag) {
        if (context instanceof Activity) {
            if (importFinishFlag) {
                // The storage check and the start notice apply only when importFinishFlag is true;
                // the zero-size path in startDownload passes false and skips both.
                if (!FileUtils.hasEnoughStorageFor(PresetWorksUtils.getPresetWorksSize())) {
                    Logger.logError(TAG, "storage is not full ");
                    showStorageDialog(context);
                    PresetWorksUtils.setPresetWorksDownloadState(3);
                    return;
                }
                notifyDownloadStart();
            }
            // Lists, sizes and the byte counter are cleared before the query so that no result
            // from an earlier run is counted toward this one.
            downloadedFilePaths.clear();
            saveDownloadedWorksToSp();
            finishDownloadFiles.clear();
            cloudFileSizes.clear();
            fileSize = 0L;
            // Persists the now-empty imported list, so the stored record of imported works
            // restarts with this run.
            PresetWorksUtils.setImportedWorks(finishDownloadFiles);
            requestPresetWorksList();
        } else {
            Logger.logWarning(TAG, "onConfirmDownload->context is not Activity");
        }
    }

    /**
     * Persists the names of downloaded files that still exist with a non-zero length; empty paths
     * are skipped, and nothing is written when the path list is empty.
     */
    private void saveDownloadedWorksToSp() {
        if (CollectionUtils.isCollectionEmpty(downloadedFilePaths)) {
            return;
        }
        List<String> fileNames = new ArrayList<>();
        for (String filePath : downloadedFilePaths) {
            if (TextUtils.isEmpty(filePath)) {
                Logger.logWarning(TAG, "setDownloadedWorksToSp, downloaded file path is empty ");
                continue;
            }
            String name = new File(filePath).getName();
            long fileSize = FileUtils.getFileLength(filePath);
            if (!TextUtils.isEmpty(name) && fileSize > 0) {
                fileNames.add(name);
            }
        }
        PresetWorksUtils.setDownloadedWorks(fileNames);
    }

    /**
     * Walks the cloud list on a background thread. Example: items A of 100 bytes and B of 200
     * bytes give downFileTotal 300; if A is already on disk with 100 bytes the total drops to 200
     * and B is downloaded, and onDownloadSuccess finishes the run when 200 bytes arrive. If every
     * file is already on disk the total reaches 0 here and the import starts at once.
     */
    private void syncRequestItems(List<ContentItem> responses, AtomicInteger index, HashSet<String> localFileNames) {
        int downloadCount = 0;
        List<String> logs = new ArrayList<>();
        for (ContentItem responseItem : responses) {
            // A cloud item with no local bean is not downloaded, so its size is removed from the
            // expected total.
            if (!localFileNames.contains(responseItem.getName())) {
                Logger.logWarning(TAG, "syncRequestItem: cloud has but local has not preset file ");
                index.getAndIncrement();
                downFileTotal -= responseItem.getSize();
                continue;
            }
            String saveFilePath = getDestFilePath(responseItem.getName() + ".hicreate");
            long fileLength = FileUtils.getFileLength(saveFilePath);
            // A file whose on-disk length equals the cloud size is treated as downloaded and is
            // not fetched again.
            if (fileLength == responseItem.getSize()) {
                index.getAndIncrement();
                downFileTotal -= responseItem.getSize();
                downloadedFilePaths.add(saveFilePath);
                Logger.logWarningFormatted(TAG, "syncRequestItem: file has downloaded,"
                        + " mDownFileTotal = {0}", downFileTotal);
                if (downFileTotal == 0) {
                    PresetWorksUtils.setPresetWorksDownloadState(4);
                    notifyFinishDownload();
                    PresetWorksUtils.setPresetPractiseFolderId("");
                    importAllWorks(downloadedFilePaths, finishDownloadFiles, localOnlyFlag);
                    return;
                }
                // A negative total means the skipped sizes exceeded the sum taken from the list;
                // the run ends without importing.
                if (downFileTotal < 0) {
                    Logger.logErrorFormatted(TAG, "mDownFileTotal error, mDownFileTotal = {0}",
                            downFileTotal);
                    PresetWorksUtils.setPresetWorksDownloadState(3);
                    notifyFinishDownload();
                    return;
                }
                continue;
            }
            Logger.logInfoFormatted(TAG, "syncRequestItem:  set download state updating");
            // The state is set before each download starts, so it is already set when the first
            // callback arrives.
            PresetWorksUtils.setPresetWorksDownloadState(2);
            downloadCount++;
            String fileName = responseItem.getName();
            logs.add(Logger.anonymize(fileName));
            startDownloadFile(responseItem.getUrl(), saveFilePath, downloadCallback);
        }
        Logger.infoAndToAppLog(TAG, "syncRequestItem: downloadCount = {0},files({1})", downloadCount,
                logs.toString());
        // Reached when no file needed downloading but the total never hit zero, so the run ends
        // without importing.
        if (downloadCount == 0) {
            PresetWorksUtils.setPresetWorksDownloadState(3);
            notifyFinishDownload();
        }
    }

    /**
     * show tips no net
     *
     * @param context Context
     */
    private void showNetUnConnect(Context context) {
        // Tells the user the download failed and offers to open network settings via the positive
        // button.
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
     * show storage not enough
     *
     * @param context Context
     */
    private void showStorageDialog(Context context) {
        // Shows a one-button notice that storage is too low; onConfirmDownload sets download state
        // 3 right after it.
        new SimpleDialog.Builder(context)
            .setMessageRes(R.string.message_not_enough_space)
            .setTitleRes(R.string.memory_full_toast)
            .setType(2)
            .setPositiveTextRes(R.string.dialog_confirm_got_it)
            .setPositiveColor(ColorUtils.getColorSafely(AppGlobalContext.getApplication(), R.color.textColorPrimaryActivated))
            .show2();
    }

    /**
     * Marks the run cancelled, notifies every listener, then cancels all pending file downloads.
     */
    public void cancelDownload() {
        cancelled = true;
        // A state of 0 is left unchanged; any other value becomes 3.
        if (PresetWorksUtils.getPresetWorksDownloadState() != 0) {
            PresetWorksUtils.setPresetWorksDownloadState(3);
        }
        if (!CollectionUtils.isCollectionEmpty(downloadCallBacks)) {
            for (DownloadCallBack listener : downloadCallBacks) {
                ThreadUtils.runOnMainThread(() -> listener.onDownloadCancel());
            }
        }
        cancelDownloadRequest();
    }

    /**
     * Entry point: returns early with no callback when the activity is null, the works limit would
     * be exceeded, or there is no network, in which case a dialog is shown.
     */
    public void startDownload(Activity ctx, boolean importFinishFlag) {
        if (ctx == null) {
            Logger.logError(TAG, "download, activity is null");
            return;
        }
        if (WorkManageUtil.isWorksCountOverLimit(ctx, PresetWorksUtils.getPresetWorksBeans().size())) {
            Logger.logError(TAG, "the work limit has been reached");
            return;
        }
        if (!NetworkUtil.isNetworkConnected(ctx)) {
            showNetUnConnect(ctx);
            return;
        }
        // Each run gets a fresh download callback, which also resets its one-time failure flag.
        cancelled = false;
        initFileDownloadCallback();
        ConfirmDownloadPresetWorks confirmDownloadPresetWorks = new ConfirmDownloadPresetWorks();
        long presetWorksSize = PresetWorksUtils.getPresetWorksSize();

        // With a recorded preset size of 0, a plain start confirms at once without the dialog,
        // while a continued import stops here.
        if (presetWorksSize == 0) {
            if (importFinishFlag) {
                Logger.logWarning(TAG, "download, is not continue import ");
                return;
            }
            PresetWorksUtils.setPresetWorksDownloadState(5);
            notifyDownloadProgress(0, PresetWorksUtils.getDownloadedWorks().size());
            confirmDownloadPresetWorks.onConfirm(ctx, false);
            return;
        }

        FlowTipsDialog flowTipsDialog = new FlowTipsDialog(ctx, importFinishFlag, confirmDownloadPresetWorks);

        flowTipsDialog.showDialog(presetWorksSize);
    }

    /**
     * Imports every downloaded file that matches a preset bean, updates progress after each bean,
     * then marks the set complete and reports the result; the parameters shadow the fields of the
     * same names.
     */
    public void importAllWorks(List<String> downloadedFilePaths, List<String> finishDownloadFiles,
            boolean localOnlyFlag) {
        // With nothing downloaded there is nothing to import, so listeners only get the finish
        // notice.
        if (CollectionUtils.isCollectionEmpty(downloadedFilePaths) || finishDownloadFiles == null) {
            notifyFinishDownload();
            Logger.logError(TAG, "onSuccess , import works fail for mFinishDownloadFiles is null ");
            return;
        }
        // Example: 2 works already imported and 3 downloaded paths give progress 2 of 5.
        int downloadedCount = finishDownloadFiles.size();
        int totalFiles = downloadedCount + downloadedFilePaths.size();
        notifyDownloadProgress(downloadedCount, totalFiles);
        PresetWorksUtils.setPresetWorksDownloadState(5);
        List<PresetWorksBean> presetWorksBeans = PresetWorksUtils.getPresetWorksBeans();
        // Double.MIN_VALUE is the smallest positive double, so the first import sits just above
        // zero; once the set has been completed before, positions start from the work manager's
        // position for a new first item.
        double currentPosition = Double.MIN_VALUE;

        if (PresetWorksUtils.getPresetWorksCompletedStatus()) {
            currentPosition = WorkManageUtil.getNewItemPositionAt(0);
        }

        // Beans are walked from last to first, so the last bean gets the smallest position.
        for (int i = presetWorksBeans.size() - 1; i >= 0; i--) {
            PresetWorksBean presetWorksBean = presetWorksBeans.get(i);
            String fileName = "";
            for (String e : downloadedFilePaths) {
                fileName = FileUtils.getFileNameFromPath(e);
                String cloudFileName = presetWorksBean.getCloudFileName() + ".hicreate";
                if (TextUtils.isEmpty(fileName) || !fileName.equals(cloudFileName)) {
                    Logger.logWarningFormatted(TAG, "importAllWorksAndRefreshUI::"
                    + (" fileName is empty or fileName does not equals {0}"), "local cloudFileName");
                    continue;
                }
                // The position is raised before each import, so each work, and the practise folder
                // when first created, gets its own value.
                currentPosition += MAGNIFICATION;
                int ret = importPresetWork(e, presetWorksBean.getName(),
                        presetWorksBean.getFolderName(), currentPosition);
                // A failed import deletes the file and marks the result as partial; assigning the
                // parameter changes only what this call passes to notifyDownloadResult, not the
                // field.
                if (ret != 0) {
                    FileUtils.deleteSingleFile(e);
                    Logger.logWarning(TAG, "importAllWorksAndRefreshUI:: import works fail ");
                    localOnlyFlag = true;
                }
                // The name is recorded even when the import failed, so progress still advances and
                // the inner loop stops at the first match.
                finishDownloadFiles.add(fileName);
                PresetWorksUtils.setImportedWorks(finishDownloadFiles);
                break;
            }
            // Sent once per bean, including beans that matched no downloaded file.
            notifyImportProgress(finishDownloadFiles.size(), totalFiles);
        }
        // Clearing the folder id makes the next run create a new practise folder.
        PresetWorksUtils.setPresetPractiseFolderId("");
        PresetWorksUtils.setPresetWorksCompletedStatus(true);
        PresetWorksUtils.setPresetWorksDownloadState(6);
        // Sets a settings flag that is not read in this class.
        SpUtils.getInstance().editor("settings_page_db").putBoolean(
                "is_red_dot_show", true);
        // tips import result
        notifyDownloadResult(localOnlyFlag);
    }

    /**
     * Adds a listener once; null and duplicates are ignored.
     */
    public void registerDownloadCallBack(DownloadCallBack downloadListener) {
        synchronized (CALL_BACK_LOCK) {
            if (downloadListener == null) {
                return;
            }
            if (!downloadCallBacks.contains(downloadListener)) {
                downloadCallBacks.add(downloadListener);
            }
        }
    }

    /**
     * Removes a listener if present; null is ignored.
     */
    public void unRegisterDownloadCallBack(DownloadCallBack downloadListener) {
        synchronized (CALL_BACK_LOCK) {
            if (downloadListener == null) {
                return;
            }
            if (downloadCallBacks.contains(downloadListener)) {
                downloadCallBacks.remove(downloadListener);
            }
        }
    }

    /**
     * Second lookup table for reportDownloadError; returns 0 for any code it does not list.
     */
    private int mapErrorCode(int resultCode) {
        int faultTypeCode = 0;
        switch (resultCode) {
            case 19:
                faultTypeCode = 9101007;
                break;
            case 20:
                faultTypeCode = 9101008;
                break;
            case 21:
                faultTypeCode = 9101009;
                break;
            case 22:
                faultTypeCode = 91010010;
                break;
            case 23:
                faultTypeCode = 91010011;
                break;
            case 24:
                faultTypeCode = 91010012;
                break;
            case 25:
                faultTypeCode = 91010013;
                break;
            case 26:
                faultTypeCode = 91010014;
                break;
            case 27:
                faultTypeCode = 91010015;
                break;
            default:
                break;
        }
        return faultTypeCode;
    }

    /**
     * Asks for the preset works column starting at 0 with a limit of 100, delivering the list or
     * an error to the callback.
     */
    private void queryPresetWorksList(IQueryByColumnIdCallback iQueryByColumnIdCallback) {
        QueryByColumnIdRequest queryByColumnIdRequest = new QueryByColumnIdRequest();
        queryByColumnIdRequest.queryByColumnId("DrawPresetWorks", 0,
                100, iQueryByColumnIdCallback);
    }

    /**
     * Builds the callback shared by every file download of a run; startDownload replaces it at
     * each start.
     */
    private void initFileDownloadCallback() {
        downloadCallback = new DownloadContentRequest.IDownloadRequestCallback() {
            // Makes sure only the first failure of a run sets the state, notifies and reports;
            // later failures only cancel requests again.
            private boolean isDownloadFail = false;

            @Override
            public synchronized void onDownloadSuccess(long size, String downloadFilePath) {
                if (downloadFilePath.lastIndexOf("/") == -1 || downloadFilePath.lastIndexOf(".hicreate") == -1) {
                    Logger.logError(TAG, "initFileDownloadRequestCallback, lastIndexOf is not legal");
                    return;
                }
                // Takes the name between the last slash and the file suffix, for example
                // practise_a from a path ending in practise_a plus the suffix, and uses it as the
                // key into cloudFileSizes.
                String substring = downloadFilePath.substring(downloadFilePath.lastIndexOf("/") + 1,
                    downloadFilePath.lastIndexOf(".hicreate"));
                long cloudSize = 0;
                if (cloudFileSizes.containsKey(substring)) {
                    cloudSize = cloudFileSizes.get(substring);
                }
                // An unknown name or a size that differs from the cloud size fails the whole run
                // with code 2.
                if (cloudSize == 0 || cloudSize != size) {
                    Logger.logError(TAG, "initFileDownloadRequestCallback, "
                        + "file download error");
                    onDownloadFailure(2,
                        "actual size not match the response file size", downloadFilePath);
                    return;
                }
                fileSize += size;
                Logger.logInfoFormatted(TAG, "initFileDownloadRequestCallback\uff1a"
                    + "mDownFileTotal={0}; mFileSize={1};size={2}", downFileTotal, fileSize, size);
                downloadedFilePaths.add(downloadFilePath);
                saveDownloadedWorksToSp();
                notifyCountChanged();
                // Going over the expected total fails the run, while exactly reaching it starts
                // the import on this callback's thread.
                if (fileSize > downFileTotal) {
                    Logger.logError(TAG, "mFileSize > mDownFileTotal, download error");
                    onDownloadFailure(2, "file error", downloadFilePath);
                } else if (fileSize >= downFileTotal) {
                    PresetWorksUtils.setPresetWorksDownloadState(4);
                    PresetWorksUtils.setPresetPractiseFolderId("");
                    notifyFinishDownload();
                    importAllWorks(downloadedFilePaths, finishDownloadFiles, localOnlyFlag);
                }
            }

            @Override
            public void onDownloadFailure(int errorCode, String msg, String path) {
                // Cancels every pending download on each call, even when the failure was already
                // handled.
                cancelDownloadRequest();
                if (!isDownloadFail) {
                    isDownloadFail = true;
                    PresetWorksUtils.setPresetWorksDownloadState(3);
                    Logger.errorAndToAppLogFormatted(TAG, "initFileDownloadRequestCallback, onFail,"
                            + "code = {0},msg = {1}", errorCode, msg);
                    notifyFinishDownload();
                    reportDownloadError(errorCode);
                }
            }
        };
    }

    /**
     * Lets the dialog, or startDownload directly, confirm or cancel without access to the
     * manager's private methods.
     */
    private class ConfirmDownloadPresetWorks implements ConfirmDownloadCallback {
        @Override
        public void onConfirm(Context ctx, boolean importFinishFlag) {
            PresetWorksDownloadManager.this.onConfirmDownload(ctx, importFinishFlag);
        }

        @Override
        public void onCancel() {
            PresetWorksDownloadManager.this.cancelDownload();
        }
    }

    /**
     * Target of the background task started by syncWithCloudList.
     */
    private void runSyncRequestItems(List home, AtomicInteger ai, HashSet local) {
        syncRequestItems(home, ai, local);
    }

    /**
     * Static helpers keep the main-thread lambdas down to a listener and plain values.
     */
    private static void dispatchImportFinished(DownloadCallBack listener, boolean localOnlyFlag) {
        listener.onImportFinished(localOnlyFlag);
    }

    private static void dispatchDownloadProgress(DownloadCallBack listener, int current, int sum) {
        listener.onDownloadProgress(current, sum);
    }

    private static void dispatchCountChanged(DownloadCallBack listener, int current, int sum) {
        listener.onCountChanged(current, sum);
    }

    private static void dispatchImportProgress(DownloadCallBack listener, int current, int sum) {
        listener.onImportProgress(current, sum);
    }

    /**
     * Fetches the cloud list; on success it records sizes and the expected total and moves on to
     * syncWithCloudList, on failure it ends the run.
     */
    private void requestPresetWorksList() {
        queryPresetWorksList(new IQueryByColumnIdCallback() {
            @Override
            public void onSuccess(List<ContentItem> home) {
                if (cancelled) {
                    Logger.logWarning(TAG, "getPresetWorksList, onSuccess, cancel download works ");
                    return;
                }
                // A local sum shadows the field, so the downloaded byte counter is not touched
                // here; the sum becomes downFileTotal.
                long fileSize = 0;
                for (ContentItem responseItem : home) {
                    cloudFileSizes.put(responseItem.getName(), responseItem.getSize());
                    fileSize += responseItem.getSize();
                }
                downFileTotal = fileSize;
                syncWithCloudList(home);
            }

            @Override
            public void onFailure(int errorType, String errorMsg) {
                // A failed query notifies both failure and finish, then reports the error type as
                // a fault code.
                Logger.errorAndToAppLogFormatted(TAG, "getPresetWorksList fail, errorType = {0},"
                        + "errorMsg = {1}", errorType, errorMsg);
                PresetWorksUtils.setPresetWorksDownloadState(3);
                notifyDownloadFail();
                notifyFinishDownload();
                reportDownloadError(errorType);
            }
        });
    }

    /**
     * Communication interface
     */
    public interface DownloadCallBack {
        /**
         * download start
         *
         * @param current completed works num
         * @param sum all works num
         */
        void onDownloadStart(int current, int sum);

        /**
         * download process notice
         *
         * @param current completed works num
         * @param sum all works num
         */
        void onDownloadProgress(int current, int sum);

        /**
         * work import progress
         *
         * @param current work import progress
         * @param sum all works num
         */
        void onImportProgress(int current, int sum);

        /**
         * downloaded works count changed
         *
         * @param current downloaded works num
         * @param sum all works num
         */
        void onCountChanged(int current, int sum);

        /**
         * work import finish
         *
         * @param isPartialSuccess is partial success
         */
        void onImportFinished(boolean isPartialSuccess);

        /**
         * notify UI download finish
         */
        void onDownloadFinish();

        /**
         * download fail
         */
        void onDownloadFail();

        /**
         * download cancel
         */
        void onDownloadCancel();
    }
}
