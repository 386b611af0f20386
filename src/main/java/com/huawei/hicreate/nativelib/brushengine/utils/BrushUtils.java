/*
 * Stateless helpers for brush resources: merging brush order lists as JSON, hashing and reading
 * assets, building the cache folder path, listing asset folders, decoding bitmaps and making
 * UUIDs. Asset access goes through the given Context or the application from AppGlobalContext.
 * Most read failures end in an empty or null result plus an error log, while getAssetsFileSHA2,
 * getCacheSourceDir, getJsonFromAsset and listAssetsFiles pass IOException on to the caller.
 */
package com.huawei.hicreate.nativelib.brushengine.utils;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.huawei.hicreate.common.utils.AppGlobalContext;
import com.huawei.hicreate.common.utils.Logger;
import com.huawei.hicreate.common.utils.data.CollectionUtils;
import com.huawei.hicreate.common.utils.data.GsonUtils;
import com.huawei.hicreate.common.utils.file.FileUtils;
import com.huawei.hicreate.common.utils.file.IoUtils;
import com.huawei.hicreate.common.utils.ui.resource.BitmapUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.security.DigestInputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Optional;
import java.util.UUID;

/**
 * 画笔工具类
 */
public class BrushUtils {
    private static final String TAG = "BrushUtils";

    private BrushUtils() {
    }

    /**
     * 将旧笔迹id列表追加到新列表之后
     *
     * @param newList 新笔迹id列表
     * @param oldBrushIdListJsonStr 旧笔迹id列表的json字符串
     *
     * @return 合并后列表的json字符串
     */
    public static String addBrushOrderToGroup(List<String> newList, String oldBrushIdListJsonStr) {
        // With nothing new, the old JSON is returned as given, even if it is empty or malformed.
        if (CollectionUtils.isCollectionEmpty(newList)) {
            return oldBrushIdListJsonStr;
        }

        if (TextUtils.isEmpty(oldBrushIdListJsonStr)) {
            return GsonUtils.toJson(newList);
        }

        // JSON text that parses to null is treated like a missing old list.
        String[] brushIdList = GsonUtils.fromJson(oldBrushIdListJsonStr, String[].class);

        if (brushIdList == null) {
            return GsonUtils.toJson(newList);
        }

        List<String> oldList = Arrays.asList(brushIdList);
        if (!CollectionUtils.isCollectionEmpty(oldList)) {
            // Appends into the caller's newList itself, so the caller sees the merged list too,
            // and no duplicates are removed. Example: newList [b] and old ["a","b"] give [b, a,
            // b].
            newList.addAll(oldList);
        }
        return GsonUtils.toJson(newList);
    }

    /**
     * 获取assert文件的sha256值
     *
     * @param context context
     * @param assetFile asset文件路径
     *
     * @return 文件的sha256值
     */
    public static String getAssetsFileSHA2(Context context, String assetFile) throws NoSuchAlgorithmException, IOException {
        // An empty path or null context gives an empty string instead of a hash.
        if (TextUtils.isEmpty(assetFile) || context == null) {
            return "";
        }

        InputStream in = null;
        DigestInputStream dis = null;
        try {
            final MessageDigest messagedigest = MessageDigest.getInstance("SHA-256");
            in = context.getAssets().open(assetFile);
            dis = new DigestInputStream(in, messagedigest);
            byte[] buffer = new byte[1024];
            int len = 0;
            // The loop only drains the stream; DigestInputStream feeds every byte read into the
            // digest.
            do {
                len = dis.read(buffer);
            } while (len != -1);
            byte[] digest = dis.getMessageDigest().digest();
            StringBuilder sb = new StringBuilder(digest.length * 2);
            for (byte b : digest) {
                // Masks off the sign, so bytes above 0x7f map to 128..255 instead of negative
                // values.
                int c = b & 0xff;
                // Pads single-digit values, so 0x0a becomes "0a" and the result is always 64 hex
                // characters.
                if (c < 0x10) {
                    sb.append("0");
                }
                sb.append(Integer.toHexString(c));
            }
            return sb.toString();
        } finally {
            // Both streams are closed even when reading throws.
            IoUtils.closeQuietly(in);
            IoUtils.closeQuietly(dis);
        }
    }

    /**
     * 获取芯片内存缓存目录
     *
     * @param folder 待获取的芯片内存缓存目录
     *
     * @return folder 待获取的芯片内存缓存目录
     */
    public static String getCacheSourceDir(String folder) throws IOException {
        String sdCardPath = AppGlobalContext.getApplication().getCacheDir().getCanonicalPath();
        StringBuilder path = new StringBuilder(sdCardPath);
        // The result is cacheDir/brushes/ plus folder; with an empty folder the path ends in the
        // separator.
        path.append(File.separator).append("brushes").append(File.separator);
        if (!TextUtils.isEmpty(folder)) {
            path.append(folder);
        }

        File file = new File(path.toString());
        // mkdirs creates any missing parent folders. Its result is not checked, and the path is
        // returned either way.
        if (!file.exists()) {
            file.mkdirs();
        }

        return path.toString();
    }

