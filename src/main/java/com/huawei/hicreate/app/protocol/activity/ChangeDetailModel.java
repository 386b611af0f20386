/*
 * View model that ChangeDetailActivity binds; it passes the application to BaseViewModel, and its
 * init does nothing.
 */
package com.huawei.hicreate.app.protocol.activity;

import android.app.Application;

import androidx.annotation.NonNull;

import com.huawei.hicreate.app.common.BaseViewModel;

public class ChangeDetailModel extends BaseViewModel {

    public ChangeDetailModel(@NonNull Application application) {
        super(application);
    }

    @Override
    public void init() {
    }

}
