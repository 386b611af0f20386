/*
 * Extends LinearLayoutManager so callers can switch vertical scrolling off, change how fast smooth
 * scrolls travel, and turn predictive item animations off. Each setter only stores a field, and
 * the overrides read that field every time RecyclerView asks, so a change applies from the next
 * query on.
 */
package com.huawei.hicreate.app.layer.callback;

import android.content.Context;
import android.util.DisplayMetrics;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

public class LayerLinearLayoutManager extends LinearLayoutManager
{
    private boolean mScrollEnabled = true;
    /**
     * Milliseconds to travel one inch; larger values make smooth scrolls slower.
     */
    private float mScrollSpeed = 25f;
    private boolean mPredictiveAnimationsEnabled = true;
    private Context mContext;

    public LayerLinearLayoutManager(Context context, int orientation, boolean reverseLayout)
    {
        super(context, orientation, reverseLayout);

        mContext = context;
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position)
    {
        // A new scroller is built on each call because a smooth scroller carries its own target
        // position.
        RecyclerView.SmoothScroller smoothScroller = new LinearSmoothScroller(mContext)
        {
            @Override
            protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics)
            {
                // Converts milliseconds per inch into milliseconds per pixel, e.g. 25 / 480 dpi ≈
                // 0.052 ms per pixel, so a 1000 px scroll takes about 52 ms.
                return mScrollSpeed / displayMetrics.densityDpi;
            }
        };
        smoothScroller.setTargetPosition(position);
        startSmoothScroll(smoothScroller);
    }

    public void setScrollEnabled(boolean scrollable)
    {
        mScrollEnabled = scrollable;
    }

    @Override
    public boolean canScrollVertically()
    {
        // Only vertical scrolling is gated; canScrollHorizontally is not overridden and keeps the
        // base behaviour.
        return mScrollEnabled && super.canScrollVertically();
    }

    public void setPredictiveAnimationsEnabled(boolean isEnabled)
    {
        mPredictiveAnimationsEnabled = isEnabled;
    }

    public void setScrollSpeed(float scrollSpeed)
    {
        mScrollSpeed = scrollSpeed;
    }

    @Override
    public boolean supportsPredictiveItemAnimations()
    {
        // Returns the flag alone and ignores whatever the base class would have returned.
        return mPredictiveAnimationsEnabled;
    }
}
