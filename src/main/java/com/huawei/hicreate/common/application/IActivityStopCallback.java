package com.huawei.hicreate.common.application;

import android.app.Activity;

/**
 * 自定义Activity的onStop回调
 */
public interface IActivityStopCallback {
    /**
     * onStop回调
     *
     * @param activity activity
     */
    void onStop(Activity activity);
}
