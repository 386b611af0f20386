package com.huawei.hicreate.app.common.utils;

import android.app.Application;

import androidx.annotation.NonNull;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.huawei.hicreate.common.utils.AppGlobalContext;
import com.huawei.hicreate.common.utils.Logger;
import com.huawei.hicreate.common.utils.data.StringUtils;
import com.huawei.secure.android.common.ssl.SecureSSLSocketFactoryNew;
import com.huawei.secure.android.common.ssl.SecureX509SingleInstance;
import com.huawei.secure.android.common.ssl.hostname.StrictHostnameVerifier;

import java.io.IOException;
import java.security.KeyManagementException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.cert.CertificateException;
import java.util.Collections;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.CipherSuite;
import okhttp3.ConnectionSpec;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.TlsVersion;

import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;

/**
 * The OkHttpClient enqueue wrapper
 * 1.To receive download progress, pass a ProgressListener obj to the constructor.
 * 2.Asynchronous is supported both for GET and POST.
 */
public class OkHttpClientWrapper {
    /**
     * The connection spec built in buildClient offers only these suites, in both modes; a server
     * that accepts none of them fails the TLS handshake.
     */
    private static final CipherSuite[] CIPHER_SUITES = {
        /*
         * TLS v1.2 cipher suites
         */
        // CS_ID_0x009E
        CipherSuite.TLS_DHE_RSA_WITH_AES_128_GCM_SHA256,
        // CS_ID_0x009F
        CipherSuite.TLS_DHE_RSA_WITH_AES_256_GCM_SHA384,
        // CS_ID_0x00A2
        CipherSuite.TLS_DHE_DSS_WITH_AES_128_GCM_SHA256,
        // CS_ID_0x00A3
        CipherSuite.TLS_DHE_DSS_WITH_AES_256_GCM_SHA384,
        // CS_ID_0xC02B
        CipherSuite.TLS_ECDHE_ECDSA_WITH_AES_128_GCM_SHA256,
        // CS_ID_0xC02C
        CipherSuite.TLS_ECDHE_ECDSA_WITH_AES_256_GCM_SHA384,
        // CS_ID_0xC02F
        CipherSuite.TLS_ECDHE_RSA_WITH_AES_128_GCM_SHA256,
        // CS_ID_0xC030
        CipherSuite.TLS_ECDHE_RSA_WITH_AES_256_GCM_SHA384,
        // CS_ID_0xCCA8
        CipherSuite.TLS_ECDHE_RSA_WITH_CHACHA20_POLY1305_SHA256,
        // CS_ID_0xCCAC
        CipherSuite.TLS_ECDHE_PSK_WITH_CHACHA20_POLY1305_SHA256,
        // CS_ID_0xCCAA
        CipherSuite.TLS_DHE_RSA_WITH_CHACHA20_POLY1305_SHA256,
        // CS_ID_0xCCA9
        CipherSuite.TLS_ECDHE_ECDSA_WITH_CHACHA20_POLY1305_SHA256
    };
    private static final String TAG = "OkHttpClientWrapper";
    /**
     * Milliseconds, because buildClient passes TimeUnit.MILLISECONDS: 5 * 1000 is 5 seconds.
     */
    private static final int DEFAULT_READ_TIME_OUT = 5 * 1000;
    private static final int DEFAULT_CONNECTION_TIME_OUT = 5 * 1000;
    private int connectTimeout;
    private int readTimeout;
    private ProgressListener progressListener;
    private AuthenticationMode authMode;
    /**
     * Stays null when buildClient fails, and every send method calls buildClient again before
     * using it.
     */
    private OkHttpClient client;

    /**
     * An enum for Get or Post method
     */
    public enum RequestMode {
        /**
         * identify get request
         */
        GET(0),

        /**
         * identify post request
         */
        POST(1),

        /**
         * identify put request
         */
        PUT(2);
        private final int mMode;

        RequestMode(int common_mode) {
            this.mMode = common_mode;
        }
    }

    /**
     * authentication mode : none or tls
     */
    public enum AuthenticationMode {
        /**
         * No ssl
         */
        AUTH_NONE(0),

        /**
         * Use TLS
         */
        AUTH_TLS(1);
        private final int mMode;

        AuthenticationMode(int common_mode) {
            this.mMode = common_mode;
        }
    }

