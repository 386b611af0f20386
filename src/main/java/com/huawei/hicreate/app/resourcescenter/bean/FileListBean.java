/*
 * Links a resource id and its FileResourceBean with an int sort index; Lombok @Data generates
 * accessors and equals.
 */
package com.huawei.hicreate.app.resourcescenter.bean;

import com.huawei.hicreate.common.aop.pointcut.NotObfuscationPointCut;

import lombok.Data;

/**
 * fileList数据bean
 */
@NotObfuscationPointCut
@Data
public class FileListBean {

    private int sortIndex;

    private String resourceId;

    private FileResourceBean fileResource;
}
