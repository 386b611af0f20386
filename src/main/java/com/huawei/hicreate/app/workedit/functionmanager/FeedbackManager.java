/*
 * Eager singleton that opens the feedback SDK for an activity and passes one shared callback,
 * which only logs how the attachment selection ended. openFeedback and startFeedback follow the
 * same path, and initForActivity only logs the page.
 */
package com.huawei.hicreate.app.workedit.functionmanager;

import android.app.Activity;

import com.huawei.hicreate.common.utils.Logger;
import com.huawei.hicreate.common.utils.ui.ActivityUtils;
import com.huawei.phoneservice.feedback.FeedbackSdk;
import com.huawei.phoneservice.feedback.media.api.exception.MediaSelectException;
import com.huawei.phoneservice.feedback.media.api.model.MediaFile;
import com.huawei.phoneservice.feedback.media.api.result.SelectResultCallback;

import java.util.List;

/**
 * FeedbackManager: 问题反馈入口，从设置页和帮助弹框打开反馈SDK
 */
public final class FeedbackManager {
    private static final String TAG = "FeedbackManager";

    /**
     * Built when the class loads, so getInstance needs no locking.
     */
    private static final FeedbackManager INSTANCE = new FeedbackManager();

    /**
     * Receives the attachments the user picked in the feedback SDK.
     */
    private final SelectResultCallback resultCallback = new SelectResultCallback() {
        @Override
        public void onResult(List<MediaFile> files) {
            // Only the number of attachments is logged, and a null list counts as 0.
            Logger.logInfoFormatted(TAG, "feedback attachments selected: {0}", files == null ? 0 : files.size());
        }

        @Override
        public void onFailure(MediaSelectException exception) {
            Logger.logError(TAG, "feedback attachment selection failed");
        }
    };

    private FeedbackManager() {
    }

    /**
     * 获取单例
     *
     * @return FeedbackManager
     */
    public static FeedbackManager getInstance() {
        return INSTANCE;
    }

    /**
     * 页面创建时初始化反馈入口
     *
     * @param activity 反馈入口所在页面
     */
    public void initForActivity(Activity activity) {
        Logger.logInfoFormatted(TAG, "initForActivity {0}", activity.getLocalClassName());
    }

    /**
     * 设置页打开问题反馈
     *
     * @param activity 当前页面
     */
    public void openFeedback(Activity activity) {
        startFeedback(activity);
    }

    /**
     * 启动反馈SDK
     *
     * @param activity 当前页面
     */
    public void startFeedback(Activity activity) {
        // A finished or destroyed page only logs, and the SDK is never started for it.
        if (ActivityUtils.isActivityGone(activity)) {
            Logger.logError(TAG, "startFeedback activity is gone");
            return;
        }
        FeedbackSdk.startFeedback(activity, resultCallback);
    }
}
