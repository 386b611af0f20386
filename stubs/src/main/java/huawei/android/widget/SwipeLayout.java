// Stand-in for the EMUI framework swipe layout: a FrameLayout whose last child (the surface) slides
// sideways to reveal the bottom view added for that edge, reporting its status to its listeners.
package huawei.android.widget;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

public class SwipeLayout extends FrameLayout {
    private static final long SETTLE_DURATION = 200L;

    private final Map<DragEdge, View> dragEdges = new EnumMap<>(DragEdge.class);

    private final List<SwipeListener> swipeListeners = new ArrayList<>();

    private final List<OnDragListener> dragListeners = new ArrayList<>();

    private final int touchSlop;

    private DragEdge currentEdge;

    private SwipeMode swipeMode = SwipeMode.LINKAGE;

    private ShowMode showMode = ShowMode.PullOut;

    private boolean swipeEnabled = true;

    // Surface displacement: negative while the Right edge shows, positive for the Left edge
    private int offset;

    private boolean dragging;

    private float downX;

    private float downY;

    private int downOffset;

    private VelocityTracker velocityTracker;

    private ValueAnimator settleAnimator;

    public SwipeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void addDrag(DragEdge edge, View bottomView) {
        dragEdges.put(edge, bottomView);
        if (currentEdge == null || !dragEdges.containsKey(currentEdge)) {
            currentEdge = edge;
        }
        requestLayout();
    }

    public void clearDragEdge() {
        dragEdges.clear();
    }

    public DragEdge getDragEdge() {
        return currentEdge;
    }

    public void setSwipeEnabled(boolean enabled) {
        swipeEnabled = enabled;
    }

    public void setSwipeMode(SwipeMode mode) {
        swipeMode = mode;
    }

    public SwipeMode getSwipeMode() {
        return swipeMode;
    }

    public void setShowMode(ShowMode mode) {
        showMode = mode;
        requestLayout();
    }

    public void addSwipeListener(SwipeListener listener) {
        swipeListeners.add(listener);
    }

    public void removeAllSwipeListener() {
        swipeListeners.clear();
    }

    public void addOnDragListener(OnDragListener listener) {
        dragListeners.add(listener);
    }

    public View getSurfaceView() {
        return getChildCount() == 0 ? null : getChildAt(getChildCount() - 1);
    }

    public View getCurrentBottomView() {
        return currentEdge == null ? null : dragEdges.get(currentEdge);
    }

    /**
     * How far the surface moves to open: the width of the current bottom view.
     */
    public int getDragDistance() {
        View bottom = getCurrentBottomView();
        return bottom == null ? 0 : bottom.getMeasuredWidth();
    }

    /**
     * How far past open an action-mode drag goes before it reaches its limit.
     */
    public int getActionModeThreshold() {
        return Math.max(1, getMeasuredWidth() / 4);
    }

    public Status getOpenStatus() {
        int distance = Math.abs(offset);
        int open = getDragDistance();
        if (distance == 0) {
            return Status.Close;
        }
        if (distance < open) {
            return Status.Middle;
        }
        if (distance == open) {
            return Status.Open;
        }
        if (distance < open + getActionModeThreshold()) {
            return Status.Viscous;
        }
        return distance < getMeasuredWidth() ? Status.Limit : Status.Full;
    }

    public void close() {
        close(true, true);
    }

    public void close(boolean smooth) {
        close(smooth, true);
    }

    /**
     * Slides the surface back; without notify no listener hears of it.
     */
    public void close(boolean smooth, boolean notify) {
        settleTo(0, smooth, notify);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        placeChildren();
    }

    private void placeChildren() {
        View surface = getSurfaceView();
        if (surface == null) {
            return;
        }
        int surfaceLeft = getPaddingLeft() + offset;
        surface.layout(surfaceLeft, surface.getTop(), surfaceLeft + surface.getMeasuredWidth(), surface.getBottom());
        View bottom = getCurrentBottomView();
        if (bottom == null || bottom == surface) {
            return;
        }
        int width = bottom.getMeasuredWidth();
        int bottomLeft;
        if (currentEdge == DragEdge.Right) {
            bottomLeft = showMode == ShowMode.PullOut ? surface.getRight() : getWidth() - getPaddingRight() - width;
        } else {
            bottomLeft = showMode == ShowMode.PullOut ? surface.getLeft() - width : getPaddingLeft();
        }
        bottom.layout(bottomLeft, bottom.getTop(), bottomLeft + width, bottom.getBottom());
    }

    private void setOffset(int newOffset, boolean notify) {
        if (newOffset == offset) {
            return;
        }
        boolean opening = offset == 0;
        offset = newOffset;
        placeChildren();
        if (!notify) {
            return;
        }
        for (SwipeListener listener : new ArrayList<>(swipeListeners)) {
            if (opening) {
                listener.onStartOpen(this);
            }
            listener.onUpdate(this, offset, 0);
        }
        View surface = getSurfaceView();
        float edgeX = currentEdge == DragEdge.Right ? surface.getRight() : surface.getLeft();
        float fraction = getMeasuredWidth() == 0 ? 0f : edgeX / getMeasuredWidth();
        for (OnDragListener listener : new ArrayList<>(dragListeners)) {
            listener.onDrag(fraction, getOpenStatus(), dragging);
        }
        if (offset == 0 && !dragging) {
            for (SwipeListener listener : new ArrayList<>(swipeListeners)) {
                listener.onClose(this);
            }
        }
    }

