// Stand-in for HMS NetworkKit's HttpClient, handing each call on to OkHttp.
package com.huawei.hms.network.httpclient;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.Call;
import okhttp3.OkHttpClient;

public class HttpClient {
    private final OkHttpClient okHttpClient;

    private final List<Interceptor> interceptors;

    HttpClient(Builder builder) {
        this.okHttpClient = builder.okHttpBuilder.build();
        this.interceptors = new ArrayList<>(builder.interceptors);
    }

    public Request.Builder newRequest() {
        return new Request.Builder();
    }

    public Submit<ResponseBody> newSubmit(Request request) {
        return new OkHttpSubmit(request);
    }

    public static class Builder {
        private final OkHttpClient.Builder okHttpBuilder = new OkHttpClient.Builder();

        private final List<Interceptor> interceptors = new ArrayList<>();

        // Milliseconds.
        public Builder connectTimeout(int timeout) {
            okHttpBuilder.connectTimeout(timeout, TimeUnit.MILLISECONDS);
            return this;
        }

        // Milliseconds.
        public Builder readTimeout(int timeout) {
            okHttpBuilder.readTimeout(timeout, TimeUnit.MILLISECONDS);
            return this;
        }

        public Builder addInterceptor(Interceptor interceptor) {
            interceptors.add(interceptor);
            return this;
        }

        public Builder sslSocketFactory(SSLSocketFactory factory, X509TrustManager trustManager) {
            okHttpBuilder.sslSocketFactory(factory, trustManager);
            return this;
        }

        public Builder hostnameVerifier(HostnameVerifier verifier) {
            okHttpBuilder.hostnameVerifier(verifier);
            return this;
        }

        public HttpClient build() {
            return new HttpClient(this);
        }
    }

    private final class OkHttpSubmit extends Submit<ResponseBody> {
        private final Request request;

        private volatile boolean canceled;

        private volatile Call call;

        OkHttpSubmit(Request request) {
            this.request = request;
        }

        @Override
        public Response<ResponseBody> execute() throws IOException {
            return new RealChain(0, request).proceed(request);
        }

        @Override
        public void enqueue(Callback<ResponseBody> callback) {
            okHttpClient.dispatcher().executorService().execute(() -> {
                Response<ResponseBody> response;
                try {
                    response = execute();
                } catch (IOException | RuntimeException e) {
                    callback.onFailure(this, e);
                    return;
                }
                callback.onResponse(this, response);
            });
        }

        @Override
        public void cancel() {
            canceled = true;
            Call current = call;
            if (current != null) {
                current.cancel();
            }
        }

        @Override
        public boolean isCanceled() {
            return canceled;
        }

        @Override
        public Request request() {
            return request;
        }

        // Passes the request through the interceptors in the order they were added, then to OkHttp.
        private final class RealChain extends Interceptor.Chain {
            private final int index;

            private final Request chainRequest;

            RealChain(int index, Request chainRequest) {
                this.index = index;
                this.chainRequest = chainRequest;
            }

            @Override
            public Request request() {
                return chainRequest;
            }

            @Override
            public Response<ResponseBody> proceed(Request next) throws IOException {
                if (index < interceptors.size()) {
                    return interceptors.get(index).intercept(new RealChain(index + 1, next));
                }
                if (canceled) {
                    throw new IOException("Canceled");
                }
                call = okHttpClient.newCall(next.toOkHttp());
                okhttp3.Response response = call.execute();
                okhttp3.ResponseBody body = response.body();
                return new Response<>(response.code(), body == null ? null : new OkHttpResponseBody(body));
            }
        }
    }

    private static final class OkHttpResponseBody extends ResponseBody {
        private final okhttp3.ResponseBody body;

        OkHttpResponseBody(okhttp3.ResponseBody body) {
            this.body = body;
        }

        @Override
        public InputStream getInputStream() {
            return body.byteStream();
        }

        @Override
        public long getContentLength() {
            return body.contentLength();
        }

        @Override
        public String getContentType() {
            return body.contentType() == null ? null : body.contentType().toString();
        }

        @Override
        public void close() {
            body.close();
        }
    }
}
