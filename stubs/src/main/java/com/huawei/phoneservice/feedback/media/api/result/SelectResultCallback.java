// Stand-in for the feedback SDK's attachment picker result: the chosen files, or why picking failed.
package com.huawei.phoneservice.feedback.media.api.result;

import com.huawei.phoneservice.feedback.media.api.exception.MediaSelectException;
import com.huawei.phoneservice.feedback.media.api.model.MediaFile;

import java.util.List;

public interface SelectResultCallback {
    void onResult(List<MediaFile> files);

    void onFailure(MediaSelectException exception);
}
