/*
 * Downloads a URL into a local file through an OkHttp wrapper and reports the outcome through
 * IDownloadRequestCallback. download() enqueues an asynchronous GET whose DownloadRequestCallback
 * carries the target path. On a 2xx reply it creates the file with its parent directories, tags it
 * with a security level, streams the body into it with Okio and reports the written length. Every
 * failure is reported with a numeric code, a message and the path. cancelAll cancels calls through
 * this instance's single wrapper.
 */
package com.huawei.hicreate.app.omplatform;

import androidx.annotation.NonNull;

import com.huawei.hicreate.app.common.utils.OkHttpClientWrapper;
import com.huawei.hicreate.common.utils.Logger;
import com.huawei.hicreate.common.utils.file.DataSafeUtils;
import com.huawei.hicreate.common.utils.file.FileUtils;

import java.io.File;
import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.BufferedSink;
import okio.Okio;

/**
 * 资源下载访问类
 *
 */
public class DownloadContentRequest {
    private static final String TAG = "DownloadContentRequest";

    /**
     * 资源下载回调接口
     *
     */
    public interface IDownloadRequestCallback {
        /**
         * 下载成功回调
         *
         * @param downloadLength 文件大小
         * @param filePath 文件路径
         */
        void onDownloadSuccess(long downloadLength, String filePath);

        /**
         * 下载失败回调
         *
         * @param errCode 错误码
         * @param errMsg 错误消息
         * @param filePath 文件路径
         */
        void onDownloadFailure(int errCode, String errMsg, String filePath);
    }

    private OkHttpClientWrapper mHttpClient = new OkHttpClientWrapper();

    /**
     * 取消全部请求
     */
    public void cancelAll() {
        if (mHttpClient == null) {
            Logger.logError(TAG, "cancelAll, mHttpClient is null  ");
            return;
        }
        mHttpClient.cancelAllCalls();
    }

    /**
     * 下载
     *
     * @param url 文件下载地址
     * @param filePath 文件路径
     * @param callback 回调
     */
    public String download(String url, String filePath, IDownloadRequestCallback callback) {
        if (callback == null) {
            Logger.logWarning(TAG, "invalid param:callback is null");
            return "";
        }
        // A millisecond timestamp serves as the id, so two downloads started in the same
        // millisecond get the same id.
        final String requestId = String.valueOf(System.currentTimeMillis());
        // 设置请求的参数
        final boolean enqueueSuccess =
            mHttpClient.enqueueGet(url, requestId, null, null, new DownloadRequestCallback(filePath, callback));
        if (!enqueueSuccess) {
            // An enqueue failure is reported synchronously on the caller's thread, and the id is
            // still returned even though no request runs.
            callback.onDownloadFailure(11, "wrong request param", filePath);
        }
        return requestId;
    }

    /**
     * 下载回调
     *
     */
    private class DownloadRequestCallback implements Callback {
        private String filePath;

        private IDownloadRequestCallback callback;

        DownloadRequestCallback(String filePath, IDownloadRequestCallback callback) {
            this.filePath = filePath;
            this.callback = callback;
        }

        @Override
        public void onFailure(@NonNull Call call, @NonNull IOException pException) {
            Logger.errorAndToAppLogFormatted(TAG, "IOException, errorMsg = {0}", pException.getMessage());
            // OkHttp calls this for transport failures such as a timeout; they are reported as
            // code 6 with an empty message.
            callback.onDownloadFailure(6, "", filePath);
        }

        @Override
        public void onResponse(@NonNull final Call call, @NonNull final Response response) throws IOException {
            // isSuccessful covers status 200 to 299; any other status is reported as code 28 with
            // the status in the message, and the body is closed because it is never read.
            if (!response.isSuccessful()) {
                callback.onDownloadFailure(28, "response error, code=" + response.code(), filePath);
                FileUtils.closeQuietly(response.body());
                return;
            }
            BufferedSink bufferedSink = null;
            try {
                ResponseBody body = response.body();
                if (body == null) {
                    Logger.logError(TAG, "body is null");
                    callback.onDownloadFailure(29, "response body is null", filePath);
                    return;
                }
                File destFile = FileUtils.createFileWithParents(filePath);
                if (destFile == null) {
                    Logger.logError(TAG, "failed to create dest file");
                    callback.onDownloadFailure(3, "failed to create dest file", filePath);
                } else {
                    // Applied once the file exists and before any data is written into it.
                    DataSafeUtils.setSecurityLevelS3(filePath);
                    // 创建一个bufferedSink
                    bufferedSink = Okio.buffer(Okio.sink(destFile));
                    // writeAll pulls the whole body source into the file; the sink is closed right
                    // away so that the length read next covers flushed data.
                    bufferedSink.writeAll(body.source());
                    bufferedSink.close();
                    long fileLength = FileUtils.getFileLength(filePath);
                    // A zero-length result, such as from an empty body, counts as failure code 3
                    // even though the HTTP exchange succeeded.
                    if (fileLength > 0) {
                        callback.onDownloadSuccess(fileLength, filePath);
                    } else {
                        Logger.logError(TAG, "dest file is empty");
                        callback.onDownloadFailure(3, "failed to create dest file", filePath);
                    }
                }
            } catch (IOException | SecurityException e) {
                Logger.logError(TAG, "failed to create dest file");
                callback.onDownloadFailure(3, "failed to write dest file", filePath);
            } finally {
                // Releases the sink on error paths where the early close was skipped, and closes
                // the response body on every path.
                if (bufferedSink != null) {
                    try {
                        bufferedSink.close();
                    } catch (IOException e) {
                        Logger.logWarning(TAG, "failed to close buffered sink");
                    }
                }
                FileUtils.closeQuietly(response.body());
            }
        }
    }
}
