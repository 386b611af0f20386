/*
 * Fragment counterpart of the request activity. It inflates the subclass layout, calls initView,
 * then builds the content layout and subscribes to network status. It reloads through loadData on
 * connect and shows the network overlay on disconnect. The observer uses the host activity as
 * lifecycle owner, so it is tracked in a field, replaced whenever the view is created again, and
 * removed in onDestroy together with the layout's button listeners.
 */
package com.huawei.hicreate.app.resourcescenter.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;

import com.huawei.hicreate.app.network.NetworkStatusManager;
import com.huawei.hicreate.app.resourcescenter.interfaces.PageContentState;
import com.huawei.hicreate.common.utils.Logger;
import com.huawei.hicreate.common.utils.network.NetworkUtil;

public abstract class AbsRequestFragment extends Fragment implements PageContentState {
    private static final String TAG = "AbsRequestFragment";

    /**
     * Replaced on each setupLayout; stays null if there is no host activity or the subclass
     * returns null.
     */
    private ContentLayout contentLayout;

    /**
     * Survives view re-creation, so a re-registered observer that receives the same value does not
     * reload: stored true, new observer gets true, onNetworkChanged returns early.
     */
    private boolean isNetworkAvailable;

    private Observer<Boolean> networkObserver;

    protected abstract int getLayoutId();

    protected abstract ContentLayout createContentLayout();

    protected abstract void initView(@NonNull View view);

    protected abstract void loadData();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment machinery adds the returned view to the
        // container itself.
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public void onDestroy() {
        if (networkObserver != null) {
            NetworkStatusManager.getInstance().getNetworkStatusLiveData().removeObserver(networkObserver);
        }

        if (contentLayout != null) {
            contentLayout.setRetryListener(null);
            contentLayout.setNetworkSettingListener(null);
        }

        super.onDestroy();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // initView runs before setupLayout, so views it prepares already exist when
        // createContentLayout is called.
        initView(view);

        setupLayout(view);
    }

    /**
     * Only a change from the last seen state acts; the field starts false, so the first connected
     * value triggers loadData and a first disconnected value is ignored.
     */
    protected void onNetworkChanged(boolean isConnected) {
        if (isConnected == isNetworkAvailable) {
            return;
        }

        isNetworkAvailable = isConnected;

        Logger.logInfoFormatted(TAG, "onNetWorkChange {0}", isConnected);

        if (isConnected) {
            loadData();
        } else {
            showNetworkError();
        }
    }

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

    private void onNetworkSettingClick(View view) {
        NetworkUtil.openWifiSetting(getActivity());
    }

    /**
     * Retry calls loadData directly, without checking the stored network state.
     */
    private void onRetryClick(View view) {
        loadData();
    }

    private void setupLayout(View view) {
        FragmentActivity activity = getActivity();
        // Without a host activity nothing is set up: no content layout, no button listeners and no
        // network observer.
        if (activity == null) {
            return;
        }

        contentLayout = createContentLayout();
        if (contentLayout != null) {
            contentLayout.setRetryListener(this::onRetryClick);
            contentLayout.setNetworkSettingListener(this::onNetworkSettingClick);
        }

        // The previous observer is removed first because the activity owner outlives this view;
        // otherwise each view re-creation would add another observer and onNetworkChanged would
        // run more than once per change.
        if (networkObserver != null) {
            NetworkStatusManager.getInstance().getNetworkStatusLiveData().removeObserver(networkObserver);
        }
        networkObserver = this::onNetworkChanged;
        NetworkStatusManager.getInstance().getNetworkStatusLiveData().observe(activity, networkObserver);
    }
}
