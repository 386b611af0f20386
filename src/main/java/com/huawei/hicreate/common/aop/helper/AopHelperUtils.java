package com.huawei.hicreate.common.aop.helper;

/**
 * AopHelper的工具类
 */
public final class AopHelperUtils {
}
