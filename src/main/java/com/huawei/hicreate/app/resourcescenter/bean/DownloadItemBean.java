/*
 * Holds a title, a DlResourceModel and two boxed Boolean flags, which start null rather than
 * false; Lombok @Data generates the accessors.
 */
package com.huawei.hicreate.app.resourcescenter.bean;

import com.huawei.hicreate.common.aop.pointcut.NotObfuscationPointCut;
import com.huawei.hicreate.nativelib.dataengine.DlResourceModel;

import lombok.Data;

/**
 * 下载资源列表item
 *
 */
@Data
@NotObfuscationPointCut
public class DownloadItemBean {

    private String title;

    private Boolean select;

    private Boolean showSelect;

    private DlResourceModel database;
}
