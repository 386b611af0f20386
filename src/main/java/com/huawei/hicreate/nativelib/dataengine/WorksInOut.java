/*
 * Moves drawing works and papers into and out of the app's storage. Importing a HiCreate zip takes
 * two steps: the archive is first unpacked under <appRoot>/files/works, then the returned id goes
 * to native import, together with the zip path and the screen's wide-color-gamut flag. PSD files,
 * images and downloaded papers go straight to their native importers after argument checks. Export
 * gathers a map of source paths from the work folder and the temp export folder, then hands it to
 * ZipHelper.compress. Most failed checks return the invalid-param code, and native or ZipHelper
 * codes pass through unchanged.
 */
package com.huawei.hicreate.nativelib.dataengine;

import android.text.TextUtils;

import com.huawei.hicreate.common.utils.AppGlobalContext;
import com.huawei.hicreate.common.utils.Logger;
import com.huawei.hicreate.common.utils.ui.LayerCommonUtil;
import com.huawei.hicreate.common.utils.ui.ScreenUtils;
import com.huawei.hicreate.data.sp.SpUtils;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.InvalidPathException;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.UUID;

/**
 * 绘画作品导入导出工具类
 *
 */
public class WorksInOut {
    private static final String TAG = "WorksInOut";

    /**
     * Json配置文件
     */
    private static final String FILE_INFO = "info.json";

    /**
     * 文件根目录
     */
    private static final String DIR_FILES = "files";

    /**
     * 作品文件夹
     */
    private static final String DIR_WORKS = "works";

    /**
     * 作品图层文件夹
     */
    private static final String DIR_LAYERS = "layers";

    /**
     * Work subfolder that export skips unless the take_time_lapse_video_in_share setting is on.
     */
    private static final String DIR_VIDEOS = "videos";

    private static final String DIR_SNAPSHOT = "snapshot";

    /**
     * Work subfolder that export always leaves out.
     */
    private static final String DIR_REFERENCE = "reference";
    /**
     * Resolved under files. Export reads info.json and paperinfo from
     * temp/export/<srcWorkId>/<dstWorkId>.
     */
    private static final String DIR_TEMP = "temp/export";
    /**
     * Preference file and key read by getAttachFiles. A missing key counts as false, so videos are
     * left out by default.
     */
    private static final String SETTINGS_SP_NAME = "settings_page_db";
    private static final String TAKE_TIME_LAPSE_VIDEO_IN_SHARE = "take_time_lapse_video_in_share";
    /**
     * The work subfolders named "paper" and "paperinfo" are both skipped when a work folder is
     * packed.
     */
    private static final String DIR_PAPERS = "paper";

    /**
     * Same string as PAPER. Here it names the custom-paper entry under the temp export folder,
     * which is exported only if present.
     */
    private static final String DIR_PAPER_INFO = "paperinfo";

    private static final String PAPER = "paperinfo";

    /**
     * Same value as ResultCode.DATA_CODE_FAIL_IVALID_PARAM, so callers can test against either
     * constant.
     */
    private static final int DATA_CODE_INVALID_PARAM = 91000002;

    /**
     * 导入已有作品
     *
     * @param dstWorkId 导入目标作品ID
     * @param zipFilePath 要导入的作品压缩包路径
     * @param metaInfo 作品数据内容
     * @return 返回码
     */
    public static int importWorksFromHiCreate(String dstWorkId, String zipFilePath, WorksModel metaInfo) {
        // TextUtils.isEmpty is true for both null and "", so both are rejected before anything is
        // unpacked.
        if (TextUtils.isEmpty(dstWorkId) || TextUtils.isEmpty(zipFilePath)) {
            Logger.logError(TAG, "Import work failed, invalid params");
            return DATA_CODE_INVALID_PARAM;
        }
        // imports only checks that dstWorkId is non-empty. The zip is unpacked under files/works,
        // and the returned string serves as the work id for the native import and the amend below.
        String reUnpackWorkPath = imports(dstWorkId, zipFilePath);
        if (TextUtils.isEmpty(reUnpackWorkPath)) {
            Logger.logError(TAG, "Import work failed, parse work id failed");
            return DATA_CODE_INVALID_PARAM;
        }
        int code = nativeImportWorksFromHiCreate(reUnpackWorkPath, metaInfo, zipFilePath, ScreenUtils.isWideColorGamut());
        // metaInfo.isPreset() is evaluated only after the native import succeeds, because &&
        // short-circuits.
        if(code  == ResultCode.DATA_CODE_SUCCESS && metaInfo.isPreset()){
            // Reads video_switch from the common preferences, defaulting to false.
            boolean isVideoSwitch = SpUtils.getCommonPreferences(AppGlobalContext.getApplication())
                .getBoolean("video_switch", false);
            HashMap<String, String> recoverAmend = new HashMap<>();
            recoverAmend.put("isVideoEnable", isVideoSwitch ? "1" : "0");
            // Stores isVideoEnable as "1" or "0" and keeps the modify time (NO_CHANGE). The
            // amend's own return code is discarded, so the method returns only the native import
            // result.
            WorksDao.updateAmend(reUnpackWorkPath, recoverAmend, WorksDao.ModifyTimeOption.NO_CHANGE);
        }
        return code;
    }

