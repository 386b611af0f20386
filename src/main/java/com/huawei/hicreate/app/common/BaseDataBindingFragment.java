/*
 * A base fragment that obtains a view model, creates a data binding and observes live data in
 * onCreateView, then calls initView once the view exists. When hosted by a BaseActivity, the view
 * model comes from the activity's store, so a fragment and activity asking for the same class
 * share one instance. Otherwise it is scoped to the fragment. The fragment also tracks orientation
 * and calls onOrientationChanged only for changes seen while resumed.
 */
package com.huawei.hicreate.app.common;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;

import com.huawei.hicreate.common.utils.Logger;

import java.util.Optional;

public abstract class BaseDataBindingFragment<VM extends BaseViewModel> extends Fragment {
    protected ViewDataBinding binding;
    private VM viewModel;
    private ViewModelStoreOwner viewModelOwner;

    private boolean resumed;

    private int orientation;

    /**
     * Does nothing by default, because isOrientationRefreshEnabled returns false. When enabled, it
     * invalidates and re-lays out the whole window's decor view.
     */
    protected void onOrientationChanged(int newOrientation) {
        if (isOrientationRefreshEnabled() && getActivity() != null && getActivity().getWindow() != null) {
            View decorView = getActivity().getWindow().getDecorView();
            decorView.invalidate();
            decorView.requestLayout();
        }
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The stored orientation is updated even while paused, so a rotation that happens while
        // paused is absorbed and not reported after resume.
        if (resumed && orientation != newConfig.orientation) {
            onOrientationChanged(newConfig.orientation);
        }
        orientation = newConfig.orientation;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
        @Nullable Bundle savedInstanceState) {
        // The owner must be chosen before initViewModel, which falls back to the fragment itself
        // when no BaseActivity host was found.
        setVmOwnerActivity();
        initViewModel();
        binding = createBinding(inflater, container, false);
        observeLiveData(viewModel);
        orientation = getResources().getConfiguration().orientation;
        return binding.getRoot();
    }

    @Override
    public void onPause() {
        super.onPause();
        resumed = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        resumed = true;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
    }

    protected abstract void initView();

    protected abstract ViewDataBinding createBinding(LayoutInflater inflater, ViewGroup container,
        boolean attachToRoot);

    @NonNull
    protected Optional<BaseActivity<?>> getBaseActivity() {
        return Optional.ofNullable(getHostActivity())
                .filter(BaseDataBindingFragment::isBaseActivity)
                .map(BaseDataBindingFragment::toBaseActivity);
    }

    protected void initViewModel() {
        viewModel = new ViewModelProvider(getViewModelOwner().orElse(this))
            .get(bindViewModel());
        // Skips init when the view model's isInitComplete flag is already set, as it can be for an
        // instance shared through the activity's store.
        if (!viewModel.isInitComplete) {
            viewModel.init();
        }
    }

    protected boolean isOrientationRefreshEnabled() {
        return false;
    }

    private static boolean isBaseActivity(FragmentActivity activity) {
        return activity instanceof BaseActivity;
    }

    private static BaseActivity toBaseActivity(FragmentActivity activity) {
        return (BaseActivity) activity;
    }

    protected abstract Class<VM> bindViewModel();

    public void loadData() {
        Logger.debug("BaseDataBindingFragment", "loadData()");
    }

    protected abstract void observeLiveData(@NonNull VM viewModel);

    protected void setVmOwnerActivity(){
        // When the host is not a BaseActivity, any owner kept from an earlier call stays
        // unchanged.
        getBaseActivity().ifPresent(activity -> viewModelOwner = activity);
    }

    public FragmentActivity getHostActivity() {
        return getActivity();
    }

    protected VM getViewModel() {
        return viewModel;
    }

    protected Optional<ViewModelStoreOwner> getViewModelOwner() {
        return Optional.ofNullable(viewModelOwner);
    }

}
