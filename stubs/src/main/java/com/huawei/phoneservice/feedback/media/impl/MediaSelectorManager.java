// Stand-in for the feedback SDK's picker session: the result callback and the picker state.
package com.huawei.phoneservice.feedback.media.impl;

import com.huawei.phoneservice.feedback.media.api.result.SelectResultCallback;
import com.huawei.phoneservice.feedback.media.impl.bean.MediaPageState;

public final class MediaSelectorManager {
    private static final MediaSelectorManager INSTANCE = new MediaSelectorManager();

    private SelectResultCallback resultCallback;

    private MediaPageState pageState = new MediaPageState();

    private MediaSelectorManager() {
    }

    public static MediaSelectorManager getInstance() {
        return INSTANCE;
    }

    public SelectResultCallback getResultCallback() {
        return resultCallback;
    }

    // Starts a new session delivering to the callback.
    public void start(SelectResultCallback callback) {
        resultCallback = callback;
        pageState = new MediaPageState();
    }

    public MediaPageState getPageState() {
        return pageState;
    }

    public void clear() {
        resultCallback = null;
        pageState = new MediaPageState();
    }
}
