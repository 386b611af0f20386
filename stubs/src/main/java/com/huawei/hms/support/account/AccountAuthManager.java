// Stand-in for the HMS account manager, with the signed-in account taken from system properties.
package com.huawei.hms.support.account;

import android.content.Context;
import android.content.Intent;

import com.huawei.hmf.tasks.Task;
import com.huawei.hmf.tasks.TaskCompletionSource;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.support.account.request.AccountAuthParams;
import com.huawei.hms.support.account.result.AuthAccount;
import com.huawei.hms.support.account.service.AccountAuthService;

/**
 * hms.account.uid (unset: nobody is signed in), hms.account.country, hms.account.name,
 * hms.account.authCode and hms.account.accessToken.
 */
public final class AccountAuthManager {
    public static final int SIGN_IN_REQUIRED = 2002;

    private AccountAuthManager() {
    }

    public static AccountAuthService getService(Context context, AccountAuthParams params) {
        return new AccountAuthService(context, params);
    }

    // The result of the sign-in page: the account it returned, or the status it failed with.
    public static Task<AuthAccount> parseAuthResultFromIntent(Intent data) {
        TaskCompletionSource<AuthAccount> source = new TaskCompletionSource<>();
        Object account = data == null ? null : data.getSerializableExtra(SignInActivity.EXTRA_ACCOUNT);
        if (account instanceof AuthAccount) {
            source.c((AuthAccount) account);
        } else {
            int status = data == null ? SIGN_IN_REQUIRED : data.getIntExtra(SignInActivity.EXTRA_STATUS, SIGN_IN_REQUIRED);
            source.setException(new ApiException(status, "sign in failed"));
        }
        return source.b();
    }

    public static boolean isSignedIn() {
        return System.getProperty("hms.account.uid") != null;
    }

    // The account set on this machine with the fields the parameters ask for, or null.
    public static AuthAccount signedInAccount(AccountAuthParams params) {
        if (!isSignedIn()) {
            return null;
        }
        return new AuthAccount(params.isUid() ? System.getProperty("hms.account.uid") : null,
                System.getProperty("hms.account.country"),
                System.getProperty("hms.account.name"),
                params.isAuthorizationCode() ? System.getProperty("hms.account.authCode") : null,
                params.isAccessToken() ? System.getProperty("hms.account.accessToken") : null);
    }
}
