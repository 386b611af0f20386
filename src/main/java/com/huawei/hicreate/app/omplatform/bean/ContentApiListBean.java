/*
 * Describes the api-list response: a list of available apis plus the app id, api version and
 * signature that go with them, on top of the result block inherited from
 * ContentCommonResponseBean. Each ApiModelList entry gives an api id, its uri and its request
 * method.
 */
package com.huawei.hicreate.app.omplatform.bean;

import com.huawei.hicreate.common.aop.pointcut.NotObfuscationPointCut;

import java.util.List;

/**
 * content api list bean
 *
 */
@NotObfuscationPointCut
public class ContentApiListBean extends ContentCommonResponseBean {
    /**
     * A mapper that reads by field name, as Gson does, fills this from the key
     * sysProviderSecApiModelList, not from a name matching getApiModelLists.
     */
    private List<ApiModelList> sysProviderSecApiModelList;
    private String apiSign;
    private String apiVersion;
    private String appId;

    /**
     * get cloud api lists
     */
    public List<ApiModelList> getApiModelLists() {
        return sysProviderSecApiModelList;
    }

    public String getApiSign() {
        return apiSign;
    }

    public String getApiVersion() {
        return apiVersion;
    }

    public String getAppId() {
        return appId;
    }

    public void setApiModelLists(List<ApiModelList> apiModelLists) {
        this.sysProviderSecApiModelList = apiModelLists;
    }

    public void setApiSign(String apiSign) {
        this.apiSign = apiSign;
    }

    public void setApiVersion(String apiVersion) {
        this.apiVersion = apiVersion;
    }

    /**
     * Stores the value in appId whatever the parameter is called, so getAppId returns it.
     */
    public void setAppId(String sysProviderAppId) {
        this.appId = sysProviderAppId;
    }

    /**
     * model of api list
     *
     */
    @NotObfuscationPointCut
    public static class ApiModelList {
        private String apiId;
        private String apiUri;
        private String requestMethod;

        public String getApiId() {
            return apiId;
        }

        public String getApiUri() {
            return apiUri;
        }

        public String getRequestMethod() {
            return requestMethod;
        }

        public void setApiId(String apiId) {
            this.apiId = apiId;
        }

        public void setApiUri(String apiUri) {
            this.apiUri = apiUri;
        }

        public void setRequestMethod(String requestMethod) {
            this.requestMethod = requestMethod;
        }
    }
}
