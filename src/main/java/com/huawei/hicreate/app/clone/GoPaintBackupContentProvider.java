/*
 * Lets a device clone service back up and restore the app's works, folders, brushes, brush groups,
 * canvases, paper templates, color cards and version data. The service drives a session through
 * call() with the methods backup_start, backup_query, backup_complete, backup_recover_start and
 * backup_recover_complete. It moves rows through query() on the sending side and insert() on the
 * receiving side. The static UriMatcher routes each of the eight content URIs to a per-category
 * backup singleton. The static cloningStatus flag is raised by each supported call() and cleared
 * by the two complete methods, and cleanCloneTempData refuses to delete the temp directories while
 * it is raised.
 */
package com.huawei.hicreate.app.clone;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.UriMatcher;
import android.database.Cursor;
import android.net.Uri;
import android.os.Binder;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.huawei.hicreate.app.common.utils.AppCommonUtils;
import com.huawei.hicreate.app.help.oobe.image.OobeImageManager;
import com.huawei.hicreate.app.workedit.utils.AdaptNotchUtils;
import com.huawei.hicreate.common.report.HiCreateReportManager;
import com.huawei.hicreate.common.thread.CommonThreadPoolManager;
import com.huawei.hicreate.common.utils.AppGlobalContext;
import com.huawei.hicreate.common.utils.Logger;
import com.huawei.hicreate.common.utils.data.StringUtils;
import com.huawei.hicreate.common.utils.file.FileUtils;
import com.huawei.hicreate.data.sp.SpUtils;
import com.huawei.hicreate.nativelib.brushengine.BrushEngine;
import com.huawei.hicreate.nativelib.brushengine.model.DataManager;
import com.huawei.hicreate.nativelib.dataengine.CanvasDao;
import com.huawei.hicreate.nativelib.dataengine.DbHelper;
import com.huawei.hicreate.nativelib.dataengine.FolderDao;
import com.huawei.hicreate.nativelib.dataengine.PapersStorage;
import com.huawei.hicreate.nativelib.dataengine.WorksDao;
import com.huawei.hicreate.nativelib.product.ProductInfo;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

/**
 * Holds no backup data itself: each row read or written is delegated to a singleton, and only the
 * session timestamps live in instance fields.
 */
public class GoPaintBackupContentProvider extends ContentProvider {
    private static final String TAG = "HicreateBackup::HicreateBackupContentProvider";

    /**
     * Match codes 1 to 8, one per path registered in the static initializer; unregistered URIs
     * match -1 and fall to the default branches of query() and insert().
     */
    private static final int VERSION_ITEMS = 1;

    private static final int WORKS_FOLDER_ITEMS = 2;

    private static final int WORKS_ITEMS = 3;

    private static final int BRUSH_GROUP_ITEMS = 4;

    private static final int BRUSH_ITEMS = 5;

    private static final int CANVAS_ITEMS = 6;

    private static final int PAPERS_TEMPLATE_ITEMS = 7;

    private static final int COLOR_CARD_ITEMS = 8;

    /**
     * The -1 passed in is the code returned for the root and for any URI that matches no
     * registered path.
     */
    private static final UriMatcher uriMatcher = new UriMatcher(-1);

    /**
     * Static so that cleanCloneTempData, which has no provider instance, can see whether a session
     * is running; it is read and written only through the synchronized accessors below.
     */
    private static volatile boolean cloningStatus = false;

    /**
     * Set when backup_query arrives and used only to log the backup duration on backup_complete.
     */
    private long backupQueryStartTime;

    /**
     * Set when backup_recover_start arrives and used only to log the restore duration on
     * backup_recover_complete.
     */
    private long recoverStartTime;

    /**
     * Starts true, so call() waits until setDbInitializing(false) is called or about 300 ms pass,
     * whichever comes first.
     */
    private static volatile boolean dbInitializing = true;

    /**
     * Returns false at the first category with a positive count, checking works, folders, brushes,
     * brush groups, canvases and paper templates in that order. It returns true only when all six
     * counts are zero or less. Color cards are not among the counts checked.
     */
    private boolean hasNoBackupData() {
        if (WorksDao.getWorksCnt() > 0) {
            return false;
        }
        if (FolderDao.getFolderCnt() > 0) {
            return false;
        }
        // A DataManager is built only when both works and folders are empty.
        DataManager manager = new DataManager();
        if (manager.queryAllBrushesCnt() > 0) {
            return false;
        }
        if (manager.queryBrushGroupsCnt() > 0) {
            return false;
        }
        if (CanvasDao.getCanvasCnt() > 0) {
            return false;
        }
        // Uses <= rather than == so that a negative count from the native layer is also treated as
        // no data.
        return PapersStorage.getPaperTemplatesCnt() <= 0;
    }

