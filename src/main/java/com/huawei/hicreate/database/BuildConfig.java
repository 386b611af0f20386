package com.huawei.hicreate.database;

/**
 * 编译配置
 */
public final class BuildConfig {
}
