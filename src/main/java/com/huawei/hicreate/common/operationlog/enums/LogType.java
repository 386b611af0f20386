/*
 * Log operation types; each carries the integer sub-type id that becomes the first field of a
 * written log record.
 */
package com.huawei.hicreate.common.operationlog.enums;

/**
 * 日志类型
 */
public enum LogType implements OperationType {
    /**
     * 日志相关
     */
    LOG_END(101),
    LOG_INFO(102),
    LOG_ERROR(103);

    private final int subTypeId;

    LogType(int subTypeId) {
        this.subTypeId = subTypeId;
    }

    public int getSubTypeId() {
        return subTypeId;
    }
}