    /**
     * Does nothing when the context or the permission name is null, for example when
     * getReadPermission() returns null. Otherwise Context.enforcePermission throws a
     * SecurityException if the binder caller's pid and uid lack the permission, which aborts
     * call() before any work starts.
     */
    private void enforceReadPermission(Context context, String paramString) {
        if (context == null || paramString == null) {
            return;
        }
        // Binder.getCallingUid and getCallingPid identify the external process only while this
        // runs on the incoming binder thread, so this method must be called directly from call().
        int callingUid = Binder.getCallingUid();
        context.enforcePermission(paramString, Binder.getCallingPid(), callingUid,
            "Permission Denial: reading  from pid=" + Binder.getCallingPid() + ", uid=" + Binder.getCallingUid()
                + " requires " + paramString);
    }

    /**
     * Deletes the whole backup temp directory synchronously on the calling thread. A missing path
     * or a path that is a plain file only logs a warning, and an IOException from resolving the
     * canonical path is logged and swallowed.
     */
    private void cleanBackupData() {
        File backupDir = CloneUtils.getBackupDir(getContext());
        if (! backupDir.exists() || ! backupDir.isDirectory()) {
            Logger.logWarning(TAG,
                "backup dir error: can't find file or is not a dir"
            );
            return;
        }

        try {
            FileUtils.deleteDirectoryByPath(backupDir.getCanonicalPath());
            Logger.logInfoFormatted(TAG, "clean backup data");
        } catch (IOException io) {
            Logger.errorAndToAppLog(TAG, "clean backup data fail");
        }
    }

    /**
     * cleanCloneTempData
     *
     * @param context Context
     */
    public static void cleanCloneTempData(Context context) {
        // Deleting while a session is active would remove files the clone service is still reading
        // or writing.
        if (isInCloningStatus()) {
            Logger.logWarning(TAG, "cleanCloneTempData: isInCloningStatus");
            return;
        }
        // The deletion runs on the shared executor, so this method returns before the directories
        // are gone.
        File recoverFile = CloneUtils.getRecoverDir(context);
        if (recoverFile != null && recoverFile.exists()) {
            Logger.logInfoFormatted(TAG, "cleanCloneTempData: delete temp backup dir");
            CommonThreadPoolManager.commonExecutor.execute(new CloneRunnable(recoverFile));
        }
        File backupFile = CloneUtils.getBackupDir(context);
        if (backupFile != null && backupFile.exists()) {
            Logger.logInfoFormatted(TAG, "cleanCloneTempData: delete recover dir");
            CommonThreadPoolManager.commonExecutor.execute(new CloneRunnable(backupFile));
        }
    }

    /**
     * Deletes one directory off the calling thread.
     */
    static class CloneRunnable implements Runnable {
        private final File file;

        public CloneRunnable(File file) {
            this.file = file;
        }

        @Override
        public void run() {
            // Existence is checked again at run time because the directory may have been removed
            // between scheduling and running.
            if (!file.exists() || !file.isDirectory()) {
                Logger.logWarning(TAG, "recover dir error: can't find file or is not a dir");
                return;
            }
            try {
                FileUtils.deleteDirectoryByPath(file.getCanonicalPath());
                Logger.logInfoFormatted(TAG, "clean clone temp data");
            } catch (IOException io) {
                Logger.logError(TAG, "clean clone temp data fail");
            }
        }
    }

    /**
     * Mirror of cleanBackupData for the recover temp directory; it also runs synchronously and
     * swallows an IOException.
     */
    private void cleanRecoverData() {
        File recoverDir = CloneUtils.getRecoverDir(getContext());
        if (!recoverDir.exists() || !recoverDir.isDirectory()) {
            Logger.logWarning(TAG,
                "recover dir error: can't find file or is not a dir"
            );
            return;
        }

        try {
            FileUtils.deleteDirectoryByPath(recoverDir.getCanonicalPath());
            Logger.logInfoFormatted(TAG, "clean recover data");
        } catch (IOException io) {
            Logger.errorAndToAppLog(TAG, "clean recover data fail");
        }
    }

