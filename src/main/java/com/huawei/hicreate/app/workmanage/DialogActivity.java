/*
 * Runs a caller's callback inside a freshly started activity. startWithConsumer stores the
 * consumer in a static map under its hashCode and launches this activity with that tag as an
 * extra. On creation the activity looks the tag up, removes the entry and hands itself to the
 * consumer, or finishes at once when the entry is gone. destroy finishes such an activity on
 * request.
 */
package com.huawei.hicreate.app.workmanage;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.huawei.hicreate.app.common.BaseViewModel;
import com.huawei.hicreate.app.common.CommonBaseActivity;
import com.huawei.hicreate.common.utils.Logger;
import com.huawei.hicreate.common.utils.ui.ActivityUtils;
import com.huawei.secure.android.common.intent.SafeIntent;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Consumer;

/**
 * 辅助Activity类
 *
 */
public class DialogActivity<VM extends BaseViewModel> extends CommonBaseActivity<VM> {
    private static final String TAG = "DialogActivity";

    private static final String KEY_REQUEST_TAG = "RequestTag";

    private static final Map<Integer, Consumer<Activity>> consumerMap = new HashMap<>();

    private static final Map<Integer, WeakReference<Activity>> activityRefs = new HashMap<>();

    /**
     * 主动销毁dialogActivity
     *
     * @param activity -
     */
    public static void destroy(Context activity) {

        // Anything other than a DialogActivity is ignored, and an already destroyed one is not
        // finished again.
        if (!(activity instanceof DialogActivity)) {
            Logger.logWarning(TAG, "ignore");
            return;
        }
        Logger.debug(TAG, "destroy");
        DialogActivity<?> dialogActivity = (DialogActivity<?>) activity;
        if (!dialogActivity.isDestroyed()) {
            ((DialogActivity<?>) activity).finish();
        }
    }

    private void handleRequest() {

        SafeIntent intent = new SafeIntent(getIntent());
        // A missing extra yields tag 0.
        Integer requestTag = intent.getIntExtra(KEY_REQUEST_TAG, 0);
        Consumer<Activity> consumer = consumerMap.get(requestTag);
        // If the same consumer is started twice before the first activity runs, both launches
        // share one tag, and the second activity finds the entry already removed and finishes.
        if (consumer == null) {
            Logger.logInfoFormatted(TAG, "consumer is null, may be canceled");
            finish();
        } else {
            Logger.logInfoFormatted(TAG, "consumer accept");
            activityRefs.put(requestTag, new WeakReference<>(this));
            // Removing the entry means each stored consumer runs at most once.
            consumer = consumerMap.remove(requestTag);
            if (consumer != null) {
                consumer.accept(this);
            }
        }
    }

    /**
     * startWithConsumer
     *
     * @param context Context
     * @param consumer Consumer<Activity>
     * @return Integer
     */
    public static Integer startWithConsumer(Context context, Consumer<Activity> consumer) {

        // Returns -1 for null arguments without starting anything; consumers with equal hash codes
        // overwrite each other's entry.
        if (consumer == null || context == null) {
            Logger.logWarning(TAG, "Argument is null error.");
            return -1;
        }
        Integer requestTag = consumer.hashCode();
        consumerMap.put(requestTag, consumer);
        Intent intent = new Intent(context, DialogActivity.class);
        intent.putExtra(KEY_REQUEST_TAG, requestTag);
        Logger.debug(TAG, "startActivity,requestTag:{0}", requestTag);
        ActivityUtils.startActivitySafely(context, intent);
        return requestTag;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {

        Logger.logInfoFormatted(TAG, "LIFECYCLE::onCreate");
        super.onCreate(savedInstanceState);
        handleRequest();
    }

    @Override
    protected void onDestroy() {

        Logger.debug(TAG, "onDestroy");
        super.onDestroy();
    }

    @Override
    protected void onResume() {

        super.onResume();
        Logger.logInfoFormatted(TAG, "onResume");
    }
}
