/*
 * Shows one page of the main pager as a vertical list of columns, using the page id from its
 * arguments. Each fetch calls the server on CommonThreadPoolManager's executor and posts the
 * result to the main thread. There the result sets the list, the empty state or the error state.
 * Swipe refresh fetches again without the loading view. Scrolling down to the bottom sends an add
 * payload to list item 1, unless LoadTypeManager reports loading, finished or error. Item 0
 * receives start and stop payloads on resume and pause.
 */
package com.huawei.hicreate.app.resourcescenter.activity.main;

import android.content.res.Configuration;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.hicreate.R;
import com.huawei.hicreate.app.resourcescenter.base.AbsRequestFragment;
import com.huawei.hicreate.app.resourcescenter.base.ContentLayout;
import com.huawei.hicreate.app.resourcescenter.bean.PageListBean;
import com.huawei.hicreate.app.resourcescenter.http.ResourcesCenterHttp;
import com.huawei.hicreate.common.thread.CommonThreadPoolManager;
import com.huawei.hicreate.common.thread.ThreadUtils;
import com.huawei.hicreate.common.utils.Logger;
import com.huawei.uikit.hwrecyclerview.widget.HwRecyclerView;
import com.huawei.uikit.phone.hwswiperefreshlayout.widget.HwSwipeRefreshLayout;

import java.util.HashMap;
import java.util.Map;

/**
 * 首页分页fragment
 *
 */
public class RcMainPagerFragment extends AbsRequestFragment {
    private static final String TAG = "RcMainPagerFragment";

    private RcMainPagerFragmentViewModel viewModel;
    private RcMainPagerRecycleViewAdapter adapter;
    private ContentLayout contentLayout;
    private HwRecyclerView recyclerView;
    private HwSwipeRefreshLayout refreshLayout;
    private String pageId;
    private LoadTypeManager loadTypeManager;
    /**
     * Starts true so the first onResume fetches. loadData sets it to true when it runs while the
     * fragment is not resumed, deferring that fetch to onResume.
     */
    private boolean needToPullDataFromServer = true;

    // 刷新加载的状态变化
    private final Observer<Boolean> statusLiveDataObserver = new Observer<Boolean>() {
        // Every posted value, false included, shows the data error state.
        @Override
        public void onChanged(Boolean aBoolean) {
            // 显示数据错误
            showDataError();
        }
    };

    private void observeStatus() {
        viewModel.getStatusLiveData().observe(this, statusLiveDataObserver);
    }


    @Override
    protected ContentLayout createContentLayout() {
        return contentLayout;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.rc_main_pager_fragment;
    }

