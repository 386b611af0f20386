/*
 * Lombok-generated data holder pairing a list of signature entries with one client version string.
 */
package com.huawei.hicreate.app.protocol.bean;

import com.huawei.hicreate.common.aop.pointcut.NotObfuscationPointCut;

import java.util.List;

import lombok.Data;

@Data
@NotObfuscationPointCut
public class SignVersionBean {

    private List<SignatureInfoBean> signInfo;// 协议签字信息

    private String clientVersion; // 客户端版本信息
}
