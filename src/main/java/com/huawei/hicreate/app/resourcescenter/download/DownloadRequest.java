/*
 * Singleton that downloads one resource file per content id with an HTTP GET and reports the
 * outcome through IDownloadRequestCallback. Each download call creates a NetworkClientWrapper and
 * stores it in mClientMap under the content id, which is also the request tag; cancel and
 * cancelAll use that map to cancel requests by tag. The request asks for bytes starting at the
 * entity's saved progress, and DownloadRequestCallback appends the response body to the save path.
 * It then checks the whole file against the expected SHA-256. An HTTP error, a null body, a write
 * failure or a hash mismatch each produce onError with the save path; a matching hash produces
 * onSuccess.
 */
package com.huawei.hicreate.app.resourcescenter.download;

import android.text.TextUtils;

import com.huawei.hicreate.app.resourcescenter.http.NetworkClientWrapper;
import com.huawei.hicreate.app.resourcescenter.storage.entity.DownloadEntity;
import com.huawei.hicreate.common.utils.Logger;
import com.huawei.hicreate.common.utils.data.StringUtils;
import com.huawei.hms.network.httpclient.Callback;
import com.huawei.hms.network.httpclient.Response;
import com.huawei.hms.network.httpclient.ResponseBody;
import com.huawei.hms.network.httpclient.Submit;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okio.BufferedSink;
import okio.BufferedSource;
import okio.ByteString;
import okio.Okio;
import okio.Source;

/**
 * 笔刷下载请求类
 */
public class DownloadRequest {
    private static final String TAG = "DownloadRequest";

    /**
     * Volatile so that, with the double-checked locking in getInstance, other threads never see a
     * partly constructed instance.
     */
    private static volatile DownloadRequest sInstance;

    /**
     * Maps a content id to the client that issued its request. Entries are added in download and
     * removed by cancel or cancelAll.
     */
    private final HashMap<String, NetworkClientWrapper> mClientMap = new HashMap<>();

    /**
     * Holds the client of the most recent download call; each call replaces it, while mClientMap
     * keeps the client for each id.
     */
    private NetworkClientWrapper mHttpClient;

    /**
     * Callback created by the most recent download call; each call replaces it.
     */
    private DownloadRequestCallback mCallback;

    private DownloadRequest() {
    }

    /**
     * 获取DownloadRequest接口单例对象
     *
     * @return DownloadRequest实例
     */
    public static DownloadRequest getInstance() {
        // The first null check skips locking once the instance exists, and the second stops two
        // racing threads from both constructing one.
        if (sInstance == null) {
            synchronized (DownloadRequest.class) {
                if (sInstance == null) {
                    sInstance = new DownloadRequest();
                }
            }
        }
        return sInstance;
    }

    /**
     * 取消下载任务
     *
     * @param contentId 下载任务的id
     */
    public void cancel(String contentId) {
        // Empty or unknown ids are logged and ignored, so cancelling an id a second time only
        // logs.
        if (TextUtils.isEmpty(contentId) || mClientMap.get(contentId) == null) {
            Logger.logError(TAG, "cancel, mHttpClient is null or tag is empty");
            return;
        }

        // Cancelling by the content id works because download passes that same id as the asyncGet
        // tag.
        mClientMap.get(contentId).cancelByTag(contentId);
        mClientMap.remove(contentId);
    }

    /**
     * 取消所有下载任务
     */
    public void cancelAll() {
        // Cancels every request of every stored client, then forgets all clients.
        for (NetworkClientWrapper client : mClientMap.values()) {
            client.cancelAll();
        }
        mClientMap.clear();
    }

    /**
     * 对比下载文件的Sha256和设置的sha256是否一致
     *
     * @param downloadFilePath 下载文件路径
     * @param sha256           下载时设置的sha256值
     * @return true-下载文件sha256和设置的一致，false-下载文件sha256和设置的不一致
     */
    public static boolean equalFileSha256(String downloadFilePath, String sha256) {
        // A missing path or a missing expected hash counts as a mismatch, so onResponse reports an
        // error rather than success.
        if (StringUtils.isNullOrEmpty(downloadFilePath) || StringUtils.isNullOrEmpty(sha256)) {
            return false;
        }

        BufferedSource bufferedSource = null;
        try {
            // Reads the whole file into memory, hashes it, and compares the hex digest ignoring
            // case, so an upper-case expected hash still matches.
            bufferedSource = Okio.buffer(Okio.source(new File(downloadFilePath)));
            ByteString byteString = bufferedSource.readByteString();
            final String tempSha256 = byteString.sha256().hex();
            Logger.logInfoFormatted(TAG, "equalFileSha256 tempSha256-{0}", tempSha256);
            return sha256.equalsIgnoreCase(tempSha256);
        } catch (IOException e) {
            // On a read failure the stream is closed in finally and the method returns false.
            Logger.logError(TAG, "equalFileSha256 failed!");
        } finally {
            if (bufferedSource != null) {
                try {
                    bufferedSource.close();
                } catch (IOException e) {
                    Logger.logWarning(TAG, "equalFileSha256 failed to close bufferedSource");
                }
            }
        }
        return false;
    }

