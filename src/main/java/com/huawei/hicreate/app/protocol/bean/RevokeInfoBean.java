/*
 * Lombok-generated data holder for one revocation entry, identified by agreement type, country,
 * language and sign type.
 */
package com.huawei.hicreate.app.protocol.bean;

import com.huawei.hicreate.common.aop.pointcut.NotObfuscationPointCut;

import lombok.Data;

@Data
@NotObfuscationPointCut
public class RevokeInfoBean
{
    /**
     * 相关的协议ID
     */
    private int agrType;

    /**
     * 国家码
     */
    private String country;

    /**
     * 语言类型
     */
    private String language;

    /**
     * Held as a long, the same type as signType in SignatureInfoBean.
     */
    private long signType;

}
