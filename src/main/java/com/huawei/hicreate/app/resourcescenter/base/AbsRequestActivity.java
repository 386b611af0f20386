/*
 * Base activity for request-driven pages that keeps a ContentLayout's state overlays in step with
 * network and login state. onCreate registers the login observer, then builds the content layout
 * and the network observer. Network changes decide whether the subclass reloads through
 * requestData or the network-error overlay is shown. The retry and network-settings buttons route
 * back into the same paths. The show methods forward to the layout, and onDestroy detaches the
 * observers and button listeners.
 */
package com.huawei.hicreate.app.resourcescenter.base;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import com.huawei.hicreate.app.account.LoginManager;
import com.huawei.hicreate.app.common.BaseActivity;
import com.huawei.hicreate.app.common.BaseViewModel;
import com.huawei.hicreate.app.network.NetworkStatusManager;
import com.huawei.hicreate.app.resourcescenter.ResourceCenterImp;
import com.huawei.hicreate.app.resourcescenter.interfaces.PageContentState;
import com.huawei.hicreate.common.utils.Logger;
import com.huawei.hicreate.common.utils.network.NetworkUtil;

public abstract class AbsRequestActivity<VM extends BaseViewModel> extends BaseActivity<VM>
    implements PageContentState {
    private static final String TAG = "AbsRequestActivity";

    /**
     * Created once in setupObservers; stays null if the subclass returns null, which every show
     * method tolerates.
     */
    private ContentLayout contentLayout;

    /**
     * Kept in a field so onDestroy can remove the same instance that was registered.
     */
    private Observer<Boolean> networkObserver;

    /**
     * Last network state acted on; starts false so the first connected value counts as a change.
     */
    private boolean isNetworkAvailable;

    /**
     * On logout the page finishes, but the resource center is told of the change in both cases.
     * The observer is added with this activity as owner, so LiveData only delivers to it while the
     * activity is at least started.
     */
    private final Observer<Boolean> loginObserver = isLogin -> {
        if (!isLogin) {
            Logger.logInfoFormatted(TAG, "is logout and exit");

            finish();
        }

        ResourceCenterImp.getInstance().onLoginStatusChange(isLogin);
    };

    protected abstract ContentLayout createContentLayout();

    /**
     * Called on the first connected network value, on each later reconnect, and from the retry
     * button; onCreate does not call it directly.
     */
    protected abstract void requestData();

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // request 11 came back with result 12: pass that result on and close this page too
        if (requestCode == 11
            && resultCode == 12) {
            setResult(12);
            finish();
        }

        Logger.logInfoFormatted(TAG, "onActivityResult requestCode:{0} resultCode:{1}",
            requestCode, resultCode);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        observeLogin();
        setupObservers();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both observers live on singleton LiveData objects and are detached here together with
        // the layout's button listeners, which are method references back to this activity.
        NetworkStatusManager.getInstance().getNetworkStatusLiveData().removeObserver(networkObserver);
        LoginManager.getInstance().getLoginState().removeObserver(loginObserver);

        if (contentLayout != null) {
            contentLayout.setRetryListener(null);
            contentLayout.setNetworkSettingListener(null);
        }
    }

    /**
     * isNetworkAvailable starts false. So the first "connected" value triggers requestData, while a
     * first "disconnected" value is ignored and the current overlay stays. Repeated equal values
     * are dropped.
     */
    protected void onNetworkChanged(boolean isConnected) {
        if (isConnected == isNetworkAvailable) {
            return;
        }

        isNetworkAvailable = isConnected;

        Logger.logInfoFormatted(TAG, "onNetWorkChange {0}", isConnected);

        if (isConnected) {
            requestData();
        } else {
            showNetworkError();
        }
    }

    /**
     * Each show method forwards to the content layout and does nothing when the subclass supplied
     * none.
     */
    public void showContent() {
        if (contentLayout != null) {
            contentLayout.showContent();
        }
    }

    public void showDataEmpty() {
        if (contentLayout != null) {
            contentLayout.showDataEmpty();
        }
    }

    public void showDataError() {
        if (contentLayout != null) {
            contentLayout.showDataError();
        }
    }

    public void showLoading() {
        if (contentLayout != null) {
            contentLayout.showLoading();
        }
    }

    public void showMaterialEmpty() {
        if (contentLayout != null) {
            contentLayout.showMaterialEmpty();
        }
    }

    public void showNetworkError() {
        if (contentLayout != null) {
            contentLayout.showNetworkError();
        }
    }

    /**
     * Bound in setupObservers to the setting button on the network-error overlay.
     */
    private void onNetworkSettingClick(View view) {
        NetworkUtil.openWifiSetting(AbsRequestActivity.this);
    }

    /**
     * Retry reuses requestData directly, so it bypasses the network-change check and runs even
     * while isNetworkAvailable is false.
     */
    private void onRetryClick(View view) {
        requestData();
    }

    private void observeLogin() {
        LoginManager.getInstance().getLoginState().observe(this, loginObserver);
    }

    private void setupObservers() {
        // Runs from onCreate after super.onCreate. A null layout disables all state overlays and
        // retry handling, but network changes still reach requestData.
        contentLayout = createContentLayout();
        if (contentLayout != null) {
            contentLayout.setRetryListener(this::onRetryClick);
            contentLayout.setNetworkSettingListener(this::onNetworkSettingClick);
        }

        // Storing the method reference matters: removeObserver in onDestroy needs this exact
        // instance, because a new this::onNetworkChanged expression would create a different
        // object.
        networkObserver = this::onNetworkChanged;
        NetworkStatusManager.getInstance().getNetworkStatusLiveData().observe(this, networkObserver);
    }
}
