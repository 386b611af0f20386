package com.huawei.hicreate.common.application;

/**
 * HiCreate的Application的辅助类
 */
public final class ApplicationHelper {
}