    /**
     * 从psd恢复/导入作品
     *
     * @param dstWorkId 导入目标作品ID
     * @param filePath 要导入的 psd 文件路径
     * @param metaInfo 作品数据内容
     * @return 返回码
     */
    public static int importWorksFromPsd(String dstWorkId, String filePath, WorksModel metaInfo) {
        // Same null-or-empty rule as TextUtils.isEmpty, written out by hand.
        if (dstWorkId == null || dstWorkId.isEmpty() || filePath == null || filePath.isEmpty()) {
            Logger.logError(TAG, "Import psd work failed, invalid params");
            return DATA_CODE_INVALID_PARAM;
        }

        // The native import gets a fresh random UUID as the work id. dstWorkId is only checked and
        // is not passed on.
        String workId = UUID.randomUUID().toString();
        return nativeImportWorksFromPsd(workId, filePath, metaInfo);
    }

    /**
     * 从图片恢复/导入作品
     *
     * @param filePath 要导入的图片路径
     * @param metaInfo 作品数据内容
     * @param matchPart 图层名匹配标签
     * @return 返回码
     */
    public static int importWorksFromImage(String filePath, WorksModel metaInfo, String matchPart, float screenWidth, float screenHeight){
        // Each of the three checks returns the same code, so only the log message tells a bad
        // path, a null model and an empty match tag apart.
        if (filePath == null || filePath.isEmpty()) {
            Logger.logError(TAG, "path is invalid!");
            return DATA_CODE_INVALID_PARAM;
        }
        if (metaInfo == null) {
            Logger.logError(TAG, "model is empty");
            return DATA_CODE_INVALID_PARAM;
        }
        if (matchPart == null || matchPart.isEmpty()) {
            Logger.logError(TAG, "layer name match str is empty");
            return DATA_CODE_INVALID_PARAM;
        }
        // The screen size is passed without any range check.
        return nativeImportWorksFromImage(filePath, metaInfo, matchPart, screenWidth, screenHeight);
    }

    /**
     * 导出作品
     *
     * @param srcWorkId 临时导出目录下的 ID
     * @param dstWorkId 要导出为文件的作品 ID
     * @param packedWorkFile 导出的压缩文件路径
     * @return 返回码
     */
    public static int exports(String srcWorkId, String dstWorkId, String packedWorkFile) {
        // dstWorkId is checked first, then the target file and srcWorkId. Every failure returns
        // the same code.
        if (TextUtils.isEmpty(dstWorkId)) {
            Logger.logError(TAG, "Exports failed, invalid workId.");
            return DATA_CODE_INVALID_PARAM;
        }
        if (TextUtils.isEmpty(packedWorkFile) || TextUtils.isEmpty(srcWorkId)) {
            Logger.logError(TAG, "Exports failed, invalid params.");
            return DATA_CODE_INVALID_PARAM;
        }
        try {
            // Paths.get throws InvalidPathException for a malformed target path. The catch below
            // turns it into the invalid-param code.
            Path compressPath = Paths.get(packedWorkFile);
            // Get files need to be compressed
            HashMap<Path, Path> pathHashMap = getAttachFiles(srcWorkId, dstWorkId);
            // Each map key is a source path and each value is the empty path built in
            // getAttachFiles. ZipHelper's code is returned as is.
            return ZipHelper.compress(srcWorkId, pathHashMap, compressPath, dstWorkId);
        } catch (InvalidPathException exception) {
            Logger.logError(TAG, "Exports failed, invalid compressPath.");
            return DATA_CODE_INVALID_PARAM;
        }
    }