    /**
     * The listener interface for receiving response progress events, only use for receiving InputStream.
     */
    public interface ProgressListener {
        /**
         * The method update the Progress of the finishing reading progress
         *
         * @param bytesRead     now byte read
         * @param contentLength the whole length of the bytes
         * @param done          true if ended
         */
        void onProgress(long bytesRead, long contentLength, boolean done);
    }

    /**
     * New OkHttpClientWrapper with AUTH_MODE default
     */
    public OkHttpClientWrapper() {
        // TLS mode with 5 s connect and read timeouts and no progress listener, so no progress
        // interceptor is added.
        this(AuthenticationMode.AUTH_TLS, DEFAULT_CONNECTION_TIME_OUT, DEFAULT_READ_TIME_OUT);
    }

    /**
     * New OkHttpClientWrapper with AUTH_MODE default
     *
     * @param progressListener a progressListener obj for progress callback
     */
    public OkHttpClientWrapper(ProgressListener progressListener) {
        this(AuthenticationMode.AUTH_TLS, DEFAULT_CONNECTION_TIME_OUT, DEFAULT_READ_TIME_OUT, progressListener);
    }

    /**
     * New OkHttpClientWrapper
     *
     * @param mMode          authentication mode
     * @param connectTimeout connectionTimeout for okHttpClient
     * @param readTimeout    read time out for okHttpClient
     */
    public OkHttpClientWrapper(AuthenticationMode mMode, int connectTimeout, int readTimeout) {
        this.authMode = mMode;
        this.connectTimeout = connectTimeout;
        this.readTimeout = readTimeout;
        // The result of buildClient is ignored here. On failure client stays null and the first
        // request retries the setup.
        buildClient();
    }

    /**
     * New OkHttpClientWrapper
     *
     * @param mMode            authentication mode
     * @param connectTimeout   connectionTimeout for okHttpClient
     * @param readTimeout      read time out for okHttpClient
     * @param progressListener a progressListener obj for progress callback
     */
    public OkHttpClientWrapper(AuthenticationMode mMode, int connectTimeout, int readTimeout,
        ProgressListener progressListener) {
        this.authMode = mMode;
        this.connectTimeout = connectTimeout;
        this.readTimeout = readTimeout;
        this.progressListener = progressListener;
        // The listener must be assigned before buildClient, which decides from it whether to add
        // the interceptor. Setting it after the client is built has no effect.
        buildClient();
    }

    /*
     * new OkHttpClient judged by AuthenticationMode
     */
    private boolean buildClient() {
        Logger.logFormat(TAG, "build ok http client, mode:{0}, conn:{1}, read:{2}",
            this.authMode, this.connectTimeout, this.readTimeout);
        // Each call builds a whole new client from the current fields, replacing any earlier one.
        final OkHttpClient.Builder builder = new OkHttpClient.Builder()
            .connectTimeout(this.connectTimeout, TimeUnit.MILLISECONDS)
            .readTimeout(this.readTimeout, TimeUnit.MILLISECONDS);
        if (progressListener != null) {
            // Wraps every response body, including those read later inside enqueue callbacks.
            builder.addInterceptor(this::interceptWithProgress);
        }
        builder.connectionSpecs(
            Collections.singletonList(
                new ConnectionSpec.Builder(ConnectionSpec.MODERN_TLS)
                    .tlsVersions(TlsVersion.TLS_1_2)
                    .cipherSuites(CIPHER_SUITES)
                    .build()));
        // AUTH_NONE keeps OkHttp's default socket factory, trust manager and hostname verifier.
        if (authMode == AuthenticationMode.AUTH_NONE) {
            client = builder.build();
            return true;
        } else {
            try {
                // The socket factory and trust manager are both built from the global Application,
                // so it must be set before a TLS wrapper is created.
                Application application = AppGlobalContext.getApplication();
                // getInstanceStrong throws NoSuchAlgorithmException when no strong algorithm is
                // configured; that case is caught below.
                builder.sslSocketFactory(
                    SecureSSLSocketFactoryNew.c(application, SecureRandom.getInstanceStrong()),
                    SecureX509SingleInstance.a(application));
                builder.hostnameVerifier(new StrictHostnameVerifier());
                client = builder.build();
                return true;
            } catch (CertificateException e) {
                Logger.logError(TAG, "ssl cert exception");
            } catch (IOException e) {
                Logger.logError(TAG, "io exception");
            } catch (NoSuchAlgorithmException e) {
                Logger.logError(TAG, "no such Algorithm exception");
            } catch (KeyStoreException e) {
                Logger.logError(TAG, "key store exception");
            } catch (KeyManagementException e) {
                Logger.logError(TAG, "key management exception");
            } catch (IllegalAccessException e) {
                Logger.logError(TAG, "illegal access exception");
            }
        }
        return false;
    }