    /**
     * Returns false at the first directory that cannot be created, which makes startBackupRecover
     * refuse the restore. The root path is joined to each subpath without a separator, so it is
     * expected to end with one.
     */
    private boolean createRecoverDirs() {
        // Fails only when the backup directory is missing and mkdirs also fails; an existing
        // directory passes without being recreated.
        if (!CloneUtils.getBackupDir(getContext()).exists() && !CloneUtils.getBackupDir(getContext()).mkdirs()) {
            return false;
        }
        String rootPath = DbHelper.getAppRootPath();
        String recoverWorksPath = rootPath + "files/temp/recover/works";
        if (!FileUtils.makeDirs(recoverWorksPath)) {
            Logger.logInfoFormatted(TAG,
                "create recover works dir fail"
            );
            return false;
        }
        String recoverBrushesPath = rootPath + "files/temp/recover/brushes";
        if (!FileUtils.makeDirs(recoverBrushesPath)) {
            Logger.logInfoFormatted(TAG,
                "create recover brushes dir fail"
            );
            return false;
        }
        String recoverPapersPath = rootPath + "files/temp/recover/papers";
        if (!FileUtils.makeDirs(recoverPapersPath)) {
            Logger.logInfoFormatted(TAG,
                "create recover papers dir fail"
            );
            return false;
        }
        return true;
    }

    /**
     * Builds the data_tar_file_path_list sent to the clone service, adding works, brushes, papers
     * and the backup temp directory in that order. Each entry is added only when its directory
     * exists or can be created. The entries are the package name joined to a path under files, not
     * absolute paths; for package p the list is p/files/works, p/files/brushes, p/files/papers and
     * p/files/temp/backup. Missing works or brushes directories are dropped silently, while the
     * other two log an error.
     */
    private ArrayList<String> buildDataPathList() {
        ArrayList<String> dataPathList = new ArrayList<>();
        File worksDir = CloneUtils.getWorksDir(getContext());
        if (worksDir.exists() || worksDir.mkdirs()) {
            String worksPath = getContext().getPackageName() + File.separator + "files/works";
            dataPathList.add(worksPath);
        }
        File brushesDir = CloneUtils.getBrushesDir(getContext());
        if (brushesDir.exists() || brushesDir.mkdirs()) {
            String brushesPath = getContext().getPackageName() + File.separator + "files/brushes";
            dataPathList.add(brushesPath);
        }
        File papersDir = CloneUtils.getPapersDir(getContext());
        if (papersDir.exists() || papersDir.mkdirs()) {
            String papersPath = getContext().getPackageName() + File.separator + "files/papers";
            dataPathList.add(papersPath);
        } else {
            Logger.errorAndToAppLog(TAG,
                "triggerBackupQuery -> paper dir not exist"
            );
        }
        if (CloneUtils.getBackupDir(getContext()).exists() || CloneUtils.getBackupDir(getContext()).mkdirs()) {
            String backupPath = getContext().getPackageName() + File.separator + "files/temp/backup";
            dataPathList.add(backupPath);
        } else {
            Logger.errorAndToAppLog(TAG,
                "triggerBackupQuery -> create temp_backup dir fail"
            );
        }
        return dataPathList;
    }

    /**
     * Used by backup_start for both backup and restore so that a new session never mixes with
     * files left by an earlier one.
     */
    private void cleanAllData() {
        cleanBackupData();
        cleanRecoverData();
    }

    /**
     * Both accessors synchronize on the class; together with the volatile field this keeps the
     * flag consistent between binder threads and the executor.
     */
    private static synchronized boolean isInCloningStatus() {
        Logger.debug(TAG, "isInCloningStatus {0}", cloningStatus);

        return cloningStatus;
    }

    private static synchronized void setInCloningStatus(boolean inCloningStatus) {
        cloningStatus = inCloningStatus;
    }

