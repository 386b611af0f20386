// Stand-in for the feedback SDK's picker configuration: its media loader and scroll hook.
package com.huawei.phoneservice.feedback.media.impl;

import android.content.Context;

import com.huawei.phoneservice.feedback.media.api.loader.MediaLoader;
import com.huawei.phoneservice.feedback.media.api.loader.MediaMetaLoadController;

public enum MediaSelectorConfig {
    INSTANCE;

    public final MediaLoader loader = new MediaLoader();

    // The loader lists everything up front, so scrolling asks for nothing more.
    public final MediaMetaLoadController loadController = new MediaMetaLoadController() {
        @Override
        public void onStateIdle(Context context) {
        }

        @Override
        public void onReachBottom(Context context) {
        }
    };
}