    /**
     * mount ResponseBody with progressListener interceptor
     */
    private Response interceptWithProgress(Interceptor.Chain chain) throws IOException {
        // Only the body is replaced; status, headers and request are unchanged.
        Response response = chain.proceed(chain.request());
        return response
            .newBuilder()
            .body(new ProgressResponseBody(response.body(), progressListener))
            .build();
    }

    /**
     * This class intercepts a ResponseBody and reports download progress
     */
    private static class ProgressResponseBody extends ResponseBody {
        /**
         * original responseBody
         */
        private final ResponseBody responseBody;

        /**
         * progressListener to report progress
         */
        private final ProgressListener listener;

        /**
         * byte read till this run
         */
        private long bytesRead = 0;

        /**
         * Built once and reused so repeated source() calls share one buffer and one byte count. A
         * second wrapper would count the same bytes again.
         */
        private BufferedSource bufferedSource;

        /**
         * create a ProgressResponseBody obj
         *
         * @param responseBody original response body
         * @param listener     listener for progress
         */
        ProgressResponseBody(ResponseBody responseBody, ProgressListener listener) {
            this.responseBody = responseBody;
            this.listener = listener;
        }

        @Override
        public MediaType contentType() {
            return responseBody.contentType();
        }

        @Override
        public long contentLength() {
            return responseBody.contentLength();
        }

        @Override
        public BufferedSource source() {
            if (bufferedSource == null) {
                bufferedSource = Okio.buffer(new ForwardingSource(responseBody.source()) {
                    @Override
                    public long read(@NonNull Buffer sink, long byteCount) throws IOException {
                        // A read returns -1 at end of stream, and -1 is not added, so bytesRead
                        // stays the total consumed.
                        long temp = super.read(sink, byteCount);
                        bytesRead += (temp != -1 ? temp : 0);
                        // Called on every read, including the final one where done is true. A
                        // 1000-byte body read as 600 and 400 reports (600,1000,false),
                        // (1000,1000,false), then (1000,1000,true). The total is -1 when the
                        // length is unknown.
                        listener.onProgress(bytesRead, responseBody.contentLength(), temp == -1);
                        return temp;
                    }
                });
            }
            return bufferedSource;
        }
    }

    /**
     * Cancels all queued and running calls of this client.
     */
    public void cancelAllCalls() {
        // No client means no calls to cancel.
        if (client == null) {
            return;
        }
        // Both lists are snapshots. Cancelled enqueued calls still reach their callback's
        // onFailure.
        for (Call call : client.dispatcher().queuedCalls()) {
            call.cancel();
        }
        for (Call call : client.dispatcher().runningCalls()) {
            call.cancel();
        }
    }

    /**
     * the GET method  with async send
     *
     * @param url          http url (no parameters)
     * @param tag          request tag if needed
     * @param headers      a map with HTTP request headers
     * @param queryParams  a map with HTTP query params
     * @param responseHook the callback to handle the OkHttp response
     * @return GET method successfully
     * @call Please close response(using Response.close() method) after your accessing.
     */
    public boolean enqueueGet(String url, String tag, Map<String, String> headers, Map<String, String> queryParams,
        Callback responseHook) {
        // A false return means nothing was sent and the callback is never invoked.
        if (StringUtils.isNullOrEmpty(url)) {
            Logger.logError(TAG, "url is empty!");
            return false;
        }
        if (responseHook == null) {
            Logger.logError(TAG, "callback is null!");
            return false;
        }
        // Retries the TLS setup that may have failed in the constructor.
        if (client == null && !buildClient()) {
            Logger.logError(TAG, "client is null!");
            return false;
        }

        // Append query params to the url
        HttpUrl parsedHttpUrl = HttpUrl.parse(url);
        // parse returns null for malformed URLs and for schemes other than http and https.
        if (parsedHttpUrl == null) {
            Logger.logError(TAG, "wrong url!");
            return false;
        }
        HttpUrl.Builder urlBuilder = parsedHttpUrl.newBuilder();
        if (queryParams != null) {
            for (Map.Entry<String, String> param : queryParams.entrySet()) {
                // Entries with a null key or value are skipped, but the request is still sent.
                // Parameters are appended after any already in the url, with key and value
                // encoded.
                if (param.getKey() == null || param.getValue() == null) {
                    Logger.logMessage("wrong param!");
                }
                else {
                    urlBuilder.addQueryParameter(param.getKey(), param.getValue());
                }
            }
        }
        Request.Builder requestBuilder = new Request.Builder().url(urlBuilder.build().toString());
        if (headers != null) {
            for (Map.Entry<String, String> entry : headers.entrySet()) {
                // Only null values are filtered; keys are passed to addHeader as given.
                if (entry.getValue() == null) {
                    continue;
                }
                requestBuilder.addHeader(entry.getKey(), entry.getValue());
            }
        }
        // An empty or null tag leaves the request untagged.
        if (!StringUtils.isNullOrEmpty(tag)) {
            requestBuilder.tag(tag);
        }
        Request request = requestBuilder.build();
        // The callback runs on an OkHttp dispatcher thread, not on the caller's thread.
        client.newCall(request).enqueue(responseHook);
        return true;
    }