    /**
     * Maps each path sent by the backing-up device to the place where its archive should be
     * unpacked, choosing the target by suffix. For example p/files/works maps to
     * p/files/temp/recover/works under this device's package name, and the files/temp/backup entry
     * maps to itself. Entries matching none of the four suffixes get no mapping. The recover
     * directories named here are the ones createRecoverDirs makes beforehand.
     */
    private void putRecoverPaths(List<String> dataTarFilePathList, Bundle extras) {
        String worksPath = getContext().getPackageName() + File.separator + "files/temp/recover/works";
        String brushesPath = getContext().getPackageName() + File.separator + "files/temp/recover/brushes";
        String papersPath = getContext().getPackageName() + File.separator + "files/temp/recover/papers";
        String backupPath;
        for (String dataFilePath : dataTarFilePathList) {
            if (dataFilePath.endsWith("files/works")) {
                extras.putString(dataFilePath, worksPath);
            } else if (dataFilePath.endsWith("files/brushes")) {
                extras.putString(dataFilePath, brushesPath);
            } else if (dataFilePath.endsWith("files/papers")) {
                extras.putString(dataFilePath, papersPath);
            } else if (dataFilePath.endsWith("files/temp/backup")) {
                backupPath = dataFilePath;
                extras.putString(dataFilePath, backupPath);
            }
        }
    }

    /**
     * Runs on backup_complete. It deletes the backup temp directory and reports event 250 with
     * type 1 for backup. The report carries the running count of each backup singleton, the app
     * version code and the board name. Color card counts are not part of the report.
     */
    private void reportBackupComplete() {
        Logger.logInfoFormatted(TAG,
            "triggerBackupComplete"
        );

        cleanBackupData();
        BrushesBackup brushesBackup = BrushesBackup.getInstance();
        FolderBackup folderBackup = FolderBackup.getInstance();
        BrushGroupBackup brushGroupBackup = BrushGroupBackup.getInstance();
        PapersTemplateBackup papersTemplateBackup = PapersTemplateBackup.getInstance();
        CanvasBackup canvasBackup = CanvasBackup.getInstance();

        HiCreateReportManager.getInstance()
                             .reportFaultWithArgs(250,
                                                  "{\"type\":%d, \"work_num\":%d, \"brush_num\":%d, \"folder_num\":%d, \"brushGroup_num\":%d, \"paper_num\":%d, \"canvas_num\":%d, \"version\":%d, \"deviceModel\":%s}",
                                                  1, WorksBackup.getInstance().getCount(),
                                                  brushesBackup.getCount(), folderBackup.getCount(),
                                                  brushGroupBackup.getCount(), papersTemplateBackup.getCount(),
                                                  canvasBackup.getCount(), AppCommonUtils.getVersionCode(getContext()),
                                                  AdaptNotchUtils.getInstance().getBoard());
    }

    /**
     * Handles backup_recover_start. It clears the recover directory and refuses a backup made by a
     * newer app version. It then creates the recover directories and reads the sender's data path
     * list. It answers with permit=true, the eight URIs to insert into, and a nested bundle
     * mapping each sent path to its restore path. Every refusal returns an empty Optional, which
     * call() turns into null.
     */
    private Optional<Bundle> startBackupRecover(Bundle bundle) {
        Logger.logInfoFormatted(TAG,
            "triggerBackupRecoverStart -> begin"
        );
        if (bundle == null) {
            Logger.errorAndToAppLog(TAG,
                "triggerBackupRecoverStart -> param invalid"
            );
            return Optional.empty();
        }
        // Clearing first keeps files from an earlier restore out of the new recover directories.
        prepareRecover();
        int version = bundle.getInt("version");
        int currVersion = AppCommonUtils.getVersionCode(getContext());
        // Restoring is refused only for a newer sender: a backup from version 120 fails on an
        // installed 110, while 110 on 110 or on 120 passes. The failure is also recorded in common
        // preferences as clone_backup_recover_fail.
        if (version > currVersion) {
            SpUtils.getCommonPreferences(getContext()).edit()
                   .putBoolean("clone_backup_recover_fail", true)
                   .apply();
            Logger.errorAndToAppLog(TAG,
                "triggerBackupRecoverStart -> downgrade not permit"
            );
            return Optional.empty();
        }
        // Must list the same paths as the static UriMatcher registrations, because the service
        // inserts rows only into the URIs given here.
        ArrayList<String> uriList = new ArrayList<>();
        uriList.add("content://com.huawei.hicreate.provider.clone/version_items");
        uriList.add("content://com.huawei.hicreate.provider.clone/works_folder_items");
        uriList.add("content://com.huawei.hicreate.provider.clone/works_items");
        uriList.add("content://com.huawei.hicreate.provider.clone/brush_group_items");
        uriList.add("content://com.huawei.hicreate.provider.clone/brush_items");
        uriList.add("content://com.huawei.hicreate.provider.clone/canvas_items");
        uriList.add("content://com.huawei.hicreate.provider.clone/papers_template_items");
        uriList.add("content://com.huawei.hicreate.provider.clone/color_card_items");
        if (!createRecoverDirs()) {
            Logger.errorAndToAppLog(TAG,
                "triggerBackupRecoverStart -> recover mkdir failed"
            );
            return Optional.empty();
        }
        // Produced on the sending side by buildDataPathList and carried through queryBackup's
        // result.
        ArrayList<String> dataTarFilePathList = bundle.getStringArrayList("data_tar_file_path_list");
        if (dataTarFilePathList == null) {
            Logger.errorAndToAppLog(TAG,
                "triggerBackupRecoverStart -> PMS_FILE_RECOVER_PATH get fail"
            );
            return Optional.empty();
        }
        Bundle extras = new Bundle();

        putRecoverPaths(dataTarFilePathList, extras);

        Bundle result = new Bundle();
        result.putBoolean("permit", true);
        result.putStringArrayList("uri_list", uriList);
        result.putBundle("data_tar_file_restore_path", extras);
        Logger.logInfoFormatted(TAG,
            "triggerBackupRecoverStart -> end"
        );
        return Optional.of(result);
    }

