package com.huawei.hicreate.app.common.lifecycle;

/**
 * Update callback interface
 *
 */
public interface UpdateOperateListener {
    /**
     * callback when update start
     */
    void onUpdateStart();

    /**
     * callback for update success
     */
    void onUpdateSuccess();

    /**
     * callback for update fail
     */
    void onUpdateFailure();
}
