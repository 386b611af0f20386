// Stand-in for HMS NetworkKit's Response: status code and body.
package com.huawei.hms.network.httpclient;

public class Response<T> {
    private final int code;

    private final T body;

    Response(int code, T body) {
        this.code = code;
        this.body = body;
    }

    public int getCode() {
        return code;
    }

    public T getBody() {
        return body;
    }

    public boolean isSuccessful() {
        return code >= 200 && code < 300;
    }

    // A builder starting from this response, to replace its body.
    public Builder<T> createBuilder() {
        return new Builder<>(code, body);
    }

    public static class Builder<T> {
        private final int code;

        private T body;

        Builder(int code, T body) {
            this.code = code;
            this.body = body;
        }

        public Builder<T> body(T body) {
            this.body = body;
            return this;
        }

        public Response<T> build() {
            return new Response<>(code, body);
        }
    }
}