    /**
     * Both backup and restore wipe the backup and recover temp directories, and every path returns
     * the same empty bundle. The type only changes which messages are logged, and for backup the
     * end message is skipped.
     */
    private Bundle startBackup(String type, Bundle bundle) {
        Logger.logInfoFormatted(TAG,
            "triggerBackupStart -> begin"
        );
        Bundle resultBundle = new Bundle();
        if (TextUtils.isEmpty(type) || bundle == null) {
            Logger.errorAndToAppLog(TAG,
                "triggerBackupStart -> param invalid"
            );
            return resultBundle;
        }
        if ("backup".equals(type)) {
            cleanAllData();
            Logger.logInfoFormatted(TAG,
                "triggerBackupStart -> type: {0}", type
            );
            return resultBundle;
        } else if ("restore".equals(type)) {
            cleanAllData();
            Logger.logInfoFormatted(TAG,
                "triggerBackupStart -> type: {0}", type
            );
        } else {
            Logger.logWarning(TAG,
                "triggerBackupStart arg is unKnow"
            );
        }
        Logger.logInfoFormatted(TAG,
            "triggerBackupStart -> end"
        );
        return resultBundle;
    }

    /**
     * Runs on backup_recover_complete, after the rows have been inserted. It applies the OOBE
     * status and the preset brush version and library held by VersionBackup, then deletes both
     * temp directories. It notifies in-process listeners that the restore finished and reports
     * event 250 with type 2 for restore.
     */
    private void completeRecover() {
        Logger.logInfoFormatted(TAG,
            "triggerRecoverComplete -> begin"
        );
        VersionBackup instance = VersionBackup.getInstance();
        OobeImageManager.saveFunctionIntroduceFinished(instance.getOobeStatus());
        // BrushEngine.initAfterClone receives the preset brush version and installed library read
        // from VersionBackup.
        BrushEngine.initAfterClone(getContext(), instance.getPresetBrushVersion(), instance.getPresetInstalledLibrary());
        cleanBackupData();
        cleanRecoverData();
        Logger.logInfoFormatted(TAG,
            "triggerRecoverComplete -> end"
        );

        Intent intent = new Intent();
        intent.setAction("com.huawei.hicreate.action.FINISH_BACKUP");
        intent.putExtra("backup_status", "backup_finish");
        // LocalBroadcastManager delivers only to receivers registered in this process, keyed by
        // the FINISH_BACKUP action.
        LocalBroadcastManager.getInstance(AppGlobalContext.getApplication()).sendBroadcast(intent);

        BrushesBackup brushesBackup = BrushesBackup.getInstance();
        FolderBackup folderBackup = FolderBackup.getInstance();
        BrushGroupBackup brushGroupBackup = BrushGroupBackup.getInstance();
        PapersTemplateBackup papersTemplateBackup = PapersTemplateBackup.getInstance();
        CanvasBackup canvasBackup = CanvasBackup.getInstance();
        HiCreateReportManager.getInstance()
                             .reportFaultWithArgs(250,
                                                  "{\"type\":%d, \"work_num\":%d, \"brush_num\":%d, \"folder_num\":%d, \"brushGroup_num\":%d, \"paper_num\":%d, \"canvas_num\":%d, \"version\":%d, \"deviceModel\":%s}",
                                                  2, WorksBackup.getInstance().getCount(),
                                                  brushesBackup.getCount(), folderBackup.getCount(),
                                                  brushGroupBackup.getCount(), papersTemplateBackup.getCount(),
                                                  canvasBackup.getCount(), AppCommonUtils.getVersionCode(getContext()),
                                                  AdaptNotchUtils.getInstance().getBoard());
    }

