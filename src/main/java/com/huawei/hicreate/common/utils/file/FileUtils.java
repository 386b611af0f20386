package com.huawei.hicreate.common.utils.file;

import android.app.Activity;
import android.app.usage.StorageStats;
import android.app.usage.StorageStatsManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.os.StatFs;
import android.os.UserHandle;
import android.os.storage.StorageManager;
import android.os.storage.StorageVolume;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.huawei.common.R;
import com.huawei.hicreate.common.process.PackageUtils;
import com.huawei.hicreate.common.thread.CommonThreadPoolManager;
import com.huawei.hicreate.common.thread.ThreadUtils;
import com.huawei.hicreate.common.utils.AppGlobalContext;
import com.huawei.hicreate.common.utils.Logger;
import com.huawei.hicreate.common.utils.data.CollectionUtils;
import com.huawei.hicreate.common.utils.data.StringUtils;
import com.huawei.hicreate.common.utils.ui.ActivityUtils;
import com.huawei.secure.android.common.intent.SafeIntent;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Optional;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * File helpers: paths, copying, deleting, format checks and sharing
 * <br>
 */
public class FileUtils {
    private static final String TAG = "FileUtils";

    /**
     * export cache directory
     */
    public static final String exportCacheDir;

    /**
     * paste directory
     */
    public static final String pasteDir;

    /**
     * temp import directory
     */
    public static final String importCacheDir;

    /**
     * image MIME types (JPEG and PNG)
     */
    public static final ArrayList<String> imageMimeTypes = new ArrayList<>(Arrays.asList("image/jpeg", "image/png"));

    /**
     * all file types
     */
    public static final ArrayList<String> anyMimeTypes = new ArrayList<>(Arrays.asList("*/*"));

    private static final Pattern illegalFileNameChars = Pattern.compile("[\\\\/:*?\"<>|]");

    /**
     * Needs at least one "/" before the name, a non-empty base and a final extension without dots.
     * The base group is greedy, so only the last extension is dropped: "/d/pic.tar.gz" gives
     * "pic.tar". "pic.png" (no slash) and "/d/.png" do not match.
     */
    private static final Pattern fileNameWithExtension = Pattern.compile("^.*/([^/]+)\\.[^\\.]+$");

    static {
        // All three directories below are built on this path and end with "/", so callers append
        // names directly, for example exportCacheDir + userId + "/brush/".
        String filesDir = "";

        try {
            filesDir = AppGlobalContext.getApplication().getFilesDir().getCanonicalPath();
        } catch (IOException e) {
            Logger.errorAndToAppLog(TAG, "FilesDir get path error!");
            // A fixed fallback, so the final fields below are always assigned even when the
            // canonical path fails.
            filesDir = "/data/data/com.huawei.hicreate/files";
        }

        exportCacheDir = filesDir + "/export-cache/";
        pasteDir = filesDir + "/paste/";
        importCacheDir = filesDir + "/temp/import-cache/";
    }

    /**
     * Get the file size based on the uri
     *
     * @param imageUri Uri type file resources
     * @return file size
     */
    public static long getFileSizeFromUri(Uri imageUri) {
        // Returns -1 for a null uri, an empty cursor, no first row or a missing SIZE column. On
        // SecurityException it returns the length of a file resolved from the uri, or 0 if none is
        // found.
        long fileSize = -1;

        if (imageUri == null) {
            Logger.logWarning(TAG, "get file name from uri, the uri is null.");
            return -1L;
        }

        Cursor cursor = null;
        try {
            cursor = AppGlobalContext.getApplication().getContentResolver().query(imageUri, null, null, null, null);
            if (cursor == null || cursor.getCount() == 0) {
                Logger.logWarning(TAG, "get file name from uri, the uri is null.");
                return -1L;
            }

            if (cursor.moveToFirst()) {
                int sizeIndex = cursor.getColumnIndex(OpenableColumns.SIZE);
                if (sizeIndex == -1) {
                    Logger.logWarning(TAG, "the dataIndex is illegal.");
                    return -1L;
                }

                fileSize = cursor.getLong(sizeIndex);
            }
        } catch (SecurityException exception) {
            Logger.logError(TAG, "getFileSizeFromUri exception");
            File file = ReflectionUtils.getFileFromUri(imageUri);
            if (file != null) {
                return file.length();
            }
            return 0L;
        } finally {
            // Also runs on each early return inside the try block.
            closeQuietly(cursor);
        }

        return fileSize;
    }

    /**
     * Copies the content of the uri to paste/temp.png
     *
     * @param uri Identifier of file resource
     * @return path of the copied file, or empty
     */
    public static String copyUriToPasteDir(Uri uri) {
        File desDir = new File(AppGlobalContext.getApplication().getFilesDir(), "paste");
        boolean isCreated = true;
        if (!desDir.exists()) {
            // mkdir creates only "paste"; the files directory must already exist.
            isCreated = desDir.mkdir();
        }

        if (!isCreated) {
            Logger.logError(TAG, "can not mkdir");
            return "";
        }
        // The name is fixed, so each call overwrites the previous paste copy.
        File desFile = new File(desDir, "temp.png");

        InputStream inputStream = null;
        OutputStream outputStream = null;
        try {
            inputStream = AppGlobalContext.getApplication().getContentResolver().openInputStream(uri);
            byte[] buffer = new byte[1024];
            int length;

            DataSafeUtils.createAndLabelFile(desFile, "S3");
            // FileOutputStream truncates the file that createAndLabelFile has just created and
            // writes from the start.
            outputStream = new FileOutputStream(desFile);
            // A read into a non-empty buffer returns at least one byte or -1, so "> 0" ends the
            // loop only at end of stream.
            while ((length = inputStream.read(buffer)) > 0) {
                outputStream.write(buffer, 0, length);
            }
        } catch (IOException | SecurityException error) {
            Logger.logError(TAG, "getImagePathFromUri: error ");
            return "";
        } finally {
            IoUtils.closeQuietly(inputStream);
            IoUtils.closeQuietly(outputStream);
        }

        String desFilePath = "";
        if (desFile.exists()) {
            try {
                desFilePath = desFile.getCanonicalPath();
            } catch (IOException e) {
                Logger.logError(TAG, "get path error!");
            }
        }

        return desFilePath;
    }

