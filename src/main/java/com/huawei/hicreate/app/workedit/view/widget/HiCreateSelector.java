/*
 * Wraps an HwSelector tab strip, styles it from XML attributes and relays its tab events to a
 * single OnTabSelectListener. Tabs are built from plain strings or from BaseTabData items, and
 * each time tab data is set a new relay listener is attached to the selector. Selecting through
 * selectTab notifies the listener only when fromUser is true and then passes false, whereas taps
 * relayed from the selector pass true. A disabled selector consumes touches without dispatching
 * them.
 */
package com.huawei.hicreate.app.workedit.view.widget;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.text.Layout;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.huawei.hicreate.R;
import com.huawei.hicreate.app.workedit.data.constants.BaseTabData;
import com.huawei.hicreate.common.utils.Logger;
import com.huawei.hicreate.common.utils.ui.resource.DimenUtils;
import com.huawei.hicreate.databinding.LayoutSelectorBinding;
import com.huawei.uikit.hwselector.widget.HwSelector;
import com.huawei.uikit.hwselector.widget.HwSelectorTab;

import java.util.ArrayList;
import java.util.List;

/**
 * 通用选择组件
 */
public class HiCreateSelector extends LinearLayout {
    private final LayoutSelectorBinding binding;
    private int indicatorColor;
    private int unselectTextColor;
    private boolean iconVisible;
    private int textSize;
    private int tabHeight;

    private OnTabSelectListener tabSelectListener;

    public HiCreateSelector(Context context, AttributeSet attrs) {
        super(context, attrs);
        binding = LayoutSelectorBinding.inflate(LayoutInflater.from(context), this, true);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.HiCreateSelector);
        // If a resource lookup fails partway, the fields not yet read keep Java's default of 0 or
        // false, and applyStyle still runs with them.
        try {
            indicatorColor = typedArray.getColor(1, ContextCompat.getColor(getContext(), R.color.emui_accent));
            unselectTextColor = typedArray.getColor(4, ContextCompat.getColor(getContext(), R.color.white_60));
            iconVisible = typedArray.getBoolean(2, false);
            textSize = typedArray.getDimensionPixelSize(3, DimenUtils.getDimenPixelSize(R.dimen.textSizeBody3));
            tabHeight = typedArray.getDimensionPixelSize(5, DimenUtils.getDimenPixelSize(R.dimen.dimen_32dp));
        } catch (Resources.NotFoundException e) {
            Logger.logError("HiCreateSelector", "style resource not found");
        }
        typedArray.recycle();
        applyStyle();
    }

    private void applyStyle() {
        HwSelector hwSelector = binding.selectMode;
        hwSelector.setIndicatorColor(indicatorColor);
        hwSelector.setTextUnselectColor(unselectTextColor);
        hwSelector.setIconVisible(iconVisible);
        hwSelector.setTextSize(textSize);
        // The height changes only when it differs from the 32dp default.
        if (tabHeight != DimenUtils.getDimenPixelSize(R.dimen.dimen_32dp)) {
            ViewGroup.LayoutParams params = hwSelector.getLayoutParams();
            params.height = tabHeight;
        }
        // Alignment is posted to a later UI-thread pass and covers whatever tabs the selector
        // holds at that moment.
        postAlignTabTexts();
    }

    private void alignTabTexts() {
        int count = binding.selectMode.getTabCount();
        // Tabs without a text view are skipped.
        for (int i = 0; i < count; i++) {
            TextView textView = binding.selectMode.getTextViewAt(i);
            if (textView != null) {
                textView.setTextAlignment(TEXT_ALIGNMENT_CENTER);
                textView.setBreakStrategy(Layout.BREAK_STRATEGY_SIMPLE);
            }
        }
    }

    public int getCurrentTabPosition() {
        return binding.selectMode.getCurrentTabPosition();
    }

    public void selectTab(int position, boolean fromUser) {
        // The selector changes first, so the listener sees the new tab as current.
        binding.selectMode.setCurrentTab(position);
        // A fromUser call notifies with false, which lets listeners tell it apart from a tap
        // relayed with true.
        if (fromUser && tabSelectListener != null) {
            tabSelectListener.onTabSelect2(position, false);
        }
    }

    /**
     * 设置tab文字的透明度
     *
     * @param index    index of tab
     * @param selected whether the tab text is fully opaque
     */
    public void setTabAlpha(int index, boolean selected) {
        // The text view is fetched twice; the null check guards indexes that have no text view.
        if (binding.selectMode.getTextViewAt(index) != null) {
            binding.selectMode.getTextViewAt(index).setAlpha(selected ? 1.0f : 0.4f);
        }
    }

    public void setCurrentTab(int position) {
        // Always notifies the listener, since it passes fromUser as true.
        selectTab(position, true);
    }

    /**
     * setStringTabData
     *
     * @param strings string title of the tabs
     */
    public void setStringTabData(List<String> strings) {
        if (strings == null) {
            Logger.logErrorObject("setStringTabData Set select data empty list");
            return;
        }
        // 16 is only the starting capacity; any number of tabs fits.
        ArrayList<HwSelectorTab> list = new ArrayList<>(16);
        for (String item : strings) {
            list.add(new HwSelectorTab(item, 0, 0));
        }
        binding.selectMode.setTabData(list);
        // Rebinding after each data change keeps the relay attached to the new tabs.
        bindTabListener();
    }

    public void setTabData(List<? extends BaseTabData> data) {
        if (data == null) {
            Logger.logErrorObject("setTabData Set select data empty list");
            return;
        }
        ArrayList<HwSelectorTab> list = new ArrayList<>(16);
        for (BaseTabData item : data) {
            // Each item builds its own tab from the context, so any resource lookup happens there.
            list.add(item.migrateToTab(getContext()));
        }
        binding.selectMode.setTabData(list);
        bindTabListener();
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        // Can be set before or after tab data, because the relay reads this field when each event
        // arrives.
        this.tabSelectListener = listener;
    }

    private void postAlignTabTexts() {
        post(this::alignTabTexts);
    }

    private void bindTabListener() {
        // Relays all three selector events; with no listener set they are dropped.
        binding.selectMode.setOnTabSelectListener(new HwSelector.OnTabSelectListener() {
            @Override
            public void onAnimationEnd() {
                if (tabSelectListener != null) {
                    tabSelectListener.onAnimationEnd();
                }
            }

            @Override
            public void onTabReselect(int position) {
                if (tabSelectListener != null) {
                    tabSelectListener.onTabReselect2(position);
                }
            }

            @Override
            public void onTabSelect(int position) {
                if (tabSelectListener != null) {
                    // Taps reach the listener with fromUser true.
                    tabSelectListener.onTabSelect2(position, true);
                }
            }
        });
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // a disabled selector consumes touch events without dispatching them
        if (!isEnabled()) {
            return true;
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * tab select listener
     */
    public interface OnTabSelectListener {
        /**
         * on tab select
         *
         * @param position tab position
         * @param fromUser user
         */
        void onTabSelect2(int position, boolean fromUser);

        /**
         * on tab reselect
         *
         * @param position of the tab
         */
        default void onTabReselect2(int position) {
        }

        /**
         * on animation end
         */
        default void onAnimationEnd() {
        }
    }
}
