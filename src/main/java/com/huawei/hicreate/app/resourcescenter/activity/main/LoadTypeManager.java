/*
 * Holds one paging state that loaders read and set; the volatile field makes each write visible to
 * other threads without locking.
 */
package com.huawei.hicreate.app.resourcescenter.activity.main;

public class LoadTypeManager {
    /**
     * 各种加载数据的状态
     */
    public enum LoadType {
        IDLE, // 无任何操作
        LOADING, // 加载数据中
        ERROR, // 加载数据错误
        FINISH, // 数据全部加载完成
    }

    private volatile LoadType loadType = LoadType.IDLE;

    public LoadType getLoadType() {
        return loadType;
    }

    public void setLoadType(LoadType loadType) {
        this.loadType = loadType;
    }
}
