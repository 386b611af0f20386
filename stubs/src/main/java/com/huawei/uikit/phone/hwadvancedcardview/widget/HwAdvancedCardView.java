// Stand-in for the UI kit's phone variant of the advanced card view.
package com.huawei.uikit.phone.hwadvancedcardview.widget;

import android.content.Context;
import android.util.AttributeSet;

public class HwAdvancedCardView extends com.huawei.uikit.hwadvancedcardview.widget.HwAdvancedCardView {
    public HwAdvancedCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
