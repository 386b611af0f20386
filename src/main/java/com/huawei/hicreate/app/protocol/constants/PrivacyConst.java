package com.huawei.hicreate.app.protocol.constants;

import com.huawei.hicreate.app.common.utils.GRSClientWrapper;

/**
 * PrivacyConst: 隐私相关的常数
 *
 */
public class PrivacyConst {
    /**
     * 获取最新隐私协议版本的地址
     */
    public static final String privacyVersionUrl = GRSClientWrapper.getInstance().fetchGrsUrl("UserPrivacyQuery")
        + "/agreementservice/common/user/getVersion";
}