    /**
     * check width high
     *
     * @param width layer width
     * @param height layer height
     * @return result code
     */
    public static int checkOverWidthHeight(int width, int height) {
        // The pixel count and each side are compared with a strict >, so a canvas exactly at a
        // limit passes. Breaking any one limit returns MAX_PIXEL_OVER.
        if (width * height > LayerCommonUtil.getMaxCanvasPixel() || width > LayerCommonUtil.getMaxCanvasSide()
            || height > LayerCommonUtil.getMaxCanvasSide()) {
            Logger.logError(TAG, "checkOverWidthHeight, pixel is over max pixel.");
            return ResultCode.DATA_CODE_FAIL_MAX_PIXEL_OVER;
        }
        return ResultCode.DATA_CODE_SUCCESS;
    }

    /**
     * 从 HiCreate 导入绘画作品
     *
     * @param srcWorkId 要导入的 id
     * @param metaInfo 作品数据内容
     * @param zipFilePath 作品压缩包路径
     * @param wideColorGamut 当前屏幕色域，是否是广色域
     * @return 返回码
     */
    private static native int nativeImportWorksFromHiCreate(String srcWorkId, WorksModel metaInfo, String zipFilePath, boolean wideColorGamut);

    /**
     * 从 PSD 导入绘画作品
     *
     * @param workId 绘画作品 ID
     * @param filePath PSD 文件路径
     * @param metaInfo 作品数据内容
     * @return 返回码
     */
    private static native int nativeImportWorksFromPsd(String workId, String filePath, WorksModel metaInfo);

    /**
     * 从 image 导入作品
     *
     * @param filePath 图片地址
     * @param metaInfo 作品数据内容
     * @param matchPart 图层名匹配标签
     * @return 返回码
     */
    private static native int nativeImportWorksFromImage(String filePath, WorksModel metaInfo, String matchPart, float screenWidth, float screenHeight);

    /**
     * 导入作品
     *
     * @param resourcePath 作品目录
     * @param filePath 作品内容路径
     * @return 导入结果
     */
    private static String imports(String resourcePath, String filePath) {
        if (TextUtils.isEmpty(resourcePath) || TextUtils.isEmpty(filePath)) {
            Logger.logError(TAG, "Import work failed, null params.");
            return null;
        }
        try {
            // Paths.get can throw InvalidPathException, caught below. Files.notExists rejects a
            // file that is known to be absent.
            Path file = Paths.get(filePath);
            if (Files.notExists(file)) {
                Logger.logError(TAG, "Imports failed, invalid file parameter.");
                return null;
            }
            // Unpack target: <appRoot>/files/works. The decompress result, or null on a bad path,
            // is what the caller receives as the work id.
            Path worksDir = Paths.get(DbHelper.getAppRootPath(), DIR_FILES, DIR_WORKS);
            return ZipHelper.decompress(file, worksDir, false);
        } catch (InvalidPathException exception) {
            Logger.logError(TAG, "Exports failed, invalid zipFilePath or unpackPath.");
            return null;
        }
    }

    /**
     * 获取压缩文件内容
     *
     * @param srcWorkId 临时导出目录下的 ID
     * @param dstWorkId 作品 ID
     * @return file lists
     */
    public static HashMap<Path, Path> getAttachFiles(String srcWorkId, String dstWorkId) {
        HashMap<Path, Path> paths = new HashMap<Path, Path>();
        Path root = Paths.get(DbHelper.getAppRootPath(), DIR_FILES);
        // Work folder <appRoot>/files/works/<dstWorkId>. Its canonical form is what gets listed
        // and used as the prefix of every key.
        Path path = Paths.get(root.toString(), DIR_WORKS, dstWorkId);
        if (path == null) {
            Logger.logError(TAG, "path is empty");
            return paths;
        }
        String canonicalPath;
        try {
            canonicalPath = path.toFile().getCanonicalPath();
        } catch (IOException e) {
            Logger.logError(TAG, "get canonical path fail");
            return paths;
        }
        if (TextUtils.isEmpty(canonicalPath)) {
            return paths;
        }
        // Empty relative path, used as the value of every map entry.
        Path emptyDir = new File("").toPath();
        File file = new File(canonicalPath);
        // Read once before the loop, so the video rule is the same for every subfolder.
        boolean takeTimeLapseVideoInShare = SpUtils.getInstance().query(SETTINGS_SP_NAME)
            .getBoolean(TAKE_TIME_LAPSE_VIDEO_IN_SHARE, false);
        if (file.exists() && file.isDirectory()) {
            File[] workDirectorys = file.listFiles();
            // If listing the folder fails, this returns before info.json is added, so the map may
            // be empty. A missing work folder only skips the loop, and info.json is still added.
            if (workDirectorys == null){
                return paths;
            }
            // Each direct child is added unless excluded. For example, with children layers,
            // videos, reference and paper and the setting off, only layers is added.
            for (File layerDirectory : workDirectorys) {
                if (DIR_PAPERS.equals(layerDirectory.getName())||PAPER.equals(layerDirectory.getName())) {
                    continue;
                }
                if (!takeTimeLapseVideoInShare && DIR_VIDEOS.equals(layerDirectory.getName())) {
                    continue;
                }
                // reference images are not exported
                if (DIR_REFERENCE.equals(layerDirectory.getName())) {
                    continue;
                }
                paths.put(Paths.get(canonicalPath, layerDirectory.getName()), emptyDir);
            }
        }
        // info.json is always added without an existence check, unlike paperinfo below.
        Path infoFilePath = Paths.get(root.toString(), DIR_TEMP, srcWorkId, dstWorkId, FILE_INFO);
        paths.put(infoFilePath, emptyDir);

        // 导出自定义纸张
        Path paperPath = Paths.get(root.toString(), DIR_TEMP, srcWorkId, dstWorkId, DIR_PAPER_INFO);
        if (new File(paperPath.toUri()).exists()) {
            paths.put(paperPath, emptyDir);
        }
        return paths;
    }

