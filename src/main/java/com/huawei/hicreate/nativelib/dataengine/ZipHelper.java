/*
 * Packs files and folders into zip archives and unpacks archives under a destination folder.
 * Results come back as int codes, or as path strings and lists where an empty value means failure.
 * The three compress methods canonicalize the output path, then pass each map pair to zip. zip
 * recurses through folders via directoryZip and writes one entry per file, named after the pair's
 * folder path. The two decompress methods canonicalize their inputs and stream the entries through
 * checkDecompressPath, which keeps each output inside the destination, and through writeFile,
 * which enforces a running size cap across the archive.
 */
package com.huawei.hicreate.nativelib.dataengine;

import android.text.TextUtils;

import com.huawei.hicreate.common.utils.Logger;
import com.huawei.hicreate.common.utils.file.DataSafeUtils;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

/**
 * Zip helper class.
 *
 */
public class ZipHelper {
    /**
     * Tag specific for this class.
     */
    private static final String TAG = "ZipHelper";

    /**
     * Chunk size used both when copying a file into an entry and when copying an entry out to
     * disk.
     */
    private static final int BUFFER_SIZE = 8192;

    /**
     * Value that read returns once the current stream or entry has no more bytes.
     */
    private static final int BUFFER_READ_ERROR = -1;

    /**
     * Shift used to halve the item count when deciding when to report progress.
     */
    private static final int SHIFT_1_BIT = 1;

    /**
     * Progress value sent to the native callback once half the items are zipped.
     */
    private static final int PROGRESS_DATA = 60;

    /**
     * Returned by writeFile on failure; callers only test whether the size is negative.
     */
    private static final int WIRTE_FILE_FAILED = -1;


    /**
     * Maximum total size of unzipped data, decompression is canceled beyond it.
     */
    private static final long MAX_UNZIP_SIZE = 10 * 1024 * 1024 * 1024L;

    /**
     * Limit on extracted file entries; the decompress loops count written files only and stop once
     * the count passes this value.
     */
    private static final int MAX_ZIP_ENTRIES = 1038336;

    /**
     * Result codes returned by the compress methods and by zip; only 0 means success.
     */
    private static final int DATA_CODE_SUCCESS = 0;

    private static final int DATA_CODE_FAIL_IVALID_PARAM = 91000002;

    private static final int DATA_CODE_FAIL_IO_EXCEPTION = 91000004;

    private static final int DATA_CODE_FAIL_FILE_NOT_EXIST = 91000005;

    /**
     * Entry-name prefixes that zip leaves out of the archive without reporting an error.
     */
    private static final String PATH_FULL_SIZE_SNAPSHOT = "snapshot/fullSizeSnapshot";

    private static final String PATH_FULL_SIZE_PIXEL = "snapshot/fullSizePixel";

    private static final String PATH_FLUSH = "snapshot/flush";

