package com.huawei.hicreate.app.market;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.huawei.hicreate.common.utils.Logger;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Optional;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * File and zip utilities for market demo data
 *
 */
public class MarketFileUtils {
    // Total Decompressed File Limit: 296 MB
    private static final int TOTAL_SIZE_LIMIT = 310378496;

    // Total number of entries that can be decompressed: 1024
    private static final int TOTAL_ENTRIES_LIMIT = 1024;

    // Upper bound on the number of entries checked before each entry
    private static final int MAX_ENTRY_COUNT = 1048576;

    // Upper bound on the total decompressed size checked before each entry
    private static final long MAX_TOTAL_SIZE = 10737418240L;

    private static final String TAG = "MarketFileUtils";

    private MarketFileUtils() {
    }

    /**
     * Create documents that do not exist
     *
     * @param file new file
     * @return success or not
     */
    public static boolean createFileIfAbsent(File file) {
        // Returns false both for null and for an existing file, so callers cannot tell "already
        // there" from a failure.
        if (file == null || file.exists()) {
            Logger.logInfoFormatted(TAG, "createNewFile -> not need.");
            return false;
        }
        File parentFile = file.getParentFile();
        // mkdirs also returns false when the parent already exists; its result is only logged, and
        // createNewFile reports any real failure.
        if (parentFile != null && parentFile.mkdirs()) {
            Logger.logInfoFormatted(TAG, "createNewFile: parentFile mkdirs success");
        }
        try {
            boolean isCreate = file.createNewFile();
            if (!isCreate) {
                Logger.logError(TAG, "createNewFile -> fail");
                return false;
            }
        } catch (IOException exception) {
            Logger.logError(TAG, "createNewFile -> io error");
            return false;
        }
        return true;
    }

    /**
     * Delete folder
     *
     * @param dir file
     * @return deleted or not
     */
    public static boolean deleteDirectory(File dir) {
        // null fails, a missing path counts as deleted, and a plain file fails without being
        // deleted.
        if (dir == null) {
            return false;
        }

        // If the directory or file does not exist, it is considered successful.
        if (!dir.exists()) {
            return true;
        }
        if (!dir.isDirectory()) {
            return false;
        }
        File[] children = dir.listFiles();
        // Depth-first. It stops at the first failed deletion, leaving the remaining contents in
        // place.
        if (children != null && children.length > 0) {
            for (File file : children) {
                if (file.isFile()) {
                    // If a file deletion fails, the deletion fails.
                    if (!file.delete()) {
                        return false;
                    }
                    continue;
                }
                // Delete folder
                if (file.isDirectory()) {
                    // If a subdirectory deletion fails, the deletion fails.
                    if (!deleteDirectory(file)) {
                        return false;
                    }
                } else {
                    Logger.logError(TAG, "deleteDir -> file error");
                }
            }
            return dir.delete();
        }
        return dir.delete();
    }

