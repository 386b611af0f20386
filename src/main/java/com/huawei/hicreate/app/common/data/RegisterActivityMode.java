/*
 * Maps each kind of activity-result request to the AndroidX contract used to register it, so
 * callers choose a mode and get a ready contract through getContract. Each constant holds one
 * contract instance, created together with the enum.
 */
package com.huawei.hicreate.app.common.data;

import androidx.activity.result.contract.ActivityResultContract;
import androidx.activity.result.contract.ActivityResultContracts;

/**
 * 注册结果映射类型
 */
public enum RegisterActivityMode {
    PERMISSION(new ActivityResultContracts.RequestPermission()),
    PERMISSIONS_MULTIPLE(new ActivityResultContracts.RequestMultiplePermissions()),
    START_ACTIVITY(new ActivityResultContracts.StartActivityForResult()),
    TAKE_PICTURE(new ActivityResultContracts.TakePicture()),
    OPEN_DOCUMENT(new ActivityResultContracts.OpenDocument());
    private ActivityResultContract<?, ?> contract;

    RegisterActivityMode(ActivityResultContract<?, ?> contract) {
        this.contract = contract;
    }

    public ActivityResultContract<?, ?> getContract() {
        return contract;
    }
}
