/*
 * Wraps a ViewPager2 banner to decide whether it or its parents get a drag, and runs a five-second
 * auto-scroll loop over it. setCanTouch chooses the mode. When it is true, dispatch passes
 * straight through and onInterceptTouchEvent claims horizontal drags past the touch slop. When it
 * is false, dispatchTouchEvent stops parents from intercepting at touch down, hands vertical drags
 * back to them and pauses auto-scroll during a touch that interrupted it. Auto-scroll is one
 * posted Runnable that advances a page and reposts itself until stopAutoScroll; setViewPage must
 * be called before attach, and setAdapter supplies the item count that gates each step.
 */
package com.huawei.hicreate.app.resourcescenter.activity.main.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.ViewParent;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager2.widget.ViewPager2;

import com.huawei.hicreate.common.utils.Logger;
import com.huawei.hicreate.common.utils.resource.LanguageUtils;

/**
 * Solve the nested sliding conflict of parent and child layouts by rewriting touch events
 */
public class NestedScrollableHost extends FrameLayout {
    private static final int INVALID_POINTER_ID = -1;

    private float touchSlop;
    private float lastTouchX;
    private float initialX;
    private float initialY;
    private int activePointerId = INVALID_POINTER_ID;
    private float touchStartX;
    private float touchStartY;
    private ViewPager2 viewPager;
    /**
     * True between startAutoScroll and stopAutoScroll; a touch down pauses scrolling only when
     * this is set.
     */
    private boolean autoScrolling = false;
    /**
     * Marks a touch that paused auto-scroll, so the matching up or cancel restarts it.
     */
    private boolean touching = false;
    private boolean touchEnabled;
    private boolean attachedToWindow;
    private BannerPageAdapter adapter;

    /**
     * A single Runnable instance, so removeCallbacks can cancel the pending step.
     */
    private final Runnable scrollRunnable = this::autoScrollStep;

    public NestedScrollableHost(@NonNull Context context) {
        this(context, null);
    }

