// Stand-in for the UI kit's phone variant of the text view.
package com.huawei.uikit.phone.hwtextview.widget;

import android.content.Context;
import android.util.AttributeSet;

public class HwTextView extends com.huawei.uikit.hwtextview.widget.HwTextView {
    public HwTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
