// Stand-in for the HMS GRS lookup context: which app and country a lookup is for.
package com.huawei.hms.framework.network.grs;

public class GrsBaseInfo {
    private String appName;

    private String serCountry;

    private String countrySource;

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setSerCountry(String serCountry) {
        this.serCountry = serCountry;
    }

    public void setCountrySource(String countrySource) {
        this.countrySource = countrySource;
    }
}
