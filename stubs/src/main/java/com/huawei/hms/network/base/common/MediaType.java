// Stand-in for HMS NetworkKit's MediaType, holding OkHttp's.
package com.huawei.hms.network.base.common;

public final class MediaType {
    final okhttp3.MediaType okHttpType;

    private MediaType(okhttp3.MediaType okHttpType) {
        this.okHttpType = okHttpType;
    }

    // Null when the text is not a media type.
    public static MediaType parse(String text) {
        okhttp3.MediaType type = okhttp3.MediaType.parse(text);
        return type == null ? null : new MediaType(type);
    }
}
