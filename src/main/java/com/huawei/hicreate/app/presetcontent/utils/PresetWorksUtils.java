/*
 * Keeps the preset-works download and import bookkeeping in the app's common SharedPreferences and
 * turns the bundled presetWorks.json asset into list items for display. The asset is parsed into
 * groups tagged with a screen width and height. getPresetWorksBeans picks the group whose ratio
 * matches getAspectRatio, which snaps the real screen to 1.5 or 1.6. getPresetWorks and
 * getPresetWorksSize then filter that group against the stored imported and downloaded file-name
 * lists, matching on the cloud file name plus ".hicreate". The integer download state, the
 * completed flag and the downloaded list together decide the answers of isPresetWorksDownloading
 * and needContinueDownload.
 */
package com.huawei.hicreate.app.presetcontent.utils;

import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.huawei.hicreate.app.presetcontent.bean.PresetBean;
import com.huawei.hicreate.app.presetcontent.bean.PresetWorksBean;
import com.huawei.hicreate.app.workmanage.data.WorksItem;
import com.huawei.hicreate.common.utils.AppGlobalContext;
import com.huawei.hicreate.common.utils.Logger;
import com.huawei.hicreate.common.utils.data.CollectionUtils;
import com.huawei.hicreate.common.utils.data.GsonUtils;
import com.huawei.hicreate.common.utils.data.NumberUtils;
import com.huawei.hicreate.common.utils.file.FileUtils;
import com.huawei.hicreate.common.utils.ui.ScreenUtils;
import com.huawei.hicreate.data.sp.SpUtils;
import com.huawei.hicreate.nativelib.dataengine.FolderModel;
import com.huawei.hicreate.nativelib.dataengine.WorksInOut;
import com.huawei.hicreate.nativelib.dataengine.WorksModel;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * PresetWorksUtils
 */
public class PresetWorksUtils {
    private static final String TAG = "PresetWorksUtils";

    /**
     * These keys all live in the common preferences returned by SpUtils; the imported and
     * downloaded keys hold JSON string arrays written by the matching setters.
     */
    private static final String PRESET_WORKS_COMPLETED = "presetWorksCompleted";

    private static final String PRACTISE_FOLDER_ID = "practiseFolderId";

    private static final String IMPORTED_WORKS = "importedWorks";

    private static final String DOWNLOADED_WORKS = "downloadedWorks";

    private static final String DOWNLOADING_WITH_EXTERNAL_IMPORT_STATUS = "downloadingWithExternalImport";

    /**
     * 下载状态
     */
    private static final String DOWNLOAD_STATE = "downloadState";

    /**
     * 设置预置作品下载状态
     *
     * @param state 下载状态
     */
    public static void setPresetWorksDownloadState(int state) {
        // apply() updates the in-memory preferences at once and writes to disk in the background,
        // so a following getPresetWorksDownloadState sees the new value immediately; if
        // preferences or editor are null, nothing is stored and only a log line is left.
        SharedPreferences sharedPreferences = SpUtils.getCommonPreferences(AppGlobalContext.getApplication());
        if (sharedPreferences == null) {
            Logger.logError(TAG, "setPresetWorksDownloadState sharedPreferences is null");
            return;
        }
        SharedPreferences.Editor editor = sharedPreferences.edit();
        if (editor == null) {
            Logger.logError(TAG, "setPresetWorksDownloadState editor is null.");
            return;
        }
        editor.putInt(DOWNLOAD_STATE, state);
        editor.apply();
    }

    /**
     * 获取预置作品下载状态
     *
     * @return 下载状态
     */
    public static int getPresetWorksDownloadState() {
        SharedPreferences sharedPreferences = SpUtils.getCommonPreferences(AppGlobalContext.getApplication());
        if (sharedPreferences == null) {
            Logger.logErrorObject("getPresetWorksDownloadState sharedPreferences is null");
            return 0;
        }
        // An unset key and null preferences both read as 0, which neither isPresetWorksDownloading
        // nor needContinueDownload counts as downloading or resumable.
        return sharedPreferences.getInt(DOWNLOAD_STATE, 0);
    }

