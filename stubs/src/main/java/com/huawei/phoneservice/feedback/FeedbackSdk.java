// Stand-in for the feedback SDK's entry, opening the SDK's attachment picker.
package com.huawei.phoneservice.feedback;

import android.app.Activity;
import android.content.Intent;

import com.huawei.phoneservice.feedback.media.api.result.SelectResultCallback;
import com.huawei.phoneservice.feedback.media.impl.MediaSelectorManager;
import com.huawei.phoneservice.feedback.media.impl.ui.MediaSelectorActivity;

/**
 * The feedback service is not here: the entry opens the attachment picker, and the chosen files
 * (or the failure) go to the given callback.
 */
public final class FeedbackSdk {
    private FeedbackSdk() {
    }

    // A null callback only closes the picker when the user is done.
    public static void startFeedback(Activity activity, SelectResultCallback callback) {
        MediaSelectorManager.getInstance().start(callback);
        activity.startActivity(new Intent(activity, MediaSelectorActivity.class));
    }
}
