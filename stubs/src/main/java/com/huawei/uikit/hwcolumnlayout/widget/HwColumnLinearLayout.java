// Stand-in for the UI kit's column linear layout: a plain LinearLayout.
package com.huawei.uikit.hwcolumnlayout.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class HwColumnLinearLayout extends LinearLayout {
    public HwColumnLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
