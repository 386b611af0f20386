// Stand-in for the HiAI service's model package state: result code, size, file URLs, loaded and newest flags.
package com.huawei.hiai.pdk.respackage;

import java.util.List;

public class ResPackageInfo {
    private final int resultCode;

    private final long resSize;

    private final List<String> resUrl;

    private final boolean isLoaded;

    private final boolean isNewest;

    public ResPackageInfo(int resultCode, long resSize, List<String> resUrl, boolean isLoaded, boolean isNewest) {
        this.resultCode = resultCode;
        this.resSize = resSize;
        this.resUrl = resUrl;
        this.isLoaded = isLoaded;
        this.isNewest = isNewest;
    }

    public int getResultCode() {
        return resultCode;
    }

    public long getResSize() {
        return resSize;
    }

    public List<String> getResUrl() {
        return resUrl;
    }

    public String getIsLoaded() {
        return String.valueOf(isLoaded);
    }

    public String getIsNewest() {
        return String.valueOf(isNewest);
    }
}
