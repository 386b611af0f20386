// Stand-in for the HiAI service's downloaded model package: its file URLs and size.
package com.huawei.hiai.pdk.respackage;

import java.util.List;

public class ResPackageGetResult {
    private final List<String> resUrl;

    private final long resSize;

    public ResPackageGetResult(List<String> resUrl, long resSize) {
        this.resUrl = resUrl;
        this.resSize = resSize;
    }

    public List<String> getResUrl() {
        return resUrl;
    }

    public long getResSize() {
        return resSize;
    }
}
