/*
 * View model for the settings screen. It only passes the Application to BaseViewModel, and its
 * init does nothing.
 */
package com.huawei.hicreate.app.settings;

import android.app.Application;

import androidx.annotation.NonNull;

import com.huawei.hicreate.app.common.BaseViewModel;

/**
 * The view model for {@link SettingsActivity}
 */
public class SettingsViewModel extends BaseViewModel {
    public SettingsViewModel(@NonNull Application application) {
        super(application);
    }

    @Override
    public void init() {
    }
}
