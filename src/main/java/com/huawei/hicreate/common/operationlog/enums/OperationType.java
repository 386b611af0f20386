package com.huawei.hicreate.common.operationlog.enums;

/**
 * 日志操作类型
 */
public interface OperationType {

}
