// Stand-in for the HMS signed-in account: the fields a sign-in returned.
package com.huawei.hms.support.account.result;

import java.io.Serializable;

public class AuthAccount implements Serializable {
    private final String uid;

    private final String serviceCountryCode;

    private final String displayName;

    private final String authorizationCode;

    private final String accessToken;

    public AuthAccount(String uid, String serviceCountryCode, String displayName, String authorizationCode,
            String accessToken) {
        this.uid = uid;
        this.serviceCountryCode = serviceCountryCode;
        this.displayName = displayName;
        this.authorizationCode = authorizationCode;
        this.accessToken = accessToken;
    }

    public String getUid() {
        return uid;
    }

    public String getServiceCountryCode() {
        return serviceCountryCode;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getAuthorizationCode() {
        return authorizationCode;
    }

    public String getAccessToken() {
        return accessToken;
    }

    // The stand-in account carries no age range.
    public String getAgeRange() {
        return null;
    }
}
