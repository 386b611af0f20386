package com.huawei.hicreate.common.report;

/**
 * 故障事件基类
 */
public abstract class FaultEvent {
    /**
     * 上报忽略参数
     */
    public static final int IGNORE_VALUE = -1;

    /**
     * 上报事件
     */
    protected abstract void report();
}
