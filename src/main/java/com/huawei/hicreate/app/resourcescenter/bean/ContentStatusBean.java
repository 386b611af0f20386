/*
 * Pairs a content id with an integer status; Lombok @Data generates the accessors, equals and
 * hashCode.
 */
package com.huawei.hicreate.app.resourcescenter.bean;

import com.huawei.hicreate.common.aop.pointcut.NotObfuscationPointCut;

import lombok.Data;

/**
 * 保存每个资源的状态
 *
 */
@Data
@NotObfuscationPointCut
public class ContentStatusBean {

    private String contentId;

    private int status;
}
