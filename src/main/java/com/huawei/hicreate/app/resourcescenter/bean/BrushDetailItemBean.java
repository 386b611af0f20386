/*
 * Wraps a single ImgListBean as data; Lombok @Data generates accessors, equals and hashCode.
 */
package com.huawei.hicreate.app.resourcescenter.bean;

import com.huawei.hicreate.common.aop.pointcut.NotObfuscationPointCut;

import lombok.Data;

/**
 * 画笔详情data item列表
 */
@NotObfuscationPointCut
@Data
public class BrushDetailItemBean {

    private ImgListBean data;
}