    /**
     * check if the device supports the canvas size and layer count
     *
     * @param width width
     * @param height height
     * @param totalLayer totalLayerCount
     * @return result code
     */
    private static int isDevicesSupport(int width, int height, int totalLayer) {
        // The pixel limits are checked first, so a canvas that is both too large and has too many
        // layers reports MAX_PIXEL_OVER.
        if (width * height > LayerCommonUtil.getMaxCanvasPixel() || width > LayerCommonUtil.getMaxCanvasSide()
            || height > LayerCommonUtil.getMaxCanvasSide()) {
            Logger.logError(TAG, "isDevicesSupport, pixel is over max pixel.");
            return ResultCode.DATA_CODE_FAIL_MAX_PIXEL_OVER;
        }
        // The layer cap depends on the canvas size. Because the test is a strict >, a count equal
        // to the cap passes.
        if (totalLayer > LayerCommonUtil.calcMaxLayersForSize(width, height)) {
            Logger.logError(TAG, "isDevicesSupport, " + " layer cout is over max layer count");
            return ResultCode.DATA_CODE_FAIL_MAX_LAYER_OVER;
        }
        return ResultCode.DATA_CODE_SUCCESS;
    }

    /**
     * check if over the max layer count
     *
     * @param width  width
     * @param height height
     * @param totalLayer before add, totalLayerCount
     * @return result code
     */
    private static int checkOverMaxLayerCount(int width, int height, int totalLayer) {
        // Same layer-cap rule as isDevicesSupport, without the pixel checks. totalLayer is the
        // count before adding a layer.
        if (totalLayer > LayerCommonUtil.calcMaxLayersForSize(width, height)) {
            Logger.logError(TAG, "CheckOverMaxLayerCount, " + " layer cout is over max layer count");
            return ResultCode.DATA_CODE_FAIL_MAX_LAYER_OVER;
        }
        return ResultCode.DATA_CODE_SUCCESS;
    }

    /**
     * import paper
     * @param path  path
     * @return errorNo
     */
    public static int importPaperFromDl(String path) {
        // An empty path and a missing file both return the invalid-param code. Only an existing
        // path reaches the native paper import.
        if (TextUtils.isEmpty(path)) {
            Logger.logError(TAG, "Import paper from dl failed, empty path");
            return DATA_CODE_INVALID_PARAM;
        }
        File paperFile = new File(path);
        if (!paperFile.exists()) {
            Logger.logError(TAG, "Imports failed, file is not exists");
            return DATA_CODE_INVALID_PARAM;
        }
        return nativeImportPaper(path);
    }

    /**
     * native import paper
     * @param filePathParam filePath
     * @return errorNo
     */
    private static native int nativeImportPaper(String filePathParam);

    /**
     * check if supported paper
     * @return result
     */
    private static boolean checkSupportPaper(){
        // Paper support here means that LayerCommonUtil reports the layer cache in use. The result
        // is logged before it is returned.
        boolean res =  LayerCommonUtil.isUseLayerCache();
        Logger.logInfoFormatted(TAG, "checkSupportPaper:{0}.", res);
        return res;
    }

    /**
     * paper and work import callBack
     */
    public interface IPaperOrWorkImportCallback {
        /**
         * 作品/纸张导入结束
         * @param code code
         * @param paperId paperId
         */
        void onPaperOrWorkImportFinished(int code, String paperId);
    }
}
