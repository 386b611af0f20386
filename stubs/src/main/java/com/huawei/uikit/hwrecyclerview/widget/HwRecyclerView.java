// Stand-in for the UI kit's recycler view: an AndroidX RecyclerView with the kit's over-scroll switch.
package com.huawei.uikit.hwrecyclerview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class HwRecyclerView extends RecyclerView {
    public HwRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HwRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void enableOverScroll(boolean enabled) {
        setOverScrollMode(enabled ? OVER_SCROLL_IF_CONTENT_SCROLLS : OVER_SCROLL_NEVER);
    }

    /**
     * The kit's extended multi-choice mode is not part of this stand-in, so there is nothing to
     * switch on or off.
     */
    public void setExtendedMultiChoiceEnabled(boolean extended, boolean enabled) {
    }

    /**
     * Item clicks are left to the item views' own listeners; a subclass may take them here.
     */
    public boolean performItemClick(View view, int position, long id) {
        return false;
    }
}
