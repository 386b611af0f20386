package com.huawei.hicreate.app.protocol.bean;

import com.huawei.hicreate.common.aop.pointcut.NotObfuscationPointCut;

import lombok.Data;

/**
 * 协议基本对象
 *
 */
@Data
@NotObfuscationPointCut
public class ProtocolBaseResponse {
    // 错误码
    private int errorCode = -1;

}