    /**
     * Copying files to a specified directory
     *
     * @param uri Identifier of file resource
     * @param dir The directory to which the file is to be copied
     * @return Returns the path of the copied file
     */
    public static String copyUriToDir(Uri uri, String dir) {
        File desDir = new File(dir);
        boolean isCreated = true;
        if (!desDir.exists()) {
            // mkdir creates only the last level; the parent of dir must already exist.
            isCreated = desDir.mkdir();
        }
        if (!isCreated) {
            Logger.logError(TAG, "can not mkdir");
            return "";
        }
        String fileName = getFileNameByUri(uri);
        if (fileName != null) {
            // getName keeps only the last path element of the provider's name, so "../../x.png"
            // becomes "x.png" and the copy stays inside dir.
            fileName = new File(fileName).getName();
        }
        // "." and ".." would name dir itself or its parent, so they fall back to "temp.png", like
        // a missing name.
        if (StringUtils.isNullOrNullString(fileName) || ".".equals(fileName) || "..".equals(fileName)) {
            Logger.logInfoFormatted(TAG, "fileName is null");
            fileName = "temp.png";
        }
        File desFile = new File(desDir, fileName);

        InputStream inputStream = null;
        OutputStream outputStream = null;
        try {
            inputStream = AppGlobalContext.getApplication().getContentResolver().openInputStream(uri);
            byte[] buffer = new byte[1024];
            int length;

            DataSafeUtils.createAndLabelFile(desFile, "S3");
            outputStream = new FileOutputStream(desFile);
            while ((length = inputStream.read(buffer)) > 0) {
                outputStream.write(buffer, 0, length);
            }
        } catch (IOException | SecurityException error) {
            Logger.logError(TAG, "getImagePathFromUri: error ");
            return "";
        } finally {
            IoUtils.closeQuietly(inputStream);
            IoUtils.closeQuietly(outputStream);
        }

        String desFilePath = "";
        // The path is returned when the copy step completed and the target file exists. Copy
        // errors above return "".
        if (desFile.exists()) {
            try {
                desFilePath = desFile.getCanonicalPath();
            } catch (IOException e) {
                Logger.logError(TAG, "get path error!");
            }
        }

        return desFilePath;
    }