    /**
     * null and whitespace-only strings both count as blank.
     */
    private static boolean isBlank(String str) {
        if (str == null) {
            return true;
        }
        int strLen = str.length();
        for (int i = 0; i < strLen; i++) {
            if (!Character.isWhitespace(str.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * Move a file or folder into the destination directory
     *
     * @param srcFileName source file or folder path
     * @param desFileName destination directory path; it is created if it does not exist
     * @return true if moved
     */
    public static boolean moveFile(String srcFileName, String desFileName) {
        // Renames src into the destination directory under its own name. renameTo does not fall
        // back to copying.
        if (TextUtils.isEmpty(srcFileName) || TextUtils.isEmpty(desFileName)) {
            Logger.logWarning(TAG, "moveFile -> params error");
            return false;
        }
        File srcFile = new File(srcFileName);
        File destDir = new File(desFileName);

        // Create folder
        if (!destDir.exists()) {
            if (!destDir.mkdirs()) {
                return false;
            }
        }

        // If the destination already exists, do not overwrite it.
        File destFile = new File(desFileName + File.separator + srcFile.getName());
        if (destFile.exists()) {
            Logger.logWarningMessage("exists");
            return false;
        } else {
            Logger.logInfo("return");
            return srcFile.renameTo(destFile);
        }
    }

    /**
     * Get the optional file object
     *
     * @param dataDir data dir
     * @return optional
     */
    public static Optional<File> toOptionalFile(String dataDir) {
        // A blank path gives an empty Optional rather than a File.
        return isBlank(dataDir) ? Optional.empty() : Optional.of(new File(dataDir));
    }

    /**
     * Decompress the zip file by inputlist
     *
     * @param zipInputStream input stream
     * @param dir            directory where the ZIP input stream is stored
     * @return true if unzip success
     */
    private static boolean unzipForward(ZipInputStream zipInputStream, String dir) {
        ZipEntry zipEntry;
        boolean error = false;
        int sumFileSize = 0;
        int count = 0;
        try {
            zipEntry = zipInputStream.getNextEntry(); // Read compressed file entry
            while (zipEntry != null) {
                // Checked before each entry, in addition to the tighter per-file limits in
                // checkUnzipLimits.
                if (count > MAX_ENTRY_COUNT || sumFileSize > MAX_TOTAL_SIZE) {
                    Logger.logWarning(TAG, "Super-specification ZIP package");
                    return false;
                }

                // Compressed file, folder
                String unZipFileName = resolveEntryPath(zipEntry.getName(), dir);
                if (TextUtils.isEmpty(unZipFileName)) {
                    zipEntry = zipInputStream.getNextEntry();
                    continue;
                }
                if (zipEntry.isDirectory() && ensureDirectory(unZipFileName)) {
                    zipEntry = zipInputStream.getNextEntry();
                    continue;
                }

                // Make sure the target folder exists
                if (zipEntry.isDirectory() && !ensureDirectory(unZipFileName)) {
                    Logger.logWarning(TAG, "processUnzipDir is false");
                    error = true;
                }

                // Check whether the decompressed file already exists, if it already exists, skip processing
                File zipFile = new File(unZipFileName);
                // Existing files are neither overwritten nor added to the size total, but they do
                // count as entries.
                if (zipFile.exists()) {
                    zipInputStream.closeEntry(); // Close the current compressed entry
                    zipEntry = zipInputStream.getNextEntry(); // Move to the next file to unzip and file
                    count++;
                    continue;
                }

                // Decompress to the target file
                long sourceFileLength = zipEntry.getSize();

                // Avoid processing files and folders with fake sizes
                if (sourceFileLength != -1 && createFileIfAbsent(zipFile)) {
                    int writtenLength = writeEntryToFile(zipInputStream, zipFile);
                    if (writtenLength < 0) {
                        return false;
                    }
                    sumFileSize = sumFileSize + writtenLength;
                    zipInputStream.closeEntry(); // Close the current compressed entry
                    count++;
                    // Files already written stay on disk when a limit stops extraction.
                    if (!checkUnzipLimits(count, sumFileSize)) {
                        return false;
                    }
                } else {
                    error = true;
                }
                zipEntry = zipInputStream.getNextEntry(); // Move to the next file to unzip and file
            }
        } catch (IOException e) {
            Logger.logError(TAG, "unzipForward -> Exception");
            return false;
        }
        // error is set by a failed directory creation and by a file entry that was not extracted.
        if (error) {
            return false;
        }
        return true;
    }

    private static boolean checkUnzipLimits(int count, int sumFileSize) {
        // Example: a 1025th entry, or a running total above 310378496 bytes (296 × 1048576), stops
        // extraction.
        if (count > TOTAL_ENTRIES_LIMIT || sumFileSize > TOTAL_SIZE_LIMIT) {
            Logger.logWarning(TAG, "big files, break");
            return false;
        }
        return true;
    }

    /**
     * Zip-slip guard. With dir /data/x, the entry "../y" resolves to /data/y and is rejected. An
     * entry resolving to dir itself is also rejected, because the separator is required.
     */
    private static String resolveEntryPath(String outPutFileName, String dir) throws IOException {
        if (TextUtils.isEmpty(outPutFileName) || TextUtils.isEmpty(dir)) {
            return "";
        }

        // CheckPath
        String unZipFileName = new File(dir, outPutFileName).getCanonicalPath();
        String canonicalPath = new File(dir).getCanonicalPath();
        if (unZipFileName.startsWith(canonicalPath + File.separator)) {
            return unZipFileName;
        }
        Logger.logWarning(TAG, "File is outside extraction target directory.");
        return "";
    }

    /**
     * Returns the bytes written so far. After an IOException the partial file is deleted and -1 is
     * returned. The limit is
     * checked before each write, so a file can pass TOTAL_SIZE_LIMIT by at most one 1024-byte
     * buffer, which checkUnzipLimits then rejects.
     */
    private static int writeEntryToFile(ZipInputStream zipInputStream, File zipFile) {
        int writtenLength = 0;
        try (FileOutputStream unzipFileOutputStream = new FileOutputStream(zipFile)) {
            byte[] buf = new byte[1024];
            int readLength = zipInputStream.read(buf); // Read data from ZIP input stream
            // Ensure that the decompressed file does not exceed the TOTAL_SIZE_LIMIT limit
            while (writtenLength < TOTAL_SIZE_LIMIT && readLength != -1) {
                unzipFileOutputStream.write(buf, 0, readLength);
                writtenLength += readLength;
                readLength = zipInputStream.read(buf);
            }
            unzipFileOutputStream.flush();
        } catch (IOException e) {
            Logger.logError(TAG, "unzipForward ->read zip exception");
            if (!zipFile.delete()) {
                Logger.logError(TAG, "unzipForward ->delete partial file fail");
            }
            return -1;
        }
        return writtenLength;
    }

    /**
     * Also false when the directory already exists.
     */
    private static boolean ensureDirectory(String unZipFileName) {
        boolean mk = new File(unZipFileName).mkdirs();
        if (!mk) {
            Logger.logInfoFormatted(TAG, "unZipFile: mkdirs fail");
            return false;
        }
        return true;
    }

    /**
     * Closing the ZipInputStream also closes inputStream.
     */
    private static boolean unzipStream(InputStream inputStream, String aimDataPath) {
        if (inputStream == null || TextUtils.isEmpty(aimDataPath)) {
            Logger.logWarning(TAG, "unZipFile -> params error");
            return false;
        }
        try (ZipInputStream zipInputStream = new ZipInputStream(inputStream)) {
            return unzipForward(zipInputStream, aimDataPath);
        } catch (IOException e) {
            Logger.logError(TAG, "unZipFile -> Exception");
        }
        return false;
    }

    /**
     * Unzip file
     *
     * @param zipFileName File to be decompressed
     * @param aimDataPath Target folder
     * @return true if unzip success
     */
    public static boolean unzipFile(@NonNull String zipFileName, @NonNull String aimDataPath) {
        if (TextUtils.isEmpty(zipFileName) || TextUtils.isEmpty(aimDataPath)) {
            Logger.logWarning(TAG, "unZipFile -> params error");
            return false;
        }
        File file = new File(zipFileName);

        try (FileInputStream fileInputStream = new FileInputStream(file)) {
            return unzipStream(fileInputStream, aimDataPath);
        } catch (FileNotFoundException e) {
            Logger.logError(TAG, "unZipFile: file unzip failed");
        } catch (IOException e) {
            Logger.logError(TAG, "unZipFile: file unzip error");
        }
        return false;
    }
}