    @Override
    protected void initView(View view) {
        Logger.logInfoFormatted(TAG, "init");
        contentLayout = view.findViewById(R.id.rc_main_pager_content_layout);
        recyclerView = view.findViewById(R.id.rc_main_pager_recycle_view);
        refreshLayout = view.findViewById(R.id.rc_main_pager_swipe);
        // A swipe refetches without the loading view because the refresh indicator already shows
        // progress. onPageListLoaded ends the indicator.
        refreshLayout.setCallback(new com.huawei.uikit.hwswiperefreshlayout.widget.HwSwipeRefreshLayout.Callback() {
            @Override
            public boolean needToWait() {
                return true;
            }

            @Override
            public void onRefreshStart() {
                refreshPageList(false);
            }

            @Override
            public boolean isEnabled() {
                return true;
            }

            @Override
            public void onScrollUp() {
            }
        });

        if (getArguments() != null) {
            pageId = getArguments().getString("page_id", "");
        }
        // The adapter and loadMoreOnScroll share one LoadTypeManager, so both read the same load
        // state.
        loadTypeManager = new LoadTypeManager();
        adapter = new RcMainPagerRecycleViewAdapter(getContext(), loadTypeManager);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                loadMoreOnScroll(recyclerView, dx, dy);
            }

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }
        });
        // The view model is scoped to this fragment, and onDestroy removes its status observer.
        viewModel = new ViewModelProvider(this).get(RcMainPagerFragmentViewModel.class);
        observeStatus();
    }

    /**
     * Fetches now only if the fragment is resumed; otherwise onResume makes the fetch and clears
     * the flag. Either way, each call leads to one fetch.
     */
    @Override
    protected void loadData() {
        if (isResumed()) {
            refreshPageList(true);
            needToPullDataFromServer = false;
        } else {
            needToPullDataFromServer = true;
        }
    }

    /**
     * Runs on a worker thread and blocks on queryPageById. Every page is queried with the same
     * fixed window: start 0, column limit 10 and content limit 24. The result is handed to the
     * main thread before any view is touched.
     */
    private void requestPageList() {
        Logger.logInfoFormatted(TAG, "requestPageList {0}", pageId);
        Map<String, Object> queryMap = new HashMap<>();
        queryMap.put("pageId", pageId);
        queryMap.put("allColumns", "1");
        queryMap.put("columnStart", "0");
        queryMap.put("columnLimit", "10");
        queryMap.put("contentStart", "0");
        queryMap.put("contentLimit", "24");
        queryMap.put("limitColumnContent", "0");
        PageListBean pageListBean = ResourcesCenterHttp.getInstance().queryPageById(queryMap);
        ThreadUtils.runOnMainThread(() -> onPageListLoaded(pageListBean));
    }

    /**
     * The indicator is ended first, so a swipe refresh stops in every branch. A null result, null
     * column list or null adapter shows the error state.
     */
    private void onPageListLoaded(PageListBean pageListBean) {
        refreshLayout.notifyRefreshStatusEnd();
        if (pageListBean == null || pageListBean.getColumnList() == null || adapter == null) {
            Logger.logError(TAG, "requestPageList null");
            showDataError();
            return;
        }
        if (pageListBean.getColumnList().isEmpty()) {
            showMaterialEmpty();
        } else {
            adapter.setDataList(pageListBean.getColumnList());
            showContent();
        }
    }

    /**
     * Acts only on a downward scroll (dy > 0) that reaches the bottom, where
     * canScrollVertically(1) is false. For example, with dy = 15 at the bottom and a load type of
     * LOADING, it returns. With any other type besides FINISH or ERROR, item 1 gets the add
     * payload.
     */
    private void loadMoreOnScroll(@NonNull RecyclerView recyclerView, int dx, int dy) {
        if (dy <= 0) {
            return;
        }
        if (recyclerView != null && !recyclerView.canScrollVertically(1) && loadTypeManager != null) {
            Logger.logInfoFormatted(TAG, "loadType:{0}", loadTypeManager.getLoadType());
            if (loadTypeManager.getLoadType() == LoadTypeManager.LoadType.LOADING) {
                return;
            }
            if (loadTypeManager.getLoadType() == LoadTypeManager.LoadType.FINISH) {
                return;
            }
            if (loadTypeManager.getLoadType() == LoadTypeManager.LoadType.ERROR) {
                return;
            }

            if (adapter != null) {
                adapter.notifyItemChanged(1, "notify_data_add");
            }
        }
    }

    /**
     * The loading view appears only when requested. The request itself always runs on the shared
     * executor, keeping the network call off the main thread.
     */
    private void refreshPageList(boolean needToShowLoading) {
        if (needToShowLoading) {
            showLoading();
        }
        CommonThreadPoolManager.commonExecutor.submit(RcMainPagerFragment.this::requestPageList);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (needToPullDataFromServer) {
            refreshPageList(true);
            needToPullDataFromServer = false;
        }
        if (adapter != null) {
            adapter.notifyItemChanged(0, "notify_banner_starte");
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (adapter != null) {
            adapter.notifyItemChanged(0, "notify_banner_stop");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (viewModel != null) {
            viewModel.getStatusLiveData().removeObserver(statusLiveDataObserver);
        }
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (adapter != null) {
            adapter.notifyItemChanged(1, "notify_configure_changed");
        }
    }
}
