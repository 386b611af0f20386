// Stand-in for the HMS account Scope: a named permission asked for at sign-in.
package com.huawei.hms.support.api.entity.auth;

import java.io.Serializable;

public class Scope implements Serializable {
    private final String scopeUri;

    public Scope(String scopeUri) {
        this.scopeUri = scopeUri;
    }
}
