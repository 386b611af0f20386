/*
 * Provides the helpers used around brush import: opening a content URI as a stream, copying the
 * shared input stream into a fresh cache file, and keeping a process-wide import status. Import
 * code sets the status to 1 while a loading or progress dialog is up and resets it afterward.
 * isActive reports whether an import is showing. Failures are logged and turned into null or empty
 * results instead of exceptions.
 */
package com.huawei.hicreate.app.importer;

import android.net.Uri;
import android.text.TextUtils;

import com.huawei.hicreate.app.common.CacheShareFileInfo;
import com.huawei.hicreate.common.utils.AppGlobalContext;
import com.huawei.hicreate.common.utils.Logger;
import com.huawei.hicreate.common.utils.file.DataSafeUtils;
import com.huawei.hicreate.common.utils.file.FileUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * import utils tool
 */
public class ImportUtils {
    /**
     * 0 means idle; setStatus accepts only 0, 1 or 2, and isActive is true for 1 or 2.
     */
    private static int status;

    /**
     * uri 转 InputStream
     *
     * @param uri 文件的Uri
     * @return InputStream
     */
    public static InputStream getInputStream(Uri uri) {
        // Callers must check for null: it is returned for a null URI and when opening fails.
        if (uri == null) {
            Logger.logError("ImportUtils", "getInputStream uri is null.");
            return null;
        }
        try {
            return AppGlobalContext.getApplication().getContentResolver()
                    .openInputStream(uri);
        } catch (SecurityException | IllegalStateException | IOException e) {
            Logger.logError("ImportUtils", "getPdfInputStream -> FNFE");
        }
        return null;
    }

    /**
     * 保存输入流到本地
     *
     * @return 输入流的本地地址
     */
    public static String saveStreamToCache() {
        // Returns the cache file path, or an empty string on any failure.
        String path = CacheShareFileInfo.getPath();
        InputStream stream = CacheShareFileInfo.getInputStream();
        String fileName = FileUtils.getFileNameFromPath(path);
        if (TextUtils.isEmpty(fileName) || stream == null) {
            Logger.logError("ImportUtils", "invalid input!!");
            return "";
        }
        Logger.logInfoFormatted("ImportUtils", "begin readStreamToCacheFile");
        String saveFolder;
        try {
            // The canonical cache path is used so that the later prefix check compares resolved
            // paths.
            saveFolder = AppGlobalContext.getApplication().getCacheDir().getCanonicalPath() + "/import/";
        } catch (IOException e) {
            Logger.logError("ImportUtils", "io error");
            return "";
        }
        // Clears any earlier import folder so that only the current file is kept there.
        if (new File(saveFolder).exists()) {
            FileUtils.deleteDirectoryByPath(saveFolder);
        }
        FileUtils.makeDirs(saveFolder);
        File cacheFile = new File(saveFolder + fileName);
        try {
            // A file name that resolves outside the import folder, for example through "..", is
            // refused.
            if (!cacheFile.getCanonicalPath().startsWith(saveFolder)) {
                Logger.logError("ImportUtils", "invalid file name");
                return "";
            }
        } catch (IOException e) {
            Logger.logError("ImportUtils", "io error");
            return "";
        }
        try (FileOutputStream outputStream = new FileOutputStream(cacheFile)) {
            // Copies in 1 MiB chunks until read returns -1.
            byte[] buffer = new byte[1048576];
            int length;
            while ((length = stream.read(buffer)) != -1) {
                outputStream.write(buffer, 0, length);
            }
            outputStream.flush();
        } catch (IOException | SecurityException e) {
            Logger.logError("ImportUtils", "save file failed!");
            return "";
        }
        DataSafeUtils.setSecurityLevelS3(cacheFile.getPath().toString());
        if (cacheFile.exists()) {
            // Also marks the file for removal when the JVM exits normally.
            cacheFile.deleteOnExit();
        }
        Logger.logInfoFormatted("ImportUtils", "end readStreamToCacheFile");
        return cacheFile.toString();
    }

    /**
     * 重置导入状态
     */
    public static void resetStatus() {
        status = 0;
        Logger.debug("ImportUtils", "reset status");
    }

    /**
     * 设置导入状态
     *
     * @param importStatus 状态0、1、2
     */
    public static void setStatus(int importStatus) {
        // An out-of-range value is logged and ignored, so the previous status stays in place.
        if (importStatus < 0 || importStatus > 2) {
            Logger.logError("ImportUtils", "not valid status");
            return;
        }
        status = importStatus;
        Logger.debug("ImportUtils", "set status {0}", importStatus);
    }

    /**
     * 当前是否处在导入状态
     *
     * @return 当前是否处在导入状态
     */
    public static boolean isActive() {
        return status > 0;
    }
}
