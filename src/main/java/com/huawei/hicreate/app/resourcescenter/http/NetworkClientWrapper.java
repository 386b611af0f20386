/*
 * Wraps the HMS network HttpClient for GET and POST calls, with optional TLS setup, download
 * progress reporting and cancellation. Each constructor stores the timeouts, auth mode and
 * optional listener, then calls buildClient. If that fails, httpClient stays null and each request
 * method tries buildClient again before sending. Requests are recorded in submits, which
 * cancelByTag and cancelAll walk. With a progress listener, an interceptor swaps each response
 * body for a NetworkProgressResponseBody that reports bytes as the caller reads them.
 */
package com.huawei.hicreate.app.resourcescenter.http;

import android.annotation.SuppressLint;
import android.app.Application;

import androidx.annotation.NonNull;

import com.huawei.hicreate.common.utils.AppGlobalContext;
import com.huawei.hicreate.common.utils.Logger;
import com.huawei.hicreate.common.utils.data.StringUtils;
import com.huawei.hms.network.base.common.MediaType;
import com.huawei.hms.network.base.common.RequestBodyProviders;
import com.huawei.hms.network.httpclient.Callback;
import com.huawei.hms.network.httpclient.HttpClient;
import com.huawei.hms.network.httpclient.Interceptor;
import com.huawei.hms.network.httpclient.Request;
import com.huawei.hms.network.httpclient.Response;
import com.huawei.hms.network.httpclient.ResponseBody;
import com.huawei.hms.network.httpclient.Submit;
import com.huawei.secure.android.common.ssl.SecureSSLSocketFactoryNew;
import com.huawei.secure.android.common.ssl.SecureX509SingleInstance;
import com.huawei.secure.android.common.ssl.hostname.StrictHostnameVerifier;

import java.io.IOException;
import java.io.InputStream;
import java.security.KeyManagementException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.cert.CertificateException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.HttpUrl;

import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;

/**
 * HTTP请求wrapper类
 *
 */
public class NetworkClientWrapper {
    private static final String TAG = "NetworkClientWrapper";

    private final int connectTimeout;

    private final int readTimeout;

    private final AuthenticationMode authMode;

    /**
     * Holds every Submit created by asyncGet, executeGet and executePost; entries leave only
     * through cancelByTag or cancelAll.
     */
    private final List<Submit<ResponseBody>> submits = new ArrayList<>();

    private HttpClient httpClient;

    private ProgressListener progressListener;

    /**
     * 初始化 | 默认tls provider认证模式
     */
    public NetworkClientWrapper() {
        // Defaults: TLS mode, 5000 for both connect and read timeout, and no progress listener.
        this(AuthenticationMode.AUTH_TLS, 5000, 5000);
    }

    /**
     * 构造函数
     *
     * @param listener 传输进度监听器
     */
    public NetworkClientWrapper(ProgressListener listener) {
        this(AuthenticationMode.AUTH_TLS, 5000, 5000, listener);
    }

    /**
     * 构造函数
     *
     * @param authMode 认证模式
     * @param connectTimeout 连接超时
     * @param readTimeout 读超时
     */
    public NetworkClientWrapper(AuthenticationMode authMode, int connectTimeout, int readTimeout) {
        this.authMode = authMode;
        this.connectTimeout = connectTimeout;
        this.readTimeout = readTimeout;
        buildClient();
    }

    /**
     * 构造函数
     *
     * @param authMode 认证模式
     * @param connectTimeout 连接超时
     * @param readTimeout 读超时
     * @param listener 传输进度监听器
     */
    public NetworkClientWrapper(AuthenticationMode authMode, int connectTimeout, int readTimeout,
                                ProgressListener listener) {
        this.authMode = authMode;
        this.connectTimeout = connectTimeout;
        this.readTimeout = readTimeout;
        // The listener must be set before buildClient, because buildClient reads it to decide
        // whether to add the progress interceptor; the three-argument constructor leaves it null,
        // so no interceptor is added there.
        this.progressListener = listener;
        buildClient();
    }

