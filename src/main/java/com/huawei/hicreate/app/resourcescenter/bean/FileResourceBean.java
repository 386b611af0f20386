package com.huawei.hicreate.app.resourcescenter.bean;

import com.huawei.hicreate.common.aop.pointcut.NotObfuscationPointCut;

import lombok.Data;

/**
 * 文件资源实体类
 */
@Data
@NotObfuscationPointCut
public class FileResourceBean {
    /**
     * 文件名称
     */
    private String fileName;

    /**
     * 文件类型
     */
    private String fileType;

    /**
     * 资源类型
     */
    private int resourceType;

    /**
     * cdn地址
     */
    private String cdnUrl;

    /**
     * 文件大小
     */
    private long fileSize;

    /**
     * 文件sha256值
     */
    private String fileSha256;
}