    private void settleTo(int target, boolean smooth, boolean notify) {
        if (settleAnimator != null) {
            settleAnimator.cancel();
        }
        if (!smooth) {
            setOffset(target, notify);
            return;
        }
        settleAnimator = ValueAnimator.ofInt(offset, target);
        settleAnimator.setDuration(SETTLE_DURATION);
        settleAnimator.addUpdateListener(animation -> setOffset((int) animation.getAnimatedValue(), notify));
        settleAnimator.start();
    }

    private boolean isSettling() {
        return settleAnimator != null && settleAnimator.isRunning();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (!swipeEnabled || dragEdges.isEmpty()) {
            return super.onInterceptTouchEvent(event);
        }
        trackDrag(event);
        return dragging;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!swipeEnabled || dragEdges.isEmpty()) {
            return super.onTouchEvent(event);
        }
        trackDrag(event);
        return true;
    }

    private void trackDrag(MotionEvent event) {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                downOffset = offset;
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getX() - downX;
                if (!dragging) {
                    dragging = startDrag(dx, event.getY() - downY);
                }
                if (dragging) {
                    moveBy(dx);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    velocityTracker.computeCurrentVelocity(1000);
                    dragging = false;
                    release(velocityTracker.getXVelocity(), velocityTracker.getYVelocity());
                }
                velocityTracker.recycle();
                velocityTracker = null;
                break;
            default:
                break;
        }
    }

    private boolean startDrag(float dx, float dy) {
        if (Math.abs(dx) <= touchSlop || Math.abs(dx) <= Math.abs(dy)) {
            return false;
        }
        // From the closed position a leftward drag opens the Right edge and a rightward one the Left.
        if (offset == 0) {
            DragEdge edge = dx < 0 ? DragEdge.Right : DragEdge.Left;
            if (!dragEdges.containsKey(edge)) {
                return false;
            }
            currentEdge = edge;
        }
        if (settleAnimator != null) {
            settleAnimator.cancel();
        }
        downOffset = offset;
        downX += dx > 0 ? touchSlop : -touchSlop;
        getParent().requestDisallowInterceptTouchEvent(true);
        return true;
    }

    private void moveBy(float dx) {
        // Linkage stops at open; action mode may pull the surface all the way out.
        int max = swipeMode == SwipeMode.ACTION ? getMeasuredWidth() : getDragDistance();
        int target = downOffset + (int) dx;
        if (currentEdge == DragEdge.Right) {
            target = Math.max(-max, Math.min(0, target));
        } else {
            target = Math.min(max, Math.max(0, target));
        }
        setOffset(target, true);
    }

    private void release(float xVelocity, float yVelocity) {
        for (SwipeListener listener : new ArrayList<>(swipeListeners)) {
            listener.onHandRelease(this, xVelocity, yVelocity);
        }
        // A listener may have closed the layout already.
        if (offset == 0 || isSettling()) {
            return;
        }
        int open = getDragDistance();
        if (Math.abs(offset) * 2 >= open) {
            settleTo(currentEdge == DragEdge.Right ? -open : open, true, true);
            return;
        }
        float openPercent = open == 0 ? 0f : (float) Math.abs(offset) / open;
        for (SwipeListener listener : new ArrayList<>(swipeListeners)) {
            listener.onDragThenClose(this, openPercent);
        }
        settleTo(0, true, true);
    }

    /**
     * The edge whose bottom view a drag reveals.
     */
    public enum DragEdge {
        Left,
        Right
    }

    /**
     * Where the surface is: shut, partly open, open, or pulled past open toward the action limit
     * and beyond.
     */
    public enum Status {
        Close,
        Middle,
        Open,
        Viscous,
        Limit,
        Full
    }

    /**
     * LINKAGE stops the surface at open; ACTION lets it be pulled further.
     */
    public enum SwipeMode {
        LINKAGE,
        ACTION
    }

    /**
     * PullOut moves the bottom view with the surface; LayDown leaves it in place under it.
     */
    public enum ShowMode {
        PullOut,
        LayDown
    }

    /**
     * Told as the surface opens, moves, is released and closes.
     */
    public interface SwipeListener {
        void onStartOpen(SwipeLayout layout);

        void onUpdate(SwipeLayout layout, int leftOffset, int topOffset);

        void onHandRelease(SwipeLayout layout, float xvel, float yvel);

        /**
         * A released drag that falls back shut; openPercent is how far it was opened.
         */
        void onDragThenClose(SwipeLayout layout, float openPercent);

        void onClose(SwipeLayout layout);
    }

    /**
     * Told of every surface move: fractionX is the moving surface edge over the layout width.
     */
    public interface OnDragListener {
        void onDrag(float fractionX, Status status, boolean isDragging);
    }
}
