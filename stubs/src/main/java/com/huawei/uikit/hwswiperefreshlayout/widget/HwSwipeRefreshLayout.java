// Stand-in for the UI kit's pull-to-refresh layout: an AndroidX SwipeRefreshLayout driven by the
// kit's Callback.
package com.huawei.uikit.hwswiperefreshlayout.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public class HwSwipeRefreshLayout extends SwipeRefreshLayout {
    private Callback callback;

    public HwSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnRefreshListener(this::startRefresh);
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    /**
     * Ends a refresh that the callback asked to wait for.
     */
    public void notifyRefreshStatusEnd() {
        setRefreshing(false);
    }

    private void startRefresh() {
        if (callback == null) {
            setRefreshing(false);
            return;
        }
        callback.onRefreshStart();
        if (!callback.needToWait()) {
            setRefreshing(false);
        }
    }

    @Override
    public boolean canChildScrollUp() {
        // A callback that is not enabled blocks the pull as a scrollable child would.
        return (callback != null && !callback.isEnabled()) || super.canChildScrollUp();
    }

    @Override
    public void onNestedPreScroll(View target, int dx, int dy, int[] consumed) {
        super.onNestedPreScroll(target, dx, dy, consumed);
        if (dy > 0 && callback != null) {
            callback.onScrollUp();
        }
    }

    /**
     * What the layout asks of its owner.
     */
    public interface Callback {
        boolean isEnabled();

        void onScrollUp();

        /**
         * True when the refresh runs on until notifyRefreshStatusEnd.
         */
        boolean needToWait();

        void onRefreshStart();
    }
}
