// Stand-in for the UI kit's capsule selector: a row of tab labels over a rounded indicator behind
// the current tab; taps select tabs and call the OnTabSelectListener.
package com.huawei.uikit.hwselector.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class HwSelector extends LinearLayout {
    private final Paint indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private final List<HwSelectorTab> tabs = new ArrayList<>();

    private int unselectTextColor = Color.GRAY;

    private boolean iconVisible;

    private int textSize;

    private int currentTab;

    private OnTabSelectListener listener;

    public HwSelector(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setWillNotDraw(false);
    }

    public void setIndicatorColor(int color) {
        indicatorPaint.setColor(color);
        invalidate();
    }

    public void setTextUnselectColor(int color) {
        unselectTextColor = color;
        refreshTabs();
    }

    public void setIconVisible(boolean visible) {
        iconVisible = visible;
        refreshTabs();
    }

    /**
     * Text size in pixels.
     */
    public void setTextSize(int size) {
        textSize = size;
        refreshTabs();
    }

    public void setTabData(List<HwSelectorTab> data) {
        tabs.clear();
        tabs.addAll(data);
        removeAllViews();
        for (int i = 0; i < tabs.size(); i++) {
            TextView label = new TextView(getContext());
            label.setGravity(Gravity.CENTER);
            label.setText(tabs.get(i).getTitle());
            final int position = i;
            label.setOnClickListener(view -> onTabClick(position));
            addView(label, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        currentTab = Math.min(currentTab, Math.max(0, tabs.size() - 1));
        refreshTabs();
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        this.listener = listener;
    }

    public int getTabCount() {
        return tabs.size();
    }

    public TextView getTextViewAt(int position) {
        View child = getChildAt(position);
        return child instanceof TextView ? (TextView) child : null;
    }

    public int getCurrentTabPosition() {
        return currentTab;
    }

    /**
     * Selects a tab without telling the listener.
     */
    public void setCurrentTab(int position) {
        currentTab = position;
        refreshTabs();
    }

    private void onTabClick(int position) {
        if (listener == null) {
            setCurrentTab(position);
            return;
        }
        if (position == currentTab) {
            listener.onTabReselect(position);
            return;
        }
        setCurrentTab(position);
        listener.onTabSelect(position);
        // The indicator moves at once, so its animation ends straight away.
        listener.onAnimationEnd();
    }

    private void refreshTabs() {
        for (int i = 0; i < getChildCount(); i++) {
            TextView label = getTextViewAt(i);
            boolean selected = i == currentTab;
            label.setTextColor(selected ? Color.WHITE : unselectTextColor);
            if (textSize > 0) {
                label.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            }
            int icon = iconVisible ? tabs.get(i).getIcon(selected) : 0;
            label.setCompoundDrawablesRelativeWithIntrinsicBounds(0, Math.max(icon, 0), 0, 0);
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        View current = getChildAt(currentTab);
        if (current != null) {
            float radius = current.getHeight() / 2f;
            canvas.drawRoundRect(current.getLeft(), current.getTop(), current.getRight(), current.getBottom(),
                radius, radius, indicatorPaint);
        }
    }

    /**
     * Told about taps on the tabs.
     */
    public interface OnTabSelectListener {
        void onTabSelect(int position);

        void onTabReselect(int position);

        void onAnimationEnd();
    }
}
