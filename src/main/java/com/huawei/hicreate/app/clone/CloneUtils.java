/*
 * Derives the app's data root from its files directory and builds the backup, recover, brushes,
 * papers and works paths beneath it. The root is computed once and cached in a static field
 * guarded by the class lock. Each directory getter rebuilds its path from that root.
 */
package com.huawei.hicreate.app.clone;

import android.content.Context;
import android.text.TextUtils;

import com.huawei.hicreate.common.utils.Logger;

import java.io.File;
import java.io.IOException;

/**
 * 克隆工具类
 */
public class CloneUtils {
    private static String cachedRoot;

    public static synchronized String getRootPath(Context context) {
        // A null context returns an empty string without touching the cache.
        if (context == null) {
            Logger.errorAndToAppLog("HicreateBackup::CloneUtils", "context is null");
            return "";
        }
        // A non-empty cache is returned directly; an empty one, left by a failed attempt, is
        // computed again on the next call.
        if (!TextUtils.isEmpty(cachedRoot)) {
            return cachedRoot;
        }
        try {
            String filesPath = context.getFilesDir().getCanonicalPath();
            // Everything before the last "files" is kept, so /data/app_root/files gives
            // /data/app_root/.
            cachedRoot = filesPath.substring(0, filesPath.lastIndexOf("files"));
        } catch (IOException tag) {
            Logger.errorAndToAppLog("HicreateBackup::CloneUtils", "Exception happened in init");
            cachedRoot = "";
        }
        return cachedRoot;
    }

    public static File getBackupDir(Context context) {
        // The child paths begin with files/, adding back the segment cut from the root.
        return new File(getRootPath(context), "files/temp/backup");
    }

    public static File getBrushesDir(Context context) {
        return new File(getRootPath(context), "files/brushes");
    }

    public static File getPapersDir(Context context) {
        return new File(getRootPath(context), "files/papers");
    }

    public static File getRecoverDir(Context context) {
        return new File(getRootPath(context), "files/temp/recover");
    }

    public static File getWorksDir(Context context) {
        return new File(getRootPath(context), "files/works");
    }
}
