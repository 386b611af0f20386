// Stand-in for the UI kit's phone variant of the search view.
package com.huawei.uikit.phone.hwsearchview.widget;

import android.content.Context;
import android.util.AttributeSet;

public class HwSearchView extends com.huawei.uikit.hwsearchview.widget.HwSearchView {
    public HwSearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