    /**
     * call
     *
     * @param methodName String
     * @param arg String
     * @param extras Bundle
     * @return Bundle
     */
    @Override
    public Bundle call(String methodName, String arg, Bundle extras) {
        // The base implementation's result is discarded; it is called only for its side effects.
        super.call(methodName, arg, extras);
        int count = 0;
        // Sleeps at most 15 times 20 ms, about 300 ms, and then goes on even if the database is
        // still initializing. An interrupt ends the call with Bundle.EMPTY rather than null.
        while (count < 15 && dbInitializing) {
            try {
                Thread.sleep(20);
                count++;
            } catch (InterruptedException interruptedException) {
                Logger.logInfoFormatted(TAG,
                    "wait DB init error"
                );
                return Bundle.EMPTY;
            }
        }

        Logger.logInfoFormatted(TAG,
            "call -> method call is called:{0}", methodName
        );
        // Runs before any session state changes, so a caller without permission is stopped with a
        // SecurityException before cloningStatus is touched.
        enforceReadPermission(getContext(), getReadPermission());
        // An unsupported device or system returns null without raising the cloning flag.
        if (!ProductInfo.isSupportDevice() || !ProductInfo.isSupportSystem()) {
            Logger.logWarning(TAG,
                "call -> is not support system or device"
            );
            return null;
        }
        // Raised for every method name, including backup_start and unknown names, and lowered only
        // by the two complete branches.
        setInCloningStatus(true);
        if ("backup_start".equals(methodName)) {
            return startBackup(arg, extras);
        } else if ("backup_query".equals(methodName)) {
            backupQueryStartTime = System.currentTimeMillis();
            return queryBackup(arg);
        } else if ("backup_complete".equals(methodName)) {
            reportBackupComplete();
            Logger.logInfoFormatted(TAG,
                    "call -> backup time is {0}s",
                    (System.currentTimeMillis() - backupQueryStartTime) / 1000L);
            setInCloningStatus(false);
        } else if ("backup_recover_start".equals(methodName)) {
            recoverStartTime = System.currentTimeMillis();
            // An empty Optional from a refused restore becomes a null result for the service.
            return (Bundle) startBackupRecover(extras).orElse(null);
        } else if ("backup_recover_complete".equals(methodName)) {
            completeRecover();
            Logger.logInfoFormatted(TAG,
                "call -> restore time is {0}s",
                (System.currentTimeMillis() - recoverStartTime) / 1000L);
            setInCloningStatus(false);
        } else {
            Logger.logWarning(TAG, "call -> Bundle call unknown method." + methodName);
        }
        // The complete branches and unknown methods all return null.
        return null;
    }

