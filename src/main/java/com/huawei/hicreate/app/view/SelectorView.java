/*
 * A vertical wheel picker: the items sit in a ScrollView between padCount empty rows above and
 * below, so with scrollY = index * itemHeight the item at that index shows in the middle of
 * visibleCount rows. When the finger lifts, dispatchTouchEvent posts a handler message that
 * samples the scroll position every 10 ms until the speed drops to PIXEL_SPEED_THRESHOLD. Then
 * alignToItem picks an item-aligned targetScrollY, and executeCustomAnim animates there and
 * notifies the listener. The touch fields, targetScrollY and scrollingDown are shared across these
 * handler steps. setDataList must run before setSelection, because itemCount and itemHeight are
 * only set by populateItems.
 */
package com.huawei.hicreate.app.view;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.OverScroller;
import android.widget.ScrollView;

import androidx.annotation.NonNull;

import com.huawei.hicreate.R;
import com.huawei.hicreate.app.common.view.pop.SpinnerPopupData;
import com.huawei.hicreate.common.utils.Logger;
import com.huawei.hicreate.common.utils.data.CollectionUtils;
import com.huawei.hicreate.common.utils.ui.resource.DimenUtils;
import com.huawei.hicreate.databinding.SelectorViewItemLayoutBinding;
import com.huawei.hicreate.databinding.SelectorViewLayoutBinding;

import java.lang.reflect.Field;
import java.util.List;

/**
 * 上下滑动选择view
 *
 */
public class SelectorView extends FrameLayout {
    private static final String TAG = "SelectorView";

    /**
     * Largest scroll change, in pixels, between touch down and the first speed check that still
     * counts as a tap rather than a drag.
     */
    private static final int PIXEL_MOVE_DISTANCE_THRESHOLD = 10;

    /**
     * Speed in pixels per millisecond; above it polling continues, at or below it the view snaps
     * to an item.
     */
    private static final float PIXEL_SPEED_THRESHOLD = 0.1f;

    /**
     * Snap speeds below this are raised to 0.1 px/ms, so duration = distance / speed stays
     * bounded; e.g. 40 px at 0.1 gives 400 ms.
     */
    private static final float PIXEL_SPEED_NEED_ANIM = 0.05f;

    /**
     * Private field read by reflection to reach the ScrollView's OverScroller.
     */
    private static final String SCROLLER_OBJECT = "mScroller";

    private static final int MSG_WHAT_SPEED_CALCULATE = 0;

    private static final int MSG_WHAT_LAST_ANIM = 1;

    /**
     * Repeated speed checks are posted DURATION_TURN_UNIT * 2 = 10 ms apart.
     */
    private static final int DURATION_TURN_UNIT = 5;

    /**
     * Null if the reflective lookup fails; the fling is then not aborted before snapping.
     */
    private OverScroller scroller;

    private final List<SpinnerPopupData> dataList = CollectionUtils.createEmptyList();

    /**
     * visibleCount is derived as 2 * padCount + 1, so 2 gives five rows with the middle one
     * selected.
     */
    private int padCount = 2;// ScrollView 中 前后各加的空元素的个数

    private LinearLayout contentLayout;// 滚轮里的内容的容器

    /**
     * Set from the last measured item in createItemView and zero before any data, which is why
     * handleCalculateSpeed returns early while it is zero.
     */
    private int itemHeight;// 内容的高度

    private int itemCount;// 可选择的item数量

    private int visibleCount;// 可见的item数量

    private int selectedIndex = 0;// 中间选中元素的索引

    /**
     * Updated on each speed sample so the next sample measures only the latest interval.
     */
    private int lastScrollY;// 上次滚动的高度

    /**
     * Always item-aligned; targetScrollY / itemHeight is the index reported to the listener.
     */
    private int targetScrollY;// 目标高度

    /**
     * Set on release: true when the finger ended lower than it went down; alignToItem rounds
     * toward this direction.
     */
    private boolean scrollingDown = false;// 是否向下滑动

    private boolean firstMove = true;// 是否第一次滑动

    private long lastTouchTime;// 上次点击的时间

    private int touchDownY;// 按下的高度

    private boolean isTouching = false;// 是否在手指触碰中

    /**
     * Makes the listener fire at most once per snap animation.
     */
    private boolean callbackNotified = false; // 是否已回调

    private ValueAnimator scrollAnimator; // 滚动动画

    private OnSelectChangeListener selectChangeListener;// 中间选中元素改变的监听器

