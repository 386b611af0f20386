// Stand-in for the feedback SDK's hook told how the attachment grid scrolls.
package com.huawei.phoneservice.feedback.media.api.loader;

import android.content.Context;

public interface MediaMetaLoadController {
    void onStateIdle(Context context);

    void onReachBottom(Context context);
}
