/*
 * Lifecycle hooks that an activity forwards to the managers it holds; onResume and onPause default
 * to no-ops, so implementers only need the other six.
 */
package com.huawei.hicreate.app.common.lifecycle;

import android.content.Context;
import android.content.res.Configuration;

/**
 * Activity lifecycle events that BaseActivity hands on to the managers it holds
 */
public interface ActivityLifecycleCallback {
    void onCreate(Context context);

    void onStart();

    default void onResume() {
    }

    default void onPause() {
    }

    void onStop();

    void onDestroy();

    void finish();

    void onConfigurationChanged(Configuration newConfig);
}
