/*
 * Shows one tab's downloaded items, read from the activity-scoped RcManageViewModel by the page's
 * position argument. initView resolves the views and the shared ViewModel, then builds the adapter
 * and grid. The activity later calls notifyDataChanged after deletions or notifyRefresh after
 * select-mode changes. Both rebind rows and switch between the content and empty-state views.
 */
package com.huawei.hicreate.app.resourcescenter.activity.manage;

import android.content.res.Configuration;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProvider;

import com.huawei.hicreate.R;
import com.huawei.hicreate.app.resourcescenter.base.AbsRequestFragment;
import com.huawei.hicreate.app.resourcescenter.base.ContentLayout;
import com.huawei.hicreate.common.utils.Logger;
import com.huawei.hicreate.common.utils.data.CollectionUtils;

public class RcManagePagerFragment extends AbsRequestFragment
{
    private static final String TAG = "RcManagePagerFragment";

    /**
     * Stays 0 when no arguments are set, so such a page shows the first tab's list.
     */
    private int position = 0;
    private RcManageRecycleView recycleView;
    private RcManageViewModel viewModel;
    private RcManageRecycleViewAdapter recycleAdapter;
    private ContentLayout contentLayout;

    /**
     * Rebinds the whole data set, because items may have been removed. An emptied list switches
     * the page to the empty-state view.
     */
    public void notifyDataChanged() {
        if (recycleAdapter != null && recycleAdapter.getDataList() != null && recycleView != null) {
            Logger.logInfoFormatted(TAG, "notifyDataChanged");
            recycleAdapter.notifyDataSetChanged();
            if (recycleAdapter.getDataList().isEmpty()) {
                showDataEmpty();
            }
            else {
                showContent();
            }
        }
        else {
            Logger.logError(TAG, "notifyDataChanged null error");
        }
    }

    /**
     * Rebinds rows 0 to size-1 without a structural change, so selection marks redraw in place.
     * For example, with 5 items rows 0 to 4 are rebound.
     */
    public void notifyRefresh() {
        if (recycleAdapter != null && recycleAdapter.getDataList() != null && recycleView != null) {
            Logger.logInfoFormatted(TAG, "notifyRefresh {0} {1}", position, recycleAdapter.getDataList().size());

            recycleAdapter.notifyItemRangeChanged(0, recycleAdapter.getDataList().size());
            if (CollectionUtils.isCollectionEmpty(recycleAdapter.getDataList())) {
                showDataEmpty();
            }
            else {
                showContent();
            }
        }
        else {
            Logger.logError(TAG, "notifyRefresh null error");
        }
    }

    /**
     * 屏幕配置改变事件
     *
     * @param newConfig 新配置
     */
    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Before initView has finished, or when it returned early, there is no grid to re-lay out.
        if (recycleView == null || recycleAdapter == null) {
            return;
        }
        // 当配置改变的时候，重新布局recyclerView
        recycleView.updateLayoutManager();
        // Width and span count depend on the current column layout, so both are recomputed and
        // every row is rebound.
        recycleAdapter.notifyItemRangeChanged(0, recycleAdapter.getItemCount());
    }

    @Override
    protected void onNetworkChanged(boolean isConnected) {
        Logger.logInfoFormatted(TAG, "onNetWorkChange {0}", isConnected);
    }

    @Override
    protected void loadData() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        viewModel = null;
    }

    @Override
    protected void initView(@NonNull View view) {
        if (getArguments() != null) {
            position = getArguments().getInt("position", 0);
        }
        // Scoped to the host activity, so all pages of this pager share one instance and one
        // selection state.
        viewModel = new ViewModelProvider(requireActivity()).get(RcManageViewModel.class);

        contentLayout = view.findViewById(R.id.rc_manage_pager_content_layout);
        recycleView = view.findViewById(R.id.rc_manage_pager_recycle_view);

        // Returning early leaves recycleAdapter null, so the later notify calls only log an error.
        if (viewModel == null || recycleView == null) {
            Logger.logError(TAG, "viewModel or recyclerView is null");
            return;
        }

        if (!(getContext() instanceof RcManageActivity)) {
            Logger.logError(TAG, "context is not RcManageActivity");
            return;
        }

        recycleAdapter = new RcManageRecycleViewAdapter(requireActivity(), viewModel, position);
        recycleView.setAdapter(recycleAdapter);
        recycleView.updateLayoutManager();

        Logger.logInfoFormatted(TAG, "init");
        if (CollectionUtils.isCollectionEmpty(recycleAdapter.getDataList())) {
            Logger.logWarning(TAG, "data empty");
            // Posting to the view's queue defers the switch to the empty state instead of changing
            // the content layout during initView.
            recycleView.post(this::showDataEmpty);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.rc_manage_pager_fragment;
    }

    @Override
    protected ContentLayout createContentLayout() {
        return contentLayout;
    }
}
