// Stand-in for the feedback SDK's grid: a RecyclerView that asks for more items near its end and reports scrolling.
package com.huawei.phoneservice.feedback.media.impl.wiget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class LoadMoreRecyclerView extends RecyclerView {
    private int reachBottomRow = 1;

    private boolean enabledLoadMore;

    private LoadMoreCallback loadMoreCallback;

    private ScrollStateListener scrollStateListener;

    public LoadMoreRecyclerView(Context context) {
        super(context);
    }

    public LoadMoreRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LoadMoreRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    // How many rows before the end the next page is asked for.
    public void setReachBottomRow(int rows) {
        this.reachBottomRow = rows;
    }

    public void setEnabledLoadMore(boolean enabled) {
        this.enabledLoadMore = enabled;
    }

    public void setOnRecyclerViewPreloadListener(LoadMoreCallback callback) {
        this.loadMoreCallback = callback;
    }

    public void setOnRecyclerViewScrollStateListener(ScrollStateListener listener) {
        this.scrollStateListener = listener;
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (state == SCROLL_STATE_IDLE && scrollStateListener != null) {
            scrollStateListener.onStateIdle();
        }
    }

    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        if (!(getLayoutManager() instanceof GridLayoutManager) || getAdapter() == null) {
            return;
        }
        GridLayoutManager manager = (GridLayoutManager) getLayoutManager();
        int lastVisible = manager.findLastVisibleItemPosition();
        int threshold = getAdapter().getItemCount() - reachBottomRow * manager.getSpanCount();
        if (enabledLoadMore && loadMoreCallback != null && lastVisible >= threshold) {
            loadMoreCallback.loadMore();
        }
        if (!canScrollVertically(1) && scrollStateListener != null) {
            scrollStateListener.onReachBottom();
        }
    }

    public interface LoadMoreCallback {
        void loadMore();
    }

    public interface ScrollStateListener {
        void onStateIdle();

        void onReachBottom();
    }
}
