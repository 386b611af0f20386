// Stand-in for the feedback SDK's Rx observer that also reports failures to onFailure.
package com.huawei.phoneservice.feedback.media.api.observe;

import com.huawei.phoneservice.feedback.media.api.exception.MediaSelectException;

public abstract class MediaErrorObserver<T> extends MediaResultObserver<T> {
    public abstract void onFailure(MediaSelectException exception);

    @Override
    public void onError(Throwable throwable) {
        onFailure(throwable instanceof MediaSelectException
                ? (MediaSelectException) throwable : new MediaSelectException(throwable));
    }
}
