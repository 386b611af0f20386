/*
 * Declares the closeFilter notification shared by filter callback types such as
 * ColorBalanceOperCallback.
 */
package com.huawei.hicreate.nativelib.filterengine;

public interface BaseFilterOperCallback {
    /**
     * 關閉滤镜效果回调
     */
    void closeFilter();
}
