/*
 * Holds the reply to a version query: an error code plus a list of VersionInfo entries. Each entry
 * describes one agreement by type, branch ID and country, along with three separate version
 * numbers and a flag for whether signing is needed. Values only go in through setters and come out
 * through getters.
 */
package com.huawei.hicreate.app.protocol.bean;

import com.huawei.hicreate.common.aop.pointcut.NotObfuscationPointCut;

import java.util.List;

/**
 * 向指定服务器请求的回包实体类
 */
@NotObfuscationPointCut
public class RequestResultBean {
    /**
     * 返回的错误码
     */
    private int errorCode = -1;

    /**
     * 版本信息列表
     */
    private List<VersionInfo> versionInfo;

    /**
     * Returns -1 unless setErrorCode has stored another value, because the field starts at -1
     * rather than the int default of 0.
     */
    public int getErrorCode() {
        return errorCode;
    }

    /**
     * Null until setVersionInfoList is called, so check for null before iterating.
     */
    public List<VersionInfo> getVersionInfoList() {
        return versionInfo;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public void setVersionInfoList(List<VersionInfo> versionInfo) {
        this.versionInfo = versionInfo;
    }

    /**
     * 版本号类
     */
    @NotObfuscationPointCut
    public static class VersionInfo {
        /**
         * 版本号
         */
        private int latestVersion;
        /**
         * 协议类型
         */
        private int agrType;

        /**
         * 国家码
         */
        private String country;

        /**
         * 该最新版本是否需要签署
         */
        private boolean needSign;

        /**
         * 协议分支ID
         */
        private int branchId;

        /**
         * 匹配的版本号
         */
        private int matchedVersion;

        /**
         * 最新版本号
         */
        private int newestVersion;

        public int getBranchId() {
            return branchId;
        }

        public String getCountry() {
            return country;
        }

        public int getLatestVersion() {
            return latestVersion;
        }

        public int getMatchedVersion() {
            return matchedVersion;
        }

        /**
         * Uses a get prefix rather than is for this boolean; it returns false unless
         * setNeedSign(true) was called.
         */
        public boolean getNeedSign() {
            return needSign;
        }

        public int getNewestVersion() {
            return newestVersion;
        }

        /**
         * Exposes the agrType field under the protocol-number name, matching the accessor naming
         * in QueryRequestBean.AgreementInfo.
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

        public void setLatestVersion(int latestVersion) {
            this.latestVersion = latestVersion;
        }

        public void setMatchedVersion(int matchedVersion) {
            this.matchedVersion = matchedVersion;
        }

        public void setNeedSign(boolean needSign) {
            this.needSign = needSign;
        }

        public void setNewestVersion(int newestVersion) {
            this.newestVersion = newestVersion;
        }

        public void setProtocolNumber(int agrType) {
            this.agrType = agrType;
        }
    }
}
