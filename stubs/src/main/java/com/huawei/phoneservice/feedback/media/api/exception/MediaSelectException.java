// Stand-in for the feedback SDK's attachment picker failure.
package com.huawei.phoneservice.feedback.media.api.exception;

public class MediaSelectException extends Exception {
    public MediaSelectException(Throwable cause) {
        super(cause);
    }
}
