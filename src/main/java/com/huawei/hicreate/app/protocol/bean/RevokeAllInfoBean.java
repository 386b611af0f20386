/*
 * Lombok-generated data holder pairing a list of revocation entries with a single client version
 * string.
 */
package com.huawei.hicreate.app.protocol.bean;

import com.huawei.hicreate.common.aop.pointcut.NotObfuscationPointCut;

import java.util.List;

import lombok.Data;

@Data
@NotObfuscationPointCut
public class RevokeAllInfoBean {
    private List<RevokeInfoBean> revokeInfo;

    private String clientVersion;
}
