/*
 * Holds the request body for a latest-version query: a client version string, a flag for whether
 * to obtain version numbers, and a list of nested AgreementInfo entries, each giving a branch ID,
 * agreement type, country code and starting version. Callers fill it through setters and read it
 * back through getters, and no method checks or copies any value.
 */
package com.huawei.hicreate.app.protocol.bean;

import com.huawei.hicreate.common.aop.pointcut.NotObfuscationPointCut;

import java.util.List;

/**
 * 获取最新版本号时请求体类
 */
@NotObfuscationPointCut
public class QueryRequestBean {

    /**
     * 客户端版本
     */
    private String clientVersion;

    /**
     * 是否获取版本号
     */
    private boolean obtainVersion;

    /**
     * 协议列表
     */
    private List<AgreementInfo> agrInfo;

    /**
     * Returns the list kept in agrInfo, or null if setAgreementInfoList was never called; the
     * accessors use the AgreementInfoList name while the field is named agrInfo.
     */
    public List<AgreementInfo> getAgreementInfoList() {
        return agrInfo;
    }

    public String getClientVersion() {
        return clientVersion;
    }

    public boolean isObtainVersion() {
        return obtainVersion;
    }

    /**
     * Keeps the caller's list reference rather than a copy, so later edits to that list show up in
     * this request.
     */
    public void setAgreementInfoList(List<AgreementInfo> agrInfo) {
        this.agrInfo = agrInfo;
    }

    public void setClientVersion(String clientVersion) {
        this.clientVersion = clientVersion;
    }

    public void setObtainVersion(boolean obtainVersion) {
        this.obtainVersion = obtainVersion;
    }

    /**
     * 协议类，携带协议分支ID，协议号，国家码
     */
    @NotObfuscationPointCut
    public static class AgreementInfo {

        /**
         * 协议分支ID
         */
        private int branchId;

        /**
         * 协议类型
         */
        private int agrType;

        /**
         * 国家码
         */
        private String country;

        /**
         * 起始版本号
         */
        private String fromVersion;

        public int getBranchId() {
            return branchId;
        }

        public String getCountry() {
            return country;
        }

        public String getFromVersion() {
            return fromVersion;
        }

        /**
         * Reads the agrType field; the protocol-number accessors are the only way to get or set
         * the agreement type.
         */
        public int getProtocolNumber() {
            return agrType;
        }

        public void setBranchId(int branchId) {
            this.branchId = branchId;
        }

        public void setCountry(String country) {
            this.country = country;
        }

        public void setFromVersion(String fromVersion) {
            this.fromVersion = fromVersion;
        }

        public void setProtocolNumber(int agrType) {
            this.agrType = agrType;
        }
    }
}
