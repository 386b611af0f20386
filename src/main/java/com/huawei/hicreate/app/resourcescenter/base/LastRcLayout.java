/*
 * Paged grid list with pull-to-refresh, load-more and a content layout for state overlays. Refresh
 * (swipe or retry) and load-more (scrolling down at the end of the list) each run the subclass
 * page method on the common executor. The result is passed back to the main thread, where the
 * returned number picks the overlay and the next load state. isRefreshing and loadState prevent
 * overlapping requests, and canLoadMore disables the swipe gesture while a load-more is running.
 * Span count and width follow the column layout and are recomputed on configuration changes.
 */
package com.huawei.hicreate.app.resourcescenter.base;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.hicreate.R;
import com.huawei.hicreate.app.common.utils.ColumnUtil;
import com.huawei.hicreate.common.thread.CommonThreadPoolManager;
import com.huawei.hicreate.common.thread.ThreadUtils;
import com.huawei.hicreate.common.utils.Logger;
import com.huawei.hicreate.common.utils.ui.ToastUtils;
import com.huawei.uikit.hwswiperefreshlayout.widget.HwSwipeRefreshLayout;

public abstract class LastRcLayout extends LinearLayout {
    private static final String TAG = "LastRcLayout";

    private static final int LOAD_STATE_FINISH = 0;

    private static final int LOAD_STATE_LOADING = 1;

    private static final int LOAD_STATE_ERROR = 2;

    private static final int LOAD_STATE_IDEL = 3;

    private final HwSwipeRefreshLayout swipeRefreshLayout;

    private final RecyclerView recyclerView;

    private final ContentLayout contentLayout;

    /**
     * Starts idle, so a load-more can run before any refresh; LOADING and FINISH block
     * triggerLoad, while ERROR and IDEL allow it.
     */
    private int loadState = LOAD_STATE_IDEL;

    /**
     * Read by the swipe callback's isEnabled; false from triggerLoad until handleLoadResult runs.
     */
    private boolean canLoadMore = true;

    /**
     * Set in refresh and cleared only in handleRefreshResult on the main thread.
     */
    private boolean isRefreshing = false;