    /**
     * Reads an asset file line by line into one string
     *
     * @param fileName asset file name
     * @param context  context
     * @return file content without line breaks, or empty
     */
    public static String getJson(String fileName, Context context) {
        // Returns "" for an empty name or a null context.
        if (TextUtils.isEmpty(fileName) || context == null) {
            return "";
        }
        StringBuilder stringBuilder = new StringBuilder();
        BufferedReader bufferedReader = null;
        try {
            AssetManager assetManager = context.getAssets();
            bufferedReader = new BufferedReader(new InputStreamReader(assetManager.open(fileName),
                    StandardCharsets.UTF_8));
            String line;
            while ((line = bufferedReader.readLine()) != null) {
                // readLine drops line terminators, so lines are joined with nothing between them.
                // After a read error, the text read so far is returned.
                stringBuilder.append(line);
            }
        } catch (IOException e) {
            Logger.logErrorObject("getJson:: read file happen IOException");
        } finally {
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (IOException e) {
                    Logger.logErrorObject("getJson::ioStream close happen IOException");
                }
            }
        }
        return stringBuilder.toString();
    }

    public static String readAssetText(String fileName, Context context) {
        return getJson(fileName, context);
    }

    /**
     * Close the IO stream of the file gently.
     *
     * @param closeable IO stream resource
     */
    public static void closeQuietly(Closeable closeable) {
        // Null-safe. Close errors are logged and swallowed, so cleanup never throws IOException.
        if (closeable == null) {
            return;
        }

        try {
            closeable.close();
        } catch (IOException ioe) {
            Logger.logError(TAG, "close error");
        }
    }

    /**
     * Description delete the file based on the specified path
     *
     * @param file Files to delete
     */
    public static void deleteFile(File file) {
        if (file != null && file.exists()) {
            if (!file.delete()) {
                Logger.logWarning(TAG, "Failed to delete file");
                // Only defers the delete until the VM exits normally; nothing is retried before
                // that.
                file.deleteOnExit();
            }
        }
    }

    /**
     * Description Create a folder Support for parent directory creation
     *
     * @param dirPath The path of the folder to be created
     * @return Folder create success identity
     */
    public static boolean makeDirs(String dirPath) {

        if (StringUtils.isNullOrNullString(dirPath)) {
            Logger.logWarning(TAG, "the dir is blank.");
            return false;
        }

        File file = new File(dirPath);
        if (file.exists()) {
            // Any existing entry counts as success, even a regular file with that name.
            Logger.logWarning(TAG, "the dir is exit");
            return true;
        }

        if (!file.mkdirs()) {
            Logger.logWarning(TAG, "make dir failed");
            return false;
        }

        return true;
    }

    /**
     * Create a file based on the sub file
     *
     * @param filePath File filePath
     * @return file create success identity, True means the file already exists. Returns false if the file fails to be
     *         created. Return true if the file is created successfully
     */
    public static boolean createFile(String filePath) {
        if (StringUtils.isNullOrEmpty(filePath)) {
            return false;
        }

        // isFileExists also accepts content uri strings, which then count as created.
        // createNewFile does not create parent directories, so the parent must exist.
        if (isFileExists(filePath)) {
            return true;
        }
        File file = new File(filePath);

        try {
            return file.createNewFile();
        } catch (IOException e) {
            Logger.logError(TAG, "create new file failed");
            return false;
        }
    }

    /**
     * Obtaining the brush export path
     *
     * @param userId
     * @param brushName
     * @param exportSuffix
     * @return brush directory, such as a xxx/brush/BrushTeXT_123213.abr
     */
    public static String getBrushExportPath(String userId, String brushName, String exportSuffix) {
        if (TextUtils.isEmpty(userId) || TextUtils.isEmpty(exportSuffix)) {
            Logger.logError(TAG, "getShareAndExportBrushPath error.");
            return "";
        }

        String finalName = brushName;
        // Length is measured in UTF-16 units but cut by code points, so a surrogate pair is never
        // split. A 60-character name keeps its first 55 code points. brushName must not be null
        // here, unlike colorName in getColorCardExportPath.
        if (brushName.length() > 55) {
            finalName = StringUtils.substringByCodePoints(brushName, 0, 55);
        }
        // The timestamp "yyyyMMddHHmm_ssSSS" has millisecond resolution, so two exports of the
        // same name within one millisecond get the same path.
        return FileUtils.exportCacheDir + userId + "/brush/" + finalName + "_"
                + DateTimeFormatter.ofPattern("yyyyMMddHHmm_ssSSS").format(LocalDateTime.now()) + exportSuffix;
    }

    /**
     * Gets the color card export path
     *
     * @param userId
     * @param colorName
     * @return color card path, such as xxx/color/ColorName_123213.gocolor
     */
    public static String getColorCardExportPath(String userId, String colorName) {
        if (TextUtils.isEmpty(userId)) {
            Logger.logError(TAG, "getShareAndExportColorCardPath error.");
            return "";
        }
        String finalName = colorName;
        // A null colour name becomes "", giving a file name that starts with "_".
        if (finalName == null) {
            finalName = "";
        }
        if (finalName.length() > 55) {
            finalName = StringUtils.substringByCodePoints(finalName, 0, 55);
        }
        return FileUtils.exportCacheDir + userId + "/color/" + finalName + "_"
                + DateTimeFormatter.ofPattern("yyyyMMddHHmm_ssSSS").format(LocalDateTime.now()) + ".gocolor";
    }

    /**
     * Creates the export file path
     *
     * @param userId
     * @param workName
     * @param exportSuffix
     * @return work path, such as xxx/work/paint_123213.gopaint
     */
    public static String getWorkExportPath(String userId, String workName, String exportSuffix) {
        if (TextUtils.isEmpty(userId) || TextUtils.isEmpty(exportSuffix)) {
            Logger.logError(TAG, "getShareAndExportFilePath error.");
            return "";
        }

        String finalWorkName = workName;
        // workName must not be null; it is cut like brushName to 55 code points.
        if (workName.length() > 55) {
            finalWorkName = StringUtils.substringByCodePoints(workName, 0, 55);
        }
        return FileUtils.exportCacheDir + userId + "/work/" + finalWorkName + "_"
                + DateTimeFormatter.ofPattern("yyyyMMddHHmm_ssSSS").format(LocalDateTime.now()) + exportSuffix;
    }

    /**
     * Based on the intent get the uri of the file
     *
     * @param intent Intent carrying the file
     * @return Uri of the file
     */
    public static Uri getUriFromIntent(Intent intent) {
        if (intent == null) {
            Logger.logError(TAG, "getUriFormIntent intent is null.");
            return null;
        }
        Uri uri = null;
        try {
            // The first entry of the "select-item-list" extra wins. getData is used only when that
            // list is missing or empty.
            ArrayList<Uri> fileUriList = new SafeIntent(intent).getParcelableArrayListExtra("select-item-list");
            if (!CollectionUtils.isCollectionEmpty(fileUriList)) {
                uri = fileUriList.get(0);
            } else {
                uri = new SafeIntent(intent).getData();
            }
        } catch (ArrayIndexOutOfBoundsException e) {
            Logger.logError(TAG, "getUriFormIntent index invalid.");
        }

        return uri;
    }

    /**
     * Check whether the file suffix is legal
     *
     * @param fileName The name of the file to be checked
     * @return format
     */
    public static String getWorkFormat(String fileName) {
        if (TextUtils.isEmpty(fileName)) {
            return "WrongFormat";
        }

        // Splits on every dot, including dots in directory names. Index 0 is the part before the
        // first dot and is never tested, so a name without a dot is always "WrongFormat".
        String[] list = fileName.toLowerCase(Locale.ROOT).split("\\.");
        // Scans from the last extension backwards, and the first known one decides.
        // "a.gopaint.bak" gives ".gopaint", but "a.gopaint.png" gives "WrongFormat" because ".png"
        // is met first. split drops trailing empty parts, so "a.psd." still gives ".psd".
        for (int i = list.length - 1; i > 0; i--) {
            switch (("." + list[i])) {
                case ".gopaint":
                // ".hicreate" is reported as ".gopaint", so callers see one format for both
                // extensions.
                case ".hicreate":
                    return ".gopaint";
                case ".psd":
                    return ".psd";
                // Raster image extensions end the scan at once instead of being skipped, so an
                // earlier work extension in the name is not reached.
                case ".jpg":
                case ".jpeg":
                case ".bmp":
                case ".png":
                case ".gif":
                case ".webp":
                    return "WrongFormat";
                default:
                    break;
            }
        }
        return "WrongFormat";
    }

    /**
     * Check whether the file path is a brush file
     *
     * @param filePath The URI of the file to be checked
     * @return Whether a brush file
     */
    public static boolean isBrushFile(String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            return false;
        }
        String format = getBrushFormat(filePath);
        return !"WrongFormat".equals(format);
    }

    /**
     * Check whether the file path is a color file
     *
     * @param filePath The URI of the file to be checked
     * @return Whether a color file
     */
    public static boolean isColorFile(String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            return false;
        }
        String format = getColorFormat(filePath);
        return !"WrongFormat".equals(format);
    }

    /**
     * Check whether the file exists
     *
     * @param path file path or content uri string
     * @return Whether the file exists
     */
    public static boolean isFileExists(String path) {
        // Blank paths (null, empty or whitespace) count as absent. The string is tried as a
        // filesystem path first, then parsed as a content uri.
        Optional<File> fileOptional = toOptionalFile(path);
        if (!fileOptional.isPresent()) {
            return false;
        }
        File file = fileOptional.get();
        if (file.exists()) {
            return true;
        }
        return isContentUriExists(path);
    }

    private static boolean isContentUriExists(String path) {
        AssetFileDescriptor fileDescriptor = null;
        try {
            Uri uri = Uri.parse(path);
            // The descriptor is opened only to prove the uri can be read and is closed at once.
            // Only FileNotFoundException and SecurityException mean absent; other exceptions
            // propagate.
            fileDescriptor = AppGlobalContext.getApplication().getContentResolver()
                    .openAssetFileDescriptor(uri, "r");
        } catch (FileNotFoundException | SecurityException exception) {
            return false;
        } finally {
            if (fileDescriptor != null) {
                try {
                    fileDescriptor.close();
                } catch (IOException e) {
                    Logger.logError(TAG, "isFileExistsApi29 IOException");
                }
            }
        }
        return fileDescriptor != null;
    }

    /**
     * Check whether the terminal can jump into the file manager
     *
     * @param context
     * @return boolean
     */
    public static boolean isHiDiskPickAvailable(Context context) {
        Intent intent = new Intent("com.huawei.hidisk.intent.action.PICK");
        if (context == null) {
            return false;
        }
        List<ResolveInfo> activities = context.getPackageManager().queryIntentActivities(intent, 0);
        // True when at least one activity handles the pick action.
        boolean checkIsHiDiskExist = activities != null && activities.size() > 0;
        return checkIsHiDiskExist;
    }

    /**
     * Checks whether the first four characters of the file are the PSD signature
     *
     * @param path path
     * @return Whether the file has a PSD header
     */
    private static boolean isPsdFileHeader(String path) {
        File file = new File(path);
        BufferedReader bufferedReader = null;
        String readContent = "";
        // "8BPS" is plain ASCII, so four UTF-8 characters compare the first four bytes. A shorter
        // file yields fewer characters and a missing file throws an IOException; both return
        // false.
        char[] chars = new char[4];
        try {
            bufferedReader = new BufferedReader(new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8));
            int charsNum = bufferedReader.read(chars, 0, 4);
            if (charsNum != -1) {
                readContent = new String(chars, 0, charsNum);
            }
        } catch (IOException e) {
            Logger.logError(TAG, "getFileFirstFourCharacters IOException!");
        } finally {
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (IOException e) {
                    Logger.logError(TAG, "getFileFirstFourCharacters bufferedReader close IOException!");
                }
            }
        }
        return "8BPS".equals(readContent);
    }

    /**
     * Check whether the brush supports decoding
     *
     * @param brushPath The URI of the file to be checked
     * @return Whether a brush file
     */
    public static boolean isImportableBrush(String brushPath) {
        if (TextUtils.isEmpty(brushPath)) {
            return false;
        }
        String brushFormat = getBrushFormat(brushPath);
        // Only ".gobrush" and ".gobrushes" (including ".hbr" and ".hbrs") are importable. ".abr"
        // is recognised by isBrushFile but rejected here.
        boolean isNotABR = !"WrongFormat".equals(brushFormat) && !".abr".equals(brushFormat);
        return isNotABR;
    }

    private static boolean isBlankString(String str) {
        if (str == null) {
            return true;
        }
        for (int i = 0, len = str.length(); i < len; i++) {
            if (!Character.isWhitespace(str.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * Private privatisation of construction methods
     */
    private FileUtils() {
    }

    /**
     * check storage size whether is available
     *
     * @return storage is available
     */
    public static boolean hasStorageAvailable() {
        // Asks for 1 byte so the zero-size shortcut in isStorageFullForSize is not taken and only
        // the fixed reserve is tested.
        return hasEnoughStorageFor(1);
    }

    /**
     * check storage size whether is available
     *
     * @param fileSource file size
     * @return storage is available
     */

    public static boolean hasEnoughStorageFor(long fileSource) {
        return !isStorageFullForSize(fileSource);
    }

    /**
     * check whether the storage is too full for a file of the given size
     *
     * @param fileSource file size
     * @return storage is full
     */
    public static boolean isStorageFullForSize(long fileSource) {
        // Size 0 is rejected and reported as not full. Negative sizes are not checked and shrink
        // the reserve.
        if (fileSource == 0) {
            Logger.logWarning(TAG, "isStorageFull : params is wrong.");
            return false;
        }
        File dir = Environment.getExternalStorageDirectory();
        StatFs stat;
        try {
            // If the external storage path cannot be resolved or stat'ed, storage is reported as
            // not full and callers go ahead.
            stat = new StatFs(dir.getCanonicalPath());
        } catch (IllegalArgumentException | IOException e) {
            Logger.logWarning(TAG, "isStorageFull : fail to get file state");
            return false;
        }
        long blockSize;
        blockSize = stat.getBlockSizeLong();

        // The number of free bytes in the SD card
        long freeSize = blockSize * stat.getAvailableBlocksLong();
        // Keeps a reserve of 524288000 bytes (500 * 1024 * 1024, i.e. 500 MiB) on top of the file.
        // For a 100 MiB file, storage counts as full below 600 MiB free.
        boolean isFull = freeSize < 524288000L + fileSource;
        Logger.logInfoFormatted(TAG, "Current data storage available size: {0}", freeSize);
        return isFull;
    }

    /**
     * check whether sdcard is full
     *
     * @return sdcard is full
     */
    public static boolean isStorageFull() {
        File dir = Environment.getExternalStorageDirectory();
        StatFs stat;
        try {
            stat = new StatFs(dir.getCanonicalPath());
        } catch (IllegalArgumentException | IOException e) {
            Logger.logInfoFormatted(TAG, "isStorageFull : fail to get file state");
            return false;
        }
        long blockSize;
        blockSize = stat.getBlockSizeLong();

        // The number of free bytes in the SD card
        long freeSize = blockSize * stat.getAvailableBlocksLong();
        // Same 500 MiB reserve as isStorageFullForSize, with no file size added.
        boolean isFull = freeSize < 524288000L;
        Logger.logInfoFormatted(TAG, "Current data storage available size: {0}", freeSize);
        return isFull;
    }

    /**
     * Check input file size legality
     *
     * @param fileSize file size
     * @return boolean true input file size is legal, false input file size is illegal
     */
    public static boolean isFileSizeValid(long fileSize) {
        Logger.debug(TAG, "fileSize is {0}", fileSize);
        // Zero is a valid size. Only negatives are rejected, such as the -1 from
        // getFileSizeFromUri and getFileLength.
        if (fileSize < 0) {
            return false;
        }
        return true;
    }

    /**
     * Determines whether the path matches the suffix
     *
     * @param path   path
     * @param suffix suffix
     * @return isMatch
     */
    public static boolean hasExtension(String path, String... suffix) {
        if (TextUtils.isEmpty(path) || suffix == null || suffix.length < 1) {
            return false;
        }
        int dotIndex = path.lastIndexOf(".");
        if (dotIndex < 0) {
            return false;
        }
        // Everything after the last dot in the whole path counts as the extension, lower-cased and
        // without dots. "A.PNG" gives "png", "a.b/c" gives "b/c", and "a." gives "", which returns
        // false.
        String format = path.substring(dotIndex).replace(".", "").toLowerCase(Locale.ROOT);
        if (TextUtils.isEmpty(format)) {
            return false;
        }
        // Suffixes must be given without the leading dot: "png" matches, but ".png" never does.
        // Null or empty entries are skipped.
        for (String str : suffix) {
            if (!TextUtils.isEmpty(str) && format.equals(str.toLowerCase(Locale.ROOT))) {
                return true;
            }
        }
        return false;
    }

    /**
     * verify whether the imported data are legal
     *
     * @param context context
     * @param uri     file uri
     * @return isSupported
     */
    public static boolean isValidImportedUri(Context context, Uri uri) {
        if (context == null || uri == null) {
            Logger.logError(TAG, "isValidImportedUri params is null.");
            return false;
        }
        String extensionName = null;
        Cursor cursor = null;
        try {
            if (ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())) {
                // Only content uris are queried; others go straight to their path.
                cursor = context.getContentResolver().query(uri, null, null, null, null);
                if (cursor != null && cursor.moveToFirst()) {
                    // A missing DISPLAY_NAME column throws IllegalArgumentException, and the
                    // method returns false.
                    int index = cursor.getColumnIndexOrThrow(OpenableColumns.DISPLAY_NAME);
                    extensionName = cursor.getString(index);
                }
            }
        } catch (SecurityException | IllegalArgumentException e) {
            Logger.logError(TAG, "isValidImportedUri fail to get fileName.");
            return false;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        if (TextUtils.isEmpty(extensionName)) {
            extensionName = uri.getPath();
        }
        if (TextUtils.isEmpty(extensionName)) {
            return false;
        }
        // The name or path only needs a known work extension, as decided by getWorkFormat.
        return isSupportedFormat(extensionName);
    }

    /**
     * Recreates an empty export video file and clears the other contents of its directory
     *
     * @param videoPath The video address
     * @return whether the file was created
     */
    public static boolean createExportVideo(String videoPath) {
        if (StringUtils.isNullOrEmpty(videoPath)) {
            Logger.logError(TAG, "createExportVideo videoPath is invalid ");
            return false;
        }
        if (isFileExists(videoPath)) {
            FileUtils.deleteSingleFile(videoPath);
        }
        // The directory is everything before the last separator: "/a/b/v.mp4" gives "/a/b". A bare
        // "v.mp4" gives "", which makeDirs rejects, so false is returned.
        String dirPath = videoPath.substring(0, Math.max(videoPath.lastIndexOf(File.separator), 0));
        boolean isSuccess = FileUtils.makeDirs(dirPath);
        if (isSuccess) {
            deleteRecursively(new File(dirPath), false);
            isSuccess = FileUtils.createFile(videoPath);
            Logger.logInfoFormatted(TAG, "createExportVideo isSuccess={0}", isSuccess);
        }
        return isSuccess;
    }

    /**
     * Check if the file is in the specified format
     *
     * @param fileName The name of the file
     * @return true is supported otherwise returned false
     */
    public static boolean isSupportedFormat(String fileName) {
        if (TextUtils.isEmpty(fileName)) {
            return false;
        }
        String format = getWorkFormat(fileName);
        return !"WrongFormat".equals(format);
    }

    /**
     * Delete file operations
     *
     * @param file            File to delete
     * @param isRemoveDirSelf Whether to delete the directory itself
     */
    private static void deleteRecursively(File file, boolean isRemoveDirSelf) {
        // When listFiles returns null, nothing is deleted, and the directory itself is kept even
        // if isRemoveDirSelf is true.
        if (file.isDirectory()) {
            File[] files = file.listFiles();
            if (files != null) {
                for (File child : files) {
                    // Children are always removed entirely. isRemoveDirSelf only spares the top
                    // directory.
                    deleteRecursively(child, true);
                }
                if (isRemoveDirSelf) {
                    deleteFile(file);
                }
            }
        } else {
            deleteFile(file);
        }
    }

    /**
     * Description Delete the contents of the folder, run on a worker thread
     *
     * @param directory Folder to empty
     */
    private static void deleteDirectoryContents(File directory) {
        deleteRecursively(directory, false);
    }

    /**
     * Description Deletes the contents of the folder, on a worker thread when called from the main thread
     *
     * @param file Folder to empty
     */
    public static void deleteDirectoryAsync(File file) {
        if (file == null || !file.exists()) {
            Logger.logWarning(TAG, "the directory is not exist");
            return;
        }
        if (!file.isDirectory()) {
            Logger.logWarning(TAG, "the file is not a directory");
            return;
        }
        // On the main thread the deletion is queued, and this returns before anything is removed.
        // On other threads it finishes before returning. Either way only the contents go; the
        // directory itself stays.
        if (ThreadUtils.isMainThread()) {
            CommonThreadPoolManager.EXECUTOR.execute(() -> deleteDirectoryContents(file));
        } else {
            deleteRecursively(file, false);
        }
    }

    /**
     * Get the absolute path of the directory in filesDir with the name fileName, creating it if needed
     *
     * @param fileName file name
     * @return absoluteFilePath
     */
    public static String makeFilesSubDir(String fileName) {
        try {
            String filePath = AppGlobalContext.getApplication().getFilesDir().getCanonicalPath()
                    + File.separator + fileName;
            File file = new File(filePath);
            // An existing entry is returned even if it is a regular file. mkdirs also creates any
            // missing levels inside fileName.
            if (file.exists()) {
                return filePath;
            } else if (file.mkdirs()) {
                return filePath;
            } else {
                Logger.logWarning(TAG, "create file dir failed");
                return "";
            }
        } catch (IOException e) {
            Logger.logError(TAG, "makeContentParentDir is error,IO");
        }
        return "";
    }

    /**
     * Delete the specified file
     *
     * @param path the file's path
     */
    public static void deleteSingleFile(String path) {
        if (TextUtils.isEmpty(path)) {
            Logger.logErrorObject("filePath is error.");
            return;
        }
        File file = new File(path);
        // Directories and missing paths are ignored without logging.
        if (!file.exists() || !file.isFile()) {
            return;
        }
        boolean isOk = file.delete();
        if (!isOk) {
            Logger.logErrorObject("fail to delete single file.");
        }
    }

    /**
     * Delete the folder and all files and subdirectories in it Need to run in a child thread
     *
     * @param originalFilePath Folder path to delete
     * @return Folder deletion successful identifier
     */
    public static boolean deleteDirectoryByPath(String originalFilePath) {
        if (TextUtils.isEmpty(originalFilePath)) {
            Logger.logError(TAG, "deleteDirectory : context is null or originalFilePath is empty.");
            return false;
        }
        // File drops the added slash again, so "a" and "a/" name the same directory.
        if (!originalFilePath.endsWith("/")) {
            originalFilePath = originalFilePath + "/";
        }
        File dirFile = new File(originalFilePath);

        if (!dirFile.exists() || !dirFile.isDirectory()) {
            Logger.logError(TAG, "file dir is not exist.");
            return false;
        }
        File[] files = dirFile.listFiles();
        boolean isOk = true;
        // A null listing is treated like an empty directory: only the directory itself is deleted.
        if (files == null || files.length == 0) {
            boolean isDirDelete = dirFile.delete();
            Logger.logErrorFormatted(TAG, "file dir is blank, isDirDelete : {0}", isDirDelete);
            return isDirDelete;
        }

        // Results of nested calls are not read. A child that stays behind keeps this directory
        // non-empty, so the final delete below fails and false is still returned.
        for (File itr : files) {
            if (itr.isDirectory()) {
                deleteDirectoryByPath(itr.getPath());
            } else if (itr.isFile()) {
                try {
                    deleteSingleFile(itr.getCanonicalPath());
                } catch (IOException e) {
                    Logger.logError(TAG, "delete file failed.");
                    isOk = false;
                }
            }
        }
        boolean isDirDelete = dirFile.delete();
        if (!isDirDelete) {
            Logger.logError(TAG, "fail to delete file dir.");
            isOk = false;
        }
        return isOk;
    }

    /**
     * Calculate the storage space occupied by the application
     *
     * @param context Android context
     * @param packageName Package name
     * @param user Current user information
     * @return Returns the total occupied space
     */
    public static long getAppStorageSize(Context context, @NonNull String packageName,
                                         @NonNull UserHandle user) {
        // A null context reports 0, the same as no usage.
        if (context == null) {
            return 0;
        }
        long appStorageSize = 0;
        StorageManager storageManager = context.getSystemService(StorageManager.class);
        StorageStatsManager storageStatsManager = context.getSystemService(StorageStatsManager.class);
        List<StorageVolume> storageVolumes = storageManager.getStorageVolumes();
        // A null or empty volume list means no iterations and a total of 0.
        final int count = (CollectionUtils.isCollectionEmpty(storageVolumes)) ? 0 : storageVolumes.size();
        for (int i = 0; i < count; i++) {
            try {
                StorageVolume storageVolume = storageVolumes.get(i);
                if (storageVolume == null) {
                    continue;
                }
                // A volume without a UUID is queried as StorageManager.UUID_DEFAULT.
                String uuid = storageVolume.getUuid();
                StorageStats storageStats = storageStatsManager.queryStatsForPackage(
                        TextUtils.isEmpty(uuid) ? StorageManager.UUID_DEFAULT : UUID.fromString(uuid), packageName,
                        user);
                // Sums data, app and cache bytes per volume. A volume that fails is logged and
                // left out of the total.
                appStorageSize += storageStats.getDataBytes() + storageStats.getAppBytes() + storageStats
                        .getCacheBytes();
            } catch (PackageManager.NameNotFoundException | IOException | IllegalArgumentException
                    | SecurityException e) {
                Logger.logErrorFormatted(TAG, "Cannot determine amount of app data for {0} on {1} (user: {2})",
                        packageName, storageVolumes.get(i), user);
            } catch (Exception e) {
                Logger.logError(TAG, "Common throw Exception");
            }
        }
        return appStorageSize;
    }

    /**
     * Check if the file suffix is legal
     *
     * @param fileName The name of the file to be checked
     * @return the fomatter
     */
    public static String getBrushFormat(String fileName) {
        if (TextUtils.isEmpty(fileName)) {
            return "WrongFormat";
        }
        String[] list = fileName.toLowerCase(Locale.ROOT).split("\\.");
        // Same backward scan as getWorkFormat: the last recognised extension wins, and the part
        // before the first dot is never tested.
        for (int i = list.length - 1; i > 0; i--) {
            switch ("." + list[i]) {
                case ".abr":
                    return ".abr";
                case ".gobrush":
                case ".hbr":
                    return ".gobrush";
                case ".gobrushes":
                case ".hbrs":
                    return ".gobrushes";
                default:
                    break;
            }
        }
        return "WrongFormat";
    }

    /**
     * Description Determines whether a file suffix is a valid color file suffix
     *
     * @param fileName The name of the file to be checked
     * @return File format
     */
    private static String getColorFormat(String fileName) {
        if (TextUtils.isEmpty(fileName)) {
            return "WrongFormat";
        }
        String[] list = fileName.toLowerCase(Locale.ROOT).split("\\.");
        for (int i = list.length - 1; i > 0; i--) {
            // Any dot segment after the first equal to "gocolor" counts, not only the last, so
            // "a.gocolor.bak" is a colour file.
            if (TextUtils.equals("." + list[i], ".gocolor")) {
                return ".gocolor";
            }
        }
        return "WrongFormat";
    }

    /**
     * Create the specified file
     *
     * @param filePath file address
     * @return file
     */
    public static File createFileWithParents(String filePath) {
        File file = new File(filePath);
        // Deleting existing files
        if (file.exists()) {
            // An existing file is removed so the result is always a new, empty file.
            file.delete();
        }
        // filePath must have a parent component. mkdir creates only that one level.
        File dir = file.getParentFile();
        // Check that the folder exists if it does not exist, create a folder
        if (!dir.exists()) {
            dir.mkdir();
        }
        try {
            // Create a new file
            file.createNewFile();
        } catch (IOException e) {
            Logger.logError(TAG, "failed to create file");
            return null;
        }
        return file;
    }

    /**
     * Classifies a local file by its MIME type and name
     *
     * @param fileLocalPath local file path
     * @param fileType      MIME type of the file
     * @return 2 for a non-PSD image, 1 for a supported work file, -1 otherwise
     */
    public static int getFileFormatType(String fileLocalPath, String fileType) {
        if (!TextUtils.isEmpty(fileLocalPath) && !TextUtils.isEmpty(fileType)) {
            Logger.logInfoFormatted(TAG, "getFileFormatType() fileType is : {0} , workFormatType is : {1}", fileType,
                    getWorkFormat(fileLocalPath));
            // The image check runs first, so an image MIME type wins over a work extension. PSD
            // data is excluded both by the "x-photoshop" MIME suffix and by the "8BPS" header. The
            // header is read only when the MIME checks have not already decided.
            boolean isImage = fileType.startsWith("image") && !fileType.endsWith("x-photoshop")
                    && !isPsdFileHeader(fileLocalPath);
            // Example: "a.psd" sent as "image/vnd.adobe.photoshop" passes the MIME checks but has
            // the PSD header. It is therefore not an image and returns 1 through its ".psd"
            // extension.
            boolean isWork = isSupportedFormat(fileLocalPath);
            if (isImage) {
                return 2;
            } else if (isWork) {
                return 1;
            } else {
                return -1;
            }
        } else {
            return -1;
        }
    }

    /**
     * Obtaining the file name based on the URI
     *
     * @param context context
     * @param uri     file uri
     * @return file display name
     */
    public static String getDisplayNameFromUri(Context context, Uri uri) {
        if (context == null || uri == null) {
            Logger.logError(TAG, "isUriBrushFormat params is null.");
            return "";
        }
        String fileName = null;
        Cursor cursor = null;
        try {
            if (ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())) {
                cursor = context.getContentResolver().query(uri, null, null, null, null);
                if (cursor != null && cursor.moveToFirst()) {
                    int index = cursor.getColumnIndexOrThrow(OpenableColumns.DISPLAY_NAME);
                    fileName = cursor.getString(index);
                }
            }
        } catch (SecurityException | IllegalArgumentException e) {
            Logger.logError(TAG, "isUriBrushFormat fail to get fileName.");
            return "";
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        if (TextUtils.isEmpty(fileName)) {
            // Falls back to the full uri path, not just its last segment. It may return null when
            // the uri has no path.
            fileName = uri.getPath();
        }
        return fileName;
    }

    private static String getUriLastSegment(Uri uri) {
        String uriPath = uri.toString();
        // MediaStore external uris end in a row id rather than a file name, so no name is taken
        // from them.
        if (StringUtils.isNullOrEmpty(uriPath) || uriPath.contains("content://media/external")) {
            return "";
        }
        return uri.getLastPathSegment();
    }

    /**
     * Get the file name based on the file path
     *
     * @param filePath file filePath
     * @return fileName
     */
    public static String getFileNameFromPath(String filePath) {
        String fileName = null;
        if (TextUtils.isEmpty(filePath)) {
            return null;
        }
        // split drops trailing empty strings, so "/a/b/" gives "b", and "/" gives an empty array
        // and so null.
        String[] fileNameArray = filePath.split("/");
        if (fileNameArray.length > 0) {
            fileName = fileNameArray[fileNameArray.length - 1];
        }
        return fileName;
    }

    /**
     * Obtaining the name of the excluded suffix
     *
     * @param fileName Files aremes
     * @return The name of the excluded suffix
     */
    public static String getFileNameWithoutExtension(String fileName) {
        // fileName must not be null. A name that does not match returns "" rather than the input.
        // Example: "/d/My:Pic.png" gives "MyPic" after sanitizing.
        Matcher matcher = fileNameWithExtension.matcher(fileName);
        return matcher.matches() ? sanitizeFileName(matcher.group(1)) : "";
    }

    /**
     * Gets the file name represented by the file stream uri
     *
     * @param uri File stream resource
     * @return Retrieves the actual file name that URI refers to
     */
    public static String getFileNameByUri(Uri uri) {
        if (uri == null) {
            // null or empty
            Logger.logWarning(TAG, "getFileNameByUri -> uri empty");
            return "";
        }

        String scheme = uri.getScheme();
        if (StringUtils.isNullOrEmpty(scheme)) {
            scheme = "";
        }

        // "file" uris use the last path segment. Uris with no scheme use the path after the last
        // separator. Any other scheme, such as content, queries the provider for its display name.
        switch (scheme) {
            case "file":
                return uri.getLastPathSegment();
            case "":
                return getFileNameFromSchemeEmpty(uri);
            default:
                return getFileNameFromFileManager(uri);
        }
    }

    /**
     * Gets the file name of a uri without scheme, that is the part of its path after the last separator
     *
     * @param uri file uri
     * @return fileName
     */
    @NonNull
    private static String getFileNameFromSchemeEmpty(Uri uri) {
        if (uri == null) {
            Logger.logWarning(TAG, "getFileNameFromSchemeEmpty -> uri empty");
            return "";
        }
        String path = uri.getPath();
        if (StringUtils.isNullOrNullString(path)) {
            Logger.logWarning(TAG, "getFileNameFromSchemeEmpty -> path empty");
            return "";
        }
        String splitRegExpression = File.separator;
        if (path.contains(splitRegExpression)) {
            return path.substring(path.lastIndexOf(splitRegExpression) + 1);
        }
        return path;
    }

    /**
     * Get the file name based on the file manager
     *
     * @param uri File stream resource
     * @return file name
     */
    private static String getFileNameFromFileManager(Uri uri) {
        if (uri == null) {
            // null or empty
            Logger.logWarning(TAG, "getFileNameFromFileManger -> uri empty");
            return "";
        }

        String fileName = null;
        try (Cursor cursor = AppGlobalContext.getApplication().getContentResolver().query(uri,
                null, null, null, null)) {
            if (cursor == null || cursor.getCount() == 0) {
                Logger.logWarning(TAG, "get file name from uri, the uri is null.");
            } else {
                cursor.moveToFirst();
                int nameIndex = cursor.getColumnIndexOrThrow(OpenableColumns.DISPLAY_NAME);
                fileName = cursor.getString(nameIndex);
            }
        } catch (SecurityException exception) {
            Logger.logError(TAG, "getFileNameFromFileManger exception");
            // On SecurityException, a file resolved from the uri supplies the name. If none is
            // found, the last path segment is used below.
            File imageFile = ReflectionUtils.getFileFromUri(uri);
            if (imageFile != null) {
                return imageFile.getName();
            }
        } catch (IllegalArgumentException e) {
            Logger.logError(TAG, "getFileNameFromFileManger IllegalArgumentException");
            return "";
        }
        // An empty or missing display name also falls back to the last path segment.
        if (!StringUtils.isNullOrEmpty(fileName)) {
            return fileName;
        }

        return getUriLastSegment(uri);
    }

    /**
     * Obtaining the file path based on the URI
     *
     * @param context Context
     * @param uri     Identifier of file resource
     * @return The file path corresponding to the URI
     */
    public static String getFilePathFromUri(Context context, Uri uri) {
        String filePath = "";
        if (context == null || uri == null) {
            Logger.logError(TAG, "getFilePathFromUri context or uri is null.");
            return "";
        }
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, null, null, null);
            if (cursor == null) {
                Logger.logWarning(TAG, "getFilePathFromUri cursor is null.");
                // Without a cursor, the uri's own path is returned unchanged.
                filePath = uri.getPath();
            } else if (cursor.moveToFirst()) {
                int idx = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                if (idx == -1) {
                    Logger.logWarning(TAG, "getFilePathFromUri the dataIndex is illegal.");
                    if (uri.getPath() != null) {
                        // replace removes every "/root" in the path: "/root/storage/x.png" gives
                        // "/storage/x.png".
                        filePath = uri.getPath().replace("/root", "");
                    }
                } else {
                    filePath = cursor.getString(idx);
                }
            }
        } catch (SecurityException | UnsupportedOperationException exception) {
            Logger.logError(TAG, "getFilePathFromUri exception.");
        } catch (Exception e) {
            // Any other failure returns "" or the path already found.
            Logger.logError(TAG, "getFilePathFromUri other excepion.");
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return filePath;
    }

    /**
     * Gets the size of the file at the given path
     *
     * @param path The file path
     * @return Returns the file size
     */
    public static long getFileLength(String path) {
        if (TextUtils.isEmpty(path)) {
            Logger.logError(TAG, "filePath is null");
            // Returns -1 for empty paths, missing files and directories, so 0 means an existing
            // empty file.
            return -1;
        }
        File file = new File(path);
        if (!file.exists() || !file.isFile()) {
            Logger.logError(TAG, "file is null");
            return -1;
        }
        return file.length();
    }

    /**
     * Converts a string to a file
     *
     * @param pathname The file's path
     * @return {@link Optional}'{@link File}'
     */
    public static Optional<File> toOptionalFile(String pathname) {
        // Whitespace-only strings are treated like null and give an empty Optional.
        return isBlankString(pathname) ? Optional.empty() : Optional.of(new File(pathname));
    }

    /**
     * Share pictures
     *
     * @param context  Context
     * @param fileUri  file uri
     * @param fileType file mimetype
     */
    public static void shareFile(Context context, Uri fileUri, String fileType) {
        if (context == null || TextUtils.isEmpty(fileType) || fileUri == null) {
            Logger.logError(TAG, "params is null.");
            return;
        }
        ArrayList<Uri> uris = new ArrayList<>(1);
        uris.add(fileUri);
        shareFiles(context, uris, fileType);
    }

    /**
     * Implement the copy of the file
     *
     * @param oldFilePath original file path
     * @param newFilePath new file path
     * @return whether the copy is successful
     */
    public static boolean copyFile(String oldFilePath, String newFilePath) {
        if (TextUtils.isEmpty(oldFilePath) || TextUtils.isEmpty(newFilePath)) {
            Logger.logWarning(TAG, "copyFile : oldPath or newPath is empty");
            return false;
        }

        File oldFile = new File(oldFilePath);
        if (!oldFile.exists()) {
            Logger.logWarning(TAG, "copyFile : oldFile not exist");
            return false;
        }
        // The destination is created or truncated, and its parent directory must exist. A copy
        // that fails part way can leave a partial destination file.
        try (FileInputStream fileInputStream = new FileInputStream(oldFilePath);
                FileOutputStream fileOutputStream = new FileOutputStream(newFilePath)) {
            byte[] buffer = new byte[1024];
            int byteRead = 0;
            while ((byteRead = fileInputStream.read(buffer)) != -1) {
                fileOutputStream.write(buffer, 0, byteRead);
            }
        } catch (IOException e) {
            Logger.logError(TAG, "copyFile : file input or output fail");
            return false;
        }
        return true;
    }

    /**
     * Copies the content of a uri to a file: opens the InputStream of the uri and writes it to the path
     *
     * @param uri  Identifier of file resource
     * @param path path of the file to copy to
     * @return whether the copy is successful
     */
    public static boolean copyUriToFile(Uri uri, String path) {
        if (uri == null || TextUtils.isEmpty(path)) {
            Logger.logWarning(TAG, "copyFile : srcUri or newPath is empty");
            return false;
        }

        InputStream inputStream = null;
        OutputStream outputStream = null;
        try {
            inputStream = AppGlobalContext.getApplication().getContentResolver().openInputStream(uri);
            byte[] buffer = new byte[1024];
            int length;
            // Always ensures importCacheDir, whatever directory path lies in. Any other parent
            // must already exist.
            makeDirs(importCacheDir);
            createFile(path);
            // Truncates any existing content, so an earlier copy at this path is overwritten.
            outputStream = new FileOutputStream(path);
            while ((length = inputStream.read(buffer)) > 0) {
                outputStream.write(buffer, 0, length);
            }
        } catch (IOException | SecurityException | IllegalStateException error) {
            Logger.logError(TAG, "copyFile failed");
            return false;
        } finally {
            IoUtils.closeQuietly(inputStream);
            IoUtils.closeQuietly(outputStream);
        }
        return true;
    }

    /**
     * Delivery file export function
     *
     * @param context   Context
     * @param uriList   UriList
     * @param mimeType  mimetype
     */
    public static void shareFiles(Context context, ArrayList<Uri> uriList, String mimeType) {
        if (context == null || TextUtils.isEmpty(mimeType) || CollectionUtils.isCollectionEmpty(uriList)) {
            Logger.logError(TAG, "params is null.");
            return;
        }
        Logger.logInfoFormatted(TAG, "shareMore, shareUris size:{0}, type:{1}", uriList.size(), mimeType);
        ArrayList<Uri> correctUris = CollectionUtils.truncateUriList(uriList);
        if (CollectionUtils.isCollectionEmpty(correctUris)) {
            Logger.logWarning(TAG, "correctUris is empty");
            return;
        }
        Intent shareIntent;
        // One uri goes with ACTION_SEND and a single EXTRA_STREAM uri. Several go with
        // ACTION_SEND_MULTIPLE and an EXTRA_STREAM list, the shape receivers expect for each
        // action.
        if (correctUris.size() == 1) {
            shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.putExtra(Intent.EXTRA_STREAM, correctUris.get(0));
        } else {
            shareIntent = new Intent(Intent.ACTION_SEND_MULTIPLE);
            shareIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, correctUris);
        }
        shareIntent.setType(mimeType);
        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Intent intent = Intent.createChooser(shareIntent, context.getString(R.string.file_share));
        for (Uri uri : correctUris) {
            PackageUtils.setSpecialUriPermission(uri, context);
        }
        // Only an Activity can start the chooser for a result. Other contexts just log and share
        // nothing.
        if (context instanceof Activity) {
            ActivityUtils.startActivityForResultSafely((Activity) context, intent, 1001);
        } else {
            Logger.logWarningMessage("context invalid, not work or home activity");
        }
    }

    /**
     * Sanitize file name for save
     *
     * @param fileName Origin filename
     * @return Safe filename
     */
    public static String sanitizeFileName(String fileName) {
        if (StringUtils.isNullOrEmpty(fileName)) {
            return "";
        }

        // Trimming comes before removal, so inner spaces stay: "  a/b? .png " gives "ab .png". The
        // result may be empty.
        String trimmed = fileName.trim();
        Matcher matcher = illegalFileNameChars.matcher(trimmed);
        return matcher.replaceAll("");
    }

    /**
     * Same as sanitizeFileName
     *
     * @param fileName Origin filename
     * @return Safe filename
     */
    public static String sanitizeFileNameCopy(String fileName) {
        if (StringUtils.isNullOrEmpty(fileName)) {
            return "";
        }

        String trimmed = fileName.trim();
        Matcher matcher = illegalFileNameChars.matcher(trimmed);
        return matcher.replaceAll("");
    }


    /**
     * Generate picture work file name
     *
     * @return default picture file name
     */
    public static String generatePicFileName() {
        // Gives "PIC_" + 12 date-time digits + "_" + 5 digits of seconds and milliseconds +
        // ".jpg", unique only to the millisecond.
        return "PIC_" + DateTimeFormatter.ofPattern("yyyyMMddHHmm_ssSSS").format(LocalDateTime.now()) + ".jpg";
    }

}
