package com.huawei.hicreate.common.application;

/**
 * trimMemory回调接口
 */
public interface ITrimMemoryCallback {
    /**
     * 当内存不足时，该方法将被调用。
     *
     * @param level 内存等级
     * @param totalMem 总内存
     * @param availableMem 可用内存
     */
    void onTrimMemory(int level, long totalMem, long availableMem);
}
