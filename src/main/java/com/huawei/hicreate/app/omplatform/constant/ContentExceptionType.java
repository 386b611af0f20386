package com.huawei.hicreate.app.omplatform.constant;

/**
 * 内容异常类型
 *
 */
public class ContentExceptionType {
}
