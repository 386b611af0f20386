/*
 * Callback that a ColorBalance filter accepts; it adds color balance updates to the inherited
 * closeFilter notification.
 */
package com.huawei.hicreate.nativelib.filterengine.colorbalance;

import androidx.annotation.NonNull;

import com.huawei.hicreate.nativelib.filterengine.BaseFilterOperCallback;

public interface ColorBalanceOperCallback extends BaseFilterOperCallback {
    /**
     * 调色滤镜效果回调
     *
     * @param colorBalanceDataObj 调色滤镜数据
     */
    void updateColorBalance(@NonNull ColorBalanceOperData colorBalanceDataObj);
}