    private final RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
        }

        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // Only downward scrolls that reach the bottom, checked with canScrollVertically(1),
            // start a load; upward scrolls and scrolls with room left are ignored.
            if (dy > 0 && !recyclerView.canScrollVertically(1)) {
                triggerLoad();
            }
        }
    };

    public LastRcLayout(@NonNull Context context) {
        this(context, null);
    }

    public LastRcLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LastRcLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The layout is attached to this view, so the three lookups below find their children
        // immediately.
        LayoutInflater.from(context).inflate(R.layout.last_rc_layout, this, true);

        swipeRefreshLayout = findViewById(R.id.last_rc_swipe);
        recyclerView = findViewById(R.id.last_rc_recycle);
        contentLayout = findViewById(R.id.last_rc_content_layout);

        contentLayout.setRetryListener(this::onRetryClick);

        // The swipe gesture is enabled only while canLoadMore is true; onRefreshStart refreshes
        // without the loading overlay, and handleRefreshResult later ends the swipe indicator.
        swipeRefreshLayout.setCallback(new HwSwipeRefreshLayout.Callback() {
            @Override
            public boolean isEnabled() {
                return canLoadMore;
            }

            @Override
            public void onScrollUp() {
                // nothing
            }

            @Override
            public boolean needToWait() {
                return true;
            }

            @Override
            public void onRefreshStart() {
                refresh(false);
            }
        });

        recyclerView.addOnScrollListener(scrollListener);

        // Posting defers the first layout manager setup until after construction, so subclass
        // overrides of getSpanCount, getTotalWidth and createLayoutManager run once the subclass
        // constructor has finished.
        recyclerView.post(this::updateLayoutManager);
    }

    private void onRetryClick(View v) {
        refresh(true);
    }

    protected abstract int getCurrentPage();

    protected abstract int getNextPage();

    public RecyclerView getRcView() {
        return recyclerView;
    }

    /**
     * loadVisible decides whether the loading overlay covers the list; a call while a refresh is
     * still running is dropped.
     */
    public void refresh(boolean loadVisible) {
        if (isRefreshing) {
            Logger.logInfoFormatted(TAG, "already refreshing, refresh cancel");
            return;
        }

        isRefreshing = true;

        if (loadVisible) {
            contentLayout.showLoading();
        }

        // getCurrentPage runs on the executor thread, not on the main thread.
        CommonThreadPoolManager.commonExecutor.execute(this::refreshData);
    }

    public void triggerLoad() {
        if (loadState == LOAD_STATE_LOADING || loadState == LOAD_STATE_FINISH) {
            Logger.logInfoFormatted(TAG, "already loading or finished");
            return;
        }

        Logger.logInfoFormatted(TAG, "triggerLoad");

        // Set before the work is queued, so a burst of scroll events starts only one load.
        loadState = LOAD_STATE_LOADING;
        canLoadMore = false;

        CommonThreadPoolManager.commonExecutor.execute(this::loadMoreData);
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        updateLayoutManager();
    }

    protected int getSpanCount() {
        // A total of 12 columns gives 4 spans; any other total gives 2.
        return ColumnUtil.getTotalColumnCount2() == 12 ? 4 : 2;
    }

    protected int getTotalWidth() {
        return ColumnUtil.getSuggestWidth2(4, 8, 12);
    }

    protected RecyclerView.LayoutManager createLayoutManager(int spanCount) {
        return new GridLayoutManager(getContext(), spanCount);
    }

    private void updateLayoutManager() {
        if (recyclerView == null) {
            Logger.logError(TAG, "changeLayout err");
            return;
        }

        int spanCount = getSpanCount();
        recyclerView.setLayoutManager(createLayoutManager(spanCount));

        // The decoration is added only once, so repeated configuration changes do not stack
        // spacing.
        if (recyclerView.getItemDecorationCount() == 0) {
            recyclerView.addItemDecoration(new RcItemDecoration());
        }

        int width = getTotalWidth();

        ViewGroup.LayoutParams rcLp = recyclerView.getLayoutParams();
        // Layout params are set again only when the width changes, avoiding an extra layout
        // request.
        if (rcLp.width != width) {
            rcLp.width = width;
            recyclerView.setLayoutParams(rcLp);
        }
    }

    /**
     * Runs on the executor; getNextPage is called there and its value is handled on the main
     * thread.
     */
    private void loadMoreData() {
        final int nextPage = getNextPage();

        Logger.logInfoFormatted(TAG, "requestAdd {0}", nextPage);

        ThreadUtils.runOnMainThread(() -> handleLoadResult(nextPage));
    }

    private void handleLoadResult(int newPage) {
        // Restored before the checks, so pull-to-refresh is re-enabled whatever the result.
        canLoadMore = true;

        // Below 0 sets ERROR and shows a toast, allowing a retry on the next scroll; 0 through 9
        // set FINISH; 10 or more set IDEL. For example 12 gives IDEL, 7 gives FINISH and -1 gives
        // ERROR.
        if (newPage < 0) {
            loadState = LOAD_STATE_ERROR;
            showServerError();
            return;
        }

        if (newPage == 0) {
            Logger.logInfoFormatted(TAG, "requestAdd no more data");
        }

        if (newPage < 10) {
            loadState = LOAD_STATE_FINISH;
        } else {
            loadState = LOAD_STATE_IDEL;
        }
    }

    private void refreshData() {
        final int currentPage = getCurrentPage();

        Logger.logInfoFormatted(TAG, "requestRefresh {0}", currentPage);

        ThreadUtils.runOnMainThread(() -> handleRefreshResult(currentPage));
    }

    private void handleRefreshResult(int currentPage) {
        // Cleared first, so a later refresh is allowed even if the null check below returns early.
        isRefreshing = false;

        if (swipeRefreshLayout == null || contentLayout == null) {
            Logger.logError(TAG, "swipe or contentLayout null");
            return;
        }

        swipeRefreshLayout.notifyRefreshStatusEnd();

        // Below 0 shows the request-error overlay, whose retry calls refresh(true); 0 shows the
        // material-empty overlay; a positive value shows the content and resets loadState to IDEL,
        // re-enabling load-more after an earlier FINISH or ERROR.
        if (currentPage < 0) {
            contentLayout.showDataError();
            return;
        }

        if (currentPage == 0) {
            contentLayout.showMaterialEmpty();
            return;
        }

        contentLayout.showContent();
        loadState = LOAD_STATE_IDEL;
    }

    private void showServerError() {
        Context context = getContext();
        if (context == null) {
            Logger.logError(TAG, "getContext null");
            return;
        }

        ToastUtils.showShortById(context, R.string.ai_line_draft_server_exception);
    }
}
