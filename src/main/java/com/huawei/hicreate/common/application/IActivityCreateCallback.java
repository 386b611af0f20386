package com.huawei.hicreate.common.application;

import android.app.Activity;

/**
 * 自定义Activity的onCreate回调
 */
public interface IActivityCreateCallback {
    /**
     * onCreate回调
     *
     * @param activity activity
     */
    void onCreate(Activity activity);
}
