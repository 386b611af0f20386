// Stand-in for HMS NetworkKit's request body factory, building OkHttp request bodies.
package com.huawei.hms.network.base.common;

import okhttp3.RequestBody;

public final class RequestBodyProviders {
    private RequestBodyProviders() {
    }

    public static RequestBody create(MediaType mediaType, String content) {
        return RequestBody.create(content, mediaType == null ? null : mediaType.okHttpType);
    }
}