    /**
     * 从assets里面读json文件
     *
     * @param fileName 文件名
     * @param context context
     *
     * @return json 由json文件转换出来的字符串
     */
    public static String getJsonFromAsset(String fileName, Context context) throws IOException {
        String json = "";
        if (TextUtils.isEmpty(fileName) || context == null) {
            return json;
        }

        // Lower-casing makes the extension check case-insensitive, so "A.JSON" passes while
        // "a.txt" gives "".
        if (!fileName.toLowerCase(Locale.getDefault()).endsWith(".json")) {
            return json;
        }

        return FileUtils.readAssetText(fileName, context);
    }

    /**
     * 获取配置内置笔迹名称列表
     *
     * @param configFileName 内置笔迹json配置文件名称
     *
     * @return 不为空时，为内置笔迹名称列表；为空时，为异常
     */
    public static List<String> getPresetEntityNameList(String configFileName) {
        // Every exit returns a new mutable list, empty on any failure, so callers never get null.
        if (TextUtils.isEmpty(configFileName)) {
            Logger.logError(TAG, "getPresetEntityNameList error with null filePath!");
            return new ArrayList<>();
        }

        String jsonStr;
        try {
            jsonStr = getJsonFromAsset(configFileName, AppGlobalContext.getApplication());
        } catch (IOException e) {
            Logger.logError(TAG, "getPresetEntityNameList read from asset error!");
            return new ArrayList<>();
        }

        if (TextUtils.isEmpty(jsonStr)) {
            Logger.logError(TAG, "getPresetEntityNameList read from asset is null!");
            return new ArrayList<>();
        }

        // 把读出来的json数据转换成字符串数组
        String[] entityNamesArr = GsonUtils.fromJson(jsonStr, String[].class);
        if (entityNamesArr == null || entityNamesArr.length == 0) {
            Logger.logError(TAG, "getPresetEntityNameList: failed to read from gson object");
            return new ArrayList<>();
        }

        return new ArrayList<>(Arrays.asList(entityNamesArr));
    }

    /**
     * 获取给出路径下所有的assets文件名
     *
     * @param path 指定路径名
     *
     * @return 指定路径下的所有文件名及文件夹名
     */
    public static Optional<String[]> listAssetsFiles(String path) throws IOException {
        if (TextUtils.isEmpty(path)) {
            return Optional.empty();
        }

        String[] assertFiles = AppGlobalContext.getApplication().getAssets().list(path);
        // A null listing is logged and returned as an empty Optional.
        if (assertFiles == null) {
            Logger.logInfoFormatted(TAG, "there is no files");
        }

        return Optional.ofNullable(assertFiles);
    }

    /**
     * 从assets里面读取bitmap图片
     *
     * @param pictureName 图片名
     *
     * @return bitmap
     */
    public static Bitmap readBitmapFromAsset(final String pictureName) {
        Bitmap bitmap = null;
        if (TextUtils.isEmpty(pictureName)) {
            Logger.logError(TAG, "invalid input!");
            return bitmap;
        }

        AssetManager assets = AppGlobalContext.getApplication().getAssets();
        InputStream optionIn = null;
        InputStream bufferedIn = null;
        try {
            optionIn = assets.open(pictureName);
            Logger.debug(TAG, "readBitmapFromAsset begin");
            // The first stream goes to getSampleSizeOptions, and decoding reads from a second
            // stream opened on the same asset.
            BitmapFactory.Options options = BitmapUtils.getSampleSizeOptions(AppGlobalContext.getApplication(), optionIn);
            options.inPreferredConfig = Bitmap.Config.ARGB_8888;
            // Keeps the color channels of the decoded ARGB_8888 bitmap unmultiplied by alpha.
            options.inPremultiplied = false;

            bufferedIn = assets.open(pictureName);
            bitmap = BitmapFactory.decodeStream(bufferedIn, null, options);
        } catch (IOException ignoreException) {
            Logger.logError(TAG, "readBitmapFromAsset failed with an exception!");
        } finally {
            IoUtils.closeQuietly(optionIn);
            IoUtils.closeQuietly(bufferedIn);
        }

        return bitmap;
    }

    /**
     * 获取uuid
     *
     * @return uuid
     */
    public static String createUuid() {
        // A random (version 4) UUID in its 36-character text form.
        return UUID.randomUUID().toString();
    }
}
