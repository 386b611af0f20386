// Stand-in for the UI kit's seek bar: a plain SeekBar.
package com.huawei.uikit.hwseekbar.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

public class HwSeekBar extends SeekBar {
    public HwSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The kit shows the value in a tip over the thumb. This stand-in draws no tip, so the tip is
     * always hidden, which is all its callers ask for.
     */
    public void setTip(boolean showTip, int tipVisibility, boolean showTipWhileDragging) {
    }
}
