package com.huawei.hicreate.app.common;

/**
 * CommonConstants
 */
public final class CommonConstants {
}
