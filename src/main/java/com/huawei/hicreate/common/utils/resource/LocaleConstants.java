package com.huawei.hicreate.common.utils.resource;

/**
 * 本地化常量类
 *
 */
public class LocaleConstants {
}
