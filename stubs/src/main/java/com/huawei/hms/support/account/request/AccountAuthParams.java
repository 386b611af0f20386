// Stand-in for the HMS account sign-in parameters: which account fields a sign-in returns.
package com.huawei.hms.support.account.request;

import com.huawei.hms.support.api.entity.auth.Scope;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class AccountAuthParams implements Serializable {
    public static final AccountAuthParams DEFAULT_AUTH_REQUEST_PARAM = new AccountAuthParams();

    boolean authorizationCode;

    boolean accessToken;

    boolean uid;

    List<Scope> scopes = new ArrayList<>();

    public boolean isAuthorizationCode() {
        return authorizationCode;
    }

    public boolean isAccessToken() {
        return accessToken;
    }

    public boolean isUid() {
        return uid;
    }
}
