/*
 * Generic wrapper pairing a shared result status with a payload of type T.
 */
package com.huawei.hicreate.app.resourcescenter.bean;

import com.huawei.hicreate.app.omplatform.bean.ContentCommonResponseBean;
import com.huawei.hicreate.common.aop.pointcut.NotObfuscationPointCut;

import lombok.Data;

@NotObfuscationPointCut
@Data
public class RequestBaseResponse<T> {
    private ContentCommonResponseBean.ContentResult result;
    private T data;
    /**
     * Shares type T with data, so T must suit both.
     */
    private T list;
}