    /**
     * 笔刷下载请求接口
     *
     * @param entity   下载请求DownloadEntity实例
     * @param callback 回调
     */
    public void download(DownloadEntity entity, IDownloadRequestCallback callback) {
        // Null arguments are logged, and no callback is made because there is none to call.
        if (callback == null || entity == null) {
            Logger.logError(TAG, "invalid param:callback or entity is null");
            return;
        }
        Logger.logInfoFormatted(TAG, "Brushes DownloadContentRequest download");
        // The callback is passed to the client as its progress listener, since
        // IDownloadRequestCallback extends ProgressListener.
        mHttpClient = new NetworkClientWrapper(callback);

        // A second download with the same content id replaces the earlier map entry, so
        // cancel(contentId) then reaches only the newest client.
        mClientMap.put(entity.getContentId(), mHttpClient);

        Map<String, String> headers = new HashMap<>();
        // Resumes from the stored offset. For example, progress 4096 gives "bytes=4096-", and the
        // response is appended after the 4096 bytes already on disk.
        headers.put("RANGE", "bytes=" + entity.getProgress() + "-");

        mCallback = new DownloadRequestCallback(entity.getSavePath(), entity.getFileSha(), callback);
        boolean isSubmit = mHttpClient.asyncGet(entity.getDownloadUrl(), entity.getContentId(),
                headers, null, mCallback);

        // If the request could not be submitted, the error is reported at once with code 11, on
        // the caller's thread.
        if (!isSubmit) {
            callback.onError(11, "wrong request param", entity.getSavePath());
        }
    }

    /**
     * Handles the response of one request; it holds the save path and the expected hash so it can
     * write and verify the file for that entity.
     */
    private static class DownloadRequestCallback extends Callback<ResponseBody> {
        private final IDownloadRequestCallback callback;

        private final String savePath;

        private final String fileSha;

        DownloadRequestCallback(String savePath, String sha, IDownloadRequestCallback callback) {
            this.savePath = savePath;
            this.fileSha = sha;
            this.callback = callback;
        }

        @Override
        public void onResponse(Submit<ResponseBody> call, Response<ResponseBody> response) {
            // A response that is not successful is reported with code 28 and its HTTP code, and
            // nothing is written.
            if (!response.isSuccessful()) {
                callback.onError(28, "response error, code=" + response.getCode(), savePath);
                return;
            }
            BufferedSink buffer = null;

            // The body is appended rather than overwritten, so a ranged resume continues the bytes
            // already on disk. Flushing before the hash check makes sure the check reads every
            // written byte, and finally closes the sink even after the null-body return.
            try {
                ResponseBody body = response.getBody();
                if (body == null) {
                    Logger.logError(TAG, "body is null");
                    callback.onError(29, "response body is null", savePath);
                    return;
                }

                // 获取资源下载地址的文件路径，以加载文件
                buffer = Okio.buffer(Okio.appendingSink(new File(savePath)));
                // 获取资源下载流
                Source source = Okio.source(body.getInputStream());
                // 写入文件
                buffer.writeAll(source);
                // 刷新
                buffer.flush();

                // 判断文件完整性
                if (equalFileSha256(savePath, fileSha)) {
                    // Success needs the whole file, old and newly appended bytes together, to hash
                    // to fileSha; a mismatch gets code 3, the same code used for write failures.
                    callback.onSuccess(savePath);
                } else {
                    callback.onError(3, "SHA256 validate failed", savePath);
                }
            } catch (IOException e) {
                Logger.logError(TAG, "writeAll or flush IOException");
                callback.onError(3, "IOException failed to create dest file", savePath);
            } catch (SecurityException e) {
                Logger.logError(TAG, "securityException download failed");
                callback.onError(3, "securityException download failed", savePath);
            } finally {
                if (buffer != null) {
                    try {
                        buffer.close();
                    } catch (IOException e) {
                        Logger.logWarning(TAG, "failed to close buffered sink");
                    }
                }
            }
        }

        @Override
        public void onFailure(Submit<ResponseBody> call, Throwable t) {
            // Network failures report code 6 with an empty message; the throwable is not passed
            // on.
            callback.onError(6, "", savePath);
        }
    }

    /**
     * 定义框架请求回调接口
     */
    public interface IDownloadRequestCallback extends NetworkClientWrapper.ProgressListener {
        /**
         * Receives the save path once the file has passed the SHA-256 check.
         */
        void onSuccess(String savePath);

        /**
         * Receives a numeric code, a message and the save path; called from download when
         * submission fails and from DownloadRequestCallback.
         */
        void onError(int errorCode, String errMsg, String savePath);
    }
}