    /**
     * 构建 client
     *
     * @return true 构建成功
     */
    @SuppressLint("CheckResult")
    private boolean buildClient() {
        Logger.logInfoFormatted(TAG, "build http client, mode:{0}, conn:{1}, read:{2}", authMode, connectTimeout,
                readTimeout);
        HttpClient.Builder builder = new HttpClient.Builder().connectTimeout(connectTimeout).readTimeout(readTimeout);
        // The interceptor runs after the response arrives and replaces only its body; status and
        // headers are carried over from the original response through createBuilder.
        if (progressListener != null) {
            builder.addInterceptor(new Interceptor() {
                @Override
                public Response<ResponseBody> intercept(Chain chain) throws IOException {
                    Request request = chain.request();
                    Response<ResponseBody> originalResponse = chain.proceed(request);
                    NetworkProgressResponseBody responseBody =
                            new NetworkProgressResponseBody(originalResponse.getBody(), progressListener);
                    return originalResponse.createBuilder().body(responseBody).build();
                }
            });
        }
        // AUTH_NONE builds with the library's default socket settings and skips the TLS setup
        // below.
        if (authMode == AuthenticationMode.AUTH_NONE) {
            httpClient = builder.build();
            return true;
        }
        try {
            Application application = AppGlobalContext.getApplication();
            // In TLS mode the builder gets the values returned by these two library calls, made
            // with the application context and a strong SecureRandom, plus a
            // StrictHostnameVerifier.
            builder.sslSocketFactory(SecureSSLSocketFactoryNew.c(application, SecureRandom.getInstanceStrong()),
                    SecureX509SingleInstance.a(application));
            builder.hostnameVerifier(new StrictHostnameVerifier());
            httpClient = builder.build();
        } catch (CertificateException e) {
            Logger.logError(TAG, "ssl cert exception");
            return false;
        } catch (IOException e) {
            Logger.logError(TAG, "io exception");
            return false;
        } catch (NoSuchAlgorithmException e) {
            Logger.logError(TAG, "no such Algorithm exception");
            return false;
        } catch (KeyStoreException e) {
            Logger.logError(TAG, "key store exception");
            return false;
        } catch (KeyManagementException e) {
            Logger.logError(TAG, "key management exception");
            return false;
        } catch (IllegalAccessException e) {
            Logger.logError(TAG, "illegal access exception");
            return false;
        }
        return true;
    }

