// Stand-in for the HMS account parameter builder.
package com.huawei.hms.support.account.request;

import com.huawei.hms.support.api.entity.auth.Scope;

import java.util.ArrayList;
import java.util.List;

public class AccountAuthParamsHelper {
    private final AccountAuthParams params = new AccountAuthParams();

    public AccountAuthParamsHelper(AccountAuthParams base) {
        params.authorizationCode = base.authorizationCode;
        params.accessToken = base.accessToken;
        params.uid = base.uid;
        params.scopes = new ArrayList<>(base.scopes);
    }

    public AccountAuthParamsHelper setAuthorizationCode() {
        params.authorizationCode = true;
        return this;
    }

    public AccountAuthParamsHelper setAccessToken() {
        params.accessToken = true;
        return this;
    }

    public AccountAuthParamsHelper setUid() {
        params.uid = true;
        return this;
    }

    public AccountAuthParamsHelper setScopeList(List<Scope> scopes) {
        params.scopes.addAll(scopes);
        return this;
    }

    public AccountAuthParams createParams() {
        return params;
    }
}
