/*
 * Abstract base for Application-backed view models: subclasses set up their model layer in init,
 * and onCleared only passes through to AndroidViewModel.
 */
package com.huawei.hicreate.app.common;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;

/**
 * 功能描述 : 使用mvvm架构，当前视图模型层面的基础类
 */
public abstract class BaseViewModel extends AndroidViewModel {
    /**
     * Starts false and this class never changes it, so subclasses are responsible for setting it
     * once init has finished.
     */
    protected boolean isInitComplete = false;

    /**
     * 构造器
     *
     * @param application application
     */
    public BaseViewModel(@NonNull Application application) {
        super(application);
    }

    @Override
    protected void onCleared() {
        super.onCleared();
    }

    /**
     * 初始化model层
     */
    public abstract void init();
}