    private final SelectorViewLayoutBinding binding;

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            switch (msg.what) {
                case MSG_WHAT_SPEED_CALCULATE:
                    runHandleCalculateSpeed(SelectorView.this);
                    break;
                case MSG_WHAT_LAST_ANIM:
                    // obj is the boxed float put there by sendSpeedMessage.
                    if (msg.obj instanceof Float) {
                        float speed = (float) msg.obj;
                        runExecuteCustomAnim(SelectorView.this, speed);
                    } else {
                        Logger.logError(TAG, "handler MSG_WHAT_LAST_ANIM obj is not Float!");
                    }
                    break;
                default:
                    break;
            }
        }
    };

    public SelectorView(Context context) {
        this(context, null);
    }

    public SelectorView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SelectorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        binding = SelectorViewLayoutBinding.inflate(LayoutInflater.from(context), this, true);

        setBackgroundColor(Color.TRANSPARENT);
        // Needs binding set, since initScrollView adds the content container to
        // binding.scrollView.
        initScrollView();
    }

    static void runExecuteCustomAnim(SelectorView selectorView, float speed) {
        selectorView.executeCustomAnim(speed);
    }

    static void runHandleCalculateSpeed(SelectorView selectorView) {
        selectorView.handleCalculateSpeed();
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only records touch state; the event still goes to super so the ScrollView scrolls and
        // flings itself.
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                isTouching = true;
                firstMove = true;
                lastScrollY = binding.scrollView.getScrollY();
                touchDownY = (int) ev.getY();
                lastTouchTime = System.currentTimeMillis();
                // A new touch stops a running snap so the finger takes over.
                if (scrollAnimator != null && scrollAnimator.isRunning()) {
                    scrollAnimator.cancel();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                isTouching = false;
                scrollingDown = (int) ev.getY() > touchDownY;
                // The first speed sample is taken 10 ms after release, once the ScrollView's fling
                // has started.
                handler.sendEmptyMessageDelayed(MSG_WHAT_SPEED_CALCULATE, 10L);
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * 设置数据
     *
     * @param data 数据
     */
    public void setDataList(@NonNull List<SpinnerPopupData> data) {
        // An empty list keeps the current items.
        if (CollectionUtils.isCollectionEmpty(data)) {
            Logger.logError(TAG, "setDataList(), data is null");
            return;
        }
        dataList.clear();
        dataList.addAll(data);
        populateItems();// 使用新数据填充 ScrollView
    }

    /**
     * 设置选择的元素
     *
     * @param position 选中位置
     */
    public void setSelection(int position) {
        Logger.logInfoFormatted(TAG, "setSelection, position:{0}", position);
        // Clamps to the last item, e.g. itemCount 5 and position 9 give 4; before setDataList
        // itemCount is 0 and the result is -1.
        selectedIndex = Math.min(Math.max(position, 0), itemCount - 1);
        // Posted so it runs after layout; no listener call is made for this scroll.
        post(() -> smoothScrollToSelected());
    }

    /**
     * 设置选择改变监听器
     *
     * @param listener 选择改变监听器
     */
    public void setOnSelectChangeListener(OnSelectChangeListener listener) {
        this.selectChangeListener = listener;
    }

    /**
     * Builds one 40dp row and measures it; as this runs for every item, itemHeight and the
     * container and view heights end up from the last item.
     */
    private View createItemView(String text, Drawable iconDrawable) {
        @SuppressLint("InflateParams")
        View view = LayoutInflater.from(getContext()).inflate(R.layout.selector_view_item_layout, contentLayout, false);
        SelectorViewItemLayoutBinding itemBinding = SelectorViewItemLayoutBinding.bind(view);
        itemBinding.tvName.setText(text);
        if (iconDrawable != null) {
            itemBinding.imgMode.setImageDrawable(iconDrawable);
        }
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        layoutParams.width = LayoutParams.MATCH_PARENT;
        layoutParams.height = DimenUtils.getDimenPixelSize(R.dimen.dimen_40dp);
        view.setLayoutParams(layoutParams);
        itemHeight = measureViewHeight(view);
        contentLayout.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, itemHeight * visibleCount));// 设置ScrollView里linearLayout的高度
        ViewGroup.LayoutParams parentLayoutParams = this.getLayoutParams();
        if (parentLayoutParams != null) {
            // E.g. padCount 2 and 40dp rows make this view 5 * 40dp tall.
            parentLayoutParams.height = (itemHeight * visibleCount);
            this.setLayoutParams(parentLayoutParams);// 设置当前 Layout 的高度
        }
        return view;
    }

    private void executeCustomAnim(float speed) {
        // A new touch has started, so the snap is dropped.
        if (isTouching) {
            return;
        }
        if (speed < PIXEL_SPEED_NEED_ANIM) {
            speed = 0.1f; // 设一个默认动画速度
        }
        int startY = binding.scrollView.getScrollY();
        // Clamps the start into 0 .. (itemCount - 1) * itemHeight, the range where some item is
        // centered.
        if (startY < 0) {
            startY = 0;
        }
        if (startY > (itemCount - 1) * itemHeight) {
            startY = (itemCount - 1) * itemHeight;
        }
        int scrollHeight = Math.abs(targetScrollY - startY);
        // E.g. startY 130, target 120, speed 0.1 gives a 100 ms animation.
        long startDuration = (long) (scrollHeight / speed);
        Logger.logInfoFormatted(TAG, "executeCustomAnim scrollHeight: {0}, duration: {1}", scrollHeight, startDuration);
        callbackNotified = false;
        scrollAnimator = ValueAnimator.ofInt(startY, targetScrollY).setDuration(startDuration);
        scrollAnimator.addUpdateListener(animation -> {
            Object animatedValue = animation.getAnimatedValue();
            if (animatedValue instanceof Integer) {
                int y = (int) animatedValue;
                binding.scrollView.scrollTo(0, y);

                // Notifies within 5 px of the target rather than at the end, and only once thanks
                // to callbackNotified.
                if (!callbackNotified && Math.abs(y - targetScrollY) <= 5) {
                    notifySelectedChanged();
                    callbackNotified = true;
                }
            }
        });
        scrollAnimator.setInterpolator(new DecelerateInterpolator());
        scrollAnimator.start();
    }

    /**
     * Looks the field up on the superclass of the object's runtime class; returns null if the
     * superclass is missing, the object is not a ScrollView, or reflection fails.
     */
    private Object getFieldValue(Object object, String paramName) {
        Class targetClass = object.getClass().getSuperclass();
        if (targetClass == null) {
            Logger.logError(TAG, "getScroller targetClass is null!");
            return null;
        }
        Object targetCast = targetClass.cast(object);
        if ((targetCast instanceof ScrollView)) {
            ScrollView scrollView = (ScrollView) targetCast;
            try {
                Field field = targetClass.getDeclaredField(paramName);
                field.setAccessible(true);
                return field.get(scrollView);
            } catch (NoSuchFieldException | IllegalAccessException e) {
                Logger.logError(TAG, "getScroller catch NoSuchFieldException or IllegalAccessException!");
                return null;
            }
        } else {
            Logger.logError(TAG, "getScroller targetClass.cast is not ScrollView!");
            return null;
        }
    }

    private int alignToItem(int scrollY) {// 将滚动位置对齐至ItemView的顶部
        // With itemHeight 40 and scrollY 130 the remainder is 10: scrolling down gives 120,
        // otherwise 160 capped at (dataList.size() - 1) * 40.
        int remainder = scrollY % itemHeight;
        if (remainder == 0) {
            return scrollY;
        }
        int targetY;
        // 根据滚动方向调整目标位置
        if (scrollingDown) {
            // 向下滑动，对齐至上一个项目的顶部
            targetY = scrollY - remainder;
            targetY = Math.max(targetY, 0);
        } else {
            // 向上滑动，对齐至下一个项目的顶部
            targetY = scrollY + (itemHeight - remainder);
            int maxScrollY = (dataList.size() - 1) * itemHeight;
            targetY = Math.min(targetY, maxScrollY);
        }
        return targetY;
    }

    private int measureViewHeight(View view) {
        // Width is unspecified and the height is bounded only by a large at-most limit, so the row
        // reports the height it wants.
        view.measure(
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec((1 << 29) - 1, MeasureSpec.AT_MOST));
        return view.getMeasuredHeight();
    }

    /**
     * Polled via MSG_WHAT_SPEED_CALCULATE; it re-posts itself while the scroll is fast and ends by
     * sending MSG_WHAT_LAST_ANIM.
     */
    private void handleCalculateSpeed() {
        if (itemHeight == 0) {
            return;
        }
        int scrollY = binding.scrollView.getScrollY();
        long currentTime = System.currentTimeMillis();
        if (firstMove) {
            // A move of 10 px or less since touch down is a tap: it snaps at once at threshold
            // speed.
            if (Math.abs(scrollY - lastScrollY) <= PIXEL_MOVE_DISTANCE_THRESHOLD) { // 点一下不落的情况
                Logger.logInfoFormatted(TAG, "handleCalculateSpeed move distance too small");
                targetScrollY = alignToItem(scrollY);
                sendSpeedMessage(PIXEL_SPEED_THRESHOLD);
                return;
            } else {
                // Once past the tap check, later samples skip it.
                firstMove = false;
            }
        }
        // A zero interval would divide by zero, so the sample is retried in 10 ms.
        if (currentTime == lastTouchTime) {
            Logger.logWarning(TAG, "handleCalculateSpeed currentTime == mLastTime, continue");
            handler.sendEmptyMessageDelayed(MSG_WHAT_SPEED_CALCULATE, DURATION_TURN_UNIT * 2L);
            return;
        }
        // E.g. 30 px in 10 ms gives 3.0 px/ms, above the threshold, so polling goes on.
        float curSpeed = Math.abs((float) (scrollY - lastScrollY) / (currentTime - lastTouchTime));
        lastScrollY = scrollY;
        lastTouchTime = currentTime;
        if (curSpeed > PIXEL_SPEED_THRESHOLD) {
            handler.sendEmptyMessageDelayed(MSG_WHAT_SPEED_CALCULATE, DURATION_TURN_UNIT * 2L);
        } else {
            targetScrollY = alignToItem(scrollY);
            Logger.logInfoFormatted(TAG, "handleCalculateSpeed targetY：{0}, speed: {1}", targetScrollY, curSpeed);
            if (scroller == null) {
                Logger.logError(TAG, "handleCalculateSpeed mScroller is null!");
            } else {
                // Stops the ScrollView's own fling so it does not fight the snap animator.
                scroller.abortAnimation();
            }
            // The measured speed is passed on; executeCustomAnim raises anything below 0.05.
            sendSpeedMessage(curSpeed);
        }
    }

    private void initScrollView() {
        binding.scrollView.setVerticalScrollBarEnabled(false);
        contentLayout = new LinearLayout(getContext());
        contentLayout.setOrientation(LinearLayout.VERTICAL);
        contentLayout.setBackgroundColor(Color.TRANSPARENT);
        binding.scrollView.addView(contentLayout);
        // Reflection on the ScrollView; if the field is not an OverScroller, scroller stays null.
        Object scrollerObj = getFieldValue(binding.scrollView, SCROLLER_OBJECT);
        if (scrollerObj instanceof OverScroller) {
            scroller = (OverScroller) scrollerObj;
        }
    }

    private void populateItems() {
        // Rebuilds from scratch, so calling setDataList again replaces every row.
        contentLayout.removeAllViews();
        itemCount = dataList.size();
        visibleCount = (padCount * 2) + 1;
        // Leading empty rows let the first item reach the middle; the trailing ones below do the
        // same for the last item.
        for (int i = 0; i < padCount; i++) {
            View view = new LinearLayout(getContext());
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, DimenUtils.getDimenPixelSize(R.dimen.dimen_40dp));
            view.setLayoutParams(layoutParams);
            contentLayout.addView(view);
        }
        for (SpinnerPopupData data : dataList) {
            View itemView = createItemView(data.getText(), data.getIcon());
            contentLayout.addView(itemView);
        }
        for (int i = 0; i < padCount; i++) {
            View view = new LinearLayout(getContext());
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, DimenUtils.getDimenPixelSize(R.dimen.dimen_40dp));
            view.setLayoutParams(layoutParams);
            contentLayout.addView(view);
        }
    }

    private void smoothScrollToSelected() {
        // Top row at selectedIndex puts the selected item padCount rows down, in the middle.
        binding.scrollView.smoothScrollTo(0, selectedIndex * itemHeight);
    }

    private void notifySelectedChanged() {
        // E.g. targetScrollY 120 with itemHeight 40 gives index 3, clamped to 0 .. itemCount - 1.
        int index = Math.min(Math.max(targetScrollY / itemHeight, 0), itemCount - 1);
        // 如果索引没有变化，无需更新
        if (index == selectedIndex) {
            Logger.logInfoFormatted(TAG, "onSelectedCallBack index == mSelectedIndex, return");
            return;
        }
        selectedIndex = index;
        Logger.logInfoFormatted(TAG, "onSelectedCallBack selectedIndex： {0}", index);
        // 触发选择变化监听器
        if (selectChangeListener != null) {
            selectChangeListener.onSelect(selectedIndex);
        }
    }

    private void sendSpeedMessage(float curSpeed) {
        // Takes a Message from the platform pool instead of allocating one.
        Message message = Message.obtain();
        message.what = MSG_WHAT_LAST_ANIM;
        message.obj = curSpeed;
        handler.sendMessage(message);
    }

    /**
     * 滚动切换监听器
     *
     */
    public interface OnSelectChangeListener {
        /**
         * 滚动切换监听器
         *
         * @param selectedIndex 选中的索引
         */
        void onSelect(int selectedIndex);
    }
}
