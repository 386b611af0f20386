// Stand-in for the HMS account service: silent sign-in with the account set on this machine, or the sign-in page.
package com.huawei.hms.support.account.service;

import android.content.Context;
import android.content.Intent;

import com.huawei.hmf.tasks.Task;
import com.huawei.hmf.tasks.TaskCompletionSource;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.support.account.AccountAuthManager;
import com.huawei.hms.support.account.SignInActivity;
import com.huawei.hms.support.account.request.AccountAuthParams;
import com.huawei.hms.support.account.result.AuthAccount;

public class AccountAuthService {
    private final Context context;

    private final AccountAuthParams params;

    public AccountAuthService(Context context, AccountAuthParams params) {
        this.context = context;
        this.params = params;
    }

    // Completes at once: with the account, or with status SIGN_IN_REQUIRED when none is signed in.
    public Task<AuthAccount> silentSignIn() {
        TaskCompletionSource<AuthAccount> source = new TaskCompletionSource<>();
        AuthAccount account = AccountAuthManager.signedInAccount(params);
        if (account != null) {
            source.c(account);
        } else {
            source.setException(new ApiException(AccountAuthManager.SIGN_IN_REQUIRED, "no account signed in"));
        }
        return source.b();
    }

    public Intent getSignInIntent() {
        // This opens the local SignInActivity, which answers at once with the account set on this
        // machine, whereas HMS opens the HMS Core sign-in page.
        return new Intent(context, SignInActivity.class).putExtra(SignInActivity.EXTRA_PARAMS, params);
    }
}
