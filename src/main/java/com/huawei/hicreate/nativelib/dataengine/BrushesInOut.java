package com.huawei.hicreate.nativelib.dataengine;

import com.huawei.hicreate.common.utils.Logger;
import com.huawei.hicreate.common.utils.ui.LayerCommonUtil;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Objects;

/**
 * Brushes file module, supporting import, export, pack and so on.
 *
 */
public class BrushesInOut {
    private static final String TAG = "BrushesInOut";

    //  Error param.
    private static final int DATA_CODE_INVALID_PARAM = 91000002;

    private static final String FILE_JSON = "info.json";

    private static final String DIR_BRUSHES = "brushes";

    private static final String DIR_FILES = "files";

    private static final String DIR_EXPORT = "temp/export";

    /**
     *Export brush item to zip file. <p>
     *The path should be a not exited file path to write.
     *
     *@param brushId   the id of brush.
     *@param userId    the name of user.
     *@param targetPath  the path to save .zip file
     *@return  the result of export, 0 means ok.
     */
    public static int exports(String userId, String brushId, String targetPath) {
        // brushId is checked before the other arguments, but every failure returns the same
        // DATA_CODE_INVALID_PARAM, so callers cannot tell which argument was rejected.
        if (brushId == null || brushId.isEmpty()) {
            Logger.logError(TAG, "Exports failed, invalid workId.");
            return DATA_CODE_INVALID_PARAM;
        }
        if (targetPath == null || targetPath.isEmpty() || userId == null || userId.isEmpty()) {
            Logger.logError(TAG, "Exports failed, invalid params.");
            return DATA_CODE_INVALID_PARAM;
        }
        // Paths.get throws InvalidPathException for a malformed targetPath, and that exception
        // leaves this method.
        Path compressPath = Paths.get(targetPath);
        HashMap<Path, Path> fileMap = getAttachFiles(userId, brushId);
        return ZipHelper.compressBrush(userId, fileMap, compressPath, brushId);
    }

    /**
     * Get Mapping Relationship between Export FilePath and compressedFile.
     *
     * @param userId the user id.
     * @param brushId the temporary storage directory.
     * @return the hash map include all files of brush item.
     */
    public static HashMap<Path, Path> getAttachFiles(String userId, String brushId) {
        // Each source path maps to the empty destination path Paths.get(""); ZipHelper decides
        // what that means inside the archive.
        HashMap<Path, Path> sourceToDestinyMap = new HashMap<>();

        // Get export directory and compress files.
        Path exportDirectory = Paths.get(DbHelper.getAppRootPath(), BrushesInOut.DIR_FILES);
        // Example: with app root /r/, user u1 and brush b1 this is /r/files/temp/export/u1/b1.
        // Before DbHelper.init succeeds the root is null, and Paths.get then throws
        // NullPointerException.
        Path dirPath = Paths.get(exportDirectory.toString(), BrushesInOut.DIR_EXPORT, userId, brushId);
        File[] files = dirPath.toFile().listFiles();
        // listFiles returns null when the directory is missing or is not a directory, so this
        // throws NullPointerException instead of returning an empty map.
        Objects.requireNonNull(files);
        // info.json is put again after this loop; when the listing already holds it, the put
        // replaces the same key, so it is listed only once.
        for (File file : files) {
            sourceToDestinyMap.put(file.toPath(), Paths.get(""));
        }
        // Compress json file.
        sourceToDestinyMap.put(Paths.get(exportDirectory.toString(), BrushesInOut.DIR_EXPORT, userId, brushId, FILE_JSON), Paths
                .get(""));
        return sourceToDestinyMap;
    }

    /**
     * Import json and files to database.
     *
     * @param resourcePath  the path of zip file.
     * @param destination  the destination directory
     * @param isCover 是否覆盖
     * @return the newId of brush item.
     */
    public static String imports(String resourcePath, String destination, boolean isCover) {
        // Only null is rejected; empty strings go on to ZipHelper. The empty string result is also
        // the failure value.
        if (resourcePath == null || destination == null) {
            Logger.logError(TAG, "Decompress failed, invalid params.");
            return "";
        }
        Path compressPath = Paths.get(resourcePath);
        Path destinationPath = Paths.get(destination);
        return ZipHelper.decompress(compressPath, destinationPath, isCover);
    }

    private static boolean isDevicesSupportFluid() {
        return LayerCommonUtil.isWideColorEnabled();
    }

    private static boolean isDevicesSupportInkSplash() {
        return LayerCommonUtil.isLargeScreenMode();
    }

    /**
     * Pack brushes directory to zip file <p>
     * The path should be a not exited file path to write.
     *
     * @param compressName the name of brushes.
     * @param srcPath the path of brush directory.
     * @param destinationPath the path the save pack file.
     * @return the result of export, 0 means ok.
     */
    public static int pack(String compressName, String srcPath, String destinationPath) {
        if (srcPath == null || Files.notExists(Paths.get(srcPath))) {
            Logger.logError(TAG, "Pack brushes failed, invalid srcDir.");
            return DATA_CODE_INVALID_PARAM;
        }
        if (destinationPath == null || destinationPath.isEmpty() || compressName == null || compressName.isEmpty()) {
            Logger.logError(TAG, "Pack brushes  failed, invalid params.");
            return DATA_CODE_INVALID_PARAM;
        }

        HashMap<Path, Path> sourceToDestinyMap = new HashMap<>();
        // listFiles returns null when srcPath exists but is not a directory; the map then stays
        // empty and is still handed to compressBrush.
        File[] subFiles = new File(srcPath).listFiles();
        if (subFiles != null) {
            for (File file : subFiles) {
                sourceToDestinyMap.put(file.toPath(), Paths.get(""));
            }
        }
        Path compressPath = Paths.get(destinationPath);
        // compressName fills both the user and the brush arguments that exports passes separately.
        int result = ZipHelper.compressBrush(compressName, sourceToDestinyMap, compressPath,compressName);
        return result;
    }
}