    /**
     * isPresetWorksDownloading
     *
     * @return true:预置作品正在下载中
     */
    public static boolean isPresetWorksDownloading() {
        int state = getPresetWorksDownloadState();
        boolean isCompleted = getPresetWorksCompletedStatus();
        // Once the completed flag is set, only state 2 counts as downloading; before that, states
        // 1 and 2 both do. Example: state 1 gives false when completed is true and true when
        // completed is false.
        if (isCompleted) {
            return state == 2;
        }
        return state == 1 || state == 2;
    }

    /**
     * 获取预置作品
     *
     * @return 预置作品列表
     */
    public static List<WorksItem> getPresetWorks() {
        List<WorksItem> presetWorksItemList = new ArrayList<>();
        List<WorksModel> worksModels = new ArrayList<>();
        // Only the bean group matching the current aspect ratio is used; an empty group yields an
        // empty result list.
        List<PresetWorksBean> presetWorksBeanList = getPresetWorksBeans();
        if (CollectionUtils.isCollectionEmpty(presetWorksBeanList)) {
            Logger.logError(TAG, "getPresetWorks presetWorksBeanList is null ");
            return presetWorksItemList;
        }
        List<String> importedWorksList = getImportedWorks();
        String folderName = "";
        for (PresetWorksBean presetWorksBean : presetWorksBeanList) {
            // Until the completed flag is set, any preset whose cloud file name plus .hicreate
            // appears in the imported list is left out; after completion the imported list is
            // ignored and every preset is shown.
            if (!getPresetWorksCompletedStatus()) {
                if (importedWorksList.contains(presetWorksBean.getCloudFileName() + ".hicreate")) {
                    Logger.logWarning(TAG, "getPresetWorks,remove imported works ");
                    continue;
                }
            }
            WorksModel worksModel = new WorksModel();
            worksModel.setName(presetWorksBean.getName());
            worksModel.setSnapshot(presetWorksBean.getSnapshotUri());
            worksModel.setPixelWidth(presetWorksBean.getPixelWidth());
            worksModel.setPixelHeight(presetWorksBean.getPixelHeight());
            worksModel.setRate(presetWorksBean.getRate());
            worksModel.setPreset(true);
            // Presets with a folder id are gathered into one folder item that is appended after
            // all loose items; presets without one become top-level items, with the canvas size
            // formatted from the model.
            if (!TextUtils.isEmpty(presetWorksBean.getFolderId())) {
                worksModels.add(worksModel);
            } else {
                WorksItem worksItem = new WorksItem(worksModel);
                worksItem.formatCanvasSize(worksModel);
                presetWorksItemList.add(worksItem);
            }
            // This runs for every preset that is not skipped, so the folder takes the name of the
            // last such preset in the list, whether or not that preset had a folder id.
            folderName = presetWorksBean.getFolderName();
        }
        // No folder item is created when no preset had a folder id, so the result holds at most
        // one folder item.
        if (!CollectionUtils.isCollectionEmpty(worksModels)) {
            FolderModel folderModel = new FolderModel();
            folderModel.setName(folderName);
            folderModel.setPreset(true);
            WorksItem worksItem = new WorksItem(folderModel);
            worksItem.setWorksModels(worksModels);
            presetWorksItemList.add(worksItem);
        }
        return presetWorksItemList;
    }

    /**
     * 预置作品bean
     *
     * @return 与当前宽高比一致的预置作品bean
     */
    public static List<PresetWorksBean> getPresetWorksBeans() {
        // The asset holds a JSON array of PresetBean groups, each carrying its own preset list;
        // empty asset text skips parsing and leads to the empty return below.
        String presetWorksJson = FileUtils.readAssetText("presetWorks.json", AppGlobalContext.getApplication());
        List<PresetBean> presetWorksBeans = new ArrayList<PresetBean>();
        if (!TextUtils.isEmpty(presetWorksJson)) {
            Type listType = new TypeToken<List<PresetBean>>() {
            }.getType();
            presetWorksBeans = GsonUtils.fromJsonType(presetWorksJson, listType);
        }
        List<PresetWorksBean> homeAudioModels = new ArrayList<>();
        if (CollectionUtils.isCollectionEmpty(presetWorksBeans)) {
            return homeAudioModels;
        }
        float ratio = getAspectRatio();
        for (PresetBean homeAudioBean : presetWorksBeans) {
            int screenHeight = homeAudioBean.getScreenHeight();
            // Dividing by a zero height would give a ratio that matches nothing useful, so such
            // groups are skipped.
            if (screenHeight == 0) {
                Logger.logWarning(TAG, "getPresetWorksBeans,height is invaid. ");
                continue;
            }
            // The group ratio is width over height as stored, while the device ratio always
            // divides the longer side by the shorter, so a group must be tagged with width at
            // least height to match. Example: a 2560 by 1600 group gives 1.6 and matches a device
            // snapped to 1.6; the first matching group wins.
            float currentRatio = (float) homeAudioBean.getScreenWidth() / screenHeight;
            // 判断宽高比是否一致
            if (NumberUtils.isFloatEqual(ratio, currentRatio)) {
                return homeAudioBean.getPresetContent();
            }
        }
        // Reached only when no group matched.
        return homeAudioModels;
    }

