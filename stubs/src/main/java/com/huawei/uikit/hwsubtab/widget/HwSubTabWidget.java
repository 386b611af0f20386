// Stand-in for the UI kit's sub-tab bar: a row of titled tabs with an underline under the
// selected one; selecting tabs calls the OnSubTabChangeListener.
package com.huawei.uikit.hwsubtab.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class HwSubTabWidget extends LinearLayout {
    private final List<HwSubTab> subTabs = new ArrayList<>();

    private final Paint indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private final float indicatorHeight;

    private HwSubTab selectedTab;

    private int scrollPosition;

    private float scrollOffset;

    private OnSubTabChangeListener listener;

    public HwSubTabWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setWillNotDraw(false);
        indicatorHeight = 2 * getResources().getDisplayMetrics().density;
        TypedArray array = context.obtainStyledAttributes(new int[] {android.R.attr.colorAccent});
        indicatorPaint.setColor(array.getColor(0, 0xFF808080));
        array.recycle();
    }

    public HwSubTab newSubTab(CharSequence title) {
        TextView view = new TextView(getContext());
        view.setText(title);
        view.setGravity(Gravity.CENTER);
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        view.setPadding(padding, 0, padding, 0);
        HwSubTab tab = new HwSubTab(view);
        view.setOnClickListener(v -> selectSubTab(tab));
        return tab;
    }

    public void addSubTab(HwSubTab tab, boolean setSelected) {
        tab.setPosition(subTabs.size());
        subTabs.add(tab);
        addView(tab.getView(), new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        if (setSelected) {
            selectSubTab(tab);
        }
    }

    public void removeAllSubTabs() {
        for (HwSubTab tab : subTabs) {
            tab.setPosition(-1);
        }
        subTabs.clear();
        removeAllViews();
        selectedTab = null;
    }

    public void setSubTabSelected(int position) {
        if (position >= 0 && position < subTabs.size() && subTabs.get(position) != selectedTab) {
            selectSubTab(subTabs.get(position));
        }
    }

    public int getSelectedSubTabPostion() {
        return selectedTab == null ? -1 : selectedTab.getPosition();
    }

    /**
     * Slides the underline from the tab at position toward the next one as a pager scrolls.
     */
    public void setSubTabScrollingOffsets(int position, float offset) {
        scrollPosition = position;
        scrollOffset = offset;
        invalidate();
    }

    public void setOnSubTabChangeListener(OnSubTabChangeListener listener) {
        this.listener = listener;
    }

    private void selectSubTab(HwSubTab tab) {
        HwSubTab previous = selectedTab;
        if (previous == tab) {
            if (listener != null) {
                listener.onSubTabReselected(tab);
            }
            return;
        }
        selectedTab = tab;
        scrollPosition = tab.getPosition();
        scrollOffset = 0f;
        for (HwSubTab each : subTabs) {
            each.getView().setSelected(each == tab);
            each.getView().setAlpha(each == tab ? 1f : 0.6f);
        }
        invalidate();
        if (listener != null) {
            if (previous != null) {
                listener.onSubTabUnselected(previous);
            }
            listener.onSubTabSelected(tab);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        View from = getChildAt(scrollPosition);
        if (selectedTab == null || from == null) {
            return;
        }
        View to = getChildAt(scrollPosition + 1);
        float left = from.getLeft();
        float right = from.getRight();
        if (to != null) {
            left += (to.getLeft() - from.getLeft()) * scrollOffset;
            right += (to.getRight() - from.getRight()) * scrollOffset;
        }
        canvas.drawRect(left, getHeight() - indicatorHeight, right, getHeight(), indicatorPaint);
    }

    /**
     * Told when a tab is selected, loses the selection, or is tapped again.
     */
    public interface OnSubTabChangeListener {
        void onSubTabSelected(HwSubTab subTab);

        void onSubTabUnselected(HwSubTab subTab);

        void onSubTabReselected(HwSubTab subTab);
    }
}
