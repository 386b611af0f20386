package com.huawei.hicreate.app.workmanage.adapter.item;

import com.huawei.hicreate.app.workmanage.data.WorksItem;

/**
 * 删除作品接口
 *
 */
public interface DeleteWorksCallback {
    /**
     * 确定删除
     *
     * @param worksItem 作品
     */
    void onDeleteConfirmed(WorksItem worksItem);

    /**
     * 取消删除
     */
    void cancel();
}
