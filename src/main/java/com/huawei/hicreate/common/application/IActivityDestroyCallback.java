package com.huawei.hicreate.common.application;

import android.app.Activity;

/**
 * 自定义Activity的onDestroy回调
 */
public interface IActivityDestroyCallback {
    /**
     * onDestroy回调
     *
     * @param activity activity
     */
    void onDestroy(Activity activity);
}