    /**
     * the POST method with 'JSON' content & async send
     *
     * @param url           http url (no parameters)
     * @param queryJsonStr  HTTP body text, must not be null
     * @param mediaType     media information
     * @param callbackHooks the callback to handle the OkHttp response
     * @return POST method successfully
     * @call Please close response(using Response.close() method) after your accessing.The result headers and body is
     * deserialized, the body can be obtained by response.body().string()
     */
    public boolean enqueuePost(String url, String queryJsonStr, MediaType mediaType, Callback callbackHooks) {
        if (StringUtils.isNullOrEmpty(url)) {
            Logger.logError(TAG, "requestPost:url is empty!");
            return false;
        }
        // An empty body string is accepted; only null is rejected.
        if (queryJsonStr == null) {
            Logger.logError(TAG, "requestPost:queryJsonString is null!");
            return false;
        }
        if (callbackHooks == null) {
            Logger.logError(TAG, "requestPost:callback is null!");
            return false;
        }
        if (client == null && !buildClient()) {
            Logger.logError(TAG, "requestPost:client is null!");
            return false;
        }
        if (HttpUrl.parse(url) == null) {
            Logger.logError(TAG, "requestPost:wrong url!");
            return false;
        }
        // A null mediaType sends no Content-Type. A media type without a charset gets
        // charset=utf-8 added by OkHttp.
        RequestBody body = RequestBody.create(queryJsonStr, mediaType);
        // This path sets no headers and no tag.
        Request request = new Request.Builder().url(url).post(body).build();
        client.newCall(request).enqueue(callbackHooks);
        return true;
    }

    /**
     * the GET method  with synchronize send
     *
     * @param url         http url without query param
     * @param tag         request tag, optional
     * @param headers     a map with HTTP request headers
     * @param queryParams a map with HTTP query params
     * @return Response obj
     * @call Please close response(using Response.close() method) after your accessing.
     */
    public Response executeGet(String url, String tag, Map<String, String> headers, Map<String, String> queryParams) {
        if (StringUtils.isNullOrEmpty(url)) {
            Logger.logError(TAG, "url is empty!");
            return null;
        }
        // Runs the network call on the calling thread, so it must not be used from the main
        // thread.
        if (client == null && !buildClient()) {
            Logger.logError(TAG, "client is null!");
            return null;
        }

        // Append query params to the url
        HttpUrl parsedHttpUrl = HttpUrl.parse(url);
        if (parsedHttpUrl == null) {
            Logger.logError(TAG, "wrong url!");
            return null;
        }
        HttpUrl.Builder urlBuilder = parsedHttpUrl.newBuilder();
        if (queryParams != null) {
            for (Map.Entry<String, String> param : queryParams.entrySet()) {
                if (param.getKey() == null || param.getValue() == null) {
                    Logger.logMessage("wrong param");
                }
                else {
                    urlBuilder.addQueryParameter(param.getKey(), param.getValue());
                }
            }
        }
        Request.Builder requestBuilder = new Request.Builder().url(urlBuilder.build().toString());
        if (headers != null) {
            for (Map.Entry<String, String> entry : headers.entrySet()) {
                if (entry.getValue() != null) {
                    requestBuilder.addHeader(entry.getKey(), entry.getValue());
                }
            }
        }
        if (!StringUtils.isNullOrEmpty(tag)) {
            requestBuilder.tag(tag);
        }
        Request request = requestBuilder.build();
        try {
            Response response = client.newCall(request).execute();
            // Only 2xx responses come back open and must be closed by the caller. Others are
            // closed here and returned as null, the same as a network failure.
            if (response.isSuccessful()) {
                return response;
            }
            else {
                Logger.logError(TAG, "synchronizing request not successful!");
                response.close();
            }
        } catch (IOException exceptionErr) {
            Logger.logError(TAG, exceptionErr.getMessage());
        }
        return null;
    }

