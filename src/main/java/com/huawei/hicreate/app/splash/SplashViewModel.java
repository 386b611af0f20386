/*
 * View model for the splash screen. It only passes the Application to BaseViewModel, and its init
 * does nothing.
 */
package com.huawei.hicreate.app.splash;

import android.app.Application;

import androidx.annotation.NonNull;

import com.huawei.hicreate.app.common.BaseViewModel;

/**
 * The view model for the splash screen
 *
 */
public class SplashViewModel extends BaseViewModel {
    public SplashViewModel(@NonNull Application application) {
        super(application);
    }

    @Override
    public void init() {
    }
}