    public NestedScrollableHost(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NestedScrollableHost(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initTouchSlop();
    }

    private void initTouchSlop() {
        ViewConfiguration conf = ViewConfiguration.get(getContext());
        touchSlop = conf.getScaledTouchSlop();
    }

    private void relayout() {
        // Calls onLayout directly with the current bounds, without requesting a layout pass.
        onLayout(false, getLeft(), getTop(), getRight(), getBottom());
    }

    private void sendScrollMessage(long delayMillis) {
        // Removing first keeps at most one step pending, so repeated starts restart the wait
        // instead of stacking steps.
        removeCallbacks(scrollRunnable);
        postDelayed(scrollRunnable, delayMillis);
    }

    private void updateTouchState(MotionEvent event, int action) {
        // Only a touch that interrupted auto-scroll is tracked; a touch made while auto-scroll is
        // off leaves touching false and does not start scrolling on release.
        if (action == MotionEvent.ACTION_DOWN && autoScrolling) {
            touching = true;
            stopAutoScroll();
        }
        if (event.getAction() == MotionEvent.ACTION_UP && touching) {
            touching = false;
            startAutoScroll();
        }
        if (event.getAction() == MotionEvent.ACTION_CANCEL && touching) {
            touching = false;
            startAutoScroll();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (touchEnabled) {
            return super.dispatchTouchEvent(event);
        }
        int maskedAction = event.getAction();
        updateTouchState(event, maskedAction);
        switch (maskedAction) {
            case MotionEvent.ACTION_DOWN:
                // Both the parent and the grandparent are barred from intercepting from touch
                // down, so the pager sees the gesture first.
                setParentDisallowIntercept(true);
                touchStartX = event.getX();
                touchStartY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getX() - touchStartX;
                float dy = event.getY() - touchStartY;
                // Movement is measured from the down point: with dx 10 and dy 30 the drag counts
                // as vertical, so the parents may intercept again and auto-scroll restarts.
                if (Math.abs(dx) < Math.abs(dy)) {
                    setParentDisallowIntercept(false);
                    startAutoScroll();
                }
                break;
            case MotionEvent.ACTION_UP:
                setParentDisallowIntercept(false);
                break;
            case MotionEvent.ACTION_CANCEL:
                setParentDisallowIntercept(false);
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
            case MotionEvent.ACTION_POINTER_UP:
            default:
                // Do nothing
        }
        // An IllegalArgumentException from the superclass dispatch is logged and the event is
        // reported as not handled.
        try {
            return super.dispatchTouchEvent(event);
        } catch (IllegalArgumentException e) {
            Logger.logError("NestedScrollableHost", "super dispatchTouchEvent exception");
            return false;
        }
    }

    public void setCanTouch(boolean canTouch) {
        touchEnabled = canTouch;
    }

    public void startAutoScroll() {
        Logger.logInfoMessage("NestedScrollableHost", "startAutoScroll");
        autoScrolling = true;
        // The first step runs 5000 ms later, and autoScrollStep keeps that same interval.
        sendScrollMessage(5000L);
    }

    public void stopAutoScroll() {
        Logger.logInfoMessage("NestedScrollableHost", "stopAutoScroll");
        autoScrolling = false;
        // Cancel the pending scroll.
        removeCallbacks(scrollRunnable);
    }

    @Override
    @SuppressLint("WrongCall")
    protected void onAttachedToWindow() {
        Logger.logInfoMessage("NestedScrollableHost", "onAttachedToWindow");
        attachedToWindow = true;
        super.onAttachedToWindow();
        // Run onLayout again once the pager's pending work has run.
        viewPager.post(this::relayout);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // With touch handling off this host never intercepts, and dispatchTouchEvent does the
        // parent coordination instead.
        if (!touchEnabled) {
            return false;
        }
        final int action = ev.getAction() & MotionEvent.ACTION_MASK;
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // Save the ID of this pointer
                lastTouchX = ev.getX();
                initialX = ev.getX();
                initialY = ev.getY();
                // Only the first pointer is tracked; MOVE events look it up by id because pointer
                // indices can change between events.
                activePointerId = ev.getPointerId(0);
                break;
            case MotionEvent.ACTION_MOVE:
                if (activePointerId == INVALID_POINTER_ID) {
                    break;
                }
                int pointerIndex = ev.findPointerIndex(activePointerId);
                // If the tracked pointer is no longer in the event, the move is ignored.
                if (pointerIndex < 0 || pointerIndex > ev.getPointerCount() - 1) {
                    break;
                }
                float x = ev.getX(pointerIndex);
                float dx = x - lastTouchX;
                float xDiff = Math.abs(dx);
                float yDiff = Math.abs(ev.getY(pointerIndex) - initialY);
                // Example: slop 16, down at x 100, move to x 130 with a y change of 5. Since 30 >
                // 16 and 30 > 5, the host intercepts and lastTouchX becomes 116.
                if (xDiff > touchSlop && xDiff > yDiff) {
                    disallowParentIntercept();
                    lastTouchX = dx > 0 ? initialX + touchSlop : initialX - touchSlop;
                    return true;
                }
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
            case MotionEvent.ACTION_POINTER_UP:
            default:
                // Do nothing
        }
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            Logger.logError("NestedScrollableHost", "super onInterceptTouchEvent exception");
            return false;
        }
    }

    private void autoScrollStep() {
        scrollOnce();
        // The step is reposted even when scrollOnce skips, so the loop keeps checking until
        // stopAutoScroll.
        sendScrollMessage(5000L);
    }

    private void scrollOnce() {
        // Skips when there is no adapter, at most one page, or the host has not been attached;
        // with more than one item the count includes the two wrap pages.
        if (adapter == null || adapter.getItemCount() <= 1 || !attachedToWindow) {
            Logger.logErrorFormatted("NestedScrollableHost", "stop scrollOnce:{0}", attachedToWindow);
            return;
        }
        // Moves one page forward, or one backward under RTL, with smooth scrolling.
        viewPager.setCurrentItem(viewPager.getCurrentItem()
            + (LanguageUtils.isRtlLayout() ? -1 : 1), true);
    }

    public void setAdapter(BannerPageAdapter adapter) {
        Logger.logInfoMessage("NestedScrollableHost", "setAdapter");
        this.adapter = adapter;
    }

    public void setViewPage(ViewPager2 viewPage) {
        Logger.logInfoMessage("NestedScrollableHost", "setViewPage");
        this.viewPager = viewPage;
    }

    private void disallowParentIntercept() {
        ViewParent parent = getParent();
        if (parent != null) {
            parent.requestDisallowInterceptTouchEvent(true);
        }
    }

    /**
     * Sends the request to the parent and also to the parent's parent.
     */
    private void setParentDisallowIntercept(boolean disallowIntercept) {
        final ViewParent parent = getParent();
        if (parent != null) {
            parent.requestDisallowInterceptTouchEvent(disallowIntercept);
            if (parent.getParent() != null) {
                parent.getParent().requestDisallowInterceptTouchEvent(disallowIntercept);
            }
        }
    }
}
