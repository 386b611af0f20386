/*
 * Base class for popup-window managers that follow activity lifecycle callbacks. onCreate stores
 * the context that getContext returns, and finish clears it, so getContext gives null before
 * onCreate and after finish. The other callbacks are empty hooks. Overrides of onCreate, onDestroy
 * and finish must call super, as @CallSuper requires.
 */
package com.huawei.hicreate.app.common;

import android.content.Context;
import android.content.res.Configuration;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;

import com.huawei.hicreate.app.common.lifecycle.ActivityLifecycleCallback;

/**
 * 功能描述 : popupWindow管理类的顶层父类，其接入activity生命周期的管理
 */
public class BasePopupWindowManager implements ActivityLifecycleCallback {
    private Context mContext;

    /**
     * do nothing
     */
    @Override
    public void onStart() {

    }

    /**
     * do nothing
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {

    }

    /**
     * do nothing
     */
    @Override
    @CallSuper
    public void onDestroy() {

    }

    /**
     * do nothing
     */
    @Override
    public void onStop() {

    }

    /**
     * 终止
     */
    @Override
    @CallSuper
    public void finish() {
        mContext = null;
    }

    /**
     * onCreate回调中设置mContext，子类需要使用要调用super方法
     *
     * @param context 上下文
     */
    @Override
    @CallSuper
    public void onCreate(@NonNull Context context) {
        mContext = context;
    }

    public Context getContext() {
        return mContext;
    }
}
