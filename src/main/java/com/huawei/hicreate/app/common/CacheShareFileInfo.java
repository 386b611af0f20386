/*
 * Static single-slot cache for one shared file. A caller stores a name and URI with setNameAndUri,
 * then parseFileInfo resolves the URI to a file path and stores it. If no file exists at that
 * path, parseFileInfo also opens an input stream and reads the size from the URI. An empty path
 * marks the cache invalid instead. clear resets the fields and closes any open stream.
 */
package com.huawei.hicreate.app.common;

import android.net.Uri;
import android.text.TextUtils;

import com.huawei.hicreate.app.importer.ImportUtils;
import com.huawei.hicreate.common.utils.AppGlobalContext;
import com.huawei.hicreate.common.utils.Logger;
import com.huawei.hicreate.common.utils.file.FileUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

/**
 * 功能描述:  分享预览缓存类
 */
public class CacheShareFileInfo {
    private static String path;
    private static InputStream inputStream;
    private static long fileSize;
    private static Uri uri;
    private static boolean pathInvalid;
    private static String name;

    /**
     * 把缓存的数据清空
     */
    public static void clear() {
        // fileSize is not reset here and keeps its last value until setFileSize is called again.
        Logger.logInfoFormatted("CacheShareFileInfo", "clear");
        name = null;
        path = null;
        uri = null;
        pathInvalid = false;
        try {
            if (inputStream != null) {
                inputStream.close();
            }
        } catch (IOException e) {
            // A failed close is only logged; the finally block still drops the stream reference.
            Logger.logInfoFormatted("CacheShareFileInfo", "iputStream close error");
        } finally {
            inputStream = null;
        }
    }

    /**
     * 解析文件
     */
    public static void parseFileInfo() {
        // Requires setNameAndUri first; without a URI nothing is parsed and pathInvalid is left as
        // it was.
        if (uri == null) {
            Logger.logWarning("CacheShareFileInfo", "uri is null, skip parse!");
            return;
        }
        // 拿到uri后去解析路径和文件流
        String filePath = FileUtils.getFilePathFromUri(AppGlobalContext.getApplication(), uri);
        // A null or empty path sets pathInvalid and leaves path, stream and size unchanged.
        if (TextUtils.isEmpty(filePath)) {
            pathInvalid = true;
            Logger.logWarning("CacheShareFileInfo", "the path is inValid");
            return;
        }

        // Keeps the current name and stores the resolved path, so isInfoMissing turns false if a
        // name was set.
        setNameAndPath(name, filePath);
        // When the resolved path has no file on disk, the data is read through the URI, using a
        // stream and a URI-reported size.
        if (!new File(filePath).exists()) {
            setInputStream(ImportUtils.getInputStream(uri));
            setFileSize(FileUtils.getFileSizeFromUri(uri));
        }
    }

    /**
     * 设置名称和路径
     *
     * @param name 名称
     * @param path 路径
     */
    public static void setNameAndPath(String name, String path) {
        CacheShareFileInfo.name = name;
        CacheShareFileInfo.path = path;
    }

    /**
     * 设置名称和uri
     *
     * @param name 名字
     * @param uri 地址
     */
    public static void setNameAndUri(String name, Uri uri) {
        CacheShareFileInfo.name = name;
        CacheShareFileInfo.uri = uri;
    }

    private CacheShareFileInfo() {
    }

    /**
     * 获取文件大小
     *
     * @return 文件大小
     */
    public static long getFileSize() {
        return fileSize;
    }

    /**
     * 获取输入流
     *
     * @return 输入流
     */
    public static InputStream getInputStream() {
        return inputStream;
    }

    /**
     * 获取路径
     *
     * @return 路径
     */
    public static String getPath() {
        return path;
    }

    /**
     * 获取名称
     *
     * @return 名称
     */
    public static String getName() {
        return name;
    }

    /**
     * 获取uri
     *
     * @return 地址
     */
    public static Uri getUri() {
        return uri;
    }

    /**
     * 是否缺少名字或路径
     *
     * @return 是否缺少
     */
    public static boolean isInfoMissing() {
        // True if either name or path is null, for example before parseFileInfo succeeds or after
        // clear.
        return name == null || path == null;
    }

    /**
     * 判断路径是否失效
     *
     * @return 是否失效
     */
    public static boolean isPathInvalid() {
        return pathInvalid;
    }

    /**
     * 设置输入流
     *
     * @param inputStream 输入流
     */
    public static void setInputStream(InputStream inputStream) {
        CacheShareFileInfo.inputStream = inputStream;
    }

    /**
     * 设置文件大小
     *
     * @param fileSize 大小
     */
    public static void setFileSize(long fileSize) {
        CacheShareFileInfo.fileSize = fileSize;
    }
}
