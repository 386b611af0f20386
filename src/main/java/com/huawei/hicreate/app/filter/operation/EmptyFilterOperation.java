package com.huawei.hicreate.app.filter.operation;

/**
 * 空操作
 *
 */
public final class EmptyFilterOperation {
}