    /**
     * Compress file.
     * @param requestedId string id.
     * @param src hashmap, first path for src file, second path for real fold name.
     * @param dst output zip file, string name.
     * @param comment file zip comment.
     * @return result of compress.
     */
    public static int compress(String requestedId, HashMap<Path, Path> src, Path dst, String comment) {
        // Both values must be non-empty: the comment becomes the archive comment and the id is
        // passed to the progress callback.
        if (TextUtils.isEmpty(requestedId) || TextUtils.isEmpty(comment)) {
            Logger.logError(TAG, "requestedId or comment is empty!");
            return DATA_CODE_FAIL_IVALID_PARAM;
        }

        if (src == null || src.isEmpty()) {
            Logger.logError(TAG, "src is null");
            return DATA_CODE_FAIL_IVALID_PARAM;
        }

        // A null dst, or one that cannot be canonicalized, yields null here, which
        // TextUtils.isEmpty treats as invalid.
        String dstStr = getCanonicalPath(dst);
        if (TextUtils.isEmpty(dstStr)) {
            Logger.logError(TAG, "compress file failed, invalid input path");
            return DATA_CODE_FAIL_IVALID_PARAM;
        }

        // try-with-resources closes the stream on every exit, including the early returns below.
        // Closing writes the archive's central directory, so an IOException from it maps to the IO
        // code.
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(dstStr))) {
            zip.setComment(comment);
            // Level 0 keeps the data uncompressed inside the deflate stream.
            zip.setLevel(0);
            int itemSize = src.size();
            int current = 0;
            // HashMap iteration order is unspecified, so the entry order and the item that
            // triggers progress depend on the keys.
            for (Map.Entry<Path, Path> entry : src.entrySet()) {
                int ret = zip(zip, entry.getKey(), entry.getValue());
                if (ret != DATA_CODE_SUCCESS) {
                    return ret;
                }
                current++;
                // Progress is sent once, when the completed count equals half the item count
                // rounded down. With 5 items, 5 >> 1 = 2, so it fires after the second item. With
                // 1 item the target is 0, which current never equals after incrementing, so
                // nothing is sent.
                if (itemSize >> SHIFT_1_BIT == current) {
                    nativeExportProgressChange(requestedId, PROGRESS_DATA);
                }
            }
        } catch (FileNotFoundException e) {
            Logger.logError(TAG, "Create output stream failed when compress.");
            return DATA_CODE_FAIL_FILE_NOT_EXIST;
        } catch (IOException e) {
            Logger.logError(TAG, "Close output stream failed when compress.");
            return DATA_CODE_FAIL_IO_EXCEPTION;
        } catch (IllegalArgumentException e) {
            Logger.logError(TAG, "Close output stream failed when compress.");
            return DATA_CODE_FAIL_IVALID_PARAM;
        }
        return DATA_CODE_SUCCESS;
    }

    /**
     * Compress file.
     * @param src hashmap, first path for src file, second path for real fold name.
     * @param dst output zip file, string name.
     * @return result of compress.
     */
    public static int compress(HashMap<Path, Path> src, Path dst) {
        // Same flow as the four-argument compress, but with no archive comment and no progress
        // report.
        if (src == null || src.isEmpty()) {
            Logger.logError(TAG, "src is null");
            return DATA_CODE_FAIL_IVALID_PARAM;
        }

        String dstStr = getCanonicalPath(dst);
        if (TextUtils.isEmpty(dstStr)) {
            Logger.logError(TAG, "compress color card file failed, invalid input path");
            return DATA_CODE_FAIL_IVALID_PARAM;
        }

        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(dstStr))) {
            zip.setLevel(0);
            for (Map.Entry<Path, Path> entry : src.entrySet()) {
                int ret = zip(zip, entry.getKey(), entry.getValue());
                if (ret != DATA_CODE_SUCCESS) {
                    return ret;
                }
            }
        } catch (FileNotFoundException e) {
            Logger.logError(TAG, "Create output stream failed when compress.");
            return DATA_CODE_FAIL_FILE_NOT_EXIST;
        } catch (IOException e) {
            Logger.logError(TAG, "Close output stream failed when compress.");
            return DATA_CODE_FAIL_IO_EXCEPTION;
        } catch (IllegalArgumentException e) {
            Logger.logError(TAG, "Close output stream failed when compress.");
            return DATA_CODE_FAIL_IVALID_PARAM;
        }
        return DATA_CODE_SUCCESS;
    }

    /**
     * Same flow as the four-argument compress, but at deflate level 8 and without progress
     * reports.
     */
    public static int compressBrush(String requestedId, HashMap<Path, Path> src, Path dst, String comment) {
        if (TextUtils.isEmpty(requestedId) || TextUtils.isEmpty(comment)) {
            Logger.logError(TAG, "compressBrush requestedId or comment is empty!");
            return DATA_CODE_FAIL_IVALID_PARAM;
        }

        if (src == null || src.isEmpty()) {
            Logger.logError(TAG, "compressBrush src is null");
            return DATA_CODE_FAIL_IVALID_PARAM;
        }

        String dstStr = getCanonicalPath(dst);
        if (TextUtils.isEmpty(dstStr)) {
            Logger.logError(TAG, "compressBrush compress file failed, invalid input path");
            return DATA_CODE_FAIL_IVALID_PARAM;
        }

        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(dstStr))) {
            zip.setComment(comment);
            zip.setLevel(8);
            for (Map.Entry<Path, Path> entry : src.entrySet()) {
                int ret = zip(zip, entry.getKey(), entry.getValue());
                if (ret != DATA_CODE_SUCCESS) {
                    return ret;
                }
            }
        } catch (FileNotFoundException e) {
            Logger.logError(TAG, "Create output stream failed when compress brush.");
            return DATA_CODE_FAIL_FILE_NOT_EXIST;
        } catch (IOException e) {
            Logger.logError(TAG, "Close output stream failed when compress brush.");
            return DATA_CODE_FAIL_IO_EXCEPTION;
        } catch (IllegalArgumentException e) {
            Logger.logError(TAG, "Close output stream failed when compress brush.");
            return DATA_CODE_FAIL_IVALID_PARAM;
        }

        return DATA_CODE_SUCCESS;
    }

    /**
     * decompress.
     * @param src path that need decopress.
     * @param dst path after decompress.
     * @return list of file paths.
     */
    public static List<String> decompress(String src, String dst) {

        // Every failure here returns a new empty list, the same value that an archive with no
        // files yields.
        if (TextUtils.isEmpty(src) || TextUtils.isEmpty(dst)) {
            Logger.logError(TAG, "decompress failed, invalid params.");
            return new ArrayList<>();
        }

        Path srcPath = Paths.get(src);
        Path dstPath = Paths.get(dst);

        // Both paths are canonicalized so that the prefix check in checkDecompressPath compares
        // resolved forms.
        String srcStr = getCanonicalPath(srcPath);
        if (TextUtils.isEmpty(srcStr)) {
            Logger.logError(TAG, "Decompress file failed, invalid input path");
            return new ArrayList<>();
        }

        String dstStr = getCanonicalPath(dstPath);
        if (TextUtils.isEmpty(dstStr)) {
            Logger.logError(TAG, "Decompress file failed, invalid dst path");
            return new ArrayList<>();
        }
        return decompressInner(srcStr, dstStr);
    }

    /**
     * decompress to sth.
     * @param src file canonicalPath.
     * @param dst path after decompress.
     * @return list of file paths.
     */
    private static List<String> decompressInner(String src, String dst) {
        // Collects the path of each written file; on failure the same list drives the cleanup.
        List<String> result = new ArrayList<>();
        try (ZipInputStream zip = new ZipInputStream(new FileInputStream(src))) {
            ZipEntry entry;
            long admitSize = 0;
            int entriesSize = 0;
            // getNextEntry positions the stream at the data of the next entry, which writeFile
            // then reads until that entry ends.
            while ((entry = zip.getNextEntry()) != null) {
                // Checked before each entry against the files written so far. Past the limit, the
                // files already written are returned and not deleted.
                if (entriesSize > MAX_ZIP_ENTRIES) {
                    Logger.logError(TAG, "to many items ");
                    return result;
                }
                String entryName = entry.getName();
                if (entryName == null) {
                    Logger.logError(TAG, "Decompress file failed, entry error.");
                    return result;
                }
                // The entry name is joined to dst unchanged, so a name such as "../x" can point
                // outside dst until the check below resolves it.
                Path newPath = Paths.get(dst, Paths.get(entryName).toString());
                File newFile = newPath.toFile();
                // The check rejects any target whose canonical form is neither dst nor under dst
                // plus a separator. With dst "/d", "../x" resolves to "/x", and "/d2/x" lacks the
                // "/d/" prefix, so both fail.
                if (!checkDecompressPath(newFile, dst.toString())) {
                    // Cleanup deletes only the files extracted from this archive.
                    return cleanFilesReturnFail(result);
                }
                if (entry.isDirectory()) {
                    // Directory entries are skipped; parent folders are created for each file.
                } else {
                    // admitSize carries the bytes already written, so writeFile enforces the cap
                    // over the whole archive rather than per file.
                    long size = writeFile(newFile, zip, admitSize);
                    if (size < 0) {
                        // The partial file is not yet in result, so it is deleted here before the
                        // others.
                        deleteFileOrDirectory(newFile);
                        return cleanFilesReturnFail(result);
                    }
                    admitSize += size;
                    entriesSize++;
                    result.add(newFile.getPath());
                }
            }
        } catch (IOException | IllegalArgumentException e) {
            Logger.logError(TAG, "exception in decompress files");
            return cleanFilesReturnFail(result);
        }
        return result;
    }

    /**
     * file decompress ret fail, and clean invalid file.
     * @param file need clean
     * @return should be ""
     */
    private static String cleanFileReturnFail(File file) {
        // Deletion failures are only logged. The empty string is the failure value that callers of
        // the three-argument decompress expect.
        deleteFileOrDirectory(file);
        return "";
    }

    /**
     * Deletes each listed path and returns a fresh empty list as the failure result; the passed
     * list is not emptied.
     */
    private static List<String> cleanFilesReturnFail(List<String> files) {
        for (String path : files) {
            deleteFileOrDirectory(new File(path));
        }
        return new ArrayList<>();
    }

    /**
     * decompress.
     * @param src path that need decompression.
     * @param dst path after decompression.
     * @return path string after decompression.
     */
    public static String decompress(Path src, Path dst, boolean createByUUid) {
        // Returns a path relative to dst that names the new folder, or an empty string on failure.
        String srcStr = getCanonicalPath(src);
        if (TextUtils.isEmpty(srcStr)) {
            Logger.logError(TAG, "Decompress file failed, invalid input path");
            return "";
        }

        String dstStr = getCanonicalPath(dst);
        if (TextUtils.isEmpty(dstStr)) {
            Logger.logError(TAG, "Decompress file failed, invalid dst path");
            return "";
        }
        return decompressInner(srcStr, dstStr, createByUUid);
    }

    /**
     * deleteFileOrDirectory.
     * @param file or fold.
     */
    private static void deleteFileOrDirectory(File file) {
        // Children are removed first because File.delete fails on a non-empty directory.
        if (file.isDirectory()) {
            File[] childList = file.listFiles();
            if (childList != null) {
                for (File subFile : childList) {
                    deleteFileOrDirectory(subFile);
                }
            }
        }
        // A failed delete is logged and otherwise ignored, so the cleanup continues with the
        // remaining files.
        if (!file.delete()) {
            Logger.logError(TAG, "delete file or directory fail!");
        }
    }

    /**
     * decompress.
     * @param src file canonicalPath.
     * @param dst path after decompression.
     * @return path string after decompression.
     */
    private static String decompressInner(String src, String dst, boolean createByUUid) {
        // One id per call. dst/<uuid> is both the output root and the folder that is removed on
        // any failure.
        String uuid = DbHelper.createUuid();
        Path finalPath = Paths.get(dst, uuid);
        // ZipFile is opened only to read the archive comment, while ZipInputStream streams the
        // entries; both read the same file.
        try (ZipFile zipFile = new ZipFile(src); ZipInputStream zip = new ZipInputStream(new FileInputStream(src))) {
            String comment = zipFile.getComment();
            // An empty comment fails before anything is written, because the comment names the
            // folder that is swapped for the uuid.
            if (TextUtils.isEmpty(comment)) {
                Logger.logError(TAG, "Decompress file failed, comment error.");
                return "";
            }
            ZipEntry entry;
            long admitSize = 0;
            int entriesSize = 0;
            while ((entry = zip.getNextEntry()) != null) {
                // Same limit as in the list variant, but here exceeding it removes the whole uuid
                // folder.
                if (entriesSize > MAX_ZIP_ENTRIES) {
                    Logger.logError(TAG, "to many items ");
                    return cleanFileReturnFail(finalPath.toFile());
                }

                String entryName = entry.getName();
                if (entryName == null) {
                    Logger.logError(TAG, "Decompress file failed, entry error.");
                    return cleanFileReturnFail(finalPath.toFile());
                }

                // Entries are placed under the comment folder, which is then replaced by the uuid folder.
                Path comPath = Paths.get(entryName);
                // Names that already start with "comment/" or "/comment/" keep their prefix; all
                // others get the comment folder prepended.
                if (!entryName.startsWith(comment + "/") && !entryName.startsWith("/" + comment + "/")) {
                    comPath = Paths.get(comment, entryName);
                }

                // The comment is matched literally, and only its
                // first match is swapped for the uuid. With comment "proj", the entries
                // "proj/a.json" and "b.json" both end up under dst/<uuid>/.
                File newFile = Paths.get(dst, comPath.toString().replaceFirst(Pattern.quote(comment),
                    Matcher.quoteReplacement(uuid))).toFile();
                // Checked against dst/<uuid> rather than dst, so each entry must land inside the
                // new folder.
                if (!checkDecompressPath(newFile, finalPath.toString())) {
                    return cleanFileReturnFail(finalPath.toFile());
                }

                if (entry.isDirectory()) {
                    // Directory entries are skipped; parent folders are created for each file.
                } else {
                    long size = writeFile(newFile, zip, admitSize);
                    if (size < 0) {
                        // Deleting the uuid folder also removes the partial file.
                        return cleanFileReturnFail(finalPath.toFile());
                    }
                    admitSize += size;
                    entriesSize++;
                }
            }
            // The returned value is relative to dst: "<uuid>/<comment>" when createByUUid is set,
            // otherwise "<uuid>".
            if (createByUUid) {
                return uuid + "/" + comment;
            }
            return uuid;
        } catch (IOException | IllegalArgumentException e) {
            Logger.logError(TAG, "exception in decompress files");
            // Same path as finalPath; removing it undoes whatever was written before the
            // exception.
            Path finalPath2 = Paths.get(dst, uuid);
            return cleanFileReturnFail(finalPath2.toFile());
        }
    }

    /**
     * check decompress path.
     * @param newFile to check file.
     * @param dst path after decompress, for check.
     * @return true is legal.
     */
    private static boolean checkDecompressPath(File newFile, String dst) {
        // Canonicalizing resolves ".." segments and symbolic links, so the prefix test sees where
        // the file would really go.
        Path dstPath = newFile.toPath();
        String newPathStr = getCanonicalPath(dstPath);
        // A path equal to dst is also accepted, so an entry that resolves to dst itself passes.
        if (TextUtils.isEmpty(newPathStr)
            || (!newPathStr.equals(dst) && !newPathStr.startsWith(dst + File.separator))) {
            Logger.logError(TAG, "Check decompress path failed, invalid file.");
            return false;
        }

        // An existing file or folder at the target is deleted, so the entry replaces it instead of
        // merging with it.
        if (newFile.exists()) {
            deleteFileOrDirectory(newFile);
        }
        // The mkdirs result is ignored. If the parent cannot be made, opening the output in
        // writeFile fails and that is reported as a failure.
        dstPath.getParent().toFile().mkdirs();

        return true;
    }

    /**
     * write file into unzip file.
     * @param newFile file path that need write.
     * @param zis zip inputStream.
     * @param admitSize size already decompressed before this file.
     * @return file size.
     */
    private static long writeFile(File newFile, ZipInputStream zis, long admitSize) {
        final int bufferSize = BUFFER_SIZE;
        byte[] buffer = new byte[bufferSize];
        long size = 0;
        int length;
        // The file is created through DataSafeUtils.createAndLabelFile before the stream opens it
        // for writing.
        DataSafeUtils.createAndLabelFile(newFile, "S3");
        try (BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(newFile))) {
            // ZipInputStream.read returns -1 at the end of the current entry, not at the end of
            // the archive.
            while ((length = zis.read(buffer)) != BUFFER_READ_ERROR) {
                bos.write(buffer, 0, length);
                size += length;
                // MAX_UNZIP_SIZE is 10 GiB, 10737418240 bytes, counted across the archive. With
                // admitSize 4096 bytes below it, an 8192-byte read reaches the cap and fails after
                // the write.
                if (size + admitSize >= MAX_UNZIP_SIZE) {
                    Logger.logError(TAG, "Decompress file failed, size too large : " + (size + admitSize));
                    // The partial file stays on disk; the callers delete it.
                    return WIRTE_FILE_FAILED;
                }
            }
        } catch (IOException e) {
            Logger.logError(TAG, "write file fail!");
            return WIRTE_FILE_FAILED;
        }
        // An empty entry returns 0, which callers accept as success.
        return size;
    }

    /**
     * Do zip.
     * @param zip zip outputStream.
     * @param src source file need zip.
     * @param dst dst file need zip.
     */
    private static int zip(ZipOutputStream zip, Path src, Path dst) {
        // src is the file or folder to add; dst is the folder path its entries are named under,
        // not an output file.
        String srcStr = getCanonicalPath(src);
        String dstStr = getCanonicalPath(dst);
        if (TextUtils.isEmpty(srcStr) || TextUtils.isEmpty(dstStr)) {
            Logger.logError(TAG, "some file path error!");
            return DATA_CODE_FAIL_IVALID_PARAM;
        }

        File srcFile = new File(srcStr);
        if (!srcFile.exists()) {
            Logger.logInfo(TAG, "File not exist when zip.");
            return DATA_CODE_FAIL_IVALID_PARAM;
        }
        // Folders recurse through directoryZip, which calls back here for each child.
        if (srcFile.isDirectory()) {
            return directoryZip(zip, dstStr, srcFile);
        }
        // Entry names come from the canonical dst path with its first character dropped. With dst
        // "/proj" and file a.png, "/proj/a.png" becomes "proj/a.png".
        String entryName = Paths.get(dstStr, srcFile.getName()).toString();
        if (entryName.length() > 1) {
            entryName = entryName.substring(1);
        }

        // Matching names return success, so skipping them does not abort the whole archive.
        if (entryName.startsWith(PATH_FULL_SIZE_SNAPSHOT) || entryName.startsWith(PATH_FULL_SIZE_PIXEL)
            || entryName.startsWith(PATH_FLUSH)) {
            return DATA_CODE_SUCCESS;
        }

        ZipEntry zipEntry = new ZipEntry(entryName);
        try (FileInputStream in = new FileInputStream(srcFile)) {

            // putNextEntry sits inside the try, so a failure to start the entry maps to the IO
            // code. The input stream is closed before closeEntry runs.
            zip.putNextEntry(zipEntry);
            byte[] buf = new byte[BUFFER_SIZE];
            int len;
            while ((len = in.read(buf)) > 0) {
                zip.write(buf, 0, len);
            }
        } catch (IOException e) {
            Logger.logError(TAG, "Zip file failed.");
            return DATA_CODE_FAIL_IO_EXCEPTION;
        }
        try {
            zip.closeEntry();
        } catch (IOException e) {
            Logger.logError(TAG, "close entry failed");
            return DATA_CODE_FAIL_IO_EXCEPTION;
        }

        return DATA_CODE_SUCCESS;
    }

    /**
     * Do directory zip.
     * @param zip zip outputStream.
     * @param dst dst file need zip.
     * @param dirFile directory will be zipped.
     */
    private static int directoryZip(ZipOutputStream zip, String dst, File dirFile) {
        // listFiles returns null for an unreadable folder, which is treated as empty. A folder
        // with no children adds no entry, since only files become entries.
        File[] childList = dirFile.listFiles();
        if (childList == null) {
            Logger.logInfo(TAG, "Empty directory, skip zip.");
            return DATA_CODE_SUCCESS;
        }
        for (File file : childList) {
            // Each child is named under dst/<folder name>. Zipping /a/dir under /proj gives its
            // child x.png the entry "proj/dir/x.png".
            int result = zip(zip, file.toPath(), Paths.get(dst, dirFile.getName()));
            if (result != DATA_CODE_SUCCESS) {
                return result;
            }
        }
        return DATA_CODE_SUCCESS;
    }

    /**
     * Export data progress.
     * @param requestId string format requestId.
     * @param progress int format progress data.
     */
    private static native void nativeExportProgressChange(String requestId, int progress);

    /**
     * Returns null for a null path or when canonicalization throws; each caller treats that like
     * an empty string.
     */
    private static String getCanonicalPath(Path path) {
        if (path == null) {
            Logger.logError(TAG, "path is empty");
            return null;
        }
        try {
            return path.toFile().getCanonicalPath();
        } catch (IOException e) {
            Logger.logError(TAG, "get canonical path fail");
            return null;
        }
    }
}
