package com.huawei.hicreate.common.operationlog.constants;

/**
 * LogMsg的常量类
 */
public class LogMsgConstants {
}
