// Stand-in for the UI kit's list sub-header: a plain TextView showing the section title.
package com.huawei.uikit.hwsubheader.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class HwSubHeader extends TextView {
    public HwSubHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