    /**
     * the POST method with a text body & synchronize send
     *
     * @param url         http url (no parameters)
     * @param tag         request tag, optional
     * @param headers     a map with HTTP request headers
     * @param queryStr    HTTP body text, must not be null
     * @param contentType media information
     * @return response of the Request
     * @call Please close response(using Response.close() method) after your accessing.The result headers and body is
     * deserialized, the body can be obtained by response.body().string()
     */
    public Response executePost(String url, String tag, Map<String, String> headers, String queryStr,
        MediaType contentType) {
        if (StringUtils.isNullOrEmpty(url)) {
            Logger.logError(TAG, "requestPost:url is empty!");
            return null;
        }
        // An empty body is allowed; null is rejected before any network work.
        if (queryStr == null) {
            Logger.logError(TAG, "requestPost:queryJsonString is null!");
            return null;
        }
        if (client == null && !buildClient()) {
            Logger.logError(TAG, "requestPost:client is null!");
            return null;
        }
        if (HttpUrl.parse(url) == null) {
            Logger.logError(TAG, "requestPost:wrong url!");
            return null;
        }
        RequestBody body = RequestBody.create(queryStr, contentType);
        Request.Builder requestBuilder = new Request.Builder().url(url).post(body);
        if (headers != null) {
            for (Map.Entry<String, String> param : headers.entrySet()) {
                if (param.getValue() != null) {
                    requestBuilder.addHeader(param.getKey(), param.getValue());
                }
            }
        }
        if (!StringUtils.isNullOrEmpty(tag)) {
            requestBuilder.tag(tag);
        }
        Request request = requestBuilder.build();

        try {
            Response response = client.newCall(request).execute();
            // Same contract as executeGet: a non-2xx response is closed and null is returned.
            if (response.isSuccessful()) {
                return response;
            }
            else {
                Logger.logError(TAG, "Request not successful!");
                response.close();
            }
        } catch (IOException exceptionErr) {
            Logger.logError(TAG, exceptionErr.getMessage());
        }
        return null;
    }

    /**
     * add Request header when type is json
     *
     * @param builder Request's builder
     * @param entry   header
     */
    private static void addJsonHeader(Request.Builder builder, Map.Entry entry) {
        // Entries with a null value are skipped without adding a header.
        if (entry == null || entry.getValue() == null) {
            return;
        }
        // Values must be JsonElements that convert to a string. A nested object makes getAsString
        // throw.
        builder.addHeader(
            (String) entry.getKey(),
            ((JsonElement) entry.getValue()).getAsString());
    }

    /**
     * PUT method with synchronizing send
     *
     * @param url        http url (no parameters)
     * @param headers    a map with HTTP request headers
     * @param fileEntity file to be uploaded
     * @return response of the Request
     */
    public Response executePut(String url, JsonObject headers, byte[] fileEntity) {
        if (StringUtils.isNullOrEmpty(url)) {
            Logger.logError(TAG, "requestPost:url is empty!");
            return null;
        }
        if (client == null && !buildClient()) {
            Logger.logError(TAG, "requestPost:client is null");
            return null;
        }
        if (HttpUrl.parse(url) == null) {
            Logger.logError(TAG, "requestPost:wrong url");
            return null;
        }
        // The body is always typed application/octet-stream.
        RequestBody body = RequestBody.create(fileEntity, MediaType.parse("application/octet-stream"));
        Request.Builder requestBuilder = new Request.Builder().put(body).url(url);
        if (headers != null) {
            headers.entrySet().forEach(entry -> addJsonHeader(requestBuilder, entry));
        }
        Request request = requestBuilder.build();
        Response response = null;
        try {
            response = client.newCall(request).execute();
            // On failure the response is closed and nulled. When execute throws, response is never
            // assigned, so null is returned in both cases.
            if (!response.isSuccessful()) {
                Logger.logError(TAG, "Request not successful");
                response.close();
                response = null;
            }
        } catch (IOException exceptionErr) {
            Logger.logError(TAG, exceptionErr.getMessage());
        }
        return response;
    }
}