    /**
     * 获取长宽比
     *
     * @return 长宽比
     */
    public static float getAspectRatio() {
        int width = ScreenUtils.getRealScreenWidth();
        int height = ScreenUtils.getRealScreenHeight();
        // 1.6 is the fallback when the height is zero or WorksInOut.checkOverWidthHeight(3000,
        // 3000) returns anything other than 0.
        float ratio = 1.6F;
        if (height != 0 && height != 0 && WorksInOut.checkOverWidthHeight(3000, 3000) == 0) {
            // 计算宽高比
            float realratio = width >= height ? (float) width / height : (float) height / width;
            // The real ratio snaps to whichever of 1.5 and 1.6 is closer, with ties going to 1.5.
            // Example: 2160 by 1440 gives 1.5 and stays 1.5; 1920 by 1080 gives about 1.78, which
            // is closer to 1.6.
            ratio = Math.abs(1.5F - realratio) <= Math.abs(1.6F - realratio) ? 1.5F : 1.6F;
        }
        return ratio;
    }

    /**
     * 获取宽高比名称
     *
     * @return 16和10表示16:10，3和2表示3:2
     */
    public static String getAspectRatioName() {
        // getAspectRatio can only return 1.5 or 1.6, so this yields either 3_2 or 16_10.
        String aspectRatio = NumberUtils.isFloatEqual(getAspectRatio(), 1.5F) ? "3_2" : "16_10";
        return aspectRatio;
    }

    /**
     * 获取预置工程资源大小
     *
     * @return 预置资源大小和
     */
    public static long getPresetWorksSize() {
        long worksTotalSize = 0L;
        List<PresetWorksBean> presetWorksBeanList = getPresetWorksBeans();
        List<String> downloadedWorks = getDownloadedWorks();
        // A preset's size counts unless its cloud file name plus .hicreate is in the downloaded
        // list. Example: sizes 10, 20 and 30 with only the second downloaded give 40, and an empty
        // list gives 60. Because getDownloadedWorks drops entries whose files vanished, deleted
        // files count again.
        for (PresetWorksBean presetWorksBean : presetWorksBeanList) {
            long fileSize = 0L;
            if (CollectionUtils.isCollectionEmpty(downloadedWorks)) {
                fileSize = presetWorksBean.getFileSize();
            } else if (!downloadedWorks.contains(presetWorksBean.getCloudFileName() + ".hicreate")) {
                fileSize = presetWorksBean.getFileSize();
            }
            worksTotalSize += fileSize;
        }
        return worksTotalSize;
    }

    /**
     * 获取预置工程资源下载完成状态
     *
     * @return 预置工程资源下载完成状态
     */
    public static boolean getPresetWorksCompletedStatus() {
        SharedPreferences sharedPreferences = SpUtils.getCommonPreferences(AppGlobalContext.getApplication());
        if (sharedPreferences == null) {
            Logger.logErrorObject("getPresetWorksCompletedStatus sharedPreferences is null");
            return false;
        }
        // Defaults to false when unset or when preferences are null, so a fresh install is treated
        // as not completed.
        return sharedPreferences.getBoolean(PRESET_WORKS_COMPLETED, false);
    }

    /**
     * 设置作品下载完成状态
     *
     * @param status 作品完成状态
     */
    public static void setPresetWorksCompletedStatus(boolean status) {
        SharedPreferences sharedPreferences = SpUtils.getCommonPreferences(AppGlobalContext.getApplication());
        if (sharedPreferences == null) {
            Logger.logError(TAG, "setPresetWorksCompletedStatus sharedPreferences is null");
            return;
        }
        SharedPreferences.Editor editor = sharedPreferences.edit();
        if (editor == null) {
            Logger.logError(TAG, "setPresetWorksCompletedStatus editor is null");
            return;
        }
        // Setting this changes how isPresetWorksDownloading reads the state and stops
        // getPresetWorks from hiding imported presets.
        editor.putBoolean(PRESET_WORKS_COMPLETED, status);
        editor.apply();
    }

