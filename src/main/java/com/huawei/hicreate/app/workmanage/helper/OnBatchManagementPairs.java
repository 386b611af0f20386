package com.huawei.hicreate.app.workmanage.helper;

/**
 * 批量操作缓存对
 */
public interface OnBatchManagementPairs {
    /**
     * 获取批量操作状态缓存对象
     *
     * @return 批量操作状态缓存对象
     */
    BatchManageStateHelper getBatchManageStateHelper();
}
