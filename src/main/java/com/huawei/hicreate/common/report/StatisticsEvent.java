package com.huawei.hicreate.common.report;

/**
 * 统计事件
 */
public class StatisticsEvent {
    /**
     * 私有化构造
     */
    private StatisticsEvent() {
    }
}
