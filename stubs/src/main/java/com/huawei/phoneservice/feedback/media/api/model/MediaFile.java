// Stand-in for the feedback SDK's attachment: a content URI with its MIME type and size.
package com.huawei.phoneservice.feedback.media.api.model;

import java.io.Serializable;

public class MediaFile implements Serializable {
    private final String uri;

    private final String mimeType;

    private final long size;

    public MediaFile(String uri, String mimeType, long size) {
        this.uri = uri;
        this.mimeType = mimeType;
        this.size = size;
    }

    public String getUri() {
        return uri;
    }
}
