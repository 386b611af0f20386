/*
 * Labels files with a security level through the file protection policy manager.
 * createAndLabelFile deletes any existing regular file, creates a fresh empty one and then maps S2
 * or S3 to setSecurityLevel with the matching flag. setSecurityLevelS2 and setSecurityLevelS3
 * label a path that already exists. setSecurityLevel checks the system version, rewrites a
 * /data/data prefix to /data/user/0 and skips the write when the current label already matches.
 * Failures are only logged, and no method reports success to its caller.
 */
package com.huawei.hicreate.common.utils.file;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.huawei.android.os.BuildEx;
import com.huawei.fileprotect.HwSfpPolicyManager;
import com.huawei.hicreate.common.utils.AppGlobalContext;
import com.huawei.hicreate.common.utils.Logger;

import java.io.File;
import java.io.IOException;

/**
 * 数据安全工具特定类<br>
 *
 */
public class DataSafeUtils {
    /**
     * S2 标签
     */
    public static final String S2_LABEL = "S2";

    /**
     * S3 标签
     */
    public static final String S3_LABEL = "S3";

    /**
     * 是否支持安全标签（EMUI SDK 版本不低于26）
     */
    private static final boolean IS_SUPPORT_SECURITY_LABEL = BuildEx.VERSION.EMUI_SDK_INT >= 26;

    /**
     * 是否大于Android12的版本（API 31）
     */
    private static final boolean IS_AT_LEAST_VERSION_S = Build.VERSION_CODES.S <= Build.VERSION.SDK_INT;

    /**
     * flag param of setLabel
     */
    private static final int FLAG_FILE_WITHOUT_PROTECTION_ONLY_SET_LABEL = 2;

    private static final String TAG = "DataSafeUtils";

    private static final int VERSION_INCREMENT = 3;

    /**
     * Prefix of app-private paths that replaceFilePath rewrites; with a '/' separator this is
     * "/data/data".
     */
    private static final String DATA_DATA_FILE_PATH = File.separator + "data" + File.separator + "data";

    private static final String DATA_USER_FILE_PATH = File.separator + "data" + File.separator + "user"
        + File.separator + "0";

    /**
     * The label must be S2_LABEL or S3_LABEL; any other value is logged and the file is left
     * created but unlabeled.
     */
    public static void createAndLabelFile(File file, String label) {
        if (file == null) {
            Logger.logError(TAG, "filePath is null");
            return;
        }

        // Any existing content at the path is lost, because the helper deletes a regular file
        // before recreating it empty.
        boolean isFileSet = javaSiteLabellingHelper(file);

        if (isFileSet) {
            try {
                // The canonical path resolves links and relative segments, so the /data/data
                // prefix check in replaceFilePath sees the real location.
                String canonicalFilePath = file.getCanonicalPath();
                switch (label) {
                    case S2_LABEL:
                        // S2 is set with flag 0, while S3 uses the label-only flag; both go
                        // through the same version and duplicate checks.
                        setSecurityLevel(canonicalFilePath, S2_LABEL, 0);
                        break;
                    case S3_LABEL:
                        setSecurityLevel(canonicalFilePath, S3_LABEL, FLAG_FILE_WITHOUT_PROTECTION_ONLY_SET_LABEL);
                        break;
                    default:
                        Logger.logError(TAG, "Unsupported Label.");
                }
            } catch (IOException e) {
                Logger.logError(TAG, "Unable to get the canonical path.");
            }
        } else {
            Logger.logError(TAG, "Labelling file failure.");
        }
    }

    /**
     * 打标签之前需要先创建文件
     *
     * @param file 文件路径
     * @return 是否创建成功
     */
    private static boolean javaSiteLabellingHelper(File file) {
        try {
            // Only a regular file is deleted; if a directory sits at the path, exists() is true
            // afterwards, so no file is created and the helper still returns true.
            if (file.isFile() && file.exists() && !file.delete()) {
                Logger.logError(TAG, "Unable to delete existing file.");
                return false;
            }

            // createNewFile throws IOException when the parent directory is missing, which the
            // catch below turns into false.
            if (!file.exists() && !file.createNewFile()) {
                Logger.logError(TAG, "Failed to create new file.");
                return false;
            }
            return true;
        } catch (IOException e) {
            Logger.logError(TAG, "IOException occurred.");
            return false;
        }
    }

