package com.huawei.hicreate.app.clone;

/**
 * <p>
 * Description: 桩类
 * <p>
 */
public final class CloneStub {
}