    /**
     * 设置练手作品文夹件夹id
     *
     * @param folderId 文件夹id
     */
    public static void setPresetPractiseFolderId(String folderId) {
        SharedPreferences sharedPreferences = SpUtils.getCommonPreferences(AppGlobalContext.getApplication());
        if (sharedPreferences == null) {
            Logger.logError(TAG, "setPresetPractiseFolderIdToSp sharedPreferences is null");
            return;
        }
        SharedPreferences.Editor editor = sharedPreferences.edit();
        if (editor == null) {
            Logger.logError(TAG, "setPresetPractiseFolderIdToSp editor is null");
            return;
        }
        // Per SharedPreferences.Editor, a null folderId removes the key, so the getter then
        // returns its empty default.
        editor.putString(PRACTISE_FOLDER_ID, folderId);
        editor.apply();
    }

    /**
     * 获取练手作品文件夹id
     *
     * @return 文件夹id
     */
    public static String getPresetPractiseFolderId() {
        SharedPreferences sharedPreferences = SpUtils.getCommonPreferences(AppGlobalContext.getApplication());
        if (sharedPreferences == null) {
            Logger.logErrorObject("getPresetPractiseFolderId sharedPreferences is null");
            return "";
        }
        return sharedPreferences.getString(PRACTISE_FOLDER_ID, "");
    }

    /**
     * 设置导入过的作品标识
     *
     * @param works 导入过的作品
     */
    public static void setImportedWorks(List<String> works) {
        // An empty list returns before anything is written, so this setter cannot clear a list
        // that is already stored.
        if (CollectionUtils.isCollectionEmpty(works)) {
            Logger.logError(TAG, "setDownloadedWorksToSp works is empty ");
            return;
        }
        // The list is written as a JSON string array so that the getter can parse it back with
        // String[].class.
        String json = GsonUtils.toJson(works.toArray(new String[works.size()]));
        SharedPreferences sharedPreferences = SpUtils.getCommonPreferences(AppGlobalContext.getApplication());
        if (sharedPreferences == null) {
            Logger.logError(TAG, "setImportedWorksToSp sharedPreferences is null.");
            return;
        }
        SharedPreferences.Editor editor = sharedPreferences.edit();
        if (editor == null) {
            Logger.logError(TAG, "setImportedWorksToSp editor is null");
            return;
        }
        editor.putString(IMPORTED_WORKS, json);
        editor.apply();
    }

    /**
     * 获取导入过的作品标识
     *
     * @return 导入过的作品
     */
    public static List<String> getImportedWorks() {
        List<String> works = new ArrayList<>();
        SharedPreferences sharedPreferences = SpUtils.getCommonPreferences(AppGlobalContext.getApplication());
        if (sharedPreferences == null) {
            Logger.logErrorObject("getImportedWorksFormSp sharedPreferences is null");
            return works;
        }
        String json = sharedPreferences.getString(IMPORTED_WORKS, "");
        // With nothing stored, the empty default string is parsed; only a non-null array replaces
        // the empty list, and it is copied into an ArrayList so callers can modify the result.
        String[] worksArray = GsonUtils.fromJson(json, String[].class);
        if (worksArray != null) {
            works = new ArrayList<>(Arrays.asList(worksArray));
        }
        return works;
    }

    /**
     * 设置下载过的作品标识
     *
     * @param works 下载过的作品
     */
    public static void setDownloadedWorks(List<String> works) {
        // As with setImportedWorks, an empty list leaves the stored value unchanged.
        if (CollectionUtils.isCollectionEmpty(works)) {
            Logger.logError(TAG, "setDownloadedWorksToSp works is empty ");
            return;
        }
        String json = GsonUtils.toJson(works.toArray(new String[works.size()]));
        SharedPreferences sharedPreferences = SpUtils.getCommonPreferences(AppGlobalContext.getApplication());
        if (sharedPreferences == null) {
            Logger.logError(TAG, "setDownloadedWorksToSp sharedPreferences is null!");
            return;
        }
        SharedPreferences.Editor editor = sharedPreferences.edit();
        if (editor == null) {
            Logger.logError(TAG, "setDownloadedWorksToSp editor is null!");
            return;
        }
        editor.putString(DOWNLOADED_WORKS, json);
        editor.apply();
    }

