/*
 * Frame that layers state overlays (network error, request error, empty data, empty material,
 * loading) above the page content and shows at most one of them at a time. Each public show call
 * goes through updateStatus, which sets all five overlays together. Every overlay is inflated and
 * added the first time updateStatus runs, then only toggled between visible and gone. Button
 * clicks in the overlays reach replaceable listeners, so the owning page can attach and later
 * clear them.
 */
package com.huawei.hicreate.app.resourcescenter.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.huawei.hicreate.R;
import com.huawei.hicreate.app.network.NetworkStatusManager;
import com.huawei.hicreate.app.resourcescenter.interfaces.PageContentState;
import com.huawei.hicreate.common.utils.Logger;

public class ContentLayout extends FrameLayout implements PageContentState {
    private static final String TAG = "ContentLayout";

    /**
     * Nullable; set and cleared by the hosting page and checked on every click.
     */
    private View.OnClickListener networkSettingListener;

    private View.OnClickListener retryListener;

    private View networkView;

    private View requestErrorView;

    private View dataEmptyView;

    private View materialEmptyView;

    private View loadingView;

    /**
     * Taken from the view's context right after the FrameLayout constructor has run.
     */
    private LayoutInflater inflater = LayoutInflater.from(getContext());

    public ContentLayout(@NonNull Context context) {
        this(context, null);
    }

    public ContentLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ContentLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Hides every overlay, leaving the underlying content visible.
     */
    public void showContent() {
        updateStatus(false, false, false, false, false);
    }

    public void showDataEmpty() {
        // Empty and error states are refused unless the network LiveData holds TRUE; a null value
        // counts as offline, and whatever overlay is showing, such as the network error, stays in
        // place.
        Boolean isNetworkConnected = NetworkStatusManager.getInstance().getNetworkStatusLiveData().getValue();
        if (!Boolean.TRUE.equals(isNetworkConnected)) {
            Logger.logWarning(TAG, "network is unavailable, not set data empty");
            return;
        }

        updateStatus(false, false, true, false, false);
    }

    public void showDataError() {
        Boolean isNetworkConnected = NetworkStatusManager.getInstance().getNetworkStatusLiveData().getValue();
        if (!Boolean.TRUE.equals(isNetworkConnected)) {
            Logger.logWarning(TAG, "network is unavailable, not set data error");
            return;
        }

        updateStatus(false, true, false, false, false);
    }

    /**
     * Loading and network error are shown regardless of the network state.
     */
    public void showLoading() {
        updateStatus(false, false, false, true, false);
    }

    public void showMaterialEmpty() {
        Boolean isNetworkConnected = NetworkStatusManager.getInstance().getNetworkStatusLiveData().getValue();
        if (!Boolean.TRUE.equals(isNetworkConnected)) {
            Logger.logWarning(TAG, "network is unavailable, not set data empty");
            return;
        }

        updateStatus(false, false, false, false, true);
    }

    public void showNetworkError() {
        updateStatus(true, false, false, false, false);
    }

    public void setRetryListener(View.OnClickListener retryListener) {
        this.retryListener = retryListener;
    }

    public void setNetworkSettingListener(View.OnClickListener networkSettingListener) {
        this.networkSettingListener = networkSettingListener;
    }

    /**
     * Forwarded only if a listener is set, so clicks after the host has cleared it do nothing.
     */
    private void onNetworkSettingClick(View v) {
        if (networkSettingListener != null) {
            networkSettingListener.onClick(v);
        }
    }

    private void onRetryClick(View v) {
        if (retryListener != null) {
            retryListener.onClick(v);
        }
    }

    /**
     * At most one flag is true per public call. Each setter creates its overlay on demand, so the
     * first call inflates all five. networkError is inverted because setNetworkStatus takes
     * availability.
     */
    private void updateStatus(boolean networkError, boolean requestError, boolean request_no_data, boolean loading,
            boolean noMaterial) {
        setNetworkStatus(!networkError);
        setRequestError(requestError);
        setRequestDataEmpty(request_no_data);
        setLoadingStatus(loading);
        setRequestMaterialEmpty(noMaterial);

        Logger.debug(TAG, "isNetworkError: {0}, isDataError: {1}, isDataEmpty: {2},"
                + " isLoading: {3}", networkError, requestError, request_no_data, loading);
    }

    private void setLoadingStatus(boolean load) {
        if (loadingView == null) {
            // Inflated unattached and then appended with addView; Z 1 lifts it above content
            // children at the default Z of 0.
            loadingView = inflater.inflate(R.layout.rc_common_more_loading, this, false);
            loadingView.setZ(1.0f);
            addView(loadingView);
        }

        loadingView.setVisibility(load ? VISIBLE : GONE);
    }

    private void setNetworkStatus(boolean isNetworkAvailable) {
        if (networkView == null) {
            networkView = inflater.inflate(R.layout.rc_network_not_available_view, this, false);
            View settingView = networkView.findViewById(R.id.button_setting_network);
            settingView.setOnClickListener(this::onNetworkSettingClick);
            // Z 4 places the network overlay above the other overlays, which all use 1.
            networkView.setZ(4.0f);
            addView(networkView);
        }

        networkView.setVisibility(isNetworkAvailable ? GONE : VISIBLE);
    }

    private void setRequestDataEmpty(boolean empty) {
        if (dataEmptyView == null) {
            dataEmptyView = inflater.inflate(R.layout.rc_request_no_data_view, this, false);
            dataEmptyView.setZ(1.0f);
            addView(dataEmptyView);
        }

        dataEmptyView.setVisibility(empty ? VISIBLE : GONE);
    }

    private void setRequestError(boolean isError) {
        if (requestErrorView == null) {
            requestErrorView = inflater.inflate(R.layout.rc_request_error_view, this, false);
            View retryButton = requestErrorView.findViewById(R.id.button_retry);
            // The click goes through onRetryClick, so the current listener is looked up at click
            // time rather than captured here.
            retryButton.setOnClickListener(this::onRetryClick);
            requestErrorView.setZ(1.0f);
            addView(requestErrorView);
        }

        requestErrorView.setVisibility(isError ? VISIBLE : GONE);
    }

    private void setRequestMaterialEmpty(boolean empty) {
        if (materialEmptyView == null) {
            materialEmptyView = inflater.inflate(R.layout.rc_request_no_material_view, this, false);
            materialEmptyView.setZ(1.0f);
            addView(materialEmptyView);
        }

        materialEmptyView.setVisibility(empty ? VISIBLE : GONE);
    }
}
