package com.huawei.hicreate.nativelib.filterengine.sharpen;

import androidx.annotation.IntRange;

import com.huawei.hicreate.nativelib.filterengine.BaseFilterOperCallback;

/**
 * 锐化功能回调实现类。
 *
 */
public interface SharpenOperCallback extends BaseFilterOperCallback {
    /**
     * 更新锐化效果时触发。
     *
     * @param offset   锐化偏移值
     * @param doBackUp 是否为恢复原图的锐化。
     */
    void updateSharpen(@IntRange(from = 0, to = 100) int offset, boolean doBackUp);
}
