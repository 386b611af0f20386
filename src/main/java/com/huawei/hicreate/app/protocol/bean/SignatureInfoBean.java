/*
 * Lombok data holder for one signature entry: agreement, locale, consent flag, sign type, client
 * version and client sign time.
 */
package com.huawei.hicreate.app.protocol.bean;

import com.huawei.hicreate.common.aop.pointcut.NotObfuscationPointCut;

import lombok.Data;

@Data
@NotObfuscationPointCut
public class SignatureInfoBean {
    // 相关的协议ID
    private int agrType;

    // 国家码
    private String country;

    // 语言类型
    private String language;

    // 用户是否同意签字
    private boolean isAgree;

    // 签注类型
    private long signType;

    // 签署对应的客户端版本信息
    private String clientVersion;

    // 客户端签署时间
    private long clientSignTime;

}
