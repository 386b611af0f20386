/*
 * Holds the request body for fetching a user's signing records. Alongside the client version and
 * the obtain-version flag it carries four separate lists: agreements to look up, signature entries
 * that pair an agreement choice with a designated version, last-sign-record queries, and
 * agreements whose history versions are requested. The first and last lists share the nested
 * AgreementInfo type. Each nested class is a plain holder filled through setters, and nothing
 * checks that the lists agree with one another.
 */
package com.huawei.hicreate.app.protocol.bean;

import com.huawei.hicreate.common.aop.pointcut.NotObfuscationPointCut;

import java.util.List;

/**
 * 获取用户签署记录时请求体类
 */
@NotObfuscationPointCut
public class VersionQueryBean {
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
     * 签署列表
     */
    private List<SignatureInfo> signInfo;
    /**
     * 上次签署记录查询列表
     */
    private List<LastSignRecordQueryInfo> lastSignRecordQueryInfo;
    /**
     * 历史版本的协议列表
     */
    private List<AgreementInfo> historyVersionRequest;

    public String getClientVersion() {
        return clientVersion;
    }

    /**
     * The getter is named getAgrInfo while its setter is setAgreementInfo, so JavaBeans
     * introspection sees two different property names for this one field.
     */
    public List<AgreementInfo> getAgrInfo() {
        return agrInfo;
    }

    public List<SignatureInfo> getSignInfo() {
        return signInfo;
    }

    public boolean isObtainVersion() {
        return obtainVersion;
    }

    /**
     * Uses the same AgreementInfo type as agrInfo, so each history entry carries a branch ID,
     * agreement type, country, language, sign ID and sign type.
     */
    public List<AgreementInfo> getHistoryVersionRequest() {
        return historyVersionRequest;
    }

    public List<LastSignRecordQueryInfo> getLastSignRecordQueryInfo() {
        return lastSignRecordQueryInfo;
    }

    public void setClientVersion(String clientVersion) {
        this.clientVersion = clientVersion;
    }

    /**
     * Stores the caller's list reference without copying; passing null leaves the field null.
     */
    public void setAgreementInfo(List<AgreementInfo> agrInfo) {
        this.agrInfo = agrInfo;
    }

    public void setSignInfo(List<SignatureInfo> signInfo) {
        this.signInfo = signInfo;
    }

    public void setHistoryVersionRequest(List<AgreementInfo> historyVersionRequest) {
        this.historyVersionRequest = historyVersionRequest;
    }

    public void setObtainVersion(boolean obtainVersion) {
        this.obtainVersion = obtainVersion;
    }

    public void setLastSignRecordQueryInfo(List<LastSignRecordQueryInfo> lastSignRecordQueryInfo) {
        this.lastSignRecordQueryInfo = lastSignRecordQueryInfo;
    }

    /**
     * 协议类，携带协议分支ID，协议号，国家码
     */
    @NotObfuscationPointCut
    public static class AgreementInfo {

        /**
         * 协议分支ID
         */
        private String branchId;

        /**
         * 协议类型
         */
        private int agrType;

        /**
         * 国家码
         */
        private String country;

        /**
         * 语言码
         */
        private String language;

        /**
         * 协议的唯一标识ID
         */
        private String signId;

        /**
         * 签署类别
         */
        private long signType;

        public int getAgrType() {
            return agrType;
        }

        /**
         * Unlike QueryRequestBean.AgreementInfo, branchId here is a String, so the two nested
         * AgreementInfo classes are not interchangeable even though they share a simple name.
         */
        public String getBranchId() {
            return branchId;
        }

        public String getCountry() {
            return country;
        }

        public String getLanguage() {
            return language;
        }

        public String getSignId() {
            return signId;
        }

        /**
         * Returns a long that reads 0 until setSignType is called.
         */
        public long getSignType() {
            return signType;
        }

        public void setAgrType(int agrType) {
            this.agrType = agrType;
        }

        public void setBranchId(String branchId) {
            this.branchId = branchId;
        }

        public void setCountry(String country) {
            this.country = country;
        }

        public void setLanguage(String language) {
            this.language = language;
        }

        public void setSignId(String signId) {
            this.signId = signId;
        }

        public void setSignType(long signType) {
            this.signType = signType;
        }
    }

    /**
     * 签约类，携带协议是否同意，语言码，协议号，国家码，指定版本号
     */
    @NotObfuscationPointCut
    public static class SignatureInfo {
        /**
         * 是否同意
         */
        private boolean isAgree;

        /**
         * 语言码
         */
        private String language;

        /**
         * 协议类型
         */
        private int agrType;

        /**
         * 国家码
         */
        private String country;

        /**
         * 协议的唯一标识ID
         */
        private String signId;

        /**
         * 指定版本号
         */
        private long designatedVersion;

        /**
         * 签署类别
         */
        private long signType;

        public int getAgrType() {
            return agrType;
        }

        /**
         * The field is named isAgree while the setter is setAgree, so JavaBeans introspection
         * reports the property as agree; it reads false until set.
         */
        public boolean isAgree() {
            return isAgree;
        }

        public String getCountry() {
            return country;
        }

        /**
         * Returns 0 when no version was designated, since the long field keeps its default until
         * setDesignatedVersion runs.
         */
        public long getDesignatedVersion() {
            return designatedVersion;
        }

        public String getLanguage() {
            return language;
        }

        public String getSignId() {
            return signId;
        }

        public long getSignType() {
            return signType;
        }

        public void setAgrType(int agrType) {
            this.agrType = agrType;
        }

        /**
         * Assigns isAgree directly; because the parameter name differs from the field, no this
         * prefix is needed.
         */
        public void setAgree(boolean agree) {
            isAgree = agree;
        }

        public void setCountry(String country) {
            this.country = country;
        }

        public void setDesignatedVersion(long designatedVersion) {
            this.designatedVersion = designatedVersion;
        }

        public void setLanguage(String language) {
            this.language = language;
        }

        public void setSignId(String signId) {
            this.signId = signId;
        }

        public void setSignType(long signType) {
            this.signType = signType;
        }
    }

    /**
     * 签署记录查询请求结构
     */
    @NotObfuscationPointCut
    public static class LastSignRecordQueryInfo {
        /**
         * 签署操作类型
         */
        private long signType;
        /**
         * 协议id
         */
        private String signId;
        /**
         * 国家码
         */
        private String country;
        /**
         * 协议分支Id
         */
        private String branchId;
        /**
         * 协议号
         */
        private int agrType;

        /**
         * In this class the setters come before the getters; each setter overwrites one field and
         * accepts any value, including null strings.
         */
        public void setSignType(long signType) {
            this.signType = signType;
        }

        public void setSignId(String signId) {
            this.signId = signId;
        }

        public void setCountry(String country) {
            this.country = country;
        }

        public void setBranchId(String branchId) {
            this.branchId = branchId;
        }

        public void setAgrType(int agrType) {
            this.agrType = agrType;
        }

        /**
         * Unlike AgreementInfo, this class has no language field; its five fields are sign type,
         * sign ID, country, branch ID and agreement type.
         */
        public long getSignType() {
            return signType;
        }

        public String getSignId() {
            return signId;
        }

        public String getCountry() {
            return country;
        }

        public String getBranchId() {
            return branchId;
        }

        /**
         * Returns 0 until setAgrType is called, because the int field has no other initial value.
         */
        public int getAgrType() {
            return agrType;
        }
    }
}
