// Stand-in for the HMS account sign-in page: returns the account set on this machine, or fails with SIGN_IN_REQUIRED.
package com.huawei.hms.support.account;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.huawei.hms.support.account.request.AccountAuthParams;
import com.huawei.hms.support.account.result.AuthAccount;

public class SignInActivity extends Activity {
    public static final String EXTRA_PARAMS = "hms.account.params";

    public static final String EXTRA_ACCOUNT = "hms.account.account";

    public static final String EXTRA_STATUS = "hms.account.status";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Object params = getIntent().getSerializableExtra(EXTRA_PARAMS);
        AuthAccount account = AccountAuthManager.signedInAccount(params instanceof AccountAuthParams
                ? (AccountAuthParams) params : AccountAuthParams.DEFAULT_AUTH_REQUEST_PARAM);
        if (account != null) {
            setResult(RESULT_OK, new Intent().putExtra(EXTRA_ACCOUNT, account));
        } else {
            setResult(RESULT_CANCELED, new Intent().putExtra(EXTRA_STATUS, AccountAuthManager.SIGN_IN_REQUIRED));
        }
        // The page finishes as soon as it is created and never shows anything, unlike the HMS
        // sign-in page, which waits for the user to sign in.
        finish();
    }
}