    /**
     * huawei file path, /data/data -> /data/user/0
     *
     * @param path 文件路径
     * @return 修改之后的文件路径
     */
    private static String replaceFilePath(String path) {
        if (TextUtils.isEmpty(path)) {
            Logger.logWarning(TAG, "getCanonicalFilePath filePath is empty");
            return "";
        }

        // For example, "/data/data/pkg/files/a" becomes "/data/user/0/pkg/files/a"; any other path
        // is returned unchanged.
        if (path.startsWith(DATA_DATA_FILE_PATH)) {
            return path.replaceFirst(DATA_DATA_FILE_PATH, DATA_USER_FILE_PATH);
        }
        return path;
    }

    /**
     * setSecurityLevel
     * 对转换后的文件路径设置安全等级标签，低于API 31时S3且flag为2的请求改为设置S2
     *
     * @param filePath filePath
     * @param label      label
     * @param flag       flag
     */
    private static void setSecurityLevel(String filePath, String label, int flag) {
        // Below the required system level the whole method does nothing apart from logging.
        if (!IS_SUPPORT_SECURITY_LABEL) {
            Logger.logError(TAG, "setSecurityLevel system version less than 11.0.1");
            return;
        }
        // Below API 31, an S3 request with the label-only flag is downgraded to S2 with flag 0;
        // the nested call passes S2, so this branch cannot repeat.
        if (!IS_AT_LEAST_VERSION_S && TextUtils.equals(label, S3_LABEL)
            && flag == FLAG_FILE_WITHOUT_PROTECTION_ONLY_SET_LABEL) {
            Logger.logInfoFormatted(TAG, "setSecurityLevel system version less than API 31 , S3 Can't set flag = 2 ");
            setSecurityLevelS2(filePath);
            return;
        }

        String huaweiLogicPath = replaceFilePath(filePath);
        if (TextUtils.isEmpty(huaweiLogicPath)) {
            Logger.logError(TAG, "setSecurityLevel invalid file path");
            return;
        }

        HwSfpPolicyManager policyManager = HwSfpPolicyManager.getDefault();
        Context context = AppGlobalContext.getApplication().getApplicationContext();
        if (context == null || policyManager == null) {
            Logger.logError(TAG, "setSecurityLevel -> context or policyManager null.");
            return;
        }

        // Reads the label already stored under the "SecurityLevel" key, so the check below can
        // skip a redundant write.
        String curLabel = policyManager.getLabel(
            context, huaweiLogicPath, "SecurityLevel");
        // An existing matching label ends the call early, which makes repeated labeling of the
        // same file a no-op.
        if (label != null && curLabel != null && TextUtils.equals(label, curLabel)) {
            return;
        }

        try {
            // A NoSuchMethodError, an illegal argument or an illegal state from this call is
            // caught and logged, so none of them reaches the caller.
            policyManager.setLabel(
                    context,
                    huaweiLogicPath,
                    "SecurityLevel",
                    label,
                    flag);
        } catch (NoSuchMethodError error) {
            Logger.logError(TAG, "isSecurityLevelSet -> error method.");
        } catch (IllegalArgumentException argumentException) {
            Logger.logError(TAG, "isSecurityLevelSet -> error illegal argument.");
        } catch (IllegalStateException illegalStateException) {
            Logger.logError(TAG, "isSecurityLevelSet -> error illegal state.");
        }
    }

    /**
     * 设置文件安全等级为S2
     *
     * @param file 文件路径
     */
    public static void setSecurityLevelS2(String file) {
        setSecurityLevel(file, S2_LABEL, 0);
    }

    /**
     * 设置文件安全等级为S3
     *
     * @param file 文件路径
     */
    public static void setSecurityLevelS3(String file) {
        setSecurityLevel(file, S3_LABEL, FLAG_FILE_WITHOUT_PROTECTION_ONLY_SET_LABEL);
    }
}
