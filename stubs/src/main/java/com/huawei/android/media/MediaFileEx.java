// Stand-in for the EMUI media-file helper: the platform's MIME type for a file name.
package com.huawei.android.media;

import android.media.MediaFile;

public final class MediaFileEx {
    private MediaFileEx() {
    }

    /**
     * The MIME type for the path's extension, "application/octet-stream" when unknown.
     */
    public static String getMimeTypeForFile(String path) {
        return MediaFile.getMimeTypeForFile(path);
    }
}
