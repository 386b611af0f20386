// Stand-in for the feedback SDK's video attachment.
package com.huawei.phoneservice.feedback.media.api.model;

public class VideoModel extends MediaFile {
    public VideoModel(String uri, String mimeType, long size) {
        super(uri, mimeType, size);
    }
}
