// Stand-in for the HiAI service's model package request.
package com.huawei.hiai.pdk.respackage;

public class ResPackageLoadRequest {
    private String resId;

    private String domain;

    public String getResId() {
        return resId;
    }

    public void setResId(String resId) {
        this.resId = resId;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }
}
