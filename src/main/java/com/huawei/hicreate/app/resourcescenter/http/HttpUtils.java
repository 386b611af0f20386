/*
 * Static helpers for the resource-center HTTP layer: trace id generation, exact matching of server
 * result codes, and reading and writing a cached API config as JSON. readApiConfig and
 * saveApiConfig share one path, api/api_config.json under the app's files directory. They go
 * through readFileToString and saveStringAsJsonFile, which use Okio for UTF-8 line reads and
 * whole-string writes.
 */
package com.huawei.hicreate.app.resourcescenter.http;

import androidx.annotation.NonNull;

import com.huawei.hicreate.common.utils.Logger;
import com.huawei.hicreate.common.utils.data.StringUtils;
import com.huawei.hicreate.common.utils.file.DataSafeUtils;
import com.huawei.hicreate.common.utils.file.FileUtils;

import java.io.File;
import java.io.IOException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

import okio.BufferedSink;
import okio.BufferedSource;
import okio.Okio;
import okio.Sink;
import okio.Source;

/**
 * HTTP工具类, 方便调用
 *
 */
public class HttpUtils {
    private static final String TAG = "HttpUtils";

    /**
     * Returns number decimal digits from the strong SecureRandom, each 0 to 9. If no strong
     * algorithm exists, the error is logged and an empty string comes back, and number 0 or below
     * also gives an empty string.
     */
    private static String randomDigits(int number) {
        SecureRandom sr;
        StringBuilder trace = new StringBuilder();
        try {
            sr = SecureRandom.getInstanceStrong();
            for (int i = 0; i < number; i++) {
                trace.append(sr.nextInt(10));
            }
        } catch (NoSuchAlgorithmException e) {
            Logger.logErrorObject("genSecureRandomNum failed:NoSuchAlgor");
        }
        return trace.toString();
    }

    /**
     * traceid生成规则: 固定前缀 + 毫秒时间戳 + 6位随机数
     *
     * @return String traceid
     */
    public static String buildTraceId() {
        String baseTraceId = "hicreate";
        // Example: at millis 123 with digits 048291 the id is hicreate123048291; the timestamp has
        // no fixed width, so the id's length follows the clock.
        String traceId = baseTraceId + System.currentTimeMillis() + randomDigits(6);
        Logger.logInfoFormatted(TAG, "traceId={0}", traceId);
        return traceId;
    }

    /**
     * 获取本地api配置
     *
     * @return String api配置内容
     */
    public static String readApiConfig() {
        String filePath =
                FileUtils.makeFilesSubDir("api") + File.separator + "api_config.json";
        String content = readFileToString(filePath);
        // A missing file, a read error and an empty file all come back as null, so callers cannot
        // tell them apart.
        if (StringUtils.isNullOrEmpty(content)) {
            Logger.logError(TAG, "readFileToString return null");
            return null;
        }
        return content;
    }

    /**
     * 保存api配置
     *
     * @param content 内容
     */
    public static void saveApiConfig(String content) {
        String filePath =
                FileUtils.makeFilesSubDir("api") + File.separator + "api_config.json";
        saveStringAsJsonFile(content, filePath);
    }

    /**
     * Exact text match, so "0" does not count as success.
     */
    public static boolean isSuccessCode(@NonNull String code) {
        return StringUtils.isEqual(code, "000000");
    }

    public static boolean isCode9001(@NonNull String code) {
        return StringUtils.isEqual(code, "9001");
    }

    /**
     * 鉴权异常错误码判断
     *
     * @param code api错误码
     * @return boolean 是否鉴权异常
     */
    public static boolean isSignOrVersionInvalid(@NonNull String code) {
        return StringUtils.isEqual(code, "OPM_SIGN_OR_VERSION_INVALID_RETRY_REQUIRED_TAG");
    }

    /**
     * True for exactly two codes; any other value, including the 9001 and sign/version codes
     * above, is not a retry code.
     */
    public static boolean isRetryErrorCode(@NonNull String code) {
        return StringUtils.isEqual(code, "100021001")
                || StringUtils.isEqual(code, "100021002");
    }

    private static String readFileToString(String filePath) {
        if (StringUtils.isNullOrEmpty(filePath)) {
            Logger.logError(TAG, "readFileToString filePath is null");
            return null;
        }
        File file = new File(filePath);
        if (!file.exists()) {
            Logger.logError(TAG, "readFileToString file is not exists");
            return null;
        }
        StringBuilder readString = new StringBuilder();
        String currentLine;
        try {
            Source source = Okio.source(file);
            BufferedSource bufferedSource = Okio.buffer(source);
            // readUtf8Line strips line terminators and the lines are appended with nothing between
            // them, so a multi-line file comes back as one joined line.
            while ((currentLine = bufferedSource.readUtf8Line()) != null) {
                readString.append(currentLine);
            }
            bufferedSource.close();
            source.close();
        } catch (IOException e) {
            Logger.logError(TAG, "readFile Exception");
            return null;
        }
        return readString.toString();
    }

    /**
     * 将下载的json转存为string文件
     *
     * @param json json string
     * @param filePath 文件路径
     * @return boolean 是否成功
     */
    public static boolean saveStringAsJsonFile(String json, String filePath) {
        // Null or empty content returns false before the file is touched, so an existing config
        // stays as it was.
        if (StringUtils.isNullOrEmpty(json) || StringUtils.isNullOrEmpty(filePath)) {
            Logger.logError(TAG, "saveStringAsJsonFile str or filePath is null");
            return false;
        }
        try {
            File file = new File(filePath);
            // Only a file that does not exist yet is created and labelled through DataSafeUtils;
            // an existing file is reused as is.
            if (!file.exists()) {
                DataSafeUtils.createAndLabelFile(file, "S2");
            }
            // Okio.sink(File) opens the file without append, so the earlier content is replaced by
            // json.
            Sink downloadFileSink = Okio.sink(file);
            BufferedSink bufferedSink = Okio.buffer(downloadFileSink);
            bufferedSink.writeUtf8(json);
            bufferedSink.flush();
            bufferedSink.close();
            downloadFileSink.close();
        } catch (IOException e) {
            Logger.logError(TAG, "saveStringAsJsonFile IOException");
            return false;
        }
        return true;
    }
}
