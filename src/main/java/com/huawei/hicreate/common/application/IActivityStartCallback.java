package com.huawei.hicreate.common.application;

import android.app.Activity;

/**
 * 自定义Activity的onStart回调
 */
public interface IActivityStartCallback {
    /**
     * onStart回调
     *
     * @param activity activity
     */
    void onStart(Activity activity);
}