    /**
     * insert
     *
     * @param uri Uri
     * @param values ContentValues
     * @return Uri
     */
    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // Every failure path returns Uri.EMPTY rather than null, and the helpers return Uri.EMPTY
        // on their own failures as well.
        if (uri == null || values == null || getContext() == null) {
            Logger.errorAndToAppLog(TAG,
                "insert -> param invalid"
            );
            return Uri.EMPTY;
        }
        if (!ProductInfo.isSupportDevice() || !ProductInfo.isSupportSystem()) {
            Logger.logWarning(TAG,
                "insert -> is not support system or device"
            );
            return Uri.EMPTY;
        }
        // Selects the singleton that stores one restored row of the matching category.
        int matchCode = uriMatcher.match(uri);
        Logger.logInfoFormatted(TAG,
            "insert -> begin matchCode = {0}", matchCode
        );
        Uri insertUri = Uri.EMPTY;
        switch (matchCode) {
            case VERSION_ITEMS:
                insertUri = VersionBackup.getInstance().insertVersion(uri, values);
                break;
            case WORKS_FOLDER_ITEMS:
                insertUri = FolderBackup.getInstance().insert(uri, values);
                break;
            case WORKS_ITEMS:
                insertUri = WorksBackup.getInstance().insertWorks(uri, values);
                break;
            case BRUSH_GROUP_ITEMS:
                insertUri = BrushGroupBackup.getInstance().insert(uri, values);
                break;
            case BRUSH_ITEMS:
                insertUri = BrushesBackup.getInstance().insert(uri, values);
                break;
            case CANVAS_ITEMS:
                insertUri = CanvasBackup.getInstance().insert(uri, values);
                break;
            case PAPERS_TEMPLATE_ITEMS:
                insertUri = PapersTemplateBackup.getInstance().insertTemplate(uri, values);
                break;
            case COLOR_CARD_ITEMS:
                insertUri = ColorCardBackup.getInstance().insert(uri, values);
                break;
            // An unmatched URI still logs the end line and returns Uri.EMPTY.
            default:
                Logger.logWarning(TAG,
                    "insert -> uri no match"
                );
                break;
        }
        Logger.logInfoFormatted(TAG,
            "insert -> end matchCode = {0}", matchCode
        );
        return insertUri;
    }

    /**
     * delete
     *
     * @param uri Uri
     * @param selection String
     * @param selectionArgs String[]
     * @return int
     */
    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        // Throws for every call; restored rows arrive only through insert.
        throw new UnsupportedOperationException("Not yet implemented");
    }

    /**
     * getType
     *
     * @param uri Uri
     * @return String
     */
    @Override
    public String getType(Uri uri) {
        // Returns the same empty string for every URI, matched or not.
        return StringUtils.emptyString();
    }

    /**
     * onCreate
     *
     * @return boolean
     */
    @Override
    public boolean onCreate() {
        // Needs no setup because the UriMatcher is filled in the static initializer and the
        // helpers are lazy singletons.
        return true;
    }

    /**
     * update
     *
     * @param uri Uri
     * @param values ContentValues
     * @param selection String
     * @param selectionArgs String[]
     * @return int
     */
    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        // Throws for every call, like delete.
        throw new UnsupportedOperationException("Not yet implemented");
    }

    /**
     * Handles backup_query. A null or empty arg returns Bundle.EMPTY. When arg is backup and every
     * counted category is empty, it also returns Bundle.EMPTY. Otherwise it returns the app
     * version, the eight URIs to read as uri_list, the same eight as uri_list_need_count, and the
     * data path list. Any other non-empty arg skips the empty-data check.
     */
    public Bundle queryBackup(String arg) {
        Logger.logInfoFormatted(TAG,
            "triggerBackupQuery -> begin"
        );
        if (StringUtils.isNullOrEmpty(arg)) {
            Logger.errorAndToAppLog(TAG,
                "triggerBackupQuery -> arg is null"
            );
            return Bundle.EMPTY;
        }
        // Only a backup query is checked for data; && stops before hasNoBackupData for any other
        // arg.
        if ("backup".equals(arg) && hasNoBackupData()) {
            Logger.errorAndToAppLog(TAG,
                "triggerBackupQuery -> no data"
            );
            return Bundle.EMPTY;
        }
        ArrayList<String> sendUriList = new ArrayList<>();
        sendUriList.add("content://com.huawei.hicreate.provider.clone/version_items");
        sendUriList.add("content://com.huawei.hicreate.provider.clone/works_folder_items");
        sendUriList.add("content://com.huawei.hicreate.provider.clone/works_items");
        sendUriList.add("content://com.huawei.hicreate.provider.clone/brush_group_items");
        sendUriList.add("content://com.huawei.hicreate.provider.clone/brush_items");
        sendUriList.add("content://com.huawei.hicreate.provider.clone/canvas_items");
        sendUriList.add("content://com.huawei.hicreate.provider.clone/papers_template_items");
        sendUriList.add("content://com.huawei.hicreate.provider.clone/color_card_items");
        ArrayList<String> recoverList = new ArrayList<>();
        recoverList.add("content://com.huawei.hicreate.provider.clone/version_items");
        recoverList.add("content://com.huawei.hicreate.provider.clone/works_folder_items");
        recoverList.add("content://com.huawei.hicreate.provider.clone/works_items");
        recoverList.add("content://com.huawei.hicreate.provider.clone/brush_group_items");
        recoverList.add("content://com.huawei.hicreate.provider.clone/brush_items");
        recoverList.add("content://com.huawei.hicreate.provider.clone/canvas_items");
        recoverList.add("content://com.huawei.hicreate.provider.clone/papers_template_items");
        recoverList.add("content://com.huawei.hicreate.provider.clone/color_card_items");
        Bundle bundle = new Bundle();
        // The receiving device compares this value with its own version code in startBackupRecover
        // and refuses newer backups.
        bundle.putInt("version", AppCommonUtils.getVersionCode(getContext()));
        bundle.putStringArrayList("uri_list", sendUriList);
        bundle.putStringArrayList("uri_list_need_count", recoverList);
        Logger.logInfoFormatted(TAG,
            "triggerBackupQuery -> type {0}", arg
        );
        // buildDataPathList may also create missing data directories as a side effect.
        bundle.putStringArrayList("data_tar_file_path_list", buildDataPathList());
        Logger.logInfoFormatted(TAG,
            "triggerBackupQuery -> end"
        );
        return bundle;
    }

    /**
     * query
     *
     * @param uri Uri
     * @param projection String[]
     * @param selection String
     * @param selectionArgs String[]
     * @param sortOrder String
     * @return Cursor
     */
    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // Returns null for a null URI, an unsupported device or system, or an unmatched URI;
        // otherwise it returns the helper's cursor. Helpers may count rows as they build cursors,
        // for example PapersTemplateBackup, so these counts feed reportBackupComplete.
        Cursor cursor = null;
        if (uri == null) {
            Logger.errorAndToAppLog(TAG,
                "query -> uri is null"
            );
            return null;
        }
        if (!ProductInfo.isSupportDevice() || !ProductInfo.isSupportSystem()) {
            Logger.logWarning(TAG,
                "query -> is not support system or device"
            );
            return null;
        }
        int matchCode = uriMatcher.match(uri);
        Logger.logInfoFormatted(TAG,
            "query -> begin matchCode = {0}", matchCode
        );
        switch (matchCode) {
            case VERSION_ITEMS:
                cursor = VersionBackup.getInstance().queryVersion();
                break;
            case WORKS_FOLDER_ITEMS:
                cursor = FolderBackup.getInstance().query();
                break;
            case WORKS_ITEMS:
                cursor = WorksBackup.getInstance().queryWorks();
                break;
            case BRUSH_GROUP_ITEMS:
                cursor = BrushGroupBackup.getInstance().query();
                break;
            case BRUSH_ITEMS:
                cursor = BrushesBackup.getInstance().query();
                break;
            case CANVAS_ITEMS:
                cursor = CanvasBackup.getInstance().query();
                break;
            case PAPERS_TEMPLATE_ITEMS:
                cursor = PapersTemplateBackup.getInstance().queryTemplates();
                break;
            case COLOR_CARD_ITEMS:
                cursor = ColorCardBackup.getInstance().query();
                break;
            default:
                Logger.logWarning(TAG,
                    "query -> uri no match"
                );
                break;
        }
        return cursor;
    }

    /**
     * Only the recover directory is cleared here; the backup directory is left to backup_start and
     * the complete steps.
     */
    private void prepareRecover() {
        cleanRecoverData();
    }

    /**
     * Writes the static flag that call() polls; false ends or skips its wait.
     */
    public static void setDbInitializing(boolean dbInitializing) {
        GoPaintBackupContentProvider.dbInitializing = dbInitializing;
    }

    static {
        // Each path must match the URI strings listed in queryBackup and startBackupRecover, or
        // query and insert for it fall to the default branch.
        uriMatcher.addURI("com.huawei.hicreate.provider.clone", "version_items", VERSION_ITEMS);
        uriMatcher.addURI("com.huawei.hicreate.provider.clone", "works_folder_items", WORKS_FOLDER_ITEMS);
        uriMatcher.addURI("com.huawei.hicreate.provider.clone", "works_items", WORKS_ITEMS);
        uriMatcher.addURI("com.huawei.hicreate.provider.clone", "brush_group_items", BRUSH_GROUP_ITEMS);
        uriMatcher.addURI("com.huawei.hicreate.provider.clone", "brush_items", BRUSH_ITEMS);
        uriMatcher.addURI("com.huawei.hicreate.provider.clone", "canvas_items", CANVAS_ITEMS);
        uriMatcher.addURI("com.huawei.hicreate.provider.clone", "papers_template_items", PAPERS_TEMPLATE_ITEMS);
        uriMatcher.addURI("com.huawei.hicreate.provider.clone", "color_card_items", COLOR_CARD_ITEMS);
    }
}
