// Stand-in for the UI kit's check box: a plain CheckBox.
package com.huawei.uikit.hwcheckbox.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CheckBox;

public class HwCheckBox extends CheckBox {
    public HwCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
