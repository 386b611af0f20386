// Stand-in for HMS NetworkKit's Request, turned into an OkHttp request when sent.
package com.huawei.hms.network.httpclient;

import okhttp3.Headers;
import okhttp3.RequestBody;

public class Request {
    private final String url;

    private final String method;

    private final Headers headers;

    private final RequestBody body;

    private final Object tag;

    Request(Builder builder) {
        this.url = builder.url;
        this.method = builder.method;
        this.headers = builder.headers.build();
        this.body = builder.body;
        this.tag = builder.tag;
    }

    public Object getTag() {
        return tag;
    }

    okhttp3.Request toOkHttp() {
        return new okhttp3.Request.Builder().url(url).headers(headers).method(method, body).build();
    }

    public static class Builder {
        private String url;

        private String method = "GET";

        private final Headers.Builder headers = new Headers.Builder();

        private RequestBody body;

        private Object tag;

        public Builder url(String url) {
            this.url = url;
            return this;
        }

        public Builder method(String method) {
            this.method = method;
            return this;
        }

        public Builder addHeader(String name, String value) {
            headers.add(name, value);
            return this;
        }

        public Builder tag(Object tag) {
            this.tag = tag;
            return this;
        }

        public Builder requestBody(RequestBody body) {
            this.body = body;
            return this;
        }

        public Request build() {
            return new Request(this);
        }
    }
}
