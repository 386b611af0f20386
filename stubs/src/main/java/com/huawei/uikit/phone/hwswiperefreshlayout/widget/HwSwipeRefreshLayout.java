// Stand-in for the UI kit's phone variant of the pull-to-refresh layout.
package com.huawei.uikit.phone.hwswiperefreshlayout.widget;

import android.content.Context;
import android.util.AttributeSet;

public class HwSwipeRefreshLayout extends com.huawei.uikit.hwswiperefreshlayout.widget.HwSwipeRefreshLayout {
    public HwSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
