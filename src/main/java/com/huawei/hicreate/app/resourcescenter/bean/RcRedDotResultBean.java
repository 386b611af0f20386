/*
 * Models a resource-centre red-dot response as a result status plus a list of configurations, each
 * holding items that carry child items and values with client-version fields. All fields are
 * strings or nested lists, and Lombok @Data generates the accessors, equals, hashCode and toString
 * for the outer and nested types.
 */
package com.huawei.hicreate.app.resourcescenter.bean;

import com.huawei.hicreate.common.aop.pointcut.NotObfuscationPointCut;

import lombok.Data;

import java.util.List;

@NotObfuscationPointCut
@Data
public class RcRedDotResultBean {
    private Result result;
    /**
     * Forms the tree: each configuration holds items, and each item holds sub-items and values.
     */
    private List<UniConfigs> uniConfigs;

    @NotObfuscationPointCut
    @Data
    public static class Result {
        private String moduleCode;
        private String resultCode;
        private String resultMessage;
    }

    @NotObfuscationPointCut
    @Data
    public static class UniConfigs {
        private String configId;
        private String configName;
        private String configStatus;
        private String isApproval;
        private List<ConfigItems> configItems;
    }

    @NotObfuscationPointCut
    @Data
    public static class ConfigItems {
        private String configItemId;
        private String configId;
        private String configItemName;
        /**
         * The parent link and level are plain strings; no hierarchy is resolved here.
         */
        private String parentItemId;
        private String childLevel;
        private String defaultValue;
        private List<SubConfigItems> subConfigItems;
        private List<ConfigItemValues> configItemValues;
    }

    @NotObfuscationPointCut
    @Data
    public static class ConfigItemValues {
        private String itemValueId;
        private String configItemId;
        private String itemValue;
        private String clientVerType;
        private String versionRule;
    }

    /**
     * Has no fields, so it carries no data.
     */
    @NotObfuscationPointCut
    public static class SubConfigItems {

    }

}