    /**
     * 获取下载过的作品标识
     *
     * @return 下载过的作品
     */
    public static List<String> getDownloadedWorks() {
        List<String> works = new ArrayList<>();
        SharedPreferences sharedPreferences = SpUtils.getCommonPreferences(AppGlobalContext.getApplication());
        if (sharedPreferences == null) {
            Logger.logErrorObject("getDownloadedWorksFormSp sharedPreferences is null");
            return works;
        }
        String json = sharedPreferences.getString(DOWNLOADED_WORKS, "");
        String[] worksArray = GsonUtils.fromJson(json, String[].class);
        if (worksArray != null) {
            works = new ArrayList<>(Arrays.asList(worksArray));
        }
        // With no stored entries there are no files to check, so the directory lookup is skipped.
        if (CollectionUtils.isCollectionEmpty(works)) {
            return works;
        }
        try {
            // Stored entries are file names relative to the presetWorks folder under the app's
            // files directory.
            String downloadDirPath = AppGlobalContext.getApplication().getFilesDir().getCanonicalPath()
                    + File.separator + "presetWorks";
            File downloadDir = new File(downloadDirPath);
            // 防止下载目录文件夹删除
            if (!downloadDir.exists()) {
                Logger.logErrorObject("getDownloadedWorksFormSp download dir is not exists ");
                // A missing folder makes every stored entry count as gone, while the stored JSON
                // itself is left as it was.
                return new ArrayList<>();
            }
            List<String> removedWorks = new ArrayList<>();
            // Entries whose files no longer exist are removed only from the returned list; the
            // preference keeps them until the next setDownloadedWorks call.
            for (String work : works) {
                String filePath = downloadDirPath + File.separator + work;
                File presetWorkFile = new File(filePath);
                // 防止下载目录文件删除
                if (!presetWorkFile.exists()) {
                    removedWorks.add(work);
                }
            }
            works.removeAll(removedWorks);
        } catch (IOException e) {
            // If the canonical path cannot be resolved, the list is returned without the
            // file-existence filtering.
            Logger.logErrorObject("getDownloadedWorksFormSp get downloaded file path fail ");
        }
        return works;
    }

    /**
     * 首次下载被中断（失败或取消）且已下载部分作品时，需要继续下载
     *
     * @return true:需要继续下载预置作品
     */
    public static boolean needContinueDownload() {
        // All three must hold: completion not set, a stored state of 3, and at least one stored
        // download whose file still exists on disk.
        return !getPresetWorksCompletedStatus() && getPresetWorksDownloadState() == 3
                && !getDownloadedWorks().isEmpty();
    }

    /**
     * 设置特殊状态，正在下载预置作品时导入外部作品
     *
     * @param downloadingWithExternalImport true:正在下载预置作品时导入外部作品
     */
    public static void setDownloadingWithExternalImportStatus(boolean downloadingWithExternalImport) {
        SharedPreferences sharedPreferences = SpUtils.getCommonPreferences(AppGlobalContext.getApplication());
        if (sharedPreferences == null) {
            Logger.logError(TAG, "setDownloadingWithExternalImportStatus sharedPreferences is null");
            return;
        }
        SharedPreferences.Editor editor = sharedPreferences.edit();
        if (editor == null) {
            Logger.logError(TAG, "setDownloadingWithExternalImportStatus editor is null");
            return;
        }
        editor.putBoolean(DOWNLOADING_WITH_EXTERNAL_IMPORT_STATUS, downloadingWithExternalImport);
        editor.apply();
    }

    /**
     * 获取特殊状态，正在下载预置作品时导入外部作品
     *
     * @return 特殊状态
     */
    public static boolean getDownloadingWithExternalImportStatus() {
        SharedPreferences sharedPreferences = SpUtils.getCommonPreferences(AppGlobalContext.getApplication());
        if (sharedPreferences == null) {
            Logger.logErrorObject("getDownloadingWithExternalImportStatus sharedPreferences is null");
            return false;
        }
        // Defaults to false when unset or when preferences are null.
        return sharedPreferences.getBoolean(DOWNLOADING_WITH_EXTERNAL_IMPORT_STATUS, false);
    }
}