    /**
     * buildUrl
     *
     * @param url url
     * @param params params
     * @return String
     */
    private String buildUrl(String url, Map<String, String> params) {
        // 拼请求词
        HttpUrl httpUrl = HttpUrl.parse(url);
        // HttpUrl.parse returns null for text it cannot parse as an http or https URL; this method
        // then returns an empty string.
        if (httpUrl == null) {
            return "";
        }
        HttpUrl.Builder httpBuilder = httpUrl.newBuilder();
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                if (entry.getKey() == null || entry.getValue() == null) {
                    Logger.logWarningMessage("wrong param");
                    continue;
                }
                httpBuilder.addQueryParameter(entry.getKey(), entry.getValue());
            }
        }
        return httpBuilder.build().toString();
    }

    /**
     * cancelByTag
     *
     * @param tag 标签
     */
    public void cancelByTag(String tag) {
        if (httpClient == null || tag == null) {
            Logger.logError(TAG, "cancel error");
            return;
        }
        // Cancelled and matching submits are gathered and removed after the loop, because removing
        // inside the for-each would throw ConcurrentModificationException.
        List<Submit<ResponseBody>> canceledSubmits = new ArrayList<>();
        for (Submit<ResponseBody> submit : submits) {
            // Submits that are already cancelled are dropped from the list without being cancelled
            // again.
            if (submit.isCanceled()) {
                canceledSubmits.add(submit);
                continue;
            }
            try {
                // A submit is kept only when its request has a tag different from tag. One with no
                // tag, or whose tag lookup threw, falls through and is cancelled as well.
                if (submit.request().getTag() != null && !submit.request().getTag().equals(tag)) {
                    continue;
                }
            } catch (IOException e) {
                Logger.logError(TAG, "cancel getTag error!");
            }
            submit.cancel();
            canceledSubmits.add(submit);
        }
        submits.removeAll(canceledSubmits);
    }

    /**
     * cancelAll
     */
    public void cancelAll() {
        if (httpClient == null) {
            Logger.logError(TAG, "cancelAll error");
            return;
        }
        // Cancels every live submit and then clears the whole list, including entries that were
        // already cancelled.
        for (Submit<ResponseBody> submit : submits) {
            if (submit.isCanceled()) {
                continue;
            }
            submit.cancel();
        }
        submits.clear();
    }

    /**
     * 异步get方法
     *
     * @param url url 目标地址
     * @param tag 标签
     * @param headers 请求头
     * @param params 参数
     * @param callback 回调
     * @return boolean
     */
    public boolean asyncGet(String url, String tag, Map<String, String> headers, Map<String, String> params,
                            Callback<ResponseBody> callback) {
        if (StringUtils.isNullOrEmpty(url)) {
            Logger.logError(TAG, "url is empty!");
            return false;
        }
        if (callback == null) {
            Logger.logError(TAG, "callback is null!");
            return false;
        }
        // A null client triggers one rebuild attempt; if that fails, nothing is sent.
        if (httpClient == null && !buildClient()) {
            Logger.logError(TAG, "client is null!");
            return false;
        }
        String getUrl = buildUrl(url, params);
        if (getUrl == null) {
            Logger.logError(TAG, "wrong url!");
            return false;
        }
        Request.Builder builder = httpClient.newRequest().url(getUrl);
        if (headers != null) {
            for (Map.Entry<String, String> entry : headers.entrySet()) {
                if (entry.getKey() == null || entry.getValue() == null) {
                    continue;
                }
                builder.addHeader(entry.getKey(), entry.getValue());
            }
        }
        if (!StringUtils.isNullOrEmpty(tag)) {
            builder.tag(tag);
        }
        Request request = builder.build();
        Submit<ResponseBody> submit = httpClient.newSubmit(request);
        // The submit is recorded before enqueue so cancelByTag or cancelAll can reach it while it
        // is in flight.
        submits.add(submit);
        // enqueue returns at once and the outcome arrives through callback; true here only means
        // the request was queued.
        submit.enqueue(callback);
        return true;
    }

    /**
     * 同步get方法
     *
     * @param url url 目标地址
     * @param tag 标签
     * @param headers 请求头
     * @param params 参数
     * @return Response
     */
    public Response<ResponseBody> executeGet(String url, String tag, Map<String, String> headers,
                                             Map<String, String> params) {
        if (StringUtils.isNullOrEmpty(url)) {
            Logger.logError(TAG, "url is empty!");
            return null;
        }
        if (httpClient == null && !buildClient()) {
            Logger.logError(TAG, "client is null!");
            return null;
        }
        String getUrl = buildUrl(url, params);
        if (getUrl == null) {
            Logger.logError(TAG, "wrong url!");
            return null;
        }
        Request.Builder builder = httpClient.newRequest().method("GET").url(getUrl);
        if (headers != null) {
            for (Map.Entry<String, String> entry : headers.entrySet()) {
                if (entry.getKey() == null || entry.getValue() == null) {
                    continue;
                }
                builder.addHeader(entry.getKey(), entry.getValue());
            }
        }
        if (!StringUtils.isNullOrEmpty(tag)) {
            builder.tag(tag);
        }
        Request request = builder.build();
        try {
            Submit<ResponseBody> submit = httpClient.newSubmit(request);
            submits.add(submit);
            // execute blocks the calling thread until a response or an IOException. A non-success
            // status and an IOException both end in null, so the caller only learns whether a
            // successful response came back.
            Response<ResponseBody> response = submit.execute();
            if (response.isSuccessful()) {
                return response;
            } else {
                Logger.logError(TAG, "synchronizing request not successful!");
            }
        } catch (IOException e) {
            Logger.logError(TAG, "synchronizing request IOException");
        }

        return null;
    }

    /**
     * 同步的post方法
     *
     * @param url 目标地址
     * @param tag 标签
     * @param headers 请求头
     * @param queryJsonString 请求数据
     * @param mediaType 请求数据类型
     * @return Response 响应
     */
    public Response<ResponseBody> executePost(String url, String tag, Map<String, String> headers,
                                              String queryJsonString, MediaType mediaType) {
        if (StringUtils.isNullOrEmpty(url)) {
            Logger.logError(TAG, "requestPost:url is empty!");
            return null;
        }
        if (queryJsonString == null) {
            Logger.logError(TAG, "requestPost:queryJsonString is null!");
            return null;
        }
        if (httpClient == null && !buildClient()) {
            Logger.logError(TAG, "requestPost:client is null!");
            return null;
        }
        // The body is built from queryJsonString with the given mediaType, and the url is used as
        // given with no query parameters added.
        Request.Builder builder = httpClient.newRequest().method("POST").url(url)
                .requestBody(RequestBodyProviders.create(mediaType, queryJsonString));
        if (headers != null) {
            for (Map.Entry<String, String> entry : headers.entrySet()) {
                if (entry.getValue() == null) {
                    continue;
                }
                builder.addHeader(entry.getKey(), entry.getValue());
            }
        }
        if (!StringUtils.isNullOrEmpty(tag)) {
            builder.tag(tag);
        }
        Request request = builder.build();
        try {
            Submit<ResponseBody> submit = httpClient.newSubmit(request);
            submits.add(submit);
            // Same result rule as executeGet: the response only when isSuccessful, otherwise null.
            Response<ResponseBody> response = submit.execute();
            if (response.isSuccessful()) {
                return response;
            } else {
                Logger.logError(TAG, "Request not successful!");
            }
        } catch (IOException e) {
            Logger.logError(TAG, "synchronizing post IOException");
        }
        return null;
    }

    public HttpClient getHttpClient() {
        return httpClient;
    }

    /**
     * 认证模式枚举
     *
     */
    public enum AuthenticationMode {
        AUTH_NONE, AUTH_TLS
    }

    /**
     * Passes content length and type through to the wrapped body and counts bytes as its stream is
     * read, reporting the running total to the listener on every read.
     */
    private static class NetworkProgressResponseBody extends ResponseBody {
        private final Object lock = new Object();

        private final ResponseBody responseBody;

        private final ProgressListener progressListener;

        /**
         * volatile so the unlocked null check in getInputStream sees a source fully published by
         * the thread that created it inside the lock.
         */
        private volatile BufferedSource source;

        /**
         * Running total over all reads of this body; the end-of-stream read adds nothing to it.
         */
        private long bytesRead = 0L;

        NetworkProgressResponseBody(ResponseBody responseBody, ProgressListener progressListener) {
            this.responseBody = responseBody;
            this.progressListener = progressListener;
        }

        @Override
        public InputStream getInputStream() {
            // Double-checked locking: the outer check skips the lock once the source exists, and
            // the inner one stops two threads from each wrapping the underlying stream, so every
            // call returns a stream over the same source.
            if (source == null) {
                synchronized (lock) {
                    if (source == null) {
                        source = createSource();
                    }
                }
            }
            return source.inputStream();
        }

        private BufferedSource createSource() {
            return Okio.buffer(new ForwardingSource(Okio.source(this.responseBody.getInputStream())) {
                @Override
                public long read(@NonNull Buffer sink, long byteCount) throws IOException {
                    // super.read returns -1 at end of stream. Example: reads of 8192, then 100,
                    // then -1 report (8192, len, false), (8292, len, false), (8292, len, true),
                    // where len is the wrapped body's content length.
                    long bytesHaveRead = super.read(sink, byteCount);
                    bytesRead += bytesHaveRead == -1L ? 0 : bytesHaveRead;
                    progressListener.onProgress(bytesRead, responseBody.getContentLength(), bytesHaveRead == -1L);
                    return bytesHaveRead;
                }
            });
        }

        @Override
        public void close() throws IOException {
            // source exists only if getInputStream has run. The wrapped body is closed either way.
            if (source != null) {
                source.close();
            }
            responseBody.close();
        }

        @Override
        public long getContentLength() {
            return this.responseBody.getContentLength();
        }

        @Override
        public String getContentType() {
            return this.responseBody.getContentType();
        }
    }

    /**
     * 传输进度监听器
     *
     */
    public interface ProgressListener {
        /**
         * Called synchronously on the thread reading the body, once per read, with the running
         * byte total, the wrapped body's content length and whether end of stream was reached.
         */
        void onProgress(long tansBytes, long totalBytes, boolean done);
    }
}
